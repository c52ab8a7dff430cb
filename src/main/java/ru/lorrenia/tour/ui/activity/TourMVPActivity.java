package ru.lorrenia.tour.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.tour.ui.fragment.TourMainFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * First-start tour. Hosts TourMainFragment; main_content is the anchor the tour pages use for
 * their snackbars.
 */
public class TourMVPActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        return TourMainFragment.newInstance();
    }

    /**
     * The result is captured inside finish(), so RESULT_OK is set here, before it, however the tour
     * is left: the caller then shows its start screen with what was chosen.
     */
    @Override
    public void finish() {
        // Replaces any result set earlier in the activity, because this runs last, just before
        // finishing.
        setResult(RESULT_OK);
        super.finish();
    }
}
