/*
 * Reports a view of one company to the service and passes only failures on to a CompaniesView. The
 * successful result of the call is ignored. On failure, a side step stores the server's error
 * message through setError, and the main-thread error handler then shows getError. The
 * subscription is handed to unsubscribeOnDestroy.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.company.app.CompanyError;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.view.CompaniesView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class CompanyStatPresenter extends BaseCompanyPresenter<CompaniesView> {

    public CompanyStatPresenter() {
        // Injects mCompanyService, which sendViewsStat needs before it can build the request.
        App.getAppComponent().inject(this);
    }

    public void sendCompanyViewsStat(int idCompany) {
        sendViewsStat(idCompany);
    }

    private void sendViewsStat(int idCompany) {
        Observable<GsonEmployers> companyObservable = mCompanyService.sendCompanyViewsStat(idCompany)
                .doOnNext(new Action1<GsonEmployers>() {
                    @Override
                    public void call(GsonEmployers response) {
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Catching Exception also covers a failure that is not an HttpException or
                        // has no error body; the message is then left unset, and the handler shows
                        // whatever getError already holds.
                        try {
                            String error = ((HttpException) throwable).response().errorBody().string();
                            setError(CompanyError.getMessage(error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        Subscription subscription = companyObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonEmployers>() {
                               @Override
                               public void call(GsonEmployers gsonEmployers) {
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable exception) {
                                // Runs after the doOnError step, so getError already reflects this
                                // failure whenever parsing succeeded.
                                getViewState().showError(getError());
                            }
                        });
        unsubscribeOnDestroy(subscription);
    }
}
