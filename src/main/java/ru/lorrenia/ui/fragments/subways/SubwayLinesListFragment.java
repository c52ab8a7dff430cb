/*
 * Shows a city's subway lines and lets the user pick stations line by line. The list is loaded
 * through ListDataManager under a key built from the city id. After the view is built and again
 * after each successful load, every line gets its own checked-station list, taken from the
 * stations passed in the arguments whose parent id equals the line id. Tapping a line opens
 * SubwaysListActivity with that line's stations. Its result replaces that line's list and redraws
 * the rows. Back and Home both merge all lines' checked stations into the activity result and
 * finish.
 */
package ru.lorrenia.ui.fragments.subways;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.io.model.SubwayLine;
import ru.lorrenia.manager.ListDataManager;
import ru.lorrenia.ui.activity.SubwaysListActivity;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.UIUtils;

/**
 * Список веток метро
 */
public class SubwayLinesListFragment extends AbstractListFragment<SubwayLine> {

    /**
     * Action of the result Intent built in sendResultAndFinish; here it only names that Intent and
     * nothing registers for it.
     */
    public static final String CHECKED_SUBWAYS_BROADCAST = "ru.ngs.join.intent.SubwaysLinesListFragment.CheckedSubways";

    /**
     * Отмеченные станции
     */
    public static final String ARGUMENT_SUBWAYS_MUST_BE_CHECKED = "ru.lorrenia.ui.fragments.subways.lines.must.checked";

    /**
     * Arguments key for the city id; the same key carries the id in the Intent sent to
     * SubwaysListActivity.
     */
    public static String ARGUMENT_CITY_ID = "ru.lorrenia.ui.fragments.subways.lines.city_id";

    public static final String LINE_ID = "ru.lorrenia.ui.fragments.subways.lines.line_id";

    /**
     * Matched in onActivityResult so that only results of the station-picker launch are applied.
     */
    private static final int REQUEST_CODE_CHOICE_SUBWAYS = 12332;

    /**
     * Extra key under which sendResultAndFinish puts the merged list of checked stations.
     */
    public static final String RESULT_SUBWAYS = "ru.lorrenia.ui.fragment.subways.lines.result.subways.list.checked";

    /**
     * Creates the fragment with no arguments; the city id and preselected stations come only from
     * the two-argument factory.
     */
    public static Fragment newInstance() {
        return new SubwayLinesListFragment();
    }

