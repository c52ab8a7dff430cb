package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditProfileExperiencesFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * Hosts the list of the profile's jobs under the toolbar whose title the fragment sets.
 */
public class EditProfileExperiencesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // No extras are read, so the list fragment is created without arguments.
        return EditProfileExperiencesFragment.newInstance();
    }
}
