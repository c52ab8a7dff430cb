/*
 * Opens the resume statistics list. createFragment passes the list URL and resume position string
 * extras to ResumesStatListFragment.newInstance, or returns null when the intent carries no
 * extras.
 */
package ru.lorrenia.resume.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.resume.ui.fragment.ResumesStatListFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class ResumeStatListActivity extends SingleFragmentActivity {

    public ResumeStatListActivity() {
        super();
    }

    @Override
    protected Fragment createFragment() {

        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        // Either key may be absent, in which case getString hands null to newInstance.
        return params != null ?
                ResumesStatListFragment.newInstance(
                        params.getString("ru.ngs.job.extra.list.url"),
                        params.getString("ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.resume.position")) :
                null;
    }

}
