package ru.lorrenia.tour.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import ru.lorrenia.R;
import ru.lorrenia.tour.ui.fragment.SearchQMVPFragment;
import ru.lorrenia.ui.activity.JoinActivity;

/**
 * Job-title picker. Hosts SearchQMVPFragment, which installs its own toolbar and sets the result:
 * the title under SearchQMVPFragment.Q_REQUEST_PARAM.
 */
public class QSearchActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

        // A fragment restored after recreation is reused, so the extra is read only the first
        // time. The title is absent when the caller had none.
        if (fragment == null) {
            fragment = SearchQMVPFragment.newInstance(getIntent().getStringExtra(SearchQMVPFragment.Q_REQUEST_PARAM));
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, fragment)
                    .commit();
        }
    }
}
