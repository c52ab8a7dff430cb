package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.ui.fragment.EditProfileLevelEducationFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the education level picker. The extra carries the current level id in; the fragment puts
 * the chosen level into this activity's own intent and returns that intent as the result, so the
 * activity keeps the intent it was started with.
 */
public class EditProfileLevelEducationActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // Without the extra the picker starts with level id 388. Any int given is passed on
        // unchecked.
        return EditProfileLevelEducationFragment.newInstance(
                getIntent().getIntExtra(EditProfileLevelEducationFragment.EDUCATION_LEVEL_KEY, 388));
    }
}
