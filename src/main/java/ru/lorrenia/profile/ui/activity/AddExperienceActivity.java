package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.AddExperienceFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the form for one job of the profile. The extra gives the job's index in the profile's job
 * list; the list size means a new job.
 */
public class AddExperienceActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // Without the extra the index is 0. That edits the first job, or adds one when the list is
        // empty.
        return AddExperienceFragment.newInstance(getIntent().getIntExtra(AddExperienceFragment.JOB_INDEX_KEY, 0));
    }
}
