package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditSocialsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * Hosts the social network links of the profile. Each link is saved as it is entered, so the
 * toolbar's Up and back simply close the screen.
 */
public class EditSocialsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // No extras are read, so the fragment is created without arguments.
        return EditSocialsFragment.newInstance();
    }
}
