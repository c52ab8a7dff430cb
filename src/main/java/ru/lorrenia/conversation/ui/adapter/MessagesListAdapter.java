package ru.lorrenia.conversation.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.manager.ConversationsMessagesManager;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.util.DateUtils;

/**
 * Наборник сообщений к viewListItem
 */

public class MessagesListAdapter extends ArrayAdapter<Message> {

    /**
     * конструктор c пустым массивом сообщений
     */
    public MessagesListAdapter(Context context) {
        super(context, 0);
    }

    /**
     * конструктор с заполнеенным массивом сообщений
     */
    public MessagesListAdapter(Context context, List<Message> messages) {
        super(context, 0, messages);
    }


    /**
     * Get a view to display the Message view at the specified position in the data set
     *
     * @param position    The position of the item within the adapter's data set
     * @param convertView The old view to reuse, if possible
     * @param parent      The parent view that this view will eventually be attached to.
     * @return A view corresponding to the data at the specified position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_message,
                            parent, false);
        }
        // Only checked when assertions are enabled; the inflate above already guarantees a view.
        assert convertView != null;
        clearViewList(convertView);

        Message currentMessage = getItem(position);
        if (ConversationsMessagesManager.getInstance().isUserSender(currentMessage)) {
            ((TextView) convertView.findViewById(R.id.sender_name)).setText(getContext().
                    getString(R.string.yours_message));
            ((TextView) convertView.findViewById(R.id.sender_name))
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            ((TextView) convertView.findViewById(R.id.sender_name))
                    .setText(currentMessage.sender.name);
            ((TextView) convertView.findViewById(R.id.sender_name))
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gold));
        }

        String userId = AuthManager.getUser().getUserId();
        // Matches MessagesAdapter: unread dot only on the current user's unread messages.
        if (String.valueOf(currentMessage.sender.id).equals(userId) && !currentMessage.is_read) {
            convertView.findViewById(R.id.indicator_circle).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.indicator_circle).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.date))
                .setText(DateUtils.dateTranslater(
                        currentMessage.created_at, "dd.MM.yyyy", true, ""));

        ((TextView) convertView.findViewById(R.id.message_text))
                .setText(currentMessage.message);

        return convertView;
    }

    private void clearViewList(View convertView) {
    }

}
