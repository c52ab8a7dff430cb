package ru.lorrenia.tour.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import ru.lorrenia.R;
import ru.lorrenia.tour.ui.fragment.TourMainFragment;
import ru.lorrenia.ui.activity.JoinActivity;

/**
 * First-start tour. Hosts TourMainFragment; main_content is the anchor the tour pages use for
 * their snackbars.
 */
public class TourMVPActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

        // After a recreation the fragment manager has already restored the tour.
        if (fragment == null) {
            fragment = TourMainFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, fragment)
                    .commit();
        }
    }

    /**
     * The result is captured inside finish(), so RESULT_OK is set here, before it, however the tour
     * is left: the caller then shows its start screen with what was chosen.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
