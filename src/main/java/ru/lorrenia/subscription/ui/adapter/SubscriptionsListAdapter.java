/*
 * Recycler adapter that shows each Subscription as a row containing its title and city name. Item
 * storage and lookup by position come from ClickableAdapter. This class only inflates the
 * list_item_subscriptions layout and fills the two text views of each row.
 */
package ru.lorrenia.subscription.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrenia.R;
import ru.lorrenia.subscription.mvp.model.Subscription;
import ru.lorrenia.ui.adapter.ClickableAdapter;

public class SubscriptionsListAdapter extends ClickableAdapter<SubscriptionsListAdapter.SubscriptionViewHolder, Subscription> {

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new SubscriptionViewHolder(
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.list_item_subscriptions, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder viewHolder, int position) {
        // The base bind runs first. When getItemAtPosition returns null, the row keeps whatever
        // texts it showed before.
        super.onBindViewHolder(viewHolder, position);
        Subscription subscription = getItemAtPosition(position);
        if(subscription != null) {
            viewHolder.subscriptionHeader.setText(subscription.getTitle());
            viewHolder.cityName.setText(subscription.getCityName());
        }

    }

    /**
     * Holds both text views, found once when the holder is created, so binding a row needs no
     * further lookups.
     */
    static class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        private TextView subscriptionHeader;

        private TextView cityName;

        SubscriptionViewHolder(View itemView) {
            super(itemView);
            subscriptionHeader = ((TextView) itemView.findViewById(R.id.subscription_header));
            cityName = ((TextView) itemView.findViewById(R.id.subscription_city));
        }

    }
}
