/*
 * Loads company search results page by page and keeps them in the shared CompaniesDataManager
 * singleton, which the view reads after setCompanies. The three entry points differ only in offset
 * and mode: loadCompanies shows progress first, loadCompaniesSwipe reloads from offset 0 and
 * replaces the stored data, and loadNextCompanies appends the page at a given offset. Errors
 * follow the base-class pattern, where doOnError records the connection state and message and the
 * main-thread error callback picks the view command.
 */
package ru.lorrenia.company.mvp.presenter;

import com.arellomobile.mvp.InjectViewState;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.company.app.CompanyError;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.view.CompaniesView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * CompaniesPresenter contains actions for loading list of companies (employers)
 */
@InjectViewState
public class CompaniesPresenter extends BaseCompanyPresenter<CompaniesView> {

    /**
     * Injection runs in the constructor, so mCompanyService is ready before any load method is
     * called.
     */
    public CompaniesPresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * Only this entry calls showProgress before the request; the other entries do not, though
     * hideProgress is still sent when they finish.
     */
    public void loadCompanies(String query) {
       getViewState().showProgress();
        loadCompaniesSwipe(query);
    }

    /**
     * Uses offset 0 with isPageLoading false, so the result replaces the stored companies and
     * updates the title and the total count.
     */
    public void loadCompaniesSwipe(String query) {
        boolean isPageLoading = false;
        searchCompanies(query, 0, isPageLoading);
    }

    /**
     * With isPageLoading true, the page at the given offset is appended and the metadata is not
     * read.
     */
    public void loadNextCompanies(String query, int offset) {
        boolean isPageLoading = true;
        searchCompanies(query, offset, isPageLoading);
    }

    private void searchCompanies(String query, int offset, boolean isPageLoading) {
        // getCompanies takes the offset before the query; the chain runs when it is subscribed
        // below.
        Observable<GsonEmployers> authObservable = mCompanyService.getCompanies(offset, query)
                .doOnNext(gsonEmployers -> {

                })
                .doOnError(throwable -> {
                    // Same split as in the black list presenter: an HTTP error body becomes the
                    // stored message, and any failure reading it leaves the previous message in
                    // place.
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

        Subscription sub = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(gsonEmployers -> {
                    // hideProgress sits inside the null check, so a null result leaves the
                    // progress showing.
                    if (gsonEmployers != null) {
                        getViewState().hideProgress();
                        onLoadingSuccess(isPageLoading, gsonEmployers);
                    }
                }, exception -> {
                    // On failure the progress is always hidden before the error or connection-lost
                    // command.
                    getViewState().hideProgress();

                    if (!isConnectionLost()) {
                        getViewState().showError(getError());
                    } else {
                        getViewState().showConnectionLost();
                    }
                });

        unsubscribeOnDestroy(sub);
    }

    private void onLoadingSuccess(boolean isPageLoading, GsonEmployers gsonEmployers) {
        if (isPageLoading) {
            CompaniesDataManager.getInstance().addCompanies(gsonEmployers);
        } else {
            // A fresh load reads metadata.resultset.count with no null check for both the title
            // and the stored total, so metadata must be present here.
            getViewState().setTitle(gsonEmployers.getMetadata().resultset.count);
            CompaniesDataManager.getInstance().setCompanies(gsonEmployers);
            CompaniesDataManager.getInstance().setCompaniesCount(gsonEmployers.getMetadata().resultset.count);
        }

        // Empty or not is decided by the manager's total size after the update, so a next page
        // with 0 items while 20 are stored still gives setNotEmpty and setCompanies.
        if (CompaniesDataManager.getInstance().getSize() != 0) {
            getViewState().setNotEmpty();
            getViewState().setCompanies();
        } else {
            getViewState().setEmpty();
        }
    }

}
