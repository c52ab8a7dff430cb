package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditProfilePersonalFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the form for the personal data of the profile. The form has its own header with Save and
 * Cancel, so this activity adds no toolbar.
 */
public class EditProfilePersonalActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // No extras are read, so the form is created without arguments.
        return EditProfilePersonalFragment.newInstance();
    }
}
