/*
 * Shows the calls stored in CallHistoryDB as a list and lets the user clear them or open a call's
 * vacancy. onViewCreated sets the action bar title and calls onRefresh. onRefresh reads the list
 * into mSearches and wraps that same list in a new CallHistoryListAdapter. onListItemClick indexes
 * mSearches by the clicked position, so the list and the adapter must always be replaced together.
 * The clear button asks for confirmation before wiping the database and reloading.
 */
package ru.lorrenia.callhistory.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.callhistory.mvp.model.Call;
import ru.lorrenia.callhistory.ui.adapter.CallHistoryListAdapter;
import ru.lorrenia.manager.call_history.CallHistoryDB;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.ui.fragments.ResultListFragment;

public class CallHistoryListFragment extends ResultListFragment {
    /**
     * The list the current adapter shows; it is null until onRefresh first runs.
     */
    private ArrayList<Call> mSearches;

    public static CallHistoryListFragment newInstance() {
        return new CallHistoryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Logged once per fragment creation, not on each refresh or resume.
        App.sendEventAnalytics("eventViewCallHistory",
                App.getAppResources().getString(R.string.my_calls));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_call_histroy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
        onRefresh();

        view.findViewById(R.id.clear_searches_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // getActivity() is null while the fragment is detached, and the dialog needs the
                // activity as its context, so a click at that time does nothing.
                if (activity != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle(getString(R.string.clear_searches_dialog_header));
                    alertDialog.setMessage(getString(R.string.clear_calls_dialog_text));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The database is cleared first and then reloaded, so the list shows
                            // the emptied state before the dialog closes.
                            CallHistoryDB.clear();
                            onRefresh();
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTitle() {
        Activity activity = getActivity();
        // The host must be an AppCompatActivity with a support action bar; the title is skipped
        // while the fragment is detached.
        if (activity != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_calls);
        }
    }

    /**
     * Public so it can be called to reload. Each call rereads the database and installs a new
     * adapter over the new list, which keeps mSearches and the adapter in step.
     */
    public void onRefresh() {
        mSearches = CallHistoryDB.getSearchList();
        setListAdapter(new CallHistoryListAdapter(getActivity(), mSearches));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Guards against a click before any list is loaded; the position indexes the same list the
        // adapter shows.
        if (mSearches != null) {
            Intent intentVac = new Intent(getActivity(), VacancyActivity.class);
            intentVac.putExtra("ru.lorrenia.vacancies.vacancy.id", mSearches.get(position).getVacancyIdentifier());
            intentVac.putExtra("ru.lorrenia.vacancies.vacancy.city_id", 0);
            startActivity(intentVac);
        }
    }
}
