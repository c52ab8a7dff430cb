package ru.lorrenia.resume.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the resumes screen: one page per added fragment, titled with the text it was added with.
 * Pages keep the order in which they were added, so the first one added is tab 0.
 */
public class ResumeTabsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ResumeTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so index i of one always matches index i of the other. Nothing
     * calls notifyDataSetChanged, so add pages before the pager reads the count.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to count minus 1 throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * TabLayout.setupWithViewPager names its tabs from this.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
