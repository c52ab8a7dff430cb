/*
 * Builds the resume-choice screen. createFragment reads the details id and vacancy header string
 * extras from the launching intent and passes both to ChoiceResumeFragment.newInstance.
 */
package ru.lorrenia.resume.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class ChoiceResumeActivity extends SingleFragmentActivity {

    public ChoiceResumeActivity() {
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        // With no extras at all, null is returned instead of a fragment; a single missing key
        // reaches newInstance as null.
        return params != null ?
                ChoiceResumeFragment.newInstance(
                        params.getString("ru.ngs.job.extra.details.id"),
                        params.getString("ru.lorrenia.ui.argument.vacancy.header")) :
                null;
    }


}
