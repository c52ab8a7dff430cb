/*
 * Loads one company by id and moves a CompanyCardView through progress, data, error or
 * lost-connection states. loadCompany shows progress and subscribes to the service call. On
 * failure, a side step first records whether the connection was lost and the server's error
 * message in base-class state. The error handler then reads that state on the main thread to
 * choose what to show. On success, the company is stored in CompaniesDataManager and the view gets
 * its position there.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.InjectViewState;

import java.io.IOException;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.company.app.CompanyError;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.view.CompanyCardView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class CompanyPresenter extends BaseCompanyPresenter<CompanyCardView> {

    public CompanyPresenter() {
        // Fills mContext and mCompanyService from the app component; loadCompany reads
        // mCompanyService, so this must run first.
        App.getAppComponent().inject(this);
    }

    public void loadCompany(int idCompany) {
        CompanyCardView compView = getViewState();
        compView.showError(null);
        compView.showProgress();

        Observable<GsonEmployers> companyObservable = mCompanyService.getCompany(idCompany)
                .doOnNext(new Action1<GsonEmployers>() {
                    @Override
                    public void call(GsonEmployers response) {
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // doOnError runs before the error reaches the subscriber's error handler,
                        // so the flag and message set here are in place when that handler reads
                        // them.
                        boolean isConnected = CompanyError.isConnected(throwable);
                        if (isConnected) {
                            setConnectionIsLost(false);
                            try {
                                // The error body is read as text, and CompanyError.getMessage
                                // turns it into the stored message; if reading fails, setError is
                                // skipped and the earlier error value stays.
                                String error = ((HttpException) throwable).response().errorBody().string();
                                setError(CompanyError.getMessage(error));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            setConnectionIsLost(true);
                        }
                    }
                });

        Subscription subscription = companyObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonEmployers>() {
                               @Override
                               public void call(GsonEmployers loadedCompany) {
                                   // A null company leaves the progress indicator shown and
                                   // changes nothing else.
                                   if (loadedCompany != null) {
                                       getViewState().hideProgress();
                                       onLoadingSuccess(loadedCompany);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable exception) {
                                getViewState().hideProgress();
                                if (!isConnectionLost()) {
                                    getViewState().showError(getError());
                                } else {
                                    getViewState().showConnectionLost();
                                }
                            }
                        });

        unsubscribeOnDestroy(subscription);
    }

    private void onLoadingSuccess(GsonEmployers gsonEmployers) {
        int position = CompaniesDataManager.getInstance().setCompany(gsonEmployers);
        getViewState().showCompanyData(position);
    }
}
