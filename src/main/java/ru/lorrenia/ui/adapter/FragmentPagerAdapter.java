/*
 * Paging adapter that builds each page fragment from a shared list through the abstract
 * getFragment, and caches the page count in mCount. getCount compares the cache with the list size
 * and calls notifyDataSetChanged when they differ, which picks up list changes made directly on
 * the shared list.
 */
package ru.lorrenia.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class FragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

  private int mCount;
  private List<T> mList;

  public FragmentPagerAdapter(FragmentManager fm, List<T> list) {
    super(fm);
    mList = list;
    mCount = mList != null ? mList.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return getFragment(position, mList);
  }

  @Override
  public void notifyDataSetChanged() {
    mCount = mList != null ? mList.size() : 0;
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    final int items = mList != null ? mList.size() : 0;
    if (mCount != items) {
      notifyDataSetChanged();
    }
    return mCount;
  }

  /**
   * Requires the list given to the constructor to be non-null. The cached count is updated here,
   * but no notification is sent.
   */
  public void addItems(List<T> list) {
    mList.addAll(list);
    mCount = mList.size();
  }

  public abstract Fragment getFragment(int position, List<T> list);
}
