package ru.lorrenia.tour.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.tour.app.QSearchService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the job-title presenters: holds the injected positions service and the subscriptions
 * that are cancelled when the presenter is destroyed.
 */
public class BaseQPresenter<View extends MvpView> extends MvpPresenter<View> {

    /**
     * Both fields are null until the presenter is injected, and the constructor does not inject
     * them.
     */
    @Inject
    Context mContext;

    @Inject
    QSearchService mQSearchService;

    /**
     * Collects subscriptions so all are cancelled when the presenter is destroyed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BaseQPresenter() {

    }

    /**
     * Add any subscription that may outlive the presenter, so onDestroy cancels it.
     */
    protected void unsubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything but keeps the composite usable. unsubscribe() would
        // cancel every later addition.
        compositeSubscription.clear();
    }
}
