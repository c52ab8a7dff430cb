/*
 * Location adapter that can add a synthetic "all" row at position 0. When mIsAllLevel is true,
 * getCount adds one, row 0 shows the all-countries, all-regions or all-cities text chosen by
 * mLevel, and row n shows location n-1. When the flag is false, rows map one to one onto
 * locations.
 */
package ru.lorrenia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.tour.mvp.model.GeoLocation;

public class LocationListAdapter extends ArrayAdapter<GeoLocation> {

  private String mLevel;
  private boolean mIsAllLevel = true;

  public LocationListAdapter(Context context, ArrayList<GeoLocation> locations, String level,
      boolean isAllLevels) {
    super(context, 0, locations);
    this.mLevel = level;
    this.mIsAllLevel = isAllLevels;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.list_item_location, parent, false);
      assert convertView != null;
    }
    if (mIsAllLevel) {
      // Example: with three locations and the extra row, the count is 4, and position 2 shows the
      // location at index 1.
      if (position > 0) {
        GeoLocation location = getItem(position - 1);
        ((TextView) convertView.findViewById(R.id.header)).setText(location.getName());
      } else {
        // mLevel must be non-null here. A level other than the three names leaves the header
        // untouched, so a recycled view keeps its previous text.
        if (mLevel.equals("country")) {
          ((TextView) convertView
              .findViewById(R.id.header)
          ).setText(getContext().getString(R.string.all_countries));
        }
        if (mLevel.equals("region")) {
          ((TextView) convertView
              .findViewById(R.id.header)
          ).setText(getContext().getString(R.string.all_regions));
        }
        if (mLevel.equals("city")) {
          ((TextView) convertView
              .findViewById(R.id.header)
          ).setText(getContext().getString(R.string.all_cities));
        }
      }
    } else {
      GeoLocation location = getItem(position);
      ((TextView) convertView.findViewById(R.id.header)).setText(location.getName());
    }
    return convertView;
  }

  @Override
  public int getCount() {
    return mIsAllLevel ? super.getCount() + 1 : super.getCount();
  }
}
