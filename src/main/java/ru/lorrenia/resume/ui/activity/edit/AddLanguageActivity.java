/*
 * Hosts the add-language form; createFragment always returns a fresh AddLanguageFragment and reads
 * no intent extras.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.support.v4.app.Fragment;

import ru.lorrenia.resume.ui.fragment.edit.AddLanguageFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class AddLanguageActivity extends SingleFragmentActivity {

    public AddLanguageActivity() {
    }

    @Override
    protected Fragment createFragment() {
        return AddLanguageFragment.newInstance();
    }
}
