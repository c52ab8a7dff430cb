/*
 * Shows employer suggestions as a single-line list, writing each employer's title into the
 * android.R.id.text1 view of the item layout. setCompanyList replaces the whole list through the
 * ClickableAdapter base's clear and addAll, then redraws. Binding first runs the base
 * onBindViewHolder.
 */
package ru.lorrenia.company.ui.adapter;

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
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.ui.adapter.ClickableAdapter;

public class CompanySuggestRecyclerAdapter extends ClickableAdapter<RecyclerView.ViewHolder, GsonEmployers.Employer> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GsonEmployers.Employer employer = getItemAtPosition(position);

        // A null employer or an empty title leaves the text unchanged, so a recycled holder may
        // keep the title from an earlier row.
        if (employer != null && !TextUtils.isEmpty(employer.title)) {
            TextView titleText = ((CompanyViewHolder) holder).titleText;
            titleText.setText(employer.title);
        }
    }


    public void setCompanyList(List<GsonEmployers.Employer> companies) {
        // Clearing first makes the new list replace the old one instead of appending to it; one
        // notifyDataSetChanged then redraws every row.
        clear();
        addAll(companies);
        notifyDataSetChanged();
    }


    private class CompanyViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        CompanyViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(android.R.id.text1);
            // The gray text color is set once per holder when it is created, not on each bind.
            titleText.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }

}
