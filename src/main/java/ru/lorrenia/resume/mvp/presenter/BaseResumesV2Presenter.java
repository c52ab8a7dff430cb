/*
 * Base MvpPresenter with the same shape as BaseResumesPresenter: an injected ResumesV2Service and
 * Context, a CompositeSubscription that is cleared on destroy, and a stored error text and
 * lost-connection flag. Here the flag's getter is named isConnectionLost, while its setter keeps
 * the setConnectionIsLost name. Subclasses hand each request's subscription to
 * unSubscribeOnDestroy so that onDestroy cancels it.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.resume.app.ResumesV2Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Базовый презентер, V2
 */
public class BaseResumesV2Presenter<View extends MvpView> extends MvpPresenter<View> {

    @Inject
    ResumesV2Service mResumesService;
    @Inject
    Context mContext;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String mError;
    private boolean mConnectionIsLost;

    /**
     * Every subscription added here is held until onDestroy clears the whole composite at once.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    public BaseResumesV2Presenter() {
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * @return Статус подключения к интернету
     */
    boolean isConnectionLost() {
        // Set again on every failure, so it tells whether the last one was a lost connection.
        return mConnectionIsLost;
    }

    /**
     * Plain setter: nothing in this class resets the flag, so it keeps its last value until it is
     * set again.
     */
    void setConnectionIsLost(boolean connectionIsLost) {
        mConnectionIsLost = connectionIsLost;
    }

    /**
     * Lets tests swap in a service after construction, replacing whatever injection put there.
     */
    @VisibleForTesting
    public void setResumesService(@NonNull ResumesV2Service resumesService) {
        mResumesService = resumesService;
    }
}