    /**
     * The station list may be null or empty, and then every line starts with an empty selection.
     */
    public static SubwayLinesListFragment newInstance(int cityId, ArrayList<Subway> subways) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_CITY_ID, cityId);
        arguments.putParcelableArrayList(ARGUMENT_SUBWAYS_MUST_BE_CHECKED, subways);
        SubwayLinesListFragment fragment = new SubwayLinesListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSwipeRefreshLayout comes from AbstractListFragment; disabling it after super has built
        // the view stops swipe-to-refresh on this screen.
        mSwipeRefreshLayout.setEnabled(false);
        // Проставление отмеченных станций
        final ArrayList<SubwayLine> subwayLines = getList();
        final ArrayList<Subway> mustBeCheckedSubways = getArguments().getParcelableArrayList(ARGUMENT_SUBWAYS_MUST_BE_CHECKED);
        if (mustBeCheckedSubways == null || getArguments().getParcelableArrayList(ARGUMENT_SUBWAYS_MUST_BE_CHECKED).isEmpty()) {
            for (SubwayLine item : subwayLines) {
                item.setCheckedSubways(new ArrayList<Subway>());
            }
        } else {
            for (SubwayLine line : subwayLines) {
                ArrayList<Subway> checkedSubwaysInLine = new ArrayList<>();
                for (Subway mustBeCheckedSubway : mustBeCheckedSubways) {
                    if (line.getId() == mustBeCheckedSubway.getIdentifierParent()) {
                        checkedSubwaysInLine.add(mustBeCheckedSubway);
                    }
                }
                line.setCheckedSubways(checkedSubwaysInLine);
            }
        }
    }

    /**
     * Same URL key that getListData builds, so both name the same cached list; a missing city id
     * reads as 0.
     */
    @Override
    public String getKey() {
        Bundle arguments = getArguments();
        int cityId = arguments.getInt(ARGUMENT_CITY_ID);
        return LinkHelper.getUrlSubwayLines(String.valueOf(cityId));
    }

    /**
     * Returns null when the fragment has no arguments, otherwise the manager's list for this
     * city's key, cast unchecked to ListData<SubwayLine>.
     */
    @Override
    public ListData<SubwayLine> getListData(boolean pForceReload) {
        ListDataManager listManager = getListManager();
        Bundle arguments = getArguments();
        ListData<SubwayLine> listData = null;
        if (arguments != null) {
            int cityId = arguments.getInt(ARGUMENT_CITY_ID);
            String keyByScreen = LinkHelper.getUrlSubwayLines(String.valueOf(cityId));
            listData = (ListData<SubwayLine>) listManager.
                    getListData(5, keyByScreen, true);
        }
        return listData;
    }

    @Override
    public void success() {
        // Calling super first lets getList() return the freshly loaded lines before the checked
        // stations are marked on them.
        super.success();
        // Проставление отмеченных станций
        final ArrayList<SubwayLine> subwayLines = getList();
        final ArrayList<Subway> mustBeCheckedSubways = getArguments().getParcelableArrayList(ARGUMENT_SUBWAYS_MUST_BE_CHECKED);
        if (mustBeCheckedSubways == null || getArguments().getParcelableArrayList(ARGUMENT_SUBWAYS_MUST_BE_CHECKED).isEmpty()) {
            for (SubwayLine item : subwayLines) {
                item.setCheckedSubways(new ArrayList<Subway>());
            }
        } else {
            for (SubwayLine line : subwayLines) {
                ArrayList<Subway> checkedSubwaysInLine = new ArrayList<>();
                for (Subway mustBeCheckedSubway : mustBeCheckedSubways) {
                    if (line.getId() == mustBeCheckedSubway.getIdentifierParent()) {
                        checkedSubwaysInLine.add(mustBeCheckedSubway);
                    }
                }
                line.setCheckedSubways(checkedSubwaysInLine);
            }
        }
    }

    @Override
    public ArrayAdapter<SubwayLine> getArrayAdapter(ArrayList<SubwayLine> list) {
        // Rows are drawn by the inner adapter, which reads each line's checked count.
        return new SubwayLinesListAdapter(list);
    }

    @Override
    public void onListItemClick(String pKey, ListView l, View v, int position, long id) {
        // position indexes getList() directly. The picker gets the city id, the line id and this
        // line's current checked stations, and its answer comes back to onActivityResult.
        Intent intent = new Intent(getActivity(), SubwaysListActivity.class);
        intent.putExtra(ARGUMENT_CITY_ID, getArguments().getInt(ARGUMENT_CITY_ID));
        intent.putExtra(ARGUMENT_SUBWAYS_MUST_BE_CHECKED, ((SubwayLine) getList().get(position)).getCheckedSubways());
        intent.putExtra(LINE_ID, ((SubwayLine) getList().get(position)).getId());
        startActivityForResult(intent, REQUEST_CODE_CHOICE_SUBWAYS);

    }

    @Override
    public void setActionBarTitle(ActionBar actionBar, int pCount) {
        // pCount is ignored; the title is the same fixed string whatever the list size.
        String title = getResources().getString(R.string.subway_lines_dialog_title);
        actionBar.setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu so the Home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * The resource id is 0 because getView inflates its own row layout and never uses
     * ArrayAdapter's default view.
     */
    private class SubwayLinesListAdapter extends ArrayAdapter<SubwayLine> {

        SubwayLinesListAdapter(ArrayList<SubwayLine> pList) {
            super(getActivity(), 0, pList);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            //*** Если нет контекста - возвращаем convertView как есть
            Activity activity = getActivity();
            // Without an attached activity no layout can be inflated, so the recycled view is
            // returned unchanged.
            if (activity == null) {
                return convertView;
            }
            View view;

            // A recycled row is reused; a new one is inflated only when none is given.
            if (convertView == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.list_item_subway_line, parent, false);
            } else {
                view = convertView;
            }

            SubwayLine subwayLine = getItem(position);

            String title = subwayLine.getTitle();
            TextView titleTextView = view.findViewById(R.id.title);
            // Titles go through UIUtils.setHtml, so markup in a line title is rendered rather than
            // shown as text.
            UIUtils.setHtml(titleTextView, title);

            TextView subtitleTextView = view.findViewById(R.id.subtitle);
            int count = subwayLine.getCheckedSubwaysCount();
            // A nonzero count shows the subtitle, for example 3 gives "Выбрано станций: 3". Zero
            // hides it with GONE, so a recycled row does not keep an old count.
            if (count != 0) {
                String str = "Выбрано станций: " + String.valueOf(count);
                subtitleTextView.setText(str);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }

            ImageView lineColorView = view.findViewById(R.id.line_color_view);
            // The line colour is a hex RGB string without alpha, and the shape drawable is tinted
            // only when one is present.
            if (!TextUtils.isEmpty(subwayLine.getColor())) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.subway_line_shape);
                String color = subwayLine.getColor();
                if (TextUtils.isEmpty(color)) {
                    color = "ED1B35";
                }
                int filterColor = Integer.parseInt(color, 16);
                // Adds a full alpha byte so the colour is opaque; for example "123456" parses to
                // 0x123456 and becomes 0xFF123456.
                filterColor += 0xff000000;
                // SRC_ATOP paints the colour only where the shape already has pixels, so the
                // shape's outline is kept.
                drawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
                // View.setBackground exists from API 16; older devices take the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    lineColorView.setBackgroundDrawable(drawable);
                } else {
                    lineColorView.setBackground(drawable);
                }
            }
            return view;
        }
    }

    /**
     * Filters by parent id; for stations with parents 2, 4 and 2 and lineId 2, it returns the
     * first and third, in input order.
     */
    public ArrayList<Subway> getSubwaysInLine(ArrayList<Subway> subways, int lineId) {
        ArrayList<Subway> subwayInLine = new ArrayList<>();
        for (Subway subway : subways) {
            if (subway.getIdentifierParent() == lineId) {
                subwayInLine.add(subway);
            }
        }
        return subwayInLine;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves every line's selection as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOICE_SUBWAYS) {
            ArrayList<Subway> checkedSubways = data.getParcelableArrayListExtra("ru.lorrenia.ui.fragment.subways.ChoiceSubwaysListFragment.result.subways.list.checked");
            // The line id defaults to 0 when the extra is missing, and then only a line whose id
            // is 0 would be updated.
            int lineId = data.getIntExtra("ru.lorrenia.ui.fragment.subways.ChoiceSubwaysListFragment.result.line_id", 0);

            ArrayList<SubwayLine> list = getList();
            for (SubwayLine item : list) {
                if (item.getId() == lineId) {
                    item.setCheckedSubways(checkedSubways);
                }
            }
            ListAdapter adapter = getListAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers exist,
            // so the ArrayAdapter inside is unwrapped before it is notified.
            if (adapter instanceof HeaderViewListAdapter) {
                ((ArrayAdapter<SubwayLine>)((HeaderViewListAdapter) adapter).getWrappedAdapter()).notifyDataSetChanged();
            } else {
                ((ArrayAdapter<SubwayLine>)adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the lines' checked lists in list order and skips lines with a zero count; with no
     * selections the result is an empty list.
     */
    public ArrayList<Subway> getCheckedSubways() {
        ArrayList<SubwayLine> list = getList();
        ArrayList<Subway> checkedSubways = new ArrayList<Subway>();
        for (SubwayLine item : list) {
            if (item.getCheckedSubwaysCount() != 0) {
                for (Subway subway : item.getCheckedSubways()) {

                    checkedSubways.add(subway);
                }
            }
        }
        return checkedSubways;
    }

    public void sendResultAndFinish() {
        // The result is built from the current state of every line, including edits returned by
        // the picker.
        Intent pResultData = new Intent(CHECKED_SUBWAYS_BROADCAST);
        pResultData.putExtra(RESULT_SUBWAYS, getCheckedSubways());
        Activity activity = getActivity();
        // The result is set and the fragment finished only while it is attached to an activity.
        if (activity != null) {
            getActivity().setResult(Activity.RESULT_OK, pResultData);
            finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always delivers the selection instead of discarding it, and returning true reports
        // the press as handled.
        sendResultAndFinish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The Up button ends the screen the same way as Back, with the selection as the
            // result.
            case android.R.id.home:
                sendResultAndFinish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
