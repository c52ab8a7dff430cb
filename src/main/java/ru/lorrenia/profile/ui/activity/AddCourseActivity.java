package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.AddCourseFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the form for one course of the profile. The extra gives the course's index in the
 * profile's course list; the list size means a new course.
 */
public class AddCourseActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // Without the extra the index is 0. That edits the first course, or adds one when the list
        // is empty.
        return AddCourseFragment.newInstance(getIntent().getIntExtra(AddCourseFragment.COURSE_INDEX_KEY, 0));
    }
}
