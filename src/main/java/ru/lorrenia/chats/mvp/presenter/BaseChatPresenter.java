package ru.lorrenia.chats.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.profile.mvp.service.ProfileService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base for the chat screens: the injected context, profile and conversations services,
 * the last error text, and the subscriptions cancelled when the presenter is destroyed.
 */
public class BaseChatPresenter<View extends MvpView> extends MvpPresenter<View> {

    /**
     * Package-private so the generated injector in this package can assign them; ChatsPresenter
     * declares its own mContext, which hides this one.
     */
    @Inject
    Context mContext;

    @Inject
    ProfileService mProfileService;

    @Inject
    ConversationsService mConversationsService;

    private String mError;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Anything registered here is unsubscribed when the presenter is destroyed.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything but leaves the composite usable, unlike unsubscribe, after
        // which each added subscription would be cancelled at once.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }
}
