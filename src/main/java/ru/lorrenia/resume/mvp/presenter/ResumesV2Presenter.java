/*
 * Loads the signed-in user's active resumes and passes the result to the attached view state. The
 * constructor fills the injected fields through the app component. loadResumes subscribes to the
 * service call off the main thread and delivers the reply onto the main thread. Each subscription
 * is held in a shared CompositeSubscription that onDestroy clears. A non-empty reply shows its
 * first resume, while a null or empty reply shows the empty-resume state.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.resume.app.ResumesV2Service;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.view.ResumesV2View;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class ResumesV2Presenter extends MvpPresenter<ResumesV2View> {

    @Inject
    Context mContext;
    @Inject
    ResumesV2Service mResumesService;

    public ResumesV2Presenter() {
        // Injection runs here, so mResumesService is set before any loadResumes call; without it
        // loadResumes would find a null service and do nothing.
        App.getAppV2Component().inject(this);
    }

    /**
     * Collects the subscriptions started by loadResumes so they can all be dropped together when
     * the presenter is destroyed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    public void loadResumes() {
        Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("loadResumes", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("loadResumes", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumes) {

                // Example: a reply with three resumes takes the success path and shows only the
                // first one, while a null reply, a null list or an empty list all show the empty
                // state.
                if (gsonResumes != null && gsonResumes.getResumes() != null && gsonResumes.getResumes().size() > 0) {
                    onLoadingResumesSuccess(gsonResumes);
                } else {
                    onLoadingEmptyResume();
                }
            }
        };

        Observable<GsonResumesV2> observable = null;
        if (mResumesService != null) {
            String ownerId = AuthManager.getUser().getUserId();
            observable = mResumesService.getActiveResumes(ownerId);
        }
        if (observable != null) {
            // The request runs on a new thread while onNext runs on the main thread, so the
            // view-state calls happen on the main thread.
            Subscription subscription = observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
            unSubscribeOnDestroy(subscription);
        }
    }

    private void onLoadingEmptyResume(){
        //здесь можно задать показ пустого резюме в фрагменте
        getViewState().showEmptyResume();

    }

    private void onLoadingResumesSuccess(GsonResumesV2 resume) {
        //здесь можно задать показ резюме после загрузки в фрагменте
        getViewState().showResume(new ResumeV2(resume.getResumes().get(0)));
    }

    public void showResume (ResumeV2 resume){
        //здесь можно задать показ резюме после загрузки в фрагменте
        getViewState().showResume(resume);
    }

}
