package ru.lorrenia.resume.ui.activity.edit;

import android.support.v4.app.Fragment;

import ru.lorrenia.resume.ui.fragment.edit.ResumeMVPFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

public class EditMVPActivity extends BaseFormActivity {

    /**
     * The resume to open; 0 or no extra edits the resume held by ResumeMVPManager, or a new one.
     */
    public static final String EXTRA_RESUME_ID = "ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id";

    @Override
    protected Fragment createFragment() {
        return ResumeMVPFragment.newInstance(getIntent().getIntExtra(EXTRA_RESUME_ID, 0));
    }
}
