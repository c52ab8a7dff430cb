/*
 * Lists the cities that belong to a parent location whose id and name come from the fragment
 * arguments, loading them through the shared list manager from a URL built from that id. When the
 * all-levels flag is on, row 0 stands for the parent location itself and the city rows follow it,
 * shifted by one. A click puts the chosen id, name and level ("city" or "region") into a RESULT_OK
 * result for the host activity, logs an analytics event and finishes the activity.
 */
package ru.lorrenia.ui.fragments.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.manager.ListDataManager;
import ru.lorrenia.tour.mvp.model.GeoLocation;
import ru.lorrenia.ui.adapter.LocationListAdapter;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.LinkHelper;

public class CitiesListFragment extends AbstractListFragment<GeoLocation> {

    /**
     * parentId, parentName and the all-levels flag are stored under the same keys that
     * getArgumentId, getArgumentName and getArgumentLevels read back.
     */
    public static Fragment newInstance(int parentId, String parentName, boolean level) {
        Fragment mFragment = new CitiesListFragment();
        Bundle data = new Bundle();
        data.putInt("ru.joun.ui.fragments.search.LocationSearchFragment.item_id", parentId);
        data.putString("ru.joun.ui.fragments.search.LocationSearchFragment.item_name", parentName);
        data.putBoolean("ru.lorrenia.ui.fragments.search.LocationSearchFragment.is_all_levels", level);
        mFragment.setArguments(data);
        return mFragment;
    }

    @Override
    public ListData<GeoLocation> getListData(boolean important) {
        // The request URL depends only on the parent id, so the same parent always asks the list
        // manager for the same URL.
        String url = LinkHelper.getCityListUrl(getArgumentId());
        ListDataManager manager = getListManager();
        manager.getListData(2, url, important);
        return (ListData<GeoLocation>) manager.getListData(2, url, important);
    }

    @Override
    public String getKey() {
        // newInstance never stores this key, so for fragments created through it the returned key
        // is null.
        return getArguments().getString("ru.ngs.job.extra.list.url");
    }

    private int getArgumentId() {
        Bundle b = getArguments();
        // Falls back to 0 both when there are no arguments and when the id key is absent.
        return b != null ? b.getInt("ru.joun.ui.fragments.search.LocationSearchFragment.item_id", 0) : 0;
    }

    private String getArgumentName() {
        Bundle b = getArguments();
        // Returns "" when there are no arguments, but null when arguments exist without a name.
        return b != null ? b.getString("ru.joun.ui.fragments.search.LocationSearchFragment.item_name") : "";
    }

    private Boolean getArgumentLevels() {
        Bundle b = getArguments();
        // Defaults to true when arguments exist but lack the flag, and to false when there are no
        // arguments at all.
        return b != null ? b.getBoolean("ru.lorrenia.ui.fragments.search.LocationSearchFragment.is_all_levels", true) : false;
    }

    @Override
    public ArrayAdapter<GeoLocation> getArrayAdapter(ArrayList<GeoLocation> items) {
        // The adapter receives the "city" level tag and the all-levels flag, and the click handler
        // below assumes the flag's row layout.
        return new LocationListAdapter(getActivity(), items, "city", getArgumentLevels());
    }

    @Override
    public void onListItemClick(String url, ListView listView, View view, int position, long id) {
        Intent intent = new Intent();
        // With the flag on, row 0 returns the parent itself at level "region", and a tap on row 3
        // reads list index 2 at level "city"; with the flag off, the row index is used directly.
        if (getArgumentLevels()) {
            if (position > 0) {
                intent.putExtra("ru.lorrenia.search.location.id", getListData(false).getList().get(position - 1).getId());
                intent.putExtra("ru.lorrenia.search.location.name", getListData(false).getList().get(position - 1).getName());
                intent.putExtra("ru.lorrenia.settings.key.level.city", "city");
            } else {
                intent.putExtra("ru.lorrenia.search.location.id", getArgumentId());
                intent.putExtra("ru.lorrenia.search.location.name", getArgumentName());
                intent.putExtra("ru.lorrenia.settings.key.level.city", "region");
            }
        } else {
            intent.putExtra("ru.lorrenia.search.location.id", getListData(false).getList().get(position).getId());
            intent.putExtra("ru.lorrenia.search.location.name", getListData(false).getList().get(position).getName());
            intent.putExtra("ru.lorrenia.settings.key.level.city", "city");

        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The analytics label is the parent id, not the id of the picked city.
        App.sendEventAnalytics("clickSelectCity", String.valueOf(getArgumentId()), App.getAppResources().getString(R.string.search_city_suggest));
        getActivity().finish();
    }


    /**
     * Left empty, so the action bar title is not changed by the item count.
     */
    @Override
    public void setActionBarTitle(ActionBar actionBar, int count) {
    }

}
