/*
 * Loads the current user's active resumes through ResumesV2Service and shows them in a
 * ChoiceResumeView. The constructor injects dependencies from the V2 app component. loadResumes
 * shows progress, runs the request on a new thread, delivers on the main thread, and keeps the
 * subscription until onDestroy. Each response is turned into ResumeV2 objects and passed on with
 * the total count, or the empty state is shown. The class redeclares the base class's fields and
 * overrides its accessors, so its reads and writes go to its own copies.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.profile.mvp.views.ChoiceResumeView;
import ru.lorrenia.resume.app.ResumesV2Service;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter для {@link ChoiceResumeView}.
 */
@InjectViewState
public class ChoiceResumePresenter extends BaseResumesPresenter<ChoiceResumeView> {

    /**
     * These shadow the base fields of the same names; loadResumes checks this copy of the service
     * for null.
     */
    @Inject ResumesV2Service mResumesService;
    @Inject Context mContext;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String mError;
    private boolean mConnectionIsLost;

    @Override
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        // The base onDestroy clears the base composite, which this class never adds to; the next
        // line clears the one that holds the resume request.
        super.onDestroy();
        compositeSubscription.clear();
    }

    public ChoiceResumePresenter() {
        // Injection runs in the constructor, so the service is set before loadResumes can be
        // called; if it is still null, loadResumes takes the error branch.
        App.getAppV2Component().inject(this);
    }

    @Override
    public String getError() {
        return mError;
    }

    @Override
    public void setError(String error) {
        mError = error;
    }

    /** @return Статус подключения к интернету */
    @Override
    boolean isConnectionIsLost() {
        return mConnectionIsLost;
    }

    /** @param connectionIsLost Статус подключения к интернету */
    @Override
    void setConnectionIsLost(boolean connectionIsLost) {
        mConnectionIsLost = connectionIsLost;
    }

    /** Загружает резюме соискателя */
    public void loadResumes() {
        // Отображаем процесс загрузки
        getViewState().showProgress();

        // Stays null when the service is missing, which sends control to the else branch below.
        Observable<GsonResumesV2> authObservable = null;

        // Обрабатываем загруженные резюме
        Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("loadResumes", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // Progress is hidden before the error is shown; the text shown is whatever
                // setError last stored.
                getViewState().hideProgress();
                getViewState().showError(getError());
                Log.d("loadResumes", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumesV2) {
                // A null item is skipped without hiding progress; otherwise the adapter is cleared
                // so the new list replaces any shown earlier.
                if (gsonResumesV2!=null) {
                    getViewState().clearAdapter();
                    getViewState().hideProgress();
                    onLoadingResumesSuccess(gsonResumesV2);
                }
            }
        };

        if (mResumesService != null) {
            // The request is keyed by the id of the user that AuthManager returns.
            String userCode = AuthManager.getUser().getUserId();
            authObservable = mResumesService.getActiveResumes(userCode);
        }

        // Загружаем резюме
        if (authObservable != null) {
            // The request runs on a new thread and callbacks arrive on the main thread, so every
            // view-state call in the subscriber happens on the UI thread.
            Subscription subscription = authObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unSubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError(getError());
        }
    }

    /**
     * Передаёт во View список загруженных резюме
     */
    private void onLoadingResumesSuccess(GsonResumesV2 gsonResumesV2) {

        ArrayList<ResumeV2> resumes = new ArrayList<>();

        // Each API resume is wrapped one-to-one in a ResumeV2, so a response with three resumes
        // gives a list of three.
        for (GsonResumesV2.Resume resume : gsonResumesV2.getResumes()) {
            resumes.add(new ResumeV2(resume));
        }

        if (resumes.size() != 0) {
            // The count passed comes from the response metadata, not from resumes.size().
            getViewState().setResumes(resumes, gsonResumesV2.getMetadata().resultset.count);
        } else {
            getViewState().showEmptyResumes();
        }
    }


    /**
     * Forwards one resume straight to the view without making any request.
     */
    public void addResume(ResumeV2 resume) {
        getViewState().addResume(resume);
    }
}
