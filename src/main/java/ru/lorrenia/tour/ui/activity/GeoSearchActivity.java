package ru.lorrenia.tour.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * City (or country) picker. Hosts SearchGeoMVPFragment, which installs its own toolbar and sets
 * the result: a City under SearchGeoMVPFragment.GEO_REQUEST_PARAM.
 */
public class GeoSearchActivity extends BaseFormActivity {

    /**
     * A fragment restored after recreation is reused, so the extras are read only the first time.
     */
    @Override
    protected Fragment createFragment() {
        // GEO_REQUEST_PARAM carries the request text in and the chosen City back out. It is null
        // when the caller sent nothing.
        Intent intent = getIntent();
        // Country level and abroad cities are off unless the caller asks for them.
        return SearchGeoMVPFragment.newInstance(
                intent.getStringExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM),
                intent.getBooleanExtra(SearchGeoMVPFragment.GEO_LEVEL_KEY, false),
                intent.getBooleanExtra(SearchGeoMVPFragment.GEO_REQUEST_WITH_ABROAD_CITIES, false));
    }
}
