package ru.lorrenia.tour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import ru.lorrenia.R;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.ui.activity.JoinActivity;

/**
 * City (or country) picker. Hosts SearchGeoMVPFragment, which installs its own toolbar and sets
 * the result: a City under SearchGeoMVPFragment.GEO_REQUEST_PARAM.
 */
public class GeoSearchActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

        // A fragment restored after recreation is reused, so the extras are read only the first
        // time.
        if (fragment == null) {
            Intent intent = getIntent();
            // Country level and abroad cities are off unless the caller asks for them.
            fragment = SearchGeoMVPFragment.newInstance(
                    intent.getStringExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM),
                    intent.getBooleanExtra(SearchGeoMVPFragment.GEO_LEVEL_KEY, false),
                    intent.getBooleanExtra(SearchGeoMVPFragment.GEO_REQUEST_WITH_ABROAD_CITIES, false));
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, fragment)
                    .commit();
        }
    }
}
