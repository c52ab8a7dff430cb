/*
 * MVP version of the RecyclerView list base, built on BaseMvpFragment. It has the same
 * StatusSwitcher states and the same per-instance key. Its static LruCache of 20 adapters is
 * filled by onSaveInstanceState when saving is enabled and emptied by isLoadSavedListAdapter. The
 * application context comes from the AppCompatActivity, and the sign-in state opens
 * SignInActivity. Unlike RecyclerListFragment, getRecyclerView and getAdapter need onViewCreated
 * to have run.
 */
package ru.lorrenia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.UUID;

import ru.lorrenia.R;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.util.StatusSwitcher;

public class RecyclerMvpFragment<T extends RecyclerView.Adapter<?>> extends BaseMvpFragment {

    public static final int RESTORE_CACHE_SIZE = 20;
    public static final String BUNDLE_KEY = "ru.lorrenia.ui.fragments.recycler.mvp.bundle.key";

    /**
     * One cache serves all instances, and the least recently used of its 20 entries goes first, so
     * a restore can miss.
     */
    private final static LruCache<String, RecyclerView.Adapter<?>> restore = new LruCache<>(RESTORE_CACHE_SIZE);

    private int recyclerViewId = R.id.content;

    private StatusSwitcher switcher;

    private String key;
    private boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            key = savedInstanceState.getString(BUNDLE_KEY);
        }
        // Saved state without the key, or no saved state at all, gets a new random UUID.
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switcher = new StatusSwitcher(view);
        // A vertical LinearLayoutManager is set each time the view is built. Subclasses can swap
        // it through setLayoutManager.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the key goes into the Bundle. The adapter is kept in the static cache, and only
        // when saving was enabled.
        if (saved) {
            outState.putString(BUNDLE_KEY, key);
            T adapter = getAdapter();
            if (adapter != null) {
                restore.put(key, adapter);
            }
        }
    }

    protected void setHasSavedAdapter(boolean saved) {
        this.saved = saved;
    }

    protected boolean isLoadSavedListAdapter() {
        T list = (T) restore.get(key);
        if (list != null) {
            // Removal on read makes each saved adapter restore once. An empty one returns false so
            // the subclass reloads.
            restore.remove(key);
            if (list.getItemCount() > 0) {
                setAdapter(list);
                showContent();
                return true;
            }
        }
        return false;
    }

    protected final void setLayoutManager(RecyclerView.LayoutManager layout) {
        getRecyclerView().setLayoutManager(layout);
    }

    protected final T getAdapter() {
        return (T) getRecyclerView().getAdapter();
    }

    protected final void setAdapter(T adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    protected final RecyclerView getRecyclerView() {
        // Throws before onViewCreated because switcher is still null. A non-default id is searched
        // for inside the content view.
        return recyclerViewId == R.id.content ? (RecyclerView) switcher.getContentView() : (RecyclerView) switcher.getContentView().findViewById(recyclerViewId);
    }

    protected void setRecyclerViewId(int id) {
        recyclerViewId = id;
    }

    protected int getRecyclerViewId() {
        return recyclerViewId;
    }

    protected final void showContent() {
        switcher.changeStatus(StatusSwitcher.Status.CONTENT);
    }

    protected final void showProgressAll() {
        switcher.changeStatus(StatusSwitcher.Status.PROGRESS);
    }

    protected final void showEmpty() {
        switcher.changeStatus(StatusSwitcher.Status.EMPTY);
    }

    protected final void showMessage() {
        switcher.changeStatus(StatusSwitcher.Status.MESSAGE);
    }

    protected final void showAuth() {
        switcher.changeStatus(StatusSwitcher.Status.AUTH);
        final View view = getView();
        if (view != null)
            view.findViewById(R.id.signin_button).setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                startActivity(intent);
            });
    }

    protected final Context getApplicationContext() {
        final AppCompatActivity activity = getAppCompatActivity();
        // Null while the fragment is detached from its activity.
        return activity == null ? null : activity.getApplicationContext();
    }

    protected void scrollToEnd() {
        // Scrolls to adapter position 0 through the current layout manager, which must already be
        // set.
        getRecyclerView().getLayoutManager().scrollToPosition(0);
    }
}
