package ru.lorrenia.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

import ru.lorrenia.tour.mvp.model.GeoLocation;

/**
 * Country rows, one per location and without an "all" row, so a list position is also the index
 * into the country list.
 */
public class CountriesListAdapter extends LocationListAdapter {

    public CountriesListAdapter(Context context, ArrayList<GeoLocation> countries) {
        // Callers index countries by list position, so this adapter must add no extra rows.
        super(context, countries, "country", false);
    }
}
