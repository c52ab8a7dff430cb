package ru.lorrenia.profile.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.ui.fragment.EducationSuggestFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts the search for an institution, faculty or speciality. The extra tells which level to
 * search and what is chosen so far; the fragment returns the pick under the same key. The
 * fragment installs its own toolbar, so this activity adds none.
 */
public class EducationSuggestActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // This is null when the caller put nothing under this key. It is handed to newInstance as
        // is.
        EducationSuggestParcelable parcelable =
                getIntent().getParcelableExtra(EducationSuggestFragment.EDUCATION_ENUM_KEY);
        return EducationSuggestFragment.newInstance(parcelable);
    }
}
