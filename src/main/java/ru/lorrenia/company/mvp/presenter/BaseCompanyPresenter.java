/*
 * Shared base for company presenters. It holds the injected CompanyService and Context, collects
 * Rx subscriptions so they end with the presenter, and keeps the error message and connection flag
 * that subclasses set in doOnError and later read in the subscriber's error callback.
 */
package ru.lorrenia.company.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.company.mvp.service.CompanyService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseCompanyPresenter<View extends MvpView> extends MvpPresenter<View> {

    @Inject
    CompanyService mCompanyService;

    @Inject
    Context mContext;

    /**
     * Tells whether the last failure was a lost connection; set again on every failure.
     */
    private boolean mConnectionIsLost;

    /**
     * Keeps its last value until set again: doOnError only sets it after the error body was read,
     * so otherwise getError returns the earlier message or null.
     */
    private String mError;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BaseCompanyPresenter(){

    }

    /**
     * Subclasses register every subscription here, and onDestroy unsubscribes them all so that
     * results stop reaching the view.
     */
    protected void unsubscribeOnDestroy(@NonNull final Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes and removes the held subscriptions but leaves the composite usable.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }

    boolean isConnectionLost() {
        return mConnectionIsLost;
    }

    void setConnectionIsLost(boolean mConnectionIsLos) {
        this.mConnectionIsLost = mConnectionIsLos;
    }

    /**
     * Lets tests put in a service directly instead of relying on injection.
     */
    @VisibleForTesting
    public void setCompanyService(@NonNull final CompanyService companyService) {
        this.mCompanyService = companyService;
    }
}
