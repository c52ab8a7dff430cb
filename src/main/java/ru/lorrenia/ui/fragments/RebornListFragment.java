/*
 * Base for a list fragment that uses StatusSwitcher to switch its view between content, progress,
 * empty and message states, and can carry its ListAdapter across recreation. Each instance keeps a
 * key in its saved state. When saving is enabled, the adapter is parked under that key in a static
 * LruCache, and isLoadSavedListAdapter takes it back on the new instance. A pull-to-refresh layout
 * is wired when the layout has one.
 */
package ru.lorrenia.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.LruCache;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.UUID;

import ru.lorrenia.R;
import ru.lorrenia.util.StatusSwitcher;

public class RebornListFragment extends ResultFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int RESTORE_CACHE_SIZE = 20;
    public static final String BUNDLE_KEY = "ru.joun.ui.fragments.RebornListFragment.bundle.key";

    /**
     * One cache serves all instances and holds at most 20 adapters, evicting the least recently
     * used first, so a saved adapter can be gone when it is asked for.
     */
    private final static LruCache<String, ListAdapter> restore = new LruCache<String, ListAdapter>(RESTORE_CACHE_SIZE);

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private StatusSwitcher switcher;

    private String key;
    private boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            key = savedInstanceState.getString(BUNDLE_KEY);
        }
        // A new instance, or saved state without the key, gets a random UUID so that entries of
        // different fragments never collide.
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switcher = new StatusSwitcher(view);

        if (view.findViewById(R.id.swipe_refresh_layout) != null) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only subclasses that called setHasSavedAdapter(true) store anything. The Bundle gets
        // only the key, never the adapter.
        if (saved) {
            outState.putString(BUNDLE_KEY, key);
            final ListAdapter adapter = getAdapter();
            if (adapter != null) {
                restore.put(key, adapter);
            }
        }
    }

    protected void setHasSavedAdapter(boolean saved) {
        this.saved = saved;
    }

    protected boolean isLoadSavedListAdapter() {
        final ListAdapter list = restore.get(key);
        if (list != null) {
            // The entry is removed when read, so an adapter restores only once. An empty one is
            // dropped, and false tells the caller to load again.
            restore.remove(key);
            if (!list.isEmpty()) {
                setAdapter(list);
                showContent();

                return true;
            }
        }

        return false;
    }

    protected final void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    protected final ListAdapter getAdapter() {
        final ListView list = getListView();
        final ListAdapter adapter = list.getAdapter();
        // When the ListView has wrapped the adapter for headers or footers, the inner adapter is
        // returned, so the cache holds the subclass adapter and not the wrapper.
        return adapter == null ? null : adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    protected final ListView getListView() {
        // Valid only after onViewCreated, and the switcher's content view must be a ListView.
        return (ListView) switcher.getContentView();
    }

    protected final void showContent() {
        switcher.changeStatus(StatusSwitcher.Status.CONTENT);
    }

    protected final void showProgress() {
        switcher.changeStatus(StatusSwitcher.Status.PROGRESS);
    }

    protected final void showEmpty() {
        switcher.changeStatus(StatusSwitcher.Status.EMPTY);
    }

    protected final void showMessage() {
        switcher.changeStatus(StatusSwitcher.Status.MESSAGE);
    }
}
