/*
 * Shows the regions of one country, whose id and name arrive in the arguments. A tap becomes
 * either a selection broadcast for LocationSearchFragment or, in all-levels mode, a direct result
 * for the whole country. The list data comes from the list manager using the region list URL for
 * the country id. The adapter is given the same all-levels flag that onListItemClick uses to shift
 * positions.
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
import ru.lorrenia.tour.mvp.model.GeoLocation;
import ru.lorrenia.ui.adapter.LocationListAdapter;
import ru.lorrenia.ui.fragments.AbstractListFragment;
import ru.lorrenia.util.LinkHelper;

/**
 * Фрагмент загрузки регионов выбранной страны
 */

public class RegionsListFragment extends AbstractListFragment<GeoLocation>{

    /**
     * isAllLevel is forwarded from LocationSearchFragment so the mode holds through the
     * drill-down.
     */
    public static Fragment newInstance(int id, String name, boolean isAllLevel) {
        Bundle args = new Bundle();
        args.putInt(LocationSearchFragment.ITEM_ID, id);
        args.putString(LocationSearchFragment.ITEM_NAME, name);
        args.putBoolean(LocationSearchFragment.IS_ALL_LEVELS, isAllLevel);
        Fragment fragment = new RegionsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ListData<GeoLocation> getListData(boolean isRefresh) {
        String url = LinkHelper.getRegionListUrl(getArgumentId());
        return (ListData<GeoLocation>) getListManager().getListData(2, url, isRefresh);
    }

    @Override
    public String getKey() {
        return getArguments().getString("ru.ngs.job.extra.list.url");
    }

    @Override
    public void setActionBarTitle(ActionBar actionBar, int countItems) {
    }

    /**
     * Same defaults as in LocationSearchFragment: false without arguments, true when arguments
     * lack the key.
     */
    private Boolean getArgumentLevels() {
        Boolean result = false;
        Bundle args = getArguments();
        if (args != null) {
            result = args.getBoolean(LocationSearchFragment.IS_ALL_LEVELS, true);
        }
        return result;
    }

    @Override
    public ArrayAdapter<GeoLocation> getArrayAdapter(ArrayList<GeoLocation> items) {
        return new LocationListAdapter(getActivity(), items, "region",
                getArgumentLevels());
    }

    @Override
    public void onListItemClick(String key, ListView l, View v, int position, long id) {
        boolean isAllLevels = getArgumentLevels();
        ArrayList<GeoLocation> list = getListData(false).getList();
        if(isAllLevels){
            // In all-levels mode, row 0 is the whole-country row and the regions are shifted by
            // one. The country is then returned directly with level "country" instead of
            // descending to regions.
            if(position > 0){
                if(list != null){
                    // Position 1 maps to index 0, so position may equal the size. For example,
                    // with 5 regions, position 5 selects index 4.
                    if(list.size() >= position){
                        GeoLocation item = getListData(false).getList().get(position - 1);
                        sendLocationBroadcast(item);
                    }
                }
            } else {
                // Row 0 finishes the activity with the country itself as result, under the same
                // level key that LocationSearchFragment's getCity uses for a city.
                Intent intent = new Intent();
                intent.putExtra(LocationSearchFragment.LOCATION_ID, getArgumentId());
                intent.putExtra(LocationSearchFragment.LOCATION_NAME, getArgumentName());
                intent.putExtra("ru.lorrenia.settings.key.level.city", "country");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            // Without the extra country row, positions map one to one onto list indexes.
            if(position >= 0){
                if(list != null){
                    if(list.size() > position){
                        GeoLocation item = list.get(position);
                        sendLocationBroadcast(item);
                    }
                }
            }
        }
    }

    /**
     * The action must match the filter LocationSearchFragment registers in onResume, and the
     * item's own level decides how that receiver reacts.
     */
    private void sendLocationBroadcast(GeoLocation item){
        Intent intent = new Intent("ru.ngs.job.intent.SearchLocation");
        intent.putExtra(LocationSearchFragment.ITEM_ID, item.getId());
        intent.putExtra(LocationSearchFragment.LEVEL, item.getLevel());
        intent.putExtra(LocationSearchFragment.ITEM_NAME, item.getName());
        App.sendEventAnalytics("clickSelectRegion",
                String.valueOf(item.getId()),
                App.getAppResources().getString(R.string.all_regions));
        App.sendLocalBroadcast(intent);
    }

    private int getArgumentId() {
        Bundle args = getArguments();
        // Gives 0 when there are no arguments or no id.
        return args != null ? args.getInt(LocationSearchFragment.ITEM_ID, 0) : 0;
    }

    private String getArgumentName() {
        String name = "";
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString(LocationSearchFragment.ITEM_NAME);
        }
        return name;
    }
}
