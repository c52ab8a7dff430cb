package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.PrivacySettingsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * Hosts the profile's privacy choice, opened from the settings. The fragment sets no title, so the
 * toolbar shows the activity's label.
 */
public class PrivacySettingsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // Opening from the settings passes no state in, so no extras are read.
        return PrivacySettingsFragment.newInstance();
    }
}
