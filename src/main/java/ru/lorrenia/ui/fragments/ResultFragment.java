/*
 * Base fragment for nested screens that routes activity results and back presses through a tree of
 * child fragments and wraps common activity calls. A nested instance sends startActivityForResult
 * up to its parent, so the request leaves from the outermost fragment. That fragment's
 * onActivityResult then hands the result down to each visible child recorded by onAttachFragment.
 * onBackPressed walks the same visible children depth first and stops at the first one that
 * consumes the press. The other helpers reach the host activity or its support action bar, and do
 * nothing or return null while the fragment is detached.
 */
package ru.lorrenia.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultFragment extends Fragment {
    /**
     * список фрагментов
     */
    List<WeakReference<Fragment>> fragList = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // Delegating upward means a nested fragment never issues the request itself. The parent,
        // whatever its type, receives onActivityResult and has to pass the result back down.
        Fragment parent = getParentFragment();

        if (parent == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            parent.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Добавляем фрагменты
     *
     * @param childFragment
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Every attached child is recorded once; one attached again later moves to the end, and
        // collected references are dropped.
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
     * Находим активные фрагменты.
     *
     * @return видимые дочерние фрагменты.
     */
    public List<Fragment> getActiveFragments() {
        // Builds a fresh list on every call and never returns null. Order is attach order, with a
        // re-attached child last. Cleared references and children whose isVisible() is false
        // (hidden, detached or without a view) are left out.
        ArrayList<Fragment> ret = new ArrayList<>();
        for (WeakReference<Fragment> ref : fragList) {
            Fragment f = ref.get();
            if (f != null) {
                if (f.isVisible()) {
                    ret.add(f);
                }
            }
        }
        return ret;
    }

    /**
     * Передаёт результат активити видимым дочерним фрагментам.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every visible child gets the same requestCode, resultCode and data and has to ignore
        // codes it did not issue. A hidden child receives nothing.
        List<Fragment> fragments = getActiveFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null) {
                    item.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Метод, для обработки нажатия на кнопку вернуться назад.
     *
     * @return true, если нажатие обработано дочерним фрагментом.
     */
    public boolean onBackPressed() {
        // Works depth first. For children A (a ResultFragment returning false), B (a plain
        // Fragment, skipped) and C (a ResultFragment returning true), the result is true and
        // children after C are not asked. Returns false when no child consumes the press, leaving
        // the caller to handle it.
        List<Fragment> fragments = getActiveFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null && item instanceof ResultFragment) {
                    boolean press = ((ResultFragment) item).onBackPressed();
                    if (press) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Функция для замены фрагментов из дочерних фрагментов.
     *
     * @param id       идентификатор контейнера для фрагемнта.
     * @param fragment заменяемый фрагмент.
     */
    protected void showFragment(int id, Fragment fragment) {
        if (fragment != null) {
            // commitAllowingStateLoss lets the replacement run even after the host saved its
            // state, but the change may then be missing after a restore. A null fragment is a
            // no-op.
            getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(id, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Функция для замены фрагментов из дочерних фрагментов. Производится замена фрагменты
     * в том случае, если он на данный момент не отображается.
     *
     * @param id       идентификатор контейнера для фрагемнта.
     * @param fragment заменяемый фрагмент.
     */
    protected void showFragmentWithCheck(int id, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(id);
        // Only an empty container is filled, so repeated calls, or a call after the child manager
        // restored its fragment, keep the existing one. Plain commit() throws if state was already
        // saved.
        if (oldFragment == null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(id, fragment).commit();
        }
    }

    protected final void supportInvalidateOptionsMenu() {
        AppCompatActivity activity = getAppCompatActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    protected final Object getSystemService(String name) {
        // Goes through the application context rather than the activity, and yields null while
        // detached.
        Context context = getApplicationContext();
        return context == null ? null : context.getSystemService(name);
    }

    protected final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(receiver, filter);
        }
    }

    protected final void unregisterReceiver(BroadcastReceiver receiver) {
        // Reaches the activity the receiver was registered on only while still attached; otherwise
        // nothing is unregistered.
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    protected final void startService(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startService(intent);
        }
    }

    protected final void sendBroadcast(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    protected final AppCompatActivity getAppCompatActivity() {
        // The cast throws ClassCastException when the host is not an AppCompatActivity, so every
        // helper routed through here requires such a host. A detached fragment yields null.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return activity == null ? null : activity;
    }

    protected final Context getApplicationContext() {
        AppCompatActivity activity = getAppCompatActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    protected final ActionBar getActionBar() {
        AppCompatActivity activity = getAppCompatActivity();
        // Null when no support action bar exists, for example before a toolbar is passed to
        // setSupportActionBar under a theme without one. The title and display helpers are then
        // no-ops.
        return activity == null ? null : activity.getSupportActionBar();
    }

    protected final void setActionBarTitle(int resId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    /**
     * установка загаловка ActionBar.
     *
     * @param title - текст заголовка.
     */
    protected final void setActionBarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected final void setDisplayShowTitleEnabled(boolean show) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }

    protected final void setDisplayHomeAsUpEnabled(boolean hide) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hide);
        }
    }

    /**
     * для настройки ActionBar.
     *
     * @param toolbar Toolbar из основной активити.
     */

    protected final void setSupportActionBar(Toolbar toolbar) {
        AppCompatActivity activity = getAppCompatActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }

    protected final void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected void setActionBarVisibility(boolean visible) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }
}
