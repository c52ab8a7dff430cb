/*
 * Binds the activity's seven annotated view fields from a view hierarchy and later clears them.
 * The one-argument constructor searches the window's decor view, and every lookup is required, so
 * a layout missing any of these ids fails during binding rather than on later use. unbind nulls
 * every field and the stored target, and a second call throws IllegalStateException, so the
 * activity must unbind exactly once, as its onDestroy does.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class MultichoiceSpecialitiesMVPActivity_ViewBinding implements Unbinder {
    private MultichoiceSpecialitiesMVPActivity target;

    @UiThread
    public MultichoiceSpecialitiesMVPActivity_ViewBinding(MultichoiceSpecialitiesMVPActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultichoiceSpecialitiesMVPActivity_ViewBinding(MultichoiceSpecialitiesMVPActivity target, View source) {
        this.target = target;

        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        // The AsType lookups also check the view's class, so content must be a ListView,
        // swipe_refresh_layout a SwipeRefreshLayout and toolbar a Toolbar.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mListView'", ListView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
        target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
        target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultichoiceSpecialitiesMVPActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.mListView = null;
        target.mSwipeRefreshLayout = null;
        target.mEmpty = null;
        target.mSaveButton = null;
        target.mCancelButton = null;
        target.mToolbar = null;
    }
}
