/*
 * List-based counterpart of ResultFragment, with the same upward routing of startActivityForResult
 * and the same activity and action bar helpers. It keeps no record of attached children. Instead,
 * onActivityResult and onBackPressed read the child FragmentManager's current fragment list.
 * Results therefore go to every child that list holds, visible or not, and back presses go to its
 * ResultFragment children in the list's order. Its showFragment commits with plain commit().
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
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.List;

// ListFragment схожий с ResultFragment.
public class ResultListFragment extends ListFragment {

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // As in ResultFragment, the outermost fragment issues the request, so its onActivityResult
        // is the one that receives the result and passes it down.
        Fragment parent = getParentFragment();
        if (parent == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            parent.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The returned list may be null and may hold null entries, which the two checks skip.
        // Hidden children are included, unlike in ResultFragment, which notifies only visible
        // ones.
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null) {
                    item.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Метод для обрабатотки события нажатие кнопки назад.
     *
     * @return true, если нажатие обработано дочерним фрагментом.
     */
    public boolean onBackPressed() {
        // Only ResultFragment children are asked, in the manager's order. A nested
        // ResultListFragment is not asked, because it does not extend ResultFragment. The first
        // child returning true ends the walk; otherwise false tells the caller to handle the
        // press.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null && item instanceof ResultFragment) {
                    boolean pressed = ((ResultFragment) item).onBackPressed();
                    if (pressed) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Замена фрагментов.
     *
     * @param resId    идентификатор контейнера для фрагмента.
     * @param fragment фрагмент для замены.
     */
    protected void showFragment(int resId, Fragment fragment) {
        if (fragment != null) {
            // Plain commit() throws IllegalStateException if called after the host saved its
            // state. A null fragment is ignored.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(resId, fragment).commit();
        }
    }

    /**
     * Замена фрагментов с проверкой, показывается ли уже фрагмент.
     *
     * @param resId    идентификатор контейнера для фрагмента.
     * @param fragment фрагмент для замены.
     */
    protected void showFragmentWithCheck(int resId, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Fills the container only when it is empty, so repeated calls keep whichever fragment is
        // already there.
        Fragment oldFragment = fragmentManager.findFragmentById(resId);
        if (oldFragment == null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(resId, fragment).commit();
        }
    }

    protected final void supportInvalidateOptionsMenu() {
        AppCompatActivity activity = getAppCompatActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    /**
     *
     * @param name - имя получаемой услуги.
     * @return сервис.
     */
    protected final Object getSystemService(String name) {
        Context context = getApplicationContext();
        // Resolved through the application context; null while the fragment is detached.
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
        // A host that is not an AppCompatActivity throws ClassCastException here, and every action
        // bar helper below depends on this lookup.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return activity == null ? null : activity;
    }

    /**
     * @return контекст приложения.
     */
    protected final Context getApplicationContext() {
        AppCompatActivity activity = getAppCompatActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    protected final ActionBar getActionBar() {
        AppCompatActivity activity = getAppCompatActivity();
        // Null without a support action bar, which makes every title and display helper a no-op.
        return activity == null ? null : activity.getSupportActionBar();
    }

    /**
     * @param resId идентификатор заголовка.
     */
    protected final void setActionBarTitle(int resId) {
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(resId);
        }
    }

    /**
     * @param title заголовок.
     */
    protected final void setActionBarTitle(String title) {
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
    }

    /**
     * @param show видимость строки.
     */
    protected final void setDisplayShowTitleEnabled(boolean show) {
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(show);
        }
    }

    /**
     * @param hide видимость кнопки возврата.
     */
    protected final void setDisplayHomeAsUpEnabled(boolean hide) {
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(hide);
        }
    }

    /**
     * инициализация ActionBar
     *
     * @param toolbar Toolbar из основной активити.
     */

    protected final void setSupportActionBar(Toolbar toolbar) {
        AppCompatActivity activity = getAppCompatActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }

    /**
     * Закрытие активити.
     */
    protected final void finish() {
        // Ends the host activity, which also tears down this fragment; a detached fragment ignores
        // the call.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
