package ru.lorrenia.conversation.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.conversation.app.FilesService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base for file upload and lookup: the injected context and files service, and the
 * subscriptions cancelled when the presenter is destroyed.
 */
public class BaseFilesPresenter<View extends MvpView> extends MvpPresenter<View> {

    @Inject
    Context mContext;

    @Inject
    FilesService mFilesService;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * A subscription not added here outlives the presenter.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() rather than unsubscribe(), so the composite stays usable after destroy.
        compositeSubscription.clear();
    }
}
