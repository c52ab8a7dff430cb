package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditProfileEducationsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * Hosts the list of the profile's educations under the toolbar whose title the fragment sets.
 */
public class EditProfileEducationsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // No extras are read, so the list fragment is created without arguments.
        return EditProfileEducationsFragment.newInstance();
    }
}
