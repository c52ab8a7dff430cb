/*
 * RecyclerView version of the same save-and-restore scheme. A per-instance key survives in saved
 * state, and when saving is enabled the adapter is parked in a static LruCache of 40 entries until
 * isLoadSavedListAdapter takes it back. StatusSwitcher also offers a sign-in state whose button
 * opens SignInActivity. The RecyclerView is the content view itself or a child found inside it. It
 * gets a vertical LinearLayoutManager when the view is created.
 */
package ru.lorrenia.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.UUID;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.util.StatusSwitcher;

public class RecyclerListFragment<T extends RecyclerView.Adapter<?>> extends ResultFragment {

    public static final int RESTORE_CACHE_SIZE = 40;
    public static final String BUNDLE_KEY = "ru.lorrenia.ui.fragments.recycler.bundle.key";

    /**
     * One cache serves every instance and type argument. The unchecked cast on read relies on each
     * UUID key being written only by its own fragment.
     */
    private static final LruCache<String, RecyclerView.Adapter<?>> restore = new LruCache<>(RESTORE_CACHE_SIZE);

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
        // Without a saved key, a random UUID keeps the entries of separate fragments apart.
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switcher = new StatusSwitcher(view);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving is opt-in through setHasSavedAdapter(true). Only the key goes into the Bundle,
        // and the adapter stays in memory.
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
            // The entry is removed before the check. An adapter with zero items is discarded so
            // the caller loads fresh data.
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
        RecyclerView recyclerView = getRecyclerView();
        // Returns null before onViewCreated, while getRecyclerView has no switcher.
        return recyclerView != null ? (T) getRecyclerView().getAdapter() : null;
    }

    protected final void setAdapter(T adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    protected final RecyclerView getRecyclerView() {
        // With the default R.id.content, the content view is itself the RecyclerView. Any other id
        // is looked up inside it, so setRecyclerViewId must come before the view is used.
        return switcher != null ? recyclerViewId != R.id.content ? (RecyclerView) switcher.getContentView().findViewById(recyclerViewId) : (RecyclerView) switcher.getContentView() : null;
    }

    protected void setRecyclerViewId(int id) {
        this.recyclerViewId = id;
    }

    protected int getRecyclerViewId() {
        return recyclerViewId;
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

    protected final void showAuth() {
        // The sign-in click listener is set each time this state is shown. The fragment view must
        // contain R.id.signin_button.
        switcher.changeStatus(StatusSwitcher.Status.AUTH);
        final View view = getView();
        if (view != null)
            view.findViewById(R.id.signin_button).setOnClickListener(v -> {
                Intent intentAuth = new Intent(App.getContext(), SignInActivity.class);
                startActivity(intentAuth);
            });
    }
}
