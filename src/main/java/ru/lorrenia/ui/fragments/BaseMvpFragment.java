/*
 * Base for MVP fragments that adds action bar helpers, child-fragment tracking and back-press
 * routing. Child fragments are recorded weakly as they attach. onBackPressed offers the press to
 * the visible ones that are ResultFragment and stops at the first that handles it. Activity starts
 * for a result go through the parent fragment when there is one. The helpers replace the fragment
 * held in a child container.
 */
package ru.lorrenia.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.arellomobile.mvp.MvpAppCompatFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;

public class BaseMvpFragment extends MvpAppCompatFragment {

    public static final int REQUEST_CODE = 32163;

    /**
     * Returns null while the fragment is detached. The cast throws if the host is not an
     * AppCompatActivity.
     */
    protected final AppCompatActivity getAppCompatActivity() {
        Activity act = getActivity();
        AppCompatActivity acomact = act != null ? (AppCompatActivity) act : null;
        return acomact;
    }

    protected final ActionBar getActionBar() {
        final AppCompatActivity appCompatActivity = getAppCompatActivity();
        return appCompatActivity == null ? null : appCompatActivity.getSupportActionBar();
    }

    /**
     * The title helpers do nothing when there is no activity or no support action bar.
     */
    protected final void setActionBarTitle(int resId) {
        final ActionBar bar = getActionBar();
        if (bar != null) bar.setTitle(resId);
    }

    protected final void setActionBarTitle(String title) {
        final ActionBar bar = getActionBar();
        if (bar != null) bar.setTitle(title);
    }

    protected final void setActionBarSubTitle(String subtitle) {
        final ActionBar bar = getActionBar();
        if (bar != null) {
            // The whole subtitle, inclusive at both ends, takes the color
            // R.color.profile_skip_color from the application resources.
            Spannable styledTitle = new SpannableString(subtitle);
            styledTitle.setSpan(new ForegroundColorSpan(App.getAppResources().getColor(R.color.profile_skip_color)),
                    0, styledTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            bar.setSubtitle(styledTitle);
        }
    }

    public void startActivityForResult(Intent intent) {
        Fragment parent = getParentFragment();
        // A nested fragment starts the activity through its parent with the same REQUEST_CODE, so
        // the parent receives the result.
        if (parent == null) startActivityForResult(intent, REQUEST_CODE);
        else parent.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Weak references let removed children be collected. A child attached again is recorded once,
     * at the end, and collected references are dropped.
     */
    final List<WeakReference<Fragment>> fragList = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Removal goes through the iterator because the list changes while it is being walked.
        Iterator<WeakReference<Fragment>> it = fragList.iterator();
        while (it.hasNext()) {
            Fragment f = it.next().get();
            if (f == null || f == childFragment) {
                it.remove();
            }
        }
        fragList.add(new WeakReference<>(childFragment));
    }

    /**
     * Collects the attached child fragments that are still alive and visible.
     *
     * @return A list of the visible attached child fragments.
     */
    public List<Fragment> getActiveFragments() {
        final List<Fragment> ret = new ArrayList<>();
        for (WeakReference<Fragment> ref : fragList) {
            final Fragment f = ref.get();
            // References that were collected, and children that are hidden or detached, are
            // skipped.
            if (f != null && f.isVisible()) {
                ret.add(f);
            }
        }

        return ret;
    }

    /**
     * Returns true as soon as a visible ResultFragment child consumes the press, in attach order.
     * It returns false when none does or none exists, which leaves the press to the caller.
     */
    public boolean onBackPressed() {
        final List<Fragment> fragments = getActiveFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null && item instanceof ResultFragment) {
                    final ResultFragment rfragment = (ResultFragment) item;
                    final boolean pressed = rfragment.onBackPressed();
                    if (pressed) return true;
                }
            }
            return false;
        } else return false;
    }

    /**
     * The fragment is committed only when mountPoint is empty in the child manager, so a view
     * recreated after a restore keeps the child it already has. A null fragment is ignored.
     */
    protected void showFragmentWithCheck(int mountPoint, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(mountPoint) == null && fragment != null)
            fragmentManager
                    .beginTransaction()
                    .replace(mountPoint, fragment)
                    .commit();
    }

    /**
     * Unlike showFragmentWithCheck, this always replaces whatever occupies mountPoint. The commit
     * is asynchronous, so the child attaches later.
     */
    protected void showFragment(int mountPoint, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragment != null)
            fragmentManager
                    .beginTransaction()
                    .replace(mountPoint, fragment)
                    .commit();
    }

}
