/*
 * Hosts the recommendation form, handing AddRecommendationFragment the recommendation to edit when
 * the launching intent carries one as a parcelable extra.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.lorrenia.resume.mvp.model.RecommendationParcelable;
import ru.lorrenia.resume.ui.fragment.edit.AddRecommendationFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class AddRecommendationActivity extends SingleFragmentActivity {

    public AddRecommendationActivity() {
    }

    @Override
    protected Fragment createFragment() {

        Intent intent = getIntent();

        // When the extra is absent, getParcelableExtra returns null, and that null is passed on
        // unchanged.
        RecommendationParcelable oldRecommendation = intent.
                getParcelableExtra("ru.joun.ui.fragments.resumes.edit.add.recommendation.parcelable");

        return AddRecommendationFragment.newInstance(oldRecommendation);
    }

}
