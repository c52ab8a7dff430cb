package ru.lorrenia.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.tour.mvp.model.GeoLocation;

/**
 * Country rows, one per location and without an "all" row, so a list position is also the index
 * into the country list.
 */
public class CountriesListAdapter extends ArrayAdapter<GeoLocation> {

    public CountriesListAdapter(Context context, ArrayList<GeoLocation> countries) {
        super(context, 0, countries);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_location, parent, false);
        }
        GeoLocation country = getItem(position);
        ((TextView) convertView.findViewById(R.id.header)).setText(country != null ? country.getName() : "");
        return convertView;
    }
}
