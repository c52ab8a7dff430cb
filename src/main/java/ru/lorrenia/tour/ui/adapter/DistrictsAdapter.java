/*
 * Binds district records to RecyclerView rows; each row is the shared simple_list_item with one
 * gray text view showing the district name. ClickableAdapter holds the items and the click wiring,
 * and setDistrictList swaps the whole list, after which every row is bound again.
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
import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.ui.adapter.ClickableAdapter;

/**
 * Districts of a city; each row shows the name.
 */
public class DistrictsAdapter extends ClickableAdapter<RecyclerView.ViewHolder, GsonDistricts.District> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row take its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new DistrictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super wires the row click to the item click listener.
        super.onBindViewHolder(holder, position);
        // A null item leaves whatever text the holder showed before, so a recycled holder can keep
        // an earlier district's name.
        GsonDistricts.District item = getItemAtPosition(position);

        if (item != null) {
            ((DistrictViewHolder) holder).text.setText(item.name);
        }
    }

    /**
     * Replaces the whole content and redraws every row.
     */
    public void setDistrictList(List<GsonDistricts.District> districtList) {
        // Clearing before adding means the new list fully replaces the old one; a null or empty
        // list leaves no rows.
        clear();
        addAll(districtList);
        // No per-item change is reported, so the RecyclerView rebinds every visible row instead of
        // animating differences.
        notifyDataSetChanged();
    }

    private class DistrictViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        DistrictViewHolder(View itemView) {
            super(itemView);
            // The cast assumes simple_list_item holds a TextView with the framework id text1.
            text = (TextView) itemView.findViewById(android.R.id.text1);
            // The color is set once when the holder is made, not on each bind, because recycled
            // holders keep it.
            text.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }
}
