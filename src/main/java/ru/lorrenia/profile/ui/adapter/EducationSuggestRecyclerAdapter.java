/*
 * Lists education suggestions as plain single-line rows built from the simple_list_item layout,
 * each showing only the title. setEducationList replaces the items and redraws all rows.
 */
package ru.lorrenia.profile.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.Education;
import ru.lorrenia.ui.adapter.ClickableAdapter;

public class EducationSuggestRecyclerAdapter extends ClickableAdapter<RecyclerView.ViewHolder, Education> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EducationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Education item = getItemAtPosition(position);

        // A missing or empty title leaves the row's text as it was.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            final TextView qText = ((EducationViewHolder) holder).qText;
            qText.setText(item.getTitle());
        }
    }

    public void setEducationList(@NonNull List<Education> qList) {
        clear();
        addAll(qList);
        notifyDataSetChanged();
    }

    private class EducationViewHolder extends RecyclerView.ViewHolder {

        TextView qText;

        EducationViewHolder(View itemView) {
            super(itemView);

            qText = (TextView) itemView.findViewById(android.R.id.text1);
            // The gray text colour is set once when the holder is created, so recycled rows keep
            // it without re-applying it on each bind.
            qText.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }
}
