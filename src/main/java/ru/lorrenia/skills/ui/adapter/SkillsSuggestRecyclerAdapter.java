/*
 * Shows suggested skills as single-line text rows in a RecyclerView. The list is replaced
 * wholesale through setQList. Each bound row displays the skill's title in gray text.
 */
package ru.lorrenia.skills.ui.adapter;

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
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;

public class SkillsSuggestRecyclerAdapter extends ClickableAdapter<RecyclerView.ViewHolder, GsonSkillKtl> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new QViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first; ClickableAdapter's own handling is not visible here.
        super.onBindViewHolder(holder, position);
        GsonSkillKtl q = getItemAtPosition(position);

        // Rows whose item or title is missing or empty are left unchanged, so a recycled row can
        // keep its previous text.
        if (q != null && !TextUtils.isEmpty(q.getTitle())) {
            final QViewHolder qHolder = (QViewHolder) holder;
            qHolder.qText.setText(q.getTitle());
        }
    }

    /**
     * The whole list is swapped and fully redrawn, with no per-item change animations.
     */
    public void setQList(List<GsonSkillKtl> qList) {
        clear();
        addAll(qList);
        notifyDataSetChanged();
    }
    private class QViewHolder extends RecyclerView.ViewHolder {

        TextView qText;

        QViewHolder(View itemView) {
            super(itemView);

            qText = (TextView) itemView.findViewById(android.R.id.text1);
            // The text color is set once per holder at creation, not on every bind.
            qText.setTextColor(ContextCompat.getColor(App.getContext(), R.color.base_text_gray));
        }
    }

}
