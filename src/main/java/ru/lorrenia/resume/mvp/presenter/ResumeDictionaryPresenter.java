/*
 * Fetches a named dictionary from ResumesService and hands it to the view as a list of DialogData,
 * or provides a fixed local list of payment currencies. The constructor runs component injection,
 * which fills the service before any request can be made. getData chains an error hook that
 * records a server message, then a main-thread subscriber that reports success or failure to the
 * view. Each subscription is added to one CompositeSubscription, which onDestroy clears.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.resume.app.ResumesService;
import ru.lorrenia.resume.mvp.model.gson.GsonDictionaries;
import ru.lorrenia.resume.mvp.view.ResumeDictionaryView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class ResumeDictionaryPresenter extends MvpPresenter<ResumeDictionaryView> {

    /**
     * None of these keys is read inside this class; getData takes its dictionary name as a plain
     * string.
     */
    public static final String EDUCATION_FORM = "education_form";
    public static final String WORKING_TYPES = "workingTypes";
    public static final String SCHEDULER = "scheduler";
    public static final String WORK_LENGTH = "workLength";
    public static final String PAYMENT_PER_MONTH = "payment_per_month";

    @SuppressWarnings("unused")
    @Inject
    Context mContext;

    @Inject
    ResumesService mResumesService;

    /**
     * Last message parsed from an HTTP error body in getData's error hook; nothing here clears it,
     * so it keeps the previous failure's text until a new one replaces it.
     */
    private String mError;

    /**
     * Collects every request subscription so that onDestroy can cancel all of them at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public ResumeDictionaryPresenter() {
        // Fills mContext and mResumesService; getData dereferences mResumesService, so it must not
        // run before this.
        App.getAppComponent().inject(this);
    }

    /**
     * Only registers the subscription; the actual cancellation happens later, in onDestroy.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CompositeSubscription.clear unsubscribes everything held and leaves the container
        // usable, so no view callbacks arrive after destruction.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String message) {
        mError = message;
    }

    @VisibleForTesting
    public void setResumesService(@NonNull ResumesService service) {
        mResumesService = service;
    }

    /**
     * doOnError runs before the subscriber's error callback, so mError is already set by the time
     * failDictionary is sent.
     */
    public void getData(String which) {
        Observable<GsonDictionaries> authObservable = mResumesService.getDictionary(which).doOnNext(new Action1<GsonDictionaries>() {
            @Override
            public void call(GsonDictionaries gsonDictionaries) {

            }
        })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // The cast expects an HTTP failure. An IOException while reading the
                            // body leaves mError at its old value.
                            String jsonString = ((HttpException) throwable).response().errorBody().string();
                            setError(AuthError.getMessage(jsonString));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

        Subscription subscription1 = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonDictionaries>() {
                    @Override
                    public void call(GsonDictionaries gsonDictionaries) {
                        // Null and empty results end the same way. A response with 0 dictionaries
                        // gets failDictionary; one with 3 goes on to onLoadingSuccess.
                        if (gsonDictionaries != null) {
                            if (gsonDictionaries.dictionaries.length == 0) {
                                getViewState().failDictionary();
                            } else {
                                onLoadingSuccess(gsonDictionaries);
                            }
                        } else {
                            getViewState().failDictionary();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error ends in failDictionary alone; the message stored in mError is
                        // not passed to the view here.
                        getViewState().failDictionary();
                    }
                });
        unSubscribeOnDestroy(subscription1);
    }

    /**
     * Copies each item's id, parent id, alias, value and value name into a new Dictionary, keeping
     * the server's order, and sends the whole list in one successDictionary call.
     */
    private void onLoadingSuccess(GsonDictionaries gsonDictionaries) {
        ArrayList<DialogData> list = new ArrayList<>();
        GsonDictionaries.Item[] dictionaries = gsonDictionaries.getDictionaries().getValues();
        for (GsonDictionaries.Item dict : dictionaries) {
            Dictionary dictionary = new Dictionary();
            dictionary.setIdentifier(dict.id);
            dictionary.setIdentifierParent(dict.parent_id);
            dictionary.setAlias(dict.alias);
            dictionary.setValue(dict.value);
            dictionary.setValueName(dict.value_name);
            list.add(dictionary);
        }
        getViewState().successDictionary(list);
    }

    /**
     * Needs no network: eight fixed currency entries reach the view in insertion order through the
     * same successDictionary callback that getData uses.
     */
    public void getPaymentPerData() {
        ArrayList<DialogData> list = new ArrayList<>();
        list.add(new Dictionary(299, "руб.", "RUR"));
        list.add(new Dictionary(300, "руб./час", "RUR"));
        list.add(new Dictionary(2996, "руб./смена", "RUR"));
        list.add(new Dictionary(301, "$", "USD"));
        list.add(new Dictionary(303, "€", "EUR"));
        list.add(new Dictionary(2997, "грн.", "UAH"));
        list.add(new Dictionary(2999, "бел.руб.", "BYR"));
        list.add(new Dictionary(2998, "тенге", "KZT"));

        getViewState().successDictionary(list);
    }
}
