/*
 * Base for a fragment that pages through the items of a ListData with a ViewPager and asks for
 * more items as the user nears the end. onCreate takes the ListData from the subclass, and
 * onViewCreated builds the subclass adapter over its list. While the fragment is resumed it is the
 * ListData's download callback. Selecting a page updates the title and the activity result, and
 * may start a LoaderManager request.
 */
package ru.lorrenia.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.manager.LoaderManager;
import ru.lorrenia.util.DownloadCallbacks;

public abstract class AbstractPagerFragment<T> extends ResultFragment implements
        ViewPager.OnPageChangeListener, DownloadCallbacks {

    public static final int INVALID_POSITION = 0;

    public static final String LIST_IDENTIFIER = "ru.ngs.job.extra.identifier";

    public static final String CLICK_POSITION = "ru.ngs.job.extra.position";

    public static final String IS_NEW = "ru.ngs.job.extra.new";

    private ArrayList<T> mList;

    private ViewPager mViewPager;

    private LoaderManager mLoaderManager;

    private ListData<T> mListData;

    /**
     * True when more items can be requested. It is cleared as a request starts, so only one
     * request runs at a time, and completed() sets it again.
     */
    private boolean mLoadStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoaderManager = LoaderManager.getInstance();
        mListData = getListData();
        // Without data there is nothing to page through, so the host activity is closed. Later
        // callbacks skip their work when mListData is missing.
        if (mListData == null) {
            getActivity().finish();
        } else {
            mList = mListData.getList();
            if (mListData.getCountCap() > mList.size()) {
                mLoadStatus = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mListData == null) {
            return;
        }
        FragmentStatePagerAdapter adapter = getPagerAdapter(mList);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(adapter);
        showNewTitleActionBar(INVALID_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListData == null) {
            return;
        }
        // Callbacks are registered only while resumed and removed again in onPause. The refresh
        // lets the pager recount after any change made while the fragment was paused.
        mListData.setCallbacks(this);
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListData != null) {
            mListData.removeCallbacks();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showNewTitleActionBar(position);
        // Every page change hands the selected position back to the caller as the activity result,
        // under a fixed extra key.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("ru.ngs.job.extra.list.position", position));
        // A request starts within 20 pages of the end. With 50 items, position 30 gives 50 - 20 <=
        // 30 and starts one, while position 29 does not.
        if (mLoadStatus && needLoad(position)) {
            mLoadStatus = false;
            mLoaderManager.json(mListData);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void start() {

    }

    @Override
    public void success() {
        // The ListData offset advances before the refresh, so the next request asks for the
        // following page. The adapter is touched only while the fragment is attached.
        mListData.nextOffset();
        Activity activity = getActivity();
        if (activity != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void failure() {

    }

    @Override
    public void completed() {
        // Loading is re-armed after every request ends, success or failure, as long as the list is
        // still below the cap.
        if (mListData.getCountCap() > mList.size()) {
            mLoadStatus = true;
        }
    }

    public T getDetails(int position) {
        return !(mList.isEmpty()) ? mList.get(position) : null;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public abstract ListData<T> getListData();

    public abstract FragmentStatePagerAdapter getPagerAdapter(ArrayList<T> list);

    public int getCountItems() {
        return mList.size();
    }

    private boolean needLoad(int position) {
        return mList.size() - 20 <= position;
    }

    private void showNewTitleActionBar(int position) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Resources resources = activity.getResources();
        ActionBar actionBar = activity.getSupportActionBar();
        String of = " " + resources.getString(R.string.of) + " ";
        // The title joins, with spaces, the 1-based position, the R.string.of text and getCount().
        // Position 0 with a count of 120 gives "1", that text and "120".
        String title = (position + 1) + of + mListData.getCount();
        actionBar.setTitle(title);
    }
}
