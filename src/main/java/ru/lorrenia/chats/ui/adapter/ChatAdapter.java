/*
 * Shows one chat conversation in a RecyclerView and picks one of eight row layouts for each
 * message. The choice depends on whether the logged-in user sent it, whether it carries a file,
 * how long its text is, and whether it sits at index mTotalCount - 1 while a resume or vacancy id
 * is set. setMessages and addMessages turn server Message objects into ChatMessage rows, while
 * addMessage, updateRow and setIsReadMessage change rows for locally sent messages and read
 * receipts. A scroll listener added in the constructor asks for older messages on upward scroll,
 * guarded by mIsLoading, which the load methods clear. mContext is only filled when a view holder
 * is created, and click handlers need it to start activities.
 */
package ru.lorrenia.chats.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.mvp.model.ChatMessage;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.resume.ui.activity.ResumePreviewActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;

public class ChatAdapter extends ClickableAdapter<RecyclerView.ViewHolder, ChatMessage> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; RIGHT types
     * are for rows whose sender id matches the logged-in user (see isUserSender) and LEFT types
     * for all others, so every id must stay distinct.
     */
    private final int VIEW_TYPE_RIGHT = 1;

    private final int VIEW_TYPE_LEFT = 2;

    /**
     * Resume/vacancy card types are chosen only for the row at index mTotalCount - 1, and only
     * when mVacancyId or mResumeId is non-zero.
     */
    private final int VIEW_TYPE_RESUME_VACANCY_RIGHT = 3;

    private final int VIEW_TYPE_RESUME_VACANCY_LEFT = 4;

    /**
     * Multiline types reuse RightViewHolder and LeftViewHolder with a different layout;
     * getItemViewType picks them when the text is longer than 20 characters.
     */
    private final int VIEW_TYPE_MULTILINE_RIGHT = 5;

    private final int VIEW_TYPE_MULTILINE_LEFT = 6;

    /**
     * File types win over the text-length check whenever the message's file id is non-empty.
     */
    private final int VIEW_TYPE_FILE_RIGHT = 7;

    private final int VIEW_TYPE_FILE_LEFT = 8;

    /**
     * Compared in setIsReadMessage so that read receipts for another conversation are ignored; it
     * may start empty and be filled later through setConversationId.
     */
    private String mConversationId;

    /**
     * Zero means no resume: the resume block is hidden and, if mVacancyId is also zero, no row
     * gets a card view type.
     */
    private int mResumeId;

    /**
     * Text shown in the resume block's name field; it is only read when mResumeId is non-zero.
     */
    private String mResumeHeader;

    /**
     * Zero means no vacancy; the value is read when the vacancy block is clicked, not when it is
     * bound, so later changes reach existing listeners.
     */
    private int mVacancyId;

    private String mVacancyHeader;

    /**
     * Stays null until onCreateViewHolder runs; the file and card click listeners start activities
     * through it.
     */
    private Context mContext;

    /**
     * Total message count reported by the caller through setGlobalCount; paging stops once
     * getItemCount() equals it, addMessage increments it, and getItemViewType uses it to place the
     * card row.
     */
    private int mTotalCount;

    /**
     * Set to true when a page is requested and cleared by setMessages, addMessages and addMessage,
     * so one scroll gesture can't trigger several requests at once.
     */
    private boolean mIsLoading;

    /**
     * Holder for VIEW_TYPE_LEFT, VIEW_TYPE_MULTILINE_LEFT and unknown types; the root view of each
     * layout it is used with must be a LinearLayout, because the constructor casts itemView to
     * one.
     */
    private class LeftViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        TextView message;

        LinearLayout item;

        View separatorSender;

        LeftViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            item = (LinearLayout) itemView;
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * Holder for VIEW_TYPE_RIGHT and VIEW_TYPE_MULTILINE_RIGHT, so both layouts must supply every
     * id looked up here; binding shows exactly one of sendingProgress, isRead and isNotRead.
     */
    private class RightViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        TextView message;

        View sendingProgress;

        ImageView isRead;

        ImageView isNotRead;

        View separatorSender;

        RightViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            sendingProgress = itemView.findViewById(R.id.sending_progress);
            isRead = (ImageView) itemView.findViewById(R.id.is_read);
            isNotRead = (ImageView) itemView.findViewById(R.id.is_not_read);
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * Holder for the user's own card row: message fields plus a vacancy block and a resume block,
     * with read ticks but no sending progress view.
     */
    private class ResumeVacancyRightViewHolder extends RecyclerView.ViewHolder {

        TextView vacancyTitle;

        View vacancyInfo;

        TextView vacancyName;

        TextView resumeTitle;

        View resumeInfo;

        TextView resumeName;

        TextView date;

        TextView message;

        ImageView isRead;

        ImageView isNotRead;

        View separatorSender;

        ResumeVacancyRightViewHolder(View itemView) {
            super(itemView);
            vacancyTitle = (TextView) itemView.findViewById(R.id.vacancy_title);
            vacancyInfo = itemView.findViewById(R.id.vacancy_info);
            vacancyName = (TextView) itemView.findViewById(R.id.vacancy_name);
            resumeTitle = (TextView) itemView.findViewById(R.id.resume_title);
            resumeInfo = itemView.findViewById(R.id.resume_info);
            resumeName = (TextView) itemView.findViewById(R.id.resume_name);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            isRead = (ImageView) itemView.findViewById(R.id.is_read);
            isNotRead = (ImageView) itemView.findViewById(R.id.is_not_read);
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * Holder for another sender's card row; it has the same vacancy and resume blocks but no read
     * indicators.
     */
    private class ResumeVacancyLeftViewHolder extends RecyclerView.ViewHolder {

        TextView vacancyTitle;

        View vacancyInfo;

        TextView vacancyName;

        TextView resumeTitle;

        View resumeInfo;

        TextView resumeName;

        TextView date;

        TextView message;

        View separatorSender;

        ResumeVacancyLeftViewHolder(View itemView) {
            super(itemView);
            vacancyTitle = (TextView) itemView.findViewById(R.id.vacancy_title);
            vacancyInfo = itemView.findViewById(R.id.vacancy_info);
            vacancyName = (TextView) itemView.findViewById(R.id.vacancy_name);
            resumeTitle = (TextView) itemView.findViewById(R.id.resume_title);
            resumeInfo = itemView.findViewById(R.id.resume_info);
            resumeName = (TextView) itemView.findViewById(R.id.resume_name);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * Holder for the user's file messages; fileInfo is the clickable area that opens the download
     * URL, and the message text is optional.
     */
    private class RightFileViewHolder extends RecyclerView.ViewHolder {

        View fileInfo;

        TextView date;

        TextView message;

        TextView fileTitleText;

        View sendingProgress;

        ImageView isRead;

        ImageView isNotRead;

        View separatorSender;

        RightFileViewHolder(View itemView) {
            super(itemView);
            fileInfo = itemView.findViewById(R.id.file_info);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            fileTitleText = (TextView) itemView.findViewById(R.id.file_title_text);
            sendingProgress = itemView.findViewById(R.id.sending_progress);
            isRead = (ImageView) itemView.findViewById(R.id.is_read);
            isNotRead = (ImageView) itemView.findViewById(R.id.is_not_read);
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * Holder for file messages from other senders; it has no sending or read indicators.
     */
    private class LeftFileViewHolder extends RecyclerView.ViewHolder {

        View fileInfo;

        TextView date;

        TextView message;

        TextView fileTitleText;

        View separatorSender;

        LeftFileViewHolder(View itemView) {
            super(itemView);
            fileInfo = itemView.findViewById(R.id.file_info);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message_text);
            fileTitleText = (TextView) itemView.findViewById(R.id.file_title_text);
            separatorSender = itemView.findViewById(R.id.separator_sender);
        }
    }

    /**
     * The constructor only registers a scroll listener on the given RecyclerView and doesn't
     * attach itself as its adapter. For example, with mTotalCount 50 and 20 rows loaded, scrolling
     * up calls onLoadMore once; when 50 rows are present, no further requests are made.
     */
    public ChatAdapter(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener, String conversationId) {
        recyclerView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {
            @Override
            public void onScrollUp() {
                if (!mIsLoading && getItemCount() != mTotalCount) {
                    // The flag is raised before the callback so scroll-up events during the
                    // request are ignored until a load method resets it.
                    mIsLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
        mConversationId = conversationId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every holder creation; later click handlers start activities with
        // whichever parent context was seen last.
        mContext = parent.getContext();
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case VIEW_TYPE_RIGHT:
                vh = new RightViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_right, parent, false));
                break;
            case VIEW_TYPE_LEFT:
                vh = new LeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_left, parent, false));
                break;
            case VIEW_TYPE_RESUME_VACANCY_RIGHT:
                vh = new ResumeVacancyRightViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_resume_vacancy_right, parent, false));
                break;
            case VIEW_TYPE_RESUME_VACANCY_LEFT:
                vh = new ResumeVacancyLeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_resume_vacancy_left, parent, false));
                break;
            case VIEW_TYPE_MULTILINE_RIGHT:
                vh = new RightViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_multiline_right, parent, false));
                break;
            case VIEW_TYPE_MULTILINE_LEFT:
                vh = new LeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_multiline_left, parent, false));
                break;
            case VIEW_TYPE_FILE_RIGHT:
                vh = new RightFileViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_file_right, parent, false));
                break;
            case VIEW_TYPE_FILE_LEFT:
                vh = new LeftFileViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_file_left, parent, false));
                break;
            // Any unknown view type falls back to the plain left layout, which matches what
            // getItemViewType returns for null rows or sender id 0.
            default:
                vh = new LeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_chat_left, parent, false));
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A null item, such as the one added by addLoadingItem, skips all binding below and leaves
        // the holder's views untouched.
        final ChatMessage item = getItemAtPosition(position);

        if (item != null) {
            // The separator marks a change of sender against the row at the index just before this
            // one. For example, if row 3 has sender 7 and row 2 has sender 9, it is shown; row 0
            // and rows after a null item never get one.
            boolean showSeparator = false;
            if (position != 0) {
                ChatMessage itemPrev = getItemAtPosition(position - 1);
                if (itemPrev != null && item.getSenderId() != itemPrev.getSenderId()) {
                    showSeparator = true;
                }
            }

            // The holder classes are unrelated, so exactly one instanceof block applies; within
            // each block, rows with sender id 0 have no message fields filled.
            if (holder instanceof LeftViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((LeftViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((LeftViewHolder) holder).message;
                    message.setText(item.getMessage());

                    View separatorSender = ((LeftViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }
            }

            if (holder instanceof RightViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((RightViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((RightViewHolder) holder).message;
                    message.setText(item.getMessage());

                    View sendingProgress = ((RightViewHolder) holder).sendingProgress;
                    ImageView isRead = ((RightViewHolder) holder).isRead;
                    ImageView isNotRead = ((RightViewHolder) holder).isNotRead;

                    // Three states: while sending, only the progress view shows; otherwise one
                    // read or unread tick shows. Every branch sets all three visibilities because
                    // holders are recycled between rows.
                    if (!item.getSendingProgress()) {
                        sendingProgress.setVisibility(View.GONE);
                        if (item.getIsRead()) {
                            isRead.setVisibility(View.VISIBLE);
                            isNotRead.setVisibility(View.GONE);
                        } else {
                            isRead.setVisibility(View.GONE);
                            isNotRead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sendingProgress.setVisibility(View.VISIBLE);
                        isRead.setVisibility(View.GONE);
                        isNotRead.setVisibility(View.GONE);
                    }

                    View separatorSender = ((RightViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }
            }

            if (holder instanceof LeftFileViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((LeftFileViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((LeftFileViewHolder) holder).message;
                    // File rows may have no text, so the text view is collapsed rather than left
                    // blank above the file title.
                    if (!TextUtils.isEmpty(item.getMessage())) {
                        message.setVisibility(View.VISIBLE);
                        message.setText(item.getMessage());
                    } else {
                        message.setVisibility(View.GONE);
                    }

                    TextView fileTitleText = ((LeftFileViewHolder) holder).fileTitleText;
                    fileTitleText.setText(item.getFileTitle());

                    View fileInfo = ((LeftFileViewHolder) holder).fileInfo;
                    // The listener is replaced on every bind so a recycled holder opens the
                    // current item's URL; an empty URL makes the click do nothing, and a non-empty
                    // one is handed to the system with ACTION_VIEW.
                    fileInfo.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(item.getFileDownloadUrl())) {
                            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFileDownloadUrl()));
                            mContext.startActivity(downloadIntent);
                        }
                    });

                    View separatorSender = ((LeftFileViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }
            }

            if (holder instanceof RightFileViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((RightFileViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((RightFileViewHolder) holder).message;
                    if (!TextUtils.isEmpty(item.getMessage())) {
                        message.setVisibility(View.VISIBLE);
                        message.setText(item.getMessage());
                    } else {
                        message.setVisibility(View.GONE);
                    }

                    TextView fileTitleText = ((RightFileViewHolder) holder).fileTitleText;
                    fileTitleText.setText(item.getFileTitle());

                    View sendingProgress = ((RightFileViewHolder) holder).sendingProgress;
                    ImageView isRead = ((RightFileViewHolder) holder).isRead;
                    ImageView isNotRead = ((RightFileViewHolder) holder).isNotRead;

                    // Same three-state indicator as the plain right row: progress while sending,
                    // otherwise a read or an unread tick.
                    if (!item.getSendingProgress()) {
                        sendingProgress.setVisibility(View.GONE);
                        if (item.getIsRead()) {
                            isRead.setVisibility(View.VISIBLE);
                            isNotRead.setVisibility(View.GONE);
                        } else {
                            isRead.setVisibility(View.GONE);
                            isNotRead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sendingProgress.setVisibility(View.VISIBLE);
                        isRead.setVisibility(View.GONE);
                        isNotRead.setVisibility(View.GONE);
                    }

                    View fileInfo = ((RightFileViewHolder) holder).fileInfo;
                    // The download URL is read at click time from the captured item; an empty URL
                    // makes the click do nothing.
                    fileInfo.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(item.getFileDownloadUrl())) {
                            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFileDownloadUrl()));
                            mContext.startActivity(downloadIntent);
                        }
                    });
                    View separatorSender = ((RightFileViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }
            }

            if (holder instanceof ResumeVacancyRightViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((ResumeVacancyRightViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((ResumeVacancyRightViewHolder) holder).message;
                    message.setText(item.getMessage());

                    ImageView isRead = ((ResumeVacancyRightViewHolder) holder).isRead;
                    ImageView isNotRead = ((ResumeVacancyRightViewHolder) holder).isNotRead;

                    // Card rows have no sending-progress view, so only the read or unread tick is
                    // toggled here.
                    if (item.getIsRead()) {
                        isRead.setVisibility(View.VISIBLE);
                        isNotRead.setVisibility(View.GONE);
                    } else {
                        isRead.setVisibility(View.GONE);
                        isNotRead.setVisibility(View.VISIBLE);
                    }

                    View separatorSender = ((ResumeVacancyRightViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }

                // The vacancy and resume blocks are bound outside the sender-id check, so they are
                // filled even for rows with sender id 0.
                TextView vacancyTitle = ((ResumeVacancyRightViewHolder) holder).vacancyTitle;
                View vacancyInfo = ((ResumeVacancyRightViewHolder) holder).vacancyInfo;
                TextView vacancyName = ((ResumeVacancyRightViewHolder) holder).vacancyName;
                if (mVacancyId != 0) {
                    vacancyName.setText(mVacancyHeader);
                    // The listener reads mVacancyId when clicked and passes it to VacancyActivity
                    // under a fixed extra key.
                    vacancyInfo.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, VacancyActivity.class);
                        intent.putExtra("ru.lorrenia.vacancies.vacancy.id", mVacancyId);
                        mContext.startActivity(intent);
                    });
                } else {
                    vacancyTitle.setVisibility(View.GONE);
                    vacancyInfo.setVisibility(View.GONE);
                }

                TextView resumeTitle = ((ResumeVacancyRightViewHolder) holder).resumeTitle;
                View resumeInfo = ((ResumeVacancyRightViewHolder) holder).resumeInfo;
                TextView resumeName = ((ResumeVacancyRightViewHolder) holder).resumeName;
                // If the resume id is zero, the resume title and info are hidden; otherwise a
                // click opens ResumePreviewActivity with mResumeId under its extra key.
                if (mResumeId != 0) {
                    resumeName.setText(mResumeHeader);
                    resumeInfo.setOnClickListener(v -> {
                        Intent intentView = new Intent(mContext, ResumePreviewActivity.class);
                        intentView.putExtra("ru.lorrenia.resume.ui.activity.view.resume.extra.resume.id", mResumeId);
                        mContext.startActivity(intentView);
                    });
                } else {
                    resumeTitle.setVisibility(View.GONE);
                    resumeInfo.setVisibility(View.GONE);
                }
            }

            // Mirrors the right card binding without read indicators: message fields depend on a
            // non-zero sender id, while the vacancy and resume blocks are always processed.
            if (holder instanceof ResumeVacancyLeftViewHolder) {
                if (item.getSenderId() != 0) {
                    TextView date = ((ResumeVacancyLeftViewHolder) holder).date;
                    date.setText(item.getCreatedAt());

                    TextView message = ((ResumeVacancyLeftViewHolder) holder).message;
                    message.setText(item.getMessage());

                    View separatorSender = ((ResumeVacancyLeftViewHolder) holder).separatorSender;
                    separatorSender.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
                }

                TextView vacancyTitle = ((ResumeVacancyLeftViewHolder) holder).vacancyTitle;
                View vacancyInfo = ((ResumeVacancyLeftViewHolder) holder).vacancyInfo;
                TextView vacancyName = ((ResumeVacancyLeftViewHolder) holder).vacancyName;
                if (mVacancyId != 0) {
                    vacancyName.setText(mVacancyHeader);
                    vacancyInfo.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, VacancyActivity.class);
                        intent.putExtra("ru.lorrenia.vacancies.vacancy.id", mVacancyId);
                        mContext.startActivity(intent);
                    });
                } else {
                    vacancyTitle.setVisibility(View.GONE);
                    vacancyInfo.setVisibility(View.GONE);
                }

                TextView resumeTitle = ((ResumeVacancyLeftViewHolder) holder).resumeTitle;
                View resumeInfo = ((ResumeVacancyLeftViewHolder) holder).resumeInfo;
                TextView resumeName = ((ResumeVacancyLeftViewHolder) holder).resumeName;
                if (mResumeId != 0) {
                    resumeName.setText(mResumeHeader);
                    resumeInfo.setOnClickListener(v -> {
                        Intent intentView = new Intent(mContext, ResumePreviewActivity.class);
                        intentView.putExtra("ru.lorrenia.resume.ui.activity.view.resume.extra.resume.id", mResumeId);
                        mContext.startActivity(intentView);
                    });
                } else {
                    resumeTitle.setVisibility(View.GONE);
                    resumeInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decision order: a null row or sender id 0 gives VIEW_TYPE_LEFT; next, index mTotalCount - 1
     * with a vacancy or resume id gives a card; next, a non-empty file id gives a file type;
     * otherwise text longer than 20 characters gives multiline. For example, with mTotalCount 30
     * and vacancy id 5, row 29 is a card, while a 25-character user text at row 4 is
     * VIEW_TYPE_MULTILINE_RIGHT.
     */
    @Override
    public int getItemViewType(int position) {
        // The last message carries the resume/vacancy card when either is set
        return getItemAtPosition(position) != null && getItemAtPosition(position).getSenderId() != 0 ?
                position == mTotalCount - 1 && (mVacancyId != 0 || mResumeId != 0) ?
                        isUserSender(getItemAtPosition(position)) ? VIEW_TYPE_RESUME_VACANCY_RIGHT : VIEW_TYPE_RESUME_VACANCY_LEFT :
                        isUserSender(getItemAtPosition(position)) ?
                                !TextUtils.isEmpty(getItemAtPosition(position).getFileId()) ?
                                        VIEW_TYPE_FILE_RIGHT :
                                        getItemAtPosition(position).getMessage().length() > 20 ? VIEW_TYPE_MULTILINE_RIGHT : VIEW_TYPE_RIGHT :
                                !TextUtils.isEmpty(getItemAtPosition(position).getFileId()) ?
                                        VIEW_TYPE_FILE_LEFT :
                                        getItemAtPosition(position).getMessage().length() > 20 ? VIEW_TYPE_MULTILINE_LEFT : VIEW_TYPE_LEFT :
                VIEW_TYPE_LEFT;
    }

    /**
     * Converts each server Message into a ChatMessage, passes the batch to addAll and redraws
     * everything. Each Message must carry non-null conversation and file objects because both are
     * dereferenced directly, and the sender name is only copied when it is non-empty.
     */
    public void setMessages(List<Message> messages) {
        mIsLoading = false;
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (Message message : messages) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setId(message.id);
            chatMessage.setConversationId(message.conversation.id);
            chatMessage.setMessage(message.message);
            if (message.sender != null) {
                chatMessage.setSenderId(message.sender.id);
                if (!TextUtils.isEmpty(message.sender.name)) {
                    chatMessage.setSenderName(message.sender.name);
                }
            }
            // Dates are reformatted with DateUtils.dateTranslater using the dd.MM.yyyy pattern
            // before they are stored, so rows show the formatted string as is.
            chatMessage.setCreatedAt(DateUtils.dateTranslater(message.created_at, "dd.MM.yyyy", true, ""));
            chatMessage.setIsRead(message.is_read);

            chatMessage.setFileId(message.file.id);
            chatMessage.setFileTitle(message.file.title);
            chatMessage.setFileDownloadUrl(message.file.download_url);

            chatMessages.add(chatMessage);
        }
        addAll(chatMessages);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row without changing data, for example after the resume or vacancy setters,
     * whose values getItemViewType and binding read.
     */
    public void reload() {
        notifyDataSetChanged();
    }

    /**
     * Same conversion as setMessages, but it doesn't call notifyDataSetChanged, so the caller must
     * refresh the list (for example with reload) for the rows to appear.
     */
    public void addMessages(List<Message> messages) {
        mIsLoading = false;
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (Message message : messages) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setId(message.id);
            chatMessage.setConversationId(message.conversation.id);
            chatMessage.setMessage(message.message);
            if (message.sender != null) {
                chatMessage.setSenderId(message.sender.id);
                if (!TextUtils.isEmpty(message.sender.name)) {
                    chatMessage.setSenderName(message.sender.name);
                }
            }
            chatMessage.setCreatedAt(DateUtils.dateTranslater(message.created_at, "dd.MM.yyyy", true, ""));
            chatMessage.setIsRead(message.is_read);

            chatMessage.setFileId(message.file.id);
            chatMessage.setFileTitle(message.file.title);
            chatMessage.setFileDownloadUrl(message.file.download_url);

            chatMessages.add(chatMessage);
        }

        addAll(chatMessages);
    }

    /**
     * None of these setters redraws; a non-zero resume or vacancy id changes the view type of row
     * mTotalCount - 1, so call reload afterwards.
     */
    public void setResumeId(int resumeId) {
        mResumeId = resumeId;
    }

    public void setResumeName(String resumeName) {
        mResumeHeader = resumeName;
    }

    public void setVacancyId(int vacancyId) {
        mVacancyId = vacancyId;
    }

    public void setVacancyName(String vacancyName) {
        mVacancyHeader = vacancyName;
    }

    /**
     * Counts the new message into mTotalCount before adding it through addToFirst; since the card
     * row index is mTotalCount - 1, a total of 10 becomes 11 and the card moves from index 9 to
     * 10.
     */
    public void addMessage(ChatMessage chatMessage) {
        mIsLoading = false;
        ++mTotalCount;
        addToFirst(chatMessage);
        notifyDataSetChanged();
    }

    /**
     * Acts only when both conversation ids are non-empty and equal; it then marks every unread
     * non-null row as read and ends its sending progress, whoever the sender is.
     */
    public void setIsReadMessage(ChatMessage chatMessage) {
        if (!TextUtils.isEmpty(mConversationId) && !TextUtils.isEmpty(chatMessage.getConversationId())
                && mConversationId.equals(chatMessage.getConversationId())) {
            List<ChatMessage> chatMessages = getList();
            for (ChatMessage chatMsg : chatMessages) {
                if (chatMsg != null) {
                    if (!chatMsg.getIsRead()) {
                        chatMsg.setIsRead(true);
                        chatMsg.setSendingProgress(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Compares the numeric sender id, written as a decimal string, with the logged-in user's id
     * string. For example, sender 42 becomes "42" and matches only a user id of exactly "42".
     */
    private boolean isUserSender(ChatMessage chatMessage) {
        String userId = AuthManager.getUser().getUserId();
        String senderId = String.valueOf(chatMessage.getSenderId());

        return senderId.equals(userId);
    }

    /**
     * Adds a null row; binding skips null rows and getItemViewType gives them VIEW_TYPE_LEFT.
     */
    public void addLoadingItem() {
        add(null);
    }

    /**
     * Finds each unread row whose temporary id equals tempId and copies the server's id, text,
     * date, read flag and file fields into it, ending its sending progress. Every matching row is
     * updated, and the sender is replaced only when the server gives a non-empty sender name.
     */
    public void updateRow(String tempId, Message message) {
        List<ChatMessage> chatMessages = getList();
        for (ChatMessage chatMsg : chatMessages) {
            if (chatMsg != null) {
                if (!chatMsg.getIsRead() && !TextUtils.isEmpty(chatMsg.getTempId()) && !TextUtils.isEmpty(tempId)
                        && chatMsg.getTempId().equals(tempId)) {
                    chatMsg.setSendingProgress(false);
                    chatMsg.setId(message.id);
                    chatMsg.setConversationId(message.conversation.id);
                    chatMsg.setMessage(message.message);
                    if (message.sender != null && !TextUtils.isEmpty(message.sender.name)) {
                        chatMsg.setSenderId(message.sender.id);
                        chatMsg.setSenderName(message.sender.name);
                    }
                    chatMsg.setCreatedAt(DateUtils.dateTranslater(message.created_at, "dd.MM.yyyy", true, ""));
                    chatMsg.setIsRead(message.is_read);

                    chatMsg.setFileId(message.file.id);
                    chatMsg.setFileDownloadUrl(message.file.download_url);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called before paging and card placement behave as intended, since both compare
     * against this total.
     */
    public void setGlobalCount(int count) {
        mTotalCount = count;
    }

    /**
     * Set when a new chat got its id from its first message.
     */
    public void setConversationId(String conversationId) {
        // setIsReadMessage checks incoming read receipts against this value.
        mConversationId = conversationId;
    }

    public int getVacancyId() {
        return mVacancyId;
    }

    public int getResumeId() {
        return mResumeId;
    }
}
