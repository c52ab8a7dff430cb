/*
 * Shows job-title suggestions, one row per Position, using the shared simple_list_item with its
 * text colored gray. ClickableAdapter stores the items and forwards row clicks, and setQList
 * replaces the whole list so each result set stands alone.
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
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.ui.adapter.ClickableAdapter;

/**
 * Suggestions of job titles; each row shows the title.
 */
public class QSearchRecyclerAdapter extends ClickableAdapter<RecyclerView.ViewHolder, GsonPositions.Position> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the inflated row; parent only
        // provides layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new QViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super wires the row click to the item click listener.
        super.onBindViewHolder(holder, position);
        // Rows show the Position's title field; a null item skips the setText, leaving any text
        // from a recycled holder.
        GsonPositions.Position item = getItemAtPosition(position);

        if (item != null) {
            ((QViewHolder) holder).text.setText(item.title);
        }
    }

    /**
     * Replaces the whole content and redraws every row.
     */
    public void setQList(List<GsonPositions.Position> qList) {
        // The old suggestions are dropped first, so the adapter then holds only qList's entries.
        clear();
        addAll(qList);
        // No item ranges are given, so the RecyclerView rebinds every visible row.
        notifyDataSetChanged();
    }

    private class QViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        QViewHolder(View itemView) {
            super(itemView);
            // The cast expects simple_list_item to hold a TextView with the framework id text1.
            text = (TextView) itemView.findViewById(android.R.id.text1);
            // Coloring once per holder suffices, as recycled holders keep the color across binds.
            text.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }
}
