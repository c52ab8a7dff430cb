/*
 * Base fragment for a paged list screen built on a ListView: it obtains a ListData source and an
 * ArrayAdapter from subclasses, shows a loading footer while more items are expected, and requests
 * the next page through LoaderManager when the user scrolls within 20 rows of the end. Download
 * callbacks refresh the adapter and action-bar title, and drop the footer once the list reaches
 * its count cap. Across recreation, onSaveInstanceState parks the adapter and data in static LRU
 * caches under a per-instance UUID key stored in the bundle, and onViewCreated takes them back
 * out. onCreate must set the key before onViewCreated reads it, and onViewCreated must set
 * mListData before onResume, the callbacks or pull-to-refresh use it.
 */
package ru.lorrenia.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.UUID;

import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.manager.ListDataManager;
import ru.lorrenia.manager.LoaderManager;
import ru.lorrenia.util.DownloadCallbacks;

/**
 * Базовый класс для отображения списков (например списка вакансий или резюме).
 * При открытии делает запрос к серверу.
 */
public abstract class AbstractListFragment<T> extends ResultListFragment
        implements DownloadCallbacks, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Optional external click handler; when set it replaces the subclass's onListItemClick that
     * takes the list URL.
     */
    interface OnClickListFragmentItem {
        void onListItemClick(ListView l, View v, int position, long id);
    }


    public static final String RESTORE_KEY = "ru.ngs.job.restore.key";

    public static final String EXTRA_LIST_URL = "ru.ngs.job.extra.list.url";

    /**
     * Request code used by startActivityForResult here and checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 32161;

    /**
     * Shared by all instances and capped at 20 entries each; an entry is written on save and
     * removed as soon as onViewCreated reads it, so least-recently-used eviction can drop an entry
     * before it is restored, and the fragment then builds fresh data from getListData.
     */
    private static LruCache<String, ArrayAdapter> restoreAdapter = new LruCache<>(20);
    private static LruCache<String, ListData> restoreListData = new LruCache<>(20);

    private OnClickListFragmentItem mListener;

    private LoaderManager mLoaderManager;

    private ListData<T> mListData;
    private ArrayList<T> mList;
    private View mFooter;
    /**
     * UUID that links this instance's saved state to its cache entries.
     */
    private String key;
    /**
     * List position to select on the next resume; -1 means none is pending.
     */
    private int mPosition = -1;

    /**
     * True while another page may be requested: loadData clears it so repeated scroll events send
     * one request, and completed sets it again while the list is below its count cap.
     */
    private boolean mLoadStatus;

    private ListDataManager mListDataManager;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("log", "bla: " + this);
        generatedKey(savedInstanceState);
        mLoaderManager = LoaderManager.getInstance();
        mListDataManager = ListDataManager.getInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(RESTORE_KEY, key);
        ListAdapter listAdapter = getListAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            ((ArrayAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();
        } else {
            ((ArrayAdapter) listAdapter).notifyDataSetChanged();
        }
        // A ListView with a footer wraps the adapter in a HeaderViewListAdapter, so it is
        // unwrapped here to cache the subclass's own ArrayAdapter, which onViewCreated hands back
        // to setListAdapter.
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = (ArrayAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            listAdapter = ((ArrayAdapter) listAdapter);
        }

        if (listAdapter != null) {
            restoreAdapter.put(key, ((ArrayAdapter) listAdapter));
        }
        if (mListData != null) {
            restoreListData.put(key, mListData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFetchButton(view);

        // Removing the entry right after reading it means a cached copy is restored once at most.
        mListData = restoreListData.get(key);
        restoreListData.remove(key);

        if (mListData == null) {
            mListData = getListData(false);
        }

        mList = mListData.getList();

        // More items are expected when the list is empty or shorter than its count cap: with cap
        // 50 and 20 items a non-selectable loading footer is added and paging is enabled; with 50
        // items neither happens, so scrolling never loads more.
        if (mList.size() == 0 || mListData.getCountCap() > mList.size()) {
            mLoadStatus = true;
            Activity activity = getActivity();
            if (activity == null) {
                // Without an activity the method stops here, before the adapter and refresh layout
                // are set.
                return;
            }
            mFooter = activity.getLayoutInflater().inflate(R.layout.list_item_loading, null, false);
            // The footer is in place when setListAdapter runs, so ListView wraps the adapter in a
            // HeaderViewListAdapter, which the other methods unwrap.
            getListView().addFooterView(mFooter, null, false);
        }

        ListAdapter listAdapter = restoreAdapter.get(key);
        restoreAdapter.remove(key);

        if (listAdapter == null) {
            listAdapter = getArrayAdapter(mList);
        }
        setListAdapter(listAdapter);

        showTitle();

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

    }

    @Override
    public void onResume() {
        super.onResume();
        mListData.setCallbacks(this);
        // The scroll listener and data callbacks are attached only while resumed; onPause detaches
        // both.
        getListView().setOnScrollListener(this);
        ListAdapter listAdapter = getListAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            ((ArrayAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();
        } else {
            try {
                ((ArrayAdapter) listAdapter).notifyDataSetChanged();
            } catch (Exception ignore) {

            }
        }

        scrollToNewPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        mListData.removeCallbacks();
        ListView listView = getListView();
        listView.setOnScrollListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // Stored rather than applied because the list is scrolled in onResume; a missing extra
            // yields position 0.
            mPosition = data.getIntExtra("ru.ngs.job.extra.list.position", 0);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // An external listener takes precedence over the subclass handler, which also receives the
        // list URL.
        if (mListener != null) {
            mListener.onListItemClick(l, v, position, id);
        } else {
            onListItemClick(mListData.getUrl(), l, v, position, id);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last visible row is within 20 rows of the end: first 30, visible 10,
        // total 55 gives 40 > 35 and loads, while total 70 gives 40 > 50 and does not. With fewer
        // than 20 rows in total the test is always true, e.g. first 0, visible 1, total 1 gives 1
        // > -19.
        boolean loadMore = firstVisibleItem + visibleItemCount > totalItemCount - 20;
        if (loadMore && mLoadStatus) {
            loadData();
        }
    }

    @Override
    public void start() {
        Activity activity = getActivity();
        // During a pull-to-refresh the refresh spinner already shows progress, so the centre
        // progress bar stays hidden.
        if (activity != null && !mSwipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
    }

    @Override
    public void success() {
        Activity activity = getActivity();
        if (activity != null) {
            // Posting to the main looper runs the offset and view updates on the UI thread,
            // whichever thread calls success.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListData.nextOffset();
                    ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();
                    ListAdapter listAdapter = getListAdapter();
                    if (listAdapter instanceof HeaderViewListAdapter) {
                        ((ArrayAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter())
                                .notifyDataSetChanged();
                    } else {
                        ((ArrayAdapter) listAdapter).notifyDataSetChanged();
                    }
                    // A zero total count shows the no-results panel instead of a title.
                    if (mListData.getCount() > 0) {
                        showTitle();
                    } else {
                        showFailureSearchView();
                    }
                }
            });
        }
    }

    @Override
    public void failure() {
        Activity activity = getActivity();
        if (activity != null) {
            showFailureView();
        }
    }

    @Override
    public void completed() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Example: cap 45 with 40 items re-enables paging and keeps the footer; once 45 items are
        // loaded the footer is removed on the UI thread instead.
        if (mListData.getCountCap() > mList.size()) {
            mLoadStatus = true;
            Log.d("!!!!!!!!", "listSize return");
            return;
        }
        Activity activity = getActivity();
        if (activity != null && mFooter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeFooter();
                }
            });
        } else {
            Log.d("!!!!!!!!", "activity null");
        }
    }

    /**
     * обертка для запуска новой активити с колбэками
     */
    public void startActivityForResult(Intent intent) {
        Fragment parentFragment = getParentFragment();
        // A nested fragment starts the activity through its parent; both paths use REQUEST_CODE.
        if (parentFragment == null) {
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            parentFragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Обновляет заголовок бара
     */
    public abstract void setActionBarTitle(ActionBar actionBar, int count);

    /**
     * Возвращает адаптер отображения списка
     */
    public abstract ArrayAdapter<T> getArrayAdapter(ArrayList<T> list);

    /**
     * Метод вызывается при нажатии на элемент списка, если не задан {@link OnClickListFragmentItem}.
     */
    public abstract void onListItemClick(String url, ListView l, View v, int position, long id);

    /**
     * Возвращает созданный {@link ListData} для отображения на листе.
     */
    public abstract ListData<T> getListData(boolean cache);

    public abstract String getKey();

    public ListDataManager getListManager() {
        return mListDataManager;
    }

    public void setOnClickListFragmentItem(OnClickListFragmentItem listener) {
        this.mListener = listener;
    }

    private void scrollToNewPosition() {
        if (mPosition != -1) {
            final ListView listView = getListView();
            if (listView != null) {
                // Posted to the list's queue so the selection runs after the current call returns,
                // then reset to -1 so it applies only once.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(mPosition);
                        mPosition = -1;
                    }
                });
            }
        }
    }

    private void generatedKey(Bundle savedInstanceState) {
        // A restored key reconnects this instance to cache entries saved by the previous one; a
        // fresh start or a missing key gets a new UUID.
        if (savedInstanceState == null) {
            key = UUID.randomUUID().toString();
        } else {
            key = savedInstanceState.getString(RESTORE_KEY);
            if (key == null) {
                key = UUID.randomUUID().toString();
            }
        }
    }

    private void showTitle() {
        // Requires the host activity to be an AppCompatActivity; the subclass sets the title from
        // the loaded item count.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            setActionBarTitle(actionBar, mListData.getCount());
        }
    }

    private void loadData() {
        // Cleared before the request so scroll events arriving meanwhile do not start another one.
        mLoadStatus = false;
        mLoaderManager.json(mListData);
    }

    public ArrayList<T> getList() {
        Log.d("LIST COUNT = ", String.valueOf(mList.size()));
        return mList;
    }

    private void initFetchButton(View view) {
        view.findViewById(R.id.failure_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void showLoadingView() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
        }
    }

    private void showFailureView() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.VISIBLE);
        }
    }

    private void showFailureSearchView() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
            // Separate from the download failure: shown when a load succeeds with zero items.
            view.findViewById(R.id.failure_search).setVisibility(View.VISIBLE);
        }
    }

    private void removeFooter() {
        ListView listView = getListView();
        if (listView != null) {
            listView.removeFooterView(mFooter);
            // Cleared so a later completed call does not try to remove the footer again.
            mFooter = null;
        }
    }

    @Override
    public void onRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);

        // The cached list is dropped first, so a new data source from offset 0 and a new adapter
        // replace the old ones. Callbacks are attached before the load starts.
        getListManager().remove(mListData.getUrl());
        mListData = getListData(true);
        mListData.setCallbacks(this);
        mList = mListData.getList();
        ArrayAdapter<T> listAdapter = getArrayAdapter(mList);
        setListAdapter(listAdapter);
        // скрываем индикатор загрузки и плашки ошибок
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
            view.findViewById(R.id.failure_search).setVisibility(View.GONE);
        }

        mLoaderManager.json(mListData);
        // Set after the request starts so scrolling does not trigger a second load; completed
        // enables paging again while the list is below its cap.
        mLoadStatus = false;
    }
}
