/*
 * Base for the profile presenters. It holds the injected Context, ProfileService and
 * GeoSearchService, plus an error message and a connection-lost flag that subclasses read and
 * write. Rx subscriptions passed to unSubscribeOnDestroy are collected in one
 * CompositeSubscription, which onDestroy clears.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.profile.mvp.service.ProfileService;
import ru.lorrenia.tour.app.GeoSearchService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseProfilePresenter<View extends MvpView> extends MvpPresenter<View> {

    @Inject
    Context mContext;
    @Inject
    ProfileService mProfileService;
    @Inject
    GeoSearchService mGeoService;

    private boolean mConnectionIsLost;
    /**
     * In RxJava 1, clear unsubscribes every subscription it holds and leaves the container usable
     * for new ones.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String mError;

    /**
     * Only records the subscription. It keeps running until onDestroy clears the container.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * Package-private, so only classes in this package can read or change the flag.
     */
    boolean isConnectionIsLost() {
        return mConnectionIsLost;
    }

    void setConnectionIsLost(boolean connectionIsLost) {
        mConnectionIsLost = connectionIsLost;
    }

    /**
     * Lets a test put in its own ProfileService. A later injectMembers call would overwrite it
     * with the provider's value.
     */
    @VisibleForTesting
    public void setProfileService(@NonNull ProfileService service) {
        mProfileService = service;
    }
}
