/*
 * Activity whose createFragment override supplies a new FeatureSettingsFragment as its content.
 */
package ru.lorrenia.settings.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.settings.ui.fragment.FeatureSettingsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class FeatureSettingsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return FeatureSettingsFragment.newInstance();
    }
}
