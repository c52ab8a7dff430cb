package ru.lorrenia.ui.fragments.subways;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.ListDataFactory;

/**
 * Stations of one subway line with a check box each. Back and Up return the checked stations of
 * this line to SubwayLinesListFragment, which puts them in place of the line's former selection.
 */
public class ChoiceSubwaysListFragment extends AbstractListFragment<Subway> {

    private static final String ARGUMENT_CITY_ID = "ru.lorrenia.ui.fragments.subways.ChoiceSubwaysListFragment.city_id";
    private static final String ARGUMENT_LINE_ID = "ru.lorrenia.ui.fragments.subways.ChoiceSubwaysListFragment.line_id";
    /**
     * Used both as the argument key and as the saved-state key.
     */
    private static final String ARGUMENT_CHECKED = "ru.lorrenia.ui.fragments.subways.ChoiceSubwaysListFragment.checked";

    /**
     * Result extras, read by SubwayLinesListFragment.onActivityResult under these names.
     */
    public static final String RESULT_SUBWAYS = "ru.lorrenia.ui.fragment.subways.ChoiceSubwaysListFragment.result.subways.list.checked";
    public static final String RESULT_LINE_ID = "ru.lorrenia.ui.fragment.subways.ChoiceSubwaysListFragment.result.line_id";

    /**
     * The stations checked so far, matched to the loaded rows by identifier. Never null.
     */
    private ArrayList<Subway> mChecked;

    /**
     * @param checked the line's stations checked before; may be null.
     */
    public static Fragment newInstance(int cityId, int lineId, ArrayList<Subway> checked) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_CITY_ID, cityId);
        arguments.putInt(ARGUMENT_LINE_ID, lineId);
        // A null list is stored as null and read back as an empty selection in onCreate.
        arguments.putParcelableArrayList(ARGUMENT_CHECKED, checked);
        Fragment fragment = new ChoiceSubwaysListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ArrayList<Subway> checked = null;
        // Saved state wins over the arguments, so checks made before a recreation are not lost.
        if (savedInstanceState != null) {
            checked = savedInstanceState.getParcelableArrayList(ARGUMENT_CHECKED);
        } else if (getArguments() != null) {
            checked = getArguments().getParcelableArrayList(ARGUMENT_CHECKED);
        }
        // A new list, so edits do not change the list held in the arguments. The Subway objects
        // themselves are shared.
        mChecked = checked != null ? new ArrayList<>(checked) : new ArrayList<Subway>();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelableArrayList(ARGUMENT_CHECKED, mChecked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stations of a line are loaded once; there is nothing to refresh by swipe.
        mSwipeRefreshLayout.setEnabled(false);
        // Must come before showChecked: setItemChecked has no effect when the list view is not in
        // a choice mode.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        showChecked();
    }

    /**
     * The rows arrive after the view is built, so the checks are set again once a page is shown.
     */
    @Override
    public void success() {
        super.success();
        // Posted to the main looper, so showChecked runs on the UI thread after the current
        // message, from whatever thread success is called.
        new Handler(Looper.getMainLooper()).post(this::showChecked);
    }

    private void showChecked() {
        // The posted call may run after the fragment has lost its activity or view.
        if (getActivity() == null || getView() == null) {
            return;
        }
        ListView listView = getListView();
        ArrayList<Subway> subways = getList();
        // Rows 0 to size - 1 are the stations; the loading footer past them is left alone.
        for (int i = 0; i < subways.size(); i++) {
            listView.setItemChecked(i, isChecked(subways.get(i)));
        }
    }

    private boolean isChecked(Subway subway) {
        for (Subway item : mChecked) {
            // Matched by identifier, not by object, because restored or reloaded stations are
            // different instances.
            if (item.getIdentifier() == subway.getIdentifier()) {
                return true;
            }
        }
        return false;
    }

    private void removeChecked(Subway subway) {
        // Walks backwards so removing an entry does not skip the next one; every duplicate goes.
        for (int i = mChecked.size() - 1; i >= 0; i--) {
            if (mChecked.get(i).getIdentifier() == subway.getIdentifier()) {
                mChecked.remove(i);
            }
        }
    }

    @Override
    public void onListItemClick(String url, ListView listView, View view, int position, long id) {
        ArrayList<Subway> subways = getList();
        // The loading footer row has no station behind it.
        if (position < 0 || position >= subways.size()) {
            return;
        }
        Subway subway = subways.get(position);
        // The list view has already toggled the row when the click arrives here.
        boolean checked = listView.isItemChecked(position);
        // Removed first and added back only if checked, so a station is never in mChecked twice.
        removeChecked(subway);
        subway.setChecked(checked);
        if (checked) {
            mChecked.add(subway);
        }
    }

    @Override
    public ArrayAdapter<Subway> getArrayAdapter(ArrayList<Subway> list) {
        return new ArrayAdapter<Subway>(getActivity(), android.R.layout.simple_list_item_multiple_choice, list) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Subway subway = getItem(position);
                // A null item shows an empty row rather than the adapter's default text.
                view.setText(subway != null ? subway.getValue() : "");
                return view;
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListData<Subway> getListData(boolean refresh) {
        // The list manager returns the list type that the SUBWAYS factory builds, hence the cast.
        return (ListData<Subway>) getListManager().getListData(ListDataFactory.SUBWAYS, getKey(), refresh);
    }

    /**
     * The stations URL of this city and line; it is also the cache key of the list.
     */
    @Override
    public String getKey() {
        Bundle arguments = getArguments();
        // Missing arguments give 0 for both ids in the URL.
        int cityId = arguments != null ? arguments.getInt(ARGUMENT_CITY_ID) : 0;
        int lineId = arguments != null ? arguments.getInt(ARGUMENT_LINE_ID) : 0;
        return LinkHelper.getUrlSubways(String.valueOf(cityId), String.valueOf(lineId));
    }

    @Override
    public void setActionBarTitle(ActionBar actionBar, int count) {
        // The count is ignored; the title is always the same.
        actionBar.setTitle(getResources().getString(R.string.subway_lines_dialog_title));
    }

    private void sendResultAndFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            // The whole selection for this line is sent, even when empty; the receiver replaces
            // the line's former stations with it.
            data.putParcelableArrayListExtra(RESULT_SUBWAYS, mChecked);
            // The receiver needs the line id to know which line's selection to replace.
            data.putExtra(RESULT_LINE_ID, getArguments() != null ? getArguments().getInt(ARGUMENT_LINE_ID) : 0);
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Back always returns the selection, like Up.
     */
    @Override
    public boolean onBackPressed() {
        sendResultAndFinish();
        // Returns true so the host does not close on its own; the result has already been set.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handled here, so the activity's own Up handling is not reached.
            sendResultAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
