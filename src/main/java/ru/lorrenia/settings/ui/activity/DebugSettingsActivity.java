/*
 * Activity whose createFragment override supplies a new DebugSettingsFragment as its content.
 */
package ru.lorrenia.settings.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.settings.ui.fragment.DebugSettingsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class DebugSettingsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return DebugSettingsFragment.newInstance();
    }
}
