/*
 * Drives one conversation screen: it loads a conversation's messages whole or page by page, sends
 * messages into an existing conversation or starts one with a recipient, and marks messages read.
 * Each public method updates the view state, builds a request Observable from the injected
 * ConversationsService, runs it on a new thread with callbacks on the Android main thread, and
 * hands the Subscription to unsubscribeOnDestroy. Paged loads make an extra FilesService request
 * to fill in attachment details before the messages reach the view. The constructor must inject
 * the services first, because every request is built from them.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.chats.mvp.model.gson.GsonMessage;
import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.conversation.app.FilesService;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.GsonReadMessages;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.conversation.mvp.model.gson.MessageBody;
import ru.lorrenia.conversation.mvp.view.ConversationView;
import ru.lorrenia.di.AppError;
import ru.lorrenia.io.gson.GsonFiles;
import ru.lorrenia.util.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ConversationPresenter extends BaseConversationsPresenter<ConversationView> {

    /**
     * These injected fields hide same-named fields in BaseConversationsPresenter, and
     * ConversationPresenter_MembersInjector fills both copies.
     */
    @Inject
    Context mContext;
    @Inject
    ConversationsService mConversationsService;
    /**
     * Read only by onCheckFiles, to fetch attachment details for paged loads.
     */
    @Inject
    FilesService mFilesService;

    /**
     * Injection has to run here, before any load or send method, or the service fields stay null
     * and most methods fall into their error branch.
     */
    public ConversationPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * Fetches one conversation by id and passes only the first ConversationItem of the response to
     * the view through onLoadingSuccess.
     */
    @SuppressWarnings({"unchecked"})
    public void loadMessages(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            getViewState().showError(getError());
        }
        getViewState().showProgress();
        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("loadMessages", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // Any failure hides progress, toggles the send panel through showHideSendPanel and
                // shows the text stored in getError.
                getViewState().hideProgress();
                getViewState().showHideSendPanel();
                getViewState().showError(getError());
                Log.d("loadMessages", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {
                // If the first item's messages are null, progress stays visible and the view gets
                // nothing.
                if (gsonConversations.getConversations().get(0).messages != null) {
                    getViewState().hideProgress();
                    onLoadingSuccess(gsonConversations.getConversations().get(0));
                }
            }
        };
        Observable<GsonConversations> gsonConversationsObservable;
        // A null service means injection has not run, and the else branch below then clears
        // progress and shows an empty error message without subscribing.
        if (mConversationsService != null) {
            gsonConversationsObservable = mConversationsService.getConversationById(conversationId);
        } else {
            gsonConversationsObservable = null;
        }
        if (gsonConversationsObservable != null) {
            // The request runs on a fresh thread, and callbacks return on the main thread, where
            // the view state is touched.
            Subscription subscription = gsonConversationsObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            // Tying the subscription to the base presenter's unsubscribeOnDestroy links it to the
            // presenter's lifetime.
            unsubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError("");
        }
    }

    private void onLoadingSuccess(GsonConversations.ConversationItem gsonConversation) {
        getViewState().setMessages(gsonConversation);
    }

    /**
     * Posts message and fileId as a MessageBody to the conversation. messageTemp is not part of
     * the request and is only handed back, with the first returned Message, to the view's
     * addMessage.
     */
    @SuppressWarnings({"unchecked"})
    public void sendMessage(final String messageTemp, String conversationId,
                            String message, String fileId) {
        if (TextUtils.isEmpty(conversationId)) {
            getViewState().showError(getError());
        }
        // Every path turns this off again: success, error, and the branch where no request can be
        // built.
        getViewState().showSendProgress();
        final MessageBody messageBody = new MessageBody(message, fileId);
        Subscriber<GsonConversationMessages> subscriber
                = new Subscriber<GsonConversationMessages>() {
            @Override
            public void onCompleted() {
                Log.d("sendMessages", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // The error text comes from AppError, looked up by the throwable's message, and
                // setError stores it. Any exception from that lookup is printed and swallowed so
                // the steps below still run.
                try {
                    setError(AppError.getMessage(throwable.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This hides the send progress that was shown for this request.
                getViewState().hideSendProgress();
                getViewState().showSendError();
                Log.d("sendMessages", "error");
            }

            @Override
            public void onNext(GsonConversationMessages gsonConversationMessages) {
                // Only the first returned message is used, and if it is null the send progress
                // stays visible.
                if (gsonConversationMessages.getMessages().get(0) != null) {
                    getViewState().hideSendProgress();
                    onSendSuccess(messageTemp, gsonConversationMessages.getMessages().get(0));
                }
            }
        };
        Observable<GsonConversationMessages> gsonConversationMessagesObservable;
        if (mConversationsService != null) {
            gsonConversationMessagesObservable = mConversationsService
                    .sendConversationMessage(messageBody, conversationId);
        } else {
            gsonConversationMessagesObservable = null;
        }
        if (gsonConversationMessagesObservable != null) {
            Subscription subscription = gsonConversationMessagesObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            getViewState().hideSendProgress();
            getViewState().showSendError();
        }
    }

    /**
     * Shared by sendMessage and createConversationByRecipient, it gives the view the caller's
     * messageTemp together with the server's Message.
     */
    private void onSendSuccess(String messageTemp, Message gsonMessage) {
        getViewState().addMessage(messageTemp, gsonMessage);
    }

    /**
     * Sends a newly built GsonReadMessages for the conversation through sendReadMessages and calls
     * setReadMessages on the view for each response. Errors are only logged, and no progress is
     * shown.
     */
    @SuppressWarnings({"unchecked"})
    public void readMessages(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            getViewState().showError(getError());
        }
        GsonReadMessages messages = new GsonReadMessages();
        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("readMessages", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("readMessages", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversationMessages) {
                onReadSuccess();
            }
        };
        Subscription subscription = mConversationsService
                .sendReadMessages(messages, conversationId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        unsubscribeOnDestroy(subscription);
    }

    private void onReadSuccess() {
        getViewState().setReadMessages();
    }

    /**
     * Loads one page starting at offset and passes the response through onCheckFiles, which may
     * first request attachment details. At the end of that chain isPageLoading chooses between
     * appending the page (addMessages) and replacing the list (setMessages).
     */
    @SuppressWarnings({"unchecked"})
    public void loadMessagesByPage(final int offset, String id, final boolean isPageLoading) {
        if (TextUtils.isEmpty(id)) {
            getViewState().showError(getError());
        }
        final String conversationId = id;
        // Full-screen progress is shown only for the first page at offset 0. Later pages, such as
        // offset 20, rely on the end-of-list progress handled in onLoadingSuccessMessagesByPage.
        if (offset == 0) {
            getViewState().showProgress();
        }
        Subscriber<GsonConversationMessages> subscriber = new Subscriber<GsonConversationMessages>() {
            @Override
            public void onCompleted() {
                Log.d("loadMessages", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();
                // App.hasConnection picks the failure screen: with a connection the stored error
                // appears, without one the connection-lost form. Both branches toggle the send
                // panel first.
                if (App.hasConnection()) {
                    getViewState().showHideSendPanel();
                    getViewState().showError(getError());
                } else {
                    getViewState().showHideSendPanel();
                    getViewState().showFormConnectionLost();
                }
                Log.d("loadMessages", "error");
            }

            @Override
            public void onNext(GsonConversationMessages gsonConversations) {
                // A null message list leaves progress visible. The total from
                // metadata.resultset.count is carried along for setTotalCount and the more-pages
                // check.
                if (gsonConversations.getMessages() != null) {
                    getViewState().hideProgress();
                    onCheckFiles(isPageLoading, gsonConversations,
                            ((GsonConversationMessages) gsonConversations)
                                    .metadata.resultset.count);
                }
            }
        };
        Observable<GsonConversationMessages> gsonConversationMessagesObservable;
        if (mConversationsService != null) {
            gsonConversationMessagesObservable = mConversationsService
                    .getConversationMessagesByPage(offset, conversationId);
        } else {
            gsonConversationMessagesObservable = null;
        }
        if (gsonConversationMessagesObservable != null) {
            Subscription subscription = gsonConversationMessagesObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError("");
        }
    }

    /**
     * Collects the file ids of messages that have an attachment: messages with files f1, none and
     * f2 give [f1, f2], and an id shared by two messages is added twice. With any ids, one
     * FilesService request fetches their details before the page is shown. With none, the page
     * goes straight on with a null file list.
     */
    private void onCheckFiles(final boolean isPageLoading,
                              final GsonConversationMessages gsonConversationMessages,
                              final int totalCount) {
        List<String> filesId = new ArrayList<>();

        for (Message message : gsonConversationMessages.getMessages()) {
            if (message.file != null && !TextUtils.isEmpty(message.file.id)) {
                filesId.add(message.file.id);
            }
        }
        if (!filesId.isEmpty()) {
            Subscriber<GsonFiles> subscriber = new Subscriber<GsonFiles>() {
                @Override
                public void onCompleted() {
                    Log.d("loadFiles", "completed");
                }

                // A failure here throws away the page that already loaded: progress is hidden and
                // the stored error is shown instead.
                @Override
                public void onError(Throwable throwable) {
                    getViewState().hideProgress();
                    getViewState().showError(getError());
                    Log.d("loadFiles", "error");
                }

                @Override
                public void onNext(GsonFiles gsonFiles) {
                    // If the file list is null, the page never reaches the view.
                    if (gsonFiles.files != null) {
                        onLoadingSuccessMessagesByPage(isPageLoading, gsonConversationMessages,
                                totalCount, gsonFiles.files);
                    }
                }
            };

            Observable<GsonFiles> responseGsonFiles;
            if (mConversationsService != null) {
                // All ids go into one getFileById call, joined by StringUtils.join with a comma.
                responseGsonFiles = mFilesService
                        .getFileById(StringUtils.join(filesId, ","));
            } else {
                responseGsonFiles = null;
            }
            if (responseGsonFiles != null) {
                Subscription subscription = responseGsonFiles
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                unsubscribeOnDestroy(subscription);
            } else {
                getViewState().hideProgress();
                getViewState().showError("");
            }
        } else {
            onLoadingSuccessMessagesByPage(isPageLoading, gsonConversationMessages,
                    totalCount, null);
        }
    }

    /**
     * Copies title, url and download_url from each matching file record onto the message's own
     * file object in place, then gives the page to the view. A null files argument arrives only
     * when no message has a file id, so the inner loop never runs over it.
     */
    private void onLoadingSuccessMessagesByPage(boolean isPageLoading,
                                                final GsonConversationMessages gsonConversationMessages,
                                                int totalCount, List<GsonFiles.Files> files) {
        // The end-of-list progress is hidden before the view update and shown again below only if
        // more pages remain.
        getViewState().hideEndListProgress(totalCount);
        getViewState().setTotalCount(totalCount);
        for (Message message : gsonConversationMessages.getMessages()) {
            if (message.file != null && !TextUtils.isEmpty(message.file.id)) {
                // Each message scans the whole file list, so if two records share an id, the last
                // match wins.
                for (GsonFiles.Files file : files) {
                    if (message.file.id.equals(file.id)) {
                        message.file.title = file.title;
                        message.file.url = file.url;
                        message.file.download_url = file.download_url;
                    }
                }
            }
        }
        if (isPageLoading) {
            getViewState().addMessages(gsonConversationMessages);
        } else {
            getViewState().setMessages(gsonConversationMessages);
        }
        // More pages remain while offset + limit is below the total. Offset 20 with limit 20 and
        // count 50 gives 40 < 50, so the progress shows. At offset 40 the sum is 60, which is not
        // below 50, so it stays hidden.
        if ((gsonConversationMessages.metadata.resultset.offset
                + gsonConversationMessages.metadata.resultset.limit) < totalCount)
            getViewState().showEndListProgress();
    }

    /**
     * Starts a conversation with the recipient id by posting message and fileId as a GsonMessage.
     * The view receives messageTemp plus the last message of the first returned conversation
     * through onSendSuccess.
     */
    @SuppressWarnings({"unchecked"})
    public void createConversationByRecipient(final String messageTemp, String id, String message, String fileId) {
        if (TextUtils.isEmpty(id)) {
            getViewState().showError(getError());
        }
        final String recipientId = id;
        getViewState().showSendProgress();
        final GsonMessage messageBody = new GsonMessage(message, fileId);
        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("createConversation", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the send progress and the send error are touched here, and unlike
                // sendMessage no error text is stored through setError.
                getViewState().hideSendProgress();
                getViewState().showSendError();
                Log.d("createConversation", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {
                // The last message is picked at index size() - 1: for three messages that is index
                // 2.
                if (gsonConversations.getConversations().get(0).messages != null) {
                    getViewState().hideSendProgress();
                    onSendSuccess(messageTemp, gsonConversations.getConversations().get(0)
                            .messages.get(gsonConversations.getConversations().get(0)
                                    .messages.size() - 1));
                }
            }
        };
        Observable<GsonConversations> gsonConversationsObservable;
        if (mConversationsService != null) {
            gsonConversationsObservable = mConversationsService
                    .createConversationByRecipient(messageBody, recipientId);
        } else {
            gsonConversationsObservable = null;
        }
        if (gsonConversationsObservable != null) {
            Subscription subscription = gsonConversationsObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            getViewState().hideSendProgress();
            getViewState().showSendError();
        }
    }
}
