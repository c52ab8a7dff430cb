package ru.lorrenia.chats.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatMessage;
import ru.lorrenia.chats.mvp.model.ChatsConversation;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;

/**
 * Paged chat list: one row per conversation with the other side's name, photo and company, the
 * last message, its date, the unread count and the read marks of my last message. A null entry
 * marks the loading row; mTotalCount is the server-side total used to decide whether more pages
 * remain. Rows are updated in place by live events and by broadcasts from the open chat.
 */
public class ChatsAdapter extends ClickableAdapter<RecyclerView.ViewHolder, ChatConversation> {

    /**
     * Any view type other than VIEW_TYPE_ITEM inflates the loading row, so the two values only
     * have to differ.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 2;

    /**
     * Set when a page is requested and cleared only in addChatPage, so only one page request is
     * outstanding at a time.
     */
    private boolean mIsLoading;
    /**
     * Server-side total. It stays 0 until addChatPage or setGlobalCount sets it.
     */
    private int mTotalCount;

    public ChatsAdapter(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener) {
        recyclerView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {
            @Override
            public void onDataLoadRequest() {
                // mIsLoading blocks repeat requests until addChatPage arrives; paging stops once
                // the item count equals the total.
                if (!mIsLoading && getItemCount() != mTotalCount) {
                    mIsLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * The view type comes from getItemViewType, so a null entry always gets a LoadingViewHolder
     * and a chat always gets a ChatViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new ChatViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_chat, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ChatConversation chat = getItemAtPosition(position);
        // getItemViewType gave the null sentinel the loading type, which is why this cast holds.
        if (chat == null) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            return;
        }
        final ChatViewHolder chatHolder = (ChatViewHolder) holder;

        chatHolder.name.setText(chat.getFullName());
        if (!TextUtils.isEmpty(chat.getCompanyName())) {
            chatHolder.company.setVisibility(View.VISIBLE);
            chatHolder.company.setText(chat.getCompanyName());
        } else {
            chatHolder.company.setVisibility(View.GONE);
        }

        chatHolder.message.setText(chat.getLastMessage());
        // An attachment is marked apart from the text, which may be empty for a file alone.
        chatHolder.fileInfo.setVisibility(TextUtils.isEmpty(chat.getFileId()) ? View.GONE : View.VISIBLE);
        chatHolder.date.setText(chat.getCreatedAt());

        if (chat.getUnreadMessages() > 0) {
            chatHolder.unreadCount.setVisibility(View.VISIBLE);
            chatHolder.unreadCount.setText(String.valueOf(chat.getUnreadMessages()));
        } else {
            chatHolder.unreadCount.setVisibility(View.GONE);
        }
        // My last message: read by the other side, or not yet.
        chatHolder.isRead.setVisibility(chat.getIsRead() ? View.VISIBLE : View.GONE);
        chatHolder.isNotRead.setVisibility(chat.getIsNotReadMyLastMessage() ? View.VISIBLE : View.GONE);
        // Any non-empty status, such as "banned_from", shows the block mark. Null or empty hides
        // it.
        chatHolder.banned.setVisibility(TextUtils.isEmpty(chat.getStatus()) ? View.GONE : View.VISIBLE);

        // Stays null when the profile is missing or hidden.
        String photo = null;
        // Hidden profiles never expose their photo; a null URL loads the placeholder.
        if (chat.getProfile() != null && !chat.getProfile().getHidden()) {
            photo = chat.getPhotoUrl();
        }
        // Picasso throws on an empty path string, so an empty URL is turned into null, which shows
        // the placeholder.
        Picasso.with(holder.itemView.getContext()).load(TextUtils.isEmpty(photo) ? null : photo)
                .transform(new CropSquareTransformation())
                .placeholder(R.drawable.ic_mask_small)
                .error(R.drawable.ic_mask_small)
                .into(chatHolder.photo);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAtPosition(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * A page arrival refreshes the total, clears the loading flag and appends the chats.
     */
    public void addChatPage(ChatsConversation chatsConversation) {
        // The total is refreshed before paging resumes, so the next scroll check compares against
        // the new total.
        mTotalCount = chatsConversation.getTotalChats();
        mIsLoading = false;
        addAll(chatsConversation.getItems());
        notifyDataSetChanged();
    }

    /**
     * The null sentinel renders as the progress row.
     */
    public void addLoadingItem() {
        add(null);
    }

    /**
     * Replaces the total without touching the loading flag or the rows.
     */
    public void setGlobalCount(int globalCount) {
        mTotalCount = globalCount;
    }

    /**
     * A row changed in the open chat (a message sent or shown there, or a read mark): its unread
     * count and read marks are taken from the item, and so is its last message when the item
     * carries one. A message not yet on the row (a new id, or a message still being sent, which has
     * no id) moves the row to the top.
     */
    public void checkMessageFromChat(ChatConversation item) {
        if (item == null) {
            return;
        }
        // Rows that are not in the loaded pages are left unchanged.
        ChatConversation chat = findChat(item.getConversationId());
        if (chat == null) {
            return;
        }
        boolean isNewMessage = false;
        // A null text with no file is a pure read update and leaves the last message as it is. An
        // empty text still counts as a message.
        if (item.getLastMessage() != null || !TextUtils.isEmpty(item.getFileId())) {
            // Example: row id "a" and item id "b" or empty means a new message, and the row moves
            // up. Item id "a" means the fields are refreshed in place.
            isNewMessage = TextUtils.isEmpty(item.getMessageId())
                    || !item.getMessageId().equals(chat.getMessageId());
            // An item without an id keeps the row's old id. When the sent message later arrives
            // with its real id, that id still differs and the message counts as new.
            if (!TextUtils.isEmpty(item.getMessageId())) {
                chat.setMessageId(item.getMessageId());
            }
            chat.setLastMessage(item.getLastMessage());
            chat.setCreatedAt(item.getCreatedAt());
            chat.setFileId(item.getFileId());
            chat.setFileTitle(item.getFileTitle());
        }
        // These three are taken from the item even when it carries no message.
        chat.setUnreadMessages(item.getUnreadMessages());
        chat.setIsRead(item.getIsRead());
        chat.setIsNotReadMyLastMessage(item.getIsNotReadMyLastMessage());
        if (isNewMessage) {
            setFirst(chat);
        }
        notifyDataSetChanged();
    }

    /**
     * A block set or lifted in the open chat: "banned_from" shows the block mark, null hides it.
     */
    public void updateMessageStatus(ChatConversation item) {
        if (item == null) {
            return;
        }
        ChatConversation chat = findChat(item.getConversationId());
        if (chat != null) {
            chat.setStatus(item.getStatus());
            notifyDataSetChanged();
        }
    }

    /**
     * An event from the chat socket for one of the rows. A message id other than the row's last one
     * is a new message: it becomes the last message, counts as unread unless it is mine, and moves
     * the row to the top. Otherwise it is a read mark: read by me clears the unread count, read by
     * the other side marks my last message read. Events for chats not in the list are ignored.
     */
    public void setIsReadMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        ChatConversation chat = findChat(chatMessage.getConversationId());
        if (chat == null) {
            return;
        }
        // This decides both which side read the chat and whether a new message counts as unread.
        boolean isMine = chatMessage.getSenderId() == App.getIntUserId();
        // Example: row id "a" and event id "b" means a new message. Event id "a" or empty means a
        // read mark.
        if (!TextUtils.isEmpty(chatMessage.getId()) && !chatMessage.getId().equals(chat.getMessageId())) {
            chat.setMessageId(chatMessage.getId());
            chat.setLastMessage(chatMessage.getMessage());
            chat.setCreatedAt(chatMessage.getCreatedAt());
            chat.setFileId(chatMessage.getFileId());
            chat.setFileTitle(chatMessage.getFileTitle());
            // A fresh message has not been read by the other side yet.
            chat.setIsRead(false);
            if (isMine) {
                chat.setIsNotReadMyLastMessage(true);
            } else {
                chat.setIsNotReadMyLastMessage(false);
                // Counted once per distinct id. A repeated event with the same id falls into the
                // read-mark branches instead.
                chat.setUnreadMessages(chat.getUnreadMessages() + 1);
            }
            setFirst(chat);
        } else if (isMine) {
            chat.setUnreadMessages(0);
        } else if (chat.getIsNotReadMyLastMessage()) {
            chat.setIsNotReadMyLastMessage(false);
            chat.setIsRead(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search over the loaded rows. An empty id never matches.
     */
    private ChatConversation findChat(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        List<ChatConversation> chats = getList();
        for (ChatConversation chat : chats) {
            // The null check skips the loading sentinel.
            if (chat != null && conversationId.equals(chat.getConversationId())) {
                return chat;
            }
        }
        return null;
    }

    private static class ChatViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private TextView name;
        private TextView company;
        private TextView message;
        private View fileInfo;
        private TextView date;
        private TextView unreadCount;
        private View isRead;
        private View isNotRead;
        private View banned;

        ChatViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            company = (TextView) itemView.findViewById(R.id.company);
            message = (TextView) itemView.findViewById(R.id.message_text);
            fileInfo = itemView.findViewById(R.id.file_info);
            date = (TextView) itemView.findViewById(R.id.date);
            unreadCount = (TextView) itemView.findViewById(R.id.unread_count);
            isRead = itemView.findViewById(R.id.is_read);
            isNotRead = itemView.findViewById(R.id.is_not_read);
            banned = itemView.findViewById(R.id.ic_hidden);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoading);
        }
    }
}
