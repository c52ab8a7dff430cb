package ru.lorrenia.tour.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.tour.ui.fragment.SearchQMVPFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Job-title picker. Hosts SearchQMVPFragment, which installs its own toolbar and sets the result:
 * the title under SearchQMVPFragment.Q_REQUEST_PARAM.
 */
public class QSearchActivity extends BaseFormActivity {

    /**
     * A fragment restored after recreation is reused, so the extra is read only the first time. The
     * title is absent when the caller had none.
     */
    @Override
    protected Fragment createFragment() {
        // The same key passes the current title in and carries the chosen title back, so callers
        // read the result under Q_REQUEST_PARAM.
        return SearchQMVPFragment.newInstance(getIntent().getStringExtra(SearchQMVPFragment.Q_REQUEST_PARAM));
    }
}
