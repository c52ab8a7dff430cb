/*
 * Loads full employer records for a list of black-listed company ids and hands them to the view.
 * The ids go to CompanyService.getCompaniesByIds. doOnError records in base-class state whether
 * the failure was a lost connection or a server message, and the subscriber's error callback, run
 * on the main thread, reads that state to choose between showConnectionLost and showError. The
 * subscription is registered so it ends when the presenter is destroyed.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.company.app.CompanyError;
import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.view.CompaniesBlackListView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for loading black list of companies
 *
 */
@InjectViewState
public class CompaniesBlackListPresenter extends BaseCompanyPresenter<CompaniesBlackListView> {

    /**
     * Injection runs in the constructor, so mCompanyService is set before any load call can use
     * it.
     */
    public CompaniesBlackListPresenter() {
        App.getAppComponent().inject(this);
    }

    // an empty id list yields an empty black list without a request
    public void loadCompaniesBlackList(List<GsonCompanyId> gsonCompaniesIds) {
        if (gsonCompaniesIds.isEmpty()) {
            getViewState().hideBlackListDetailsProgress();
            // A new GsonEmployers has a null companies list, so setBlackList receives null here,
            // not an empty list.
            onLoadingCompanyBlackListSuccess(new GsonEmployers());
            return;
        }

        // Collects each company's id string in input order for the request.
        final ArrayList<String> vacancies = new ArrayList<>();
        for (GsonCompanyId company : gsonCompaniesIds) {
            vacancies.add(company.getId());
        }

        // doOnError runs before the error reaches the subscriber, so the flag and message it sets
        // are already in place when the error callback reads them.
        Observable<GsonEmployers> authObservable = mCompanyService.getCompaniesByIds(vacancies)
                .doOnNext(gsonEmployers -> {

                })
                .doOnError(throwable -> {
                    // A connected failure is read as an HTTP error: the cast and the body read sit
                    // inside try, so a non-HTTP throwable or a missing body only prints a stack
                    // trace and leaves the stored message unchanged.
                    if (CompanyError.isConnected(throwable)) {
                        setConnectionIsLost(false);
                        try {
                            HttpException error = (HttpException) throwable;
                            Response response = error.response();
                            ResponseBody body = response.errorBody();
                            final String errorString = body.string();
                            final String error_message = CompanyError.getMessage(errorString);

                            setError(error_message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        setConnectionIsLost(true);
                    }
                });
        // observeOn moves both callbacks to the Android main thread, where the view commands are
        // issued.
        Subscription sub = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(gsonEmployers -> {
                    getViewState().hideBlackListDetailsProgress();
                    // A null result only hides the progress and sends nothing else to the view.
                    if (gsonEmployers != null) {
                        onLoadingCompanyBlackListSuccess(gsonEmployers);
                    }
                }, exception -> {
                    getViewState().hideBlackListDetailsProgress();
                    // A lost connection takes precedence; otherwise the stored message is shown,
                    // which is null if no server message was ever read.
                    if (!isConnectionLost()) {
                        getViewState().showError(getError());
                    } else {
                        getViewState().showConnectionLost();
                    }
                });
        unsubscribeOnDestroy(sub);
    }

    private void onLoadingCompanyBlackListSuccess(GsonEmployers gsonEmployers) {
        // Passes the companies list to the view as is, including null.
        getViewState().setBlackList(gsonEmployers.getEmployers());
    }
}
