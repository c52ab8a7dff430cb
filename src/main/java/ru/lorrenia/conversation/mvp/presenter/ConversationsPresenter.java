/*
 * Loads the conversations list page by page, either all conversations or those of one type, and
 * either can be narrowed by a resume id. Each load shows progress for the first page, requests
 * through the injected ConversationsService on a new thread and reports back on the main thread.
 * The result is appended, replaces the list, or shows the empty-content state when the first page
 * is empty. Subscriptions go to unsubscribeOnDestroy, and the constructor's injection must run
 * before any load.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.view.ConversationsView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ConversationsPresenter extends BaseConversationsPresenter<ConversationsView> {

    /**
     * These fields hide same-named fields in BaseConversationsPresenter, and
     * ConversationsPresenter_MembersInjector fills both copies.
     */
    @Inject
    Context mContext;
    @Inject
    ConversationsService mConversationsService;

    public ConversationsPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * A resumeId of 0 means no resume filter, and offset alone goes to getConversations. Any other
     * value goes to getConversationsByResumeId as a string, so 42 becomes "42". isPageLoading
     * decides in onLoadingSuccess whether the page is appended or replaces the list.
     */
    @SuppressWarnings({"unchecked"})
    public void loadConversations(final int offset,
                                  final boolean isPageLoading,
                                  final int resumeId) {
        if (offset == 0) {
            getViewState().showProgress();
        }
        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("loadConversations", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure hides progress and shows the text stored in getError.
                getViewState().hideProgress();
                getViewState().showError(getError());
                Log.d("loadConversations", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {

                // A null response leaves progress visible.
                if (gsonConversations != null) {
                    getViewState().hideProgress();
                    // Only an empty first page shows the empty-content state, as in
                    // loadConversationsByType.
                    if (gsonConversations.conversations.size() != 0) {
                        onLoadingSuccess(isPageLoading, gsonConversations);
                    } else if (offset == 0) {
                        getViewState().showEmptyContent();
                    }
                }
            }
        };

        Observable<GsonConversations> restRespConversationsObservable;
        if (mConversationsService != null) {
            if (resumeId == 0) {
                restRespConversationsObservable = mConversationsService.getConversations(offset);
            } else {
                restRespConversationsObservable = mConversationsService
                        .getConversationsByResumeId(offset, String.valueOf(resumeId));
            }
        } else {
            restRespConversationsObservable = null;
        }
        if (restRespConversationsObservable != null) {
            Subscription subscription = restRespConversationsObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            // Without a service the stored error text is shown, where ConversationPresenter shows
            // an empty message in the same case.
            getViewState().hideProgress();
            getViewState().showError(getError());
        }
    }

    /**
     * Reloads from offset 0 and replaces the list. id is unboxed to int, so it must not be null,
     * and 0 reloads without a resume filter.
     */
    public void reloadConversations(Integer id) {
        loadConversations(0, false, id);
    }

    /**
     * Only a full load sets the title, from the total in metadata resultset.count. Appended pages
     * leave the title unchanged.
     */
    @SuppressWarnings({"unchecked"})
    private void onLoadingSuccess(boolean isPageLoading, GsonConversations gsonConversations) {
        if (isPageLoading) {
            getViewState().addConversations(gsonConversations);
        } else {
            getViewState().setTitle(gsonConversations.getMetadata().resultset.count);
            getViewState().setConversations(gsonConversations);
        }
    }


    /**
     * Follows the same flow as loadConversations. With resumeId 0, the type goes to
     * getConversationsByType. With any other resumeId, the type is ignored and the resume-id
     * request is used. Every non-empty result goes to setConversations whatever the offset, and no
     * title is set.
     */
    @SuppressWarnings({"unchecked"})
    public void loadConversationsByType(final int offset,
                                        String conversationType,
                                        final int resumeId) {
        if (offset == 0) {
            getViewState().showProgress();
        }

        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("loadConversations", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();
                getViewState().showError(getError());
                Log.d("loadConversations", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {

                if (gsonConversations != null) {
                    getViewState().hideProgress();
                    if (!gsonConversations.conversations.isEmpty()) {
                        onByTypeLoadingSuccess(gsonConversations);
                    } else if (offset == 0) {
                        getViewState().showEmptyContent();
                    }
                }
            }
        };

        Observable<GsonConversations> restRespConversationsObservable;
        if (mConversationsService != null) {
            if (resumeId == 0) {
                restRespConversationsObservable = mConversationsService
                        .getConversationsByType(offset, conversationType);
            } else {
                restRespConversationsObservable = mConversationsService
                        .getConversationsByResumeId(offset, String.valueOf(resumeId));
            }
        } else {
            restRespConversationsObservable = null;
        }
        if (restRespConversationsObservable != null) {
            Subscription subscription = restRespConversationsObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError(getError());
        }
    }

    private void onByTypeLoadingSuccess(GsonConversations gsonConversations) {
        getViewState().setConversations(gsonConversations);
    }


}
