/*
 * Supplies the two tour pages to a ViewPager: the job-title fragment at position 0, the geo
 * fragment after it.
 */
package ru.lorrenia.tour.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ru.lorrenia.tour.ui.fragment.TourGeoMVPFragment;
import ru.lorrenia.tour.ui.fragment.TourQMVPFragment;

/**
 * Pages of the first-start tour: the job title first, then the city.
 */
public class TourPagerMVPAdapter extends FragmentPagerAdapter {

    private static final int PAGE_Q = 0;
    private static final int PAGE_COUNT = 2;

    public TourPagerMVPAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // With PAGE_COUNT 2, only position 1 falls through to the geo page.
        if (position == PAGE_Q) {
            return TourQMVPFragment.newInstance();
        }
        return TourGeoMVPFragment.newInstance();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
