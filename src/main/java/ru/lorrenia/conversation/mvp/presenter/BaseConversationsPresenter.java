package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.conversation.app.ConversationsService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Shared presenter base for the conversation screens: the injected context and conversations
 * service, the last error text, and the subscriptions cancelled when the presenter is destroyed.
 */
public class BaseConversationsPresenter<View extends MvpView> extends MvpPresenter<View> {

    /**
     * These fields are null until an injector fills them, and nothing in this class injects them.
     */
    @Inject
    Context mContext;

    @Inject
    ConversationsService mConversationsService;

    /**
     * Nothing in this class sets or reads mError apart from the accessors.
     */
    private String mError;

    /**
     * Collects subscriptions so all are cancelled when the presenter is destroyed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Every subscription must pass through here or it outlives the presenter.
     */
    protected void unsubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything added but keeps the composite usable, so a later add
        // still runs.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }
}
