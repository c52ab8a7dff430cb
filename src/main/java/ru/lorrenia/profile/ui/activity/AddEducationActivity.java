package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.AddEducationFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the form for one education of the profile. The extra gives the education's index in the
 * profile's education list; the list size means a new education.
 */
public class AddEducationActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // Without the extra the index is 0. That edits the first education, or adds one when the
        // list is empty.
        return AddEducationFragment.newInstance(getIntent().getIntExtra(AddEducationFragment.EDUCATION_INDEX_KEY, 0));
    }
}
