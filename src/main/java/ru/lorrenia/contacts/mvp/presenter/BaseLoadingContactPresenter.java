/*
 * Shared base for presenters that fetch one contact's profile through ContactService and report
 * the outcome through subclass hooks. loadContactById shows progress, runs the request on a new
 * thread and delivers the result on the Android main thread. It then calls
 * defaultAfterContactLoading, followed by either successContactLoading or showLoadingFail. Every
 * subscription goes into one CompositeSubscription that onDestroy clears, so requests that finish
 * later no longer reach the hooks. The injected services are set after construction, and
 * setContactsService lets tests swap the contact service.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import javax.inject.Inject;

import ru.lorrenia.contacts.mvp.service.ContactService;
import ru.lorrenia.conversation.app.ConversationsService;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Базовый класс презентер для загрузки данных о контакте.
 */
abstract public class BaseLoadingContactPresenter<T extends MvpView> extends MvpPresenter<T> {
    @Inject
    ContactService mContactService;

    @Inject
    ConversationsService mConversationsService;

    @Inject
    Context mContext;

    /**
     * Error text read through getError; it stays null until setError stores a value.
     */
    private String mError;

    //Переменная для накопления подписок на запросы.
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    //Метод для добавления подписок в общий список для последующей очистки.
    protected void unsubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes every collected request but keeps the container usable, so a reply
        // arriving after destruction no longer calls into the view.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * Для тетсов: внедрение тестового сервиса.
     */
    @VisibleForTesting
    public void setContactsService(@NonNull ContactService contactService) {
        // This overwrites whatever injection set, so tests should call it after the presenter has
        // been injected.
        this.mContactService = contactService;
    }


    //-----------------------------------------ЗАГРУЗКА ПРОФИЛЯ------------------------------------------------

    /**
     * Методы, которые перекрываются в дочерних классах под каждый конкретный экран.
     */
    protected abstract void showLoadingProgressBar();

    protected abstract void hideLoadingProgressBar();

    protected abstract void showLoadingFail();

    protected abstract void defaultAfterContactLoading();

    protected abstract void successContactLoading(ProfileKtl contact);


    /**
     * Загрузка данных пользователя.
     */
    protected void loadContactById(String contactId) {
        showLoadingProgressBar();

        Subscriber<GsonProfileKtl> subscriber = new Subscriber<GsonProfileKtl>() {
            @Override
            public void onCompleted() {
                Log.d("loadContact", "completed");
            }

            @Override
            public void onError(Throwable error) {
                // The shared reset hook runs before the failure hook, both on an error and on an
                // empty reply.
                defaultAfterContactLoading();
                showLoadingFail();
                Log.d("loadContact", "error");
            }

            @Override
            public void onNext(GsonProfileKtl gsonProfile) {
                defaultAfterContactLoading();

                // A null body or an empty profile list counts as a failure; otherwise only the
                // first profile is passed on.
                if (gsonProfile == null || gsonProfile.getProfiles().size() == 0) {
                    showLoadingFail();
                } else {
                    successContactLoading(gsonProfile.getProfiles().get(0));
                }
            }
        };
        Observable<GsonProfileKtl> observable = null;
        // No request is made when no contact service has been set.
        if (mContactService != null) {
            observable = mContactService.getContactById(contactId);
        }
        if (observable != null) {
            // The request runs on a fresh thread, and results return on the main thread, where the
            // view hooks can touch the UI.
            Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            // The subscription is registered so that onDestroy can cancel it.
            unsubscribeOnDestroy(subscription);
        }
    }
}
