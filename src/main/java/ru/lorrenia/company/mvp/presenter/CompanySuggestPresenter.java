/*
 * Fetches company suggestions for a typed query and shows them in a CompanySuggestView, and also
 * checks whether a query names an existing company. Both public lookups go through loadCompanies,
 * which subscribes on a new thread, delivers on the main thread and turns each response into a
 * Callback. A non-empty employer list counts as success, and an empty list or an error counts as
 * failure. Suggest requests replace one another through mSuggestSubscription, while find requests
 * run independently. setChoice passes a DialogData straight to the view.
 */
package ru.lorrenia.company.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.view.CompanySuggestView;
import ru.lorrenia.io.model.DialogData;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class CompanySuggestPresenter extends BaseCompanyPresenter<CompanySuggestView> {

    /**
     * Holds the latest suggest request so the next loadCompanySuggest call can cancel it; it is
     * null when no request has started or none could be built.
     */
    private Subscription mSuggestSubscription;

    public CompanySuggestPresenter() {
        App.getAppComponent().inject(this);
    }

    private void onLoadingSuccess(final List<GsonEmployers.Employer> gsonEmployers) {
        getViewState().showList(gsonEmployers);
    }

    /**
     * Outcome handlers that loadCompanies calls on the main thread; the subscriber in
     * loadCompanies calls only success and failure.
     */
    private interface Callback {
        void success(List<GsonEmployers.Employer> gsonEmployers);
        void lostConnection();
        void failure();
    }

    private Subscription loadCompanies(final String q, final Callback callback) {
        Subscriber<GsonEmployers> subscriber = new Subscriber<GsonEmployers>() {
            @Override
            public void onCompleted() {
                Log.d("loadCompanies", "completed");
            }
            @Override
            public void onError(Throwable throwable) {
                Log.d("loadCompanies", "error");
                callback.failure();
            }
            @Override
            public void onNext(GsonEmployers gsonEmployers) {
                // For example, a response with three employers goes to success with that list, and
                // a response with zero goes to failure.
                if (gsonEmployers.getEmployers().size() != 0) {
                    callback.success(gsonEmployers.getEmployers());
                } else {
                    callback.failure();
                }
            }
        };
        // Returns null without making a request when the service was not injected or gives no
        // observable; no callback runs in that case.
        if (mCompanyService != null) {
            Observable<GsonEmployers> observable = mCompanyService.getCompanySuggest(q);
            if (observable != null) {
                Subscription subscription = observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                unsubscribeOnDestroy(subscription);
                return subscription;
            }
        }
        return null;
    }

    /**
     * An empty result does nothing, so the previously shown list stays as is. Each call cancels the
     * previous suggest request, so only the latest query's result is shown.
     */
    public void loadCompanySuggest(String q) {
        if (mSuggestSubscription != null) {
            mSuggestSubscription.unsubscribe();
        }
        mSuggestSubscription = loadCompanies(q, new Callback() {
            @Override
            public void success(List<GsonEmployers.Employer> gsonEmployers) {
                onLoadingSuccess(gsonEmployers);
            }

            @Override
            public void lostConnection() {

            }

            @Override
            public void failure() {

            }
        });
    }

    public void findCompany(final String q) {
        loadCompanies(q, new Callback() {
            @Override
            public void success(List<GsonEmployers.Employer> gsonEmployers) {
                // The first suggestion must match the trimmed query exactly, case included: query
                // " Foo " with first title "Foo" succeeds, while first title "foo" fails.
                if (gsonEmployers != null && gsonEmployers.size() > 0 &&
                        q.trim().equals(gsonEmployers.get(0).title)) {
                    onFindSuccess(gsonEmployers);
                } else {
                    onFindFailure(q);
                }
            }

            @Override
            public void lostConnection() {

            }

            @Override
            public void failure() {
                onFindFailure(q);
            }
        });
    }

    private void onFindFailure(String q) {
        getViewState().onFindFailure(q);
    }

    private void onFindSuccess(List<GsonEmployers.Employer> gsonEmployers) {
        getViewState().onFindSuccess(gsonEmployers.get(0));
    }

    public void setChoice(DialogData compLink) {
        getViewState().setChoice(compLink);
    }

}
