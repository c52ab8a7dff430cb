/*
 * Shows city or country suggestions as rows of the shared simple_list_item, each with the Geo name
 * in gray. Items and row clicks are kept by ClickableAdapter; setGeoList swaps in a complete new
 * suggestion list, so each new search result replaces the previous one.
 */
package ru.lorrenia.tour.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.ui.adapter.ClickableAdapter;

/**
 * Suggestions of cities or countries; each row shows the name.
 */
public class GeoSearchRecyclerAdapter extends ClickableAdapter<RecyclerView.ViewHolder, GsonGeo.Geo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since the RecyclerView adds the row to itself; parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new GeoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super wires the row click to the item click listener.
        super.onBindViewHolder(holder, position);
        // When the item is null the text is not touched, so a reused holder may still show an
        // older name.
        GsonGeo.Geo item = getItemAtPosition(position);

        if (item != null) {
            ((GeoViewHolder) holder).text.setText(item.name);
        }
    }

    /**
     * Replaces the whole content and redraws every row.
     */
    public void setGeoList(List<GsonGeo.Geo> geoList) {
        // clear then addAll makes the list exactly the given suggestions, with nothing kept from
        // the last query.
        clear();
        addAll(geoList);
        // A full data-set change is reported, so all visible rows are rebound at once.
        notifyDataSetChanged();
    }

    private class GeoViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        GeoViewHolder(View itemView) {
            super(itemView);
            // Relies on simple_list_item containing a TextView with the framework id text1;
            // otherwise the cast fails.
            text = (TextView) itemView.findViewById(android.R.id.text1);
            text.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }
}
