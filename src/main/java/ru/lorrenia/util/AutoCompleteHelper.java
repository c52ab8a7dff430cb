package ru.lorrenia.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.model.City;
import ru.lorrenia.tour.mvp.common.LocationHelper;

/**
 * Adapters for text fields that suggest values while the user types.
 */
public class AutoCompleteHelper {

    /**
     * Suggests cities for the typed text. The lookup runs on the filter's worker thread through
     * LocationHelper.getCityContent, so every suggestion comes with its subway and district flags.
     * The row layout must have a TextView as its root; it shows the city name.
     */
    public static class CitySuggestAutoCompleteAdapter extends ArrayAdapter<City> implements Filterable {

        private final Filter mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty text leaves values null, which publishResults takes as "keep the
                // current list".
                if (!TextUtils.isEmpty(constraint)) {
                    List<City> cities = LocationHelper.getCityContent(constraint.toString());
                    // A null lookup becomes an empty list, so the old suggestions are cleared and
                    // not shown again.
                    if (cities == null) {
                        cities = new ArrayList<>();
                    }
                    results.values = cities;
                    results.count = cities.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty text keeps the last suggestions; the drop-down is not shown for it.
                if (results == null || results.values == null) {
                    return;
                }
                // publishResults runs on the UI thread, so the adapter's list is only changed
                // there.
                clear();
                addAll((List<City>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // With no match the adapter reports its data invalid instead of changed.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a suggestion is picked, the field gets the city's name and not
                // City.toString().
                return resultValue instanceof City ? ((City) resultValue).getName() : super.convertResultToString(resultValue);
            }
        };

        public CitySuggestAutoCompleteAdapter(Context context, int layoutRes) {
            // The backing list is an ArrayList, because clear() and addAll() need a list that can
            // change.
            super(context, layoutRes, new ArrayList<City>());
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
}
