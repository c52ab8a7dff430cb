package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditContactsFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the form for the profile's contacts. The form has its own header with Save and Cancel, so
 * this activity adds no toolbar.
 */
public class EditContactsActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // No extras are read, so the fragment is created without arguments.
        return EditContactsFragment.newInstance();
    }
}
