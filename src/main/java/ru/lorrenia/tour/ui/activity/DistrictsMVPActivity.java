package ru.lorrenia.tour.ui.activity;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import ru.lorrenia.tour.ui.fragment.DistrictsMVPFragment;
import ru.lorrenia.ui.activity.BaseSingleFragmentActivity;

/**
 * District picker for the city whose id comes in DistrictsMVPFragment.CITY_ID (may be absent).
 * The fragment sets the result: the district id and name.
 */
public class DistrictsMVPActivity extends BaseSingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // getStringExtra returns null when CITY_ID is absent, and the fragment receives that null.
        return DistrictsMVPFragment.newInstance(getIntent().getStringExtra(DistrictsMVPFragment.CITY_ID));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the picker like the back key, with no result.
            onBackPressed();
            return true;
        }
        // Every other menu item goes to the base activity.
        return super.onOptionsItemSelected(item);
    }
}
