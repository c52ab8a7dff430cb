package ru.lorrenia.auth.mvp.presenters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.profile.mvp.service.ProfileService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the auth presenters: the injected auth and profile services, the last server error text
 * and the subscriptions that are cancelled when the presenter is destroyed.
 */
public class BaseAuthPresenter<View extends MvpView> extends MvpPresenter<View> {

    /**
     * Field-injected, so these are null until the injector has run. They are package-private so
     * that they can be set directly.
     */
    @Inject
    Context mContext;
    @Inject
    AuthService mAuthService;
    @Inject
    ProfileService mProfileService;

    /**
     * Created with the presenter and cleared in onDestroy, so subscriptions passed to
     * unSubscribeOnDestroy end with the presenter.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Null until setError is called. Nothing here clears it.
     */
    private String mError;

    public BaseAuthPresenter() {

    }

    /**
     * The subscription is held until onDestroy. After that the composite is still usable, so a
     * later add is kept until the next clear.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything added so far and empties the composite, but leaves it
        // open for further additions.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }
}
