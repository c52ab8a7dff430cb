/*
 * Drives the resume list screen: loads the logged-in user's active or archived resumes, changes a
 * resume's state, deletes one, and downloads its PDF. Each server call follows one pattern: show
 * progress, subscribe on a new thread, deliver on the main thread, and register the subscription
 * through the inherited unSubscribeOnDestroy. When the service is missing, it falls back to the
 * error view instead. After a list loads, the view is asked to start the conversation, vacancy and
 * view-count loads for the same resumes. Error text and the connection-lost flag are kept through
 * inherited setters.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.di.AppError;
import ru.lorrenia.resume.app.ResumesV2Service;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.view.ResumesView;
import ru.lorrenia.util.DateUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ResumesPresenter extends BaseResumesPresenter<ResumesView> {

    @Inject
    Context mContext;

    /**
     * Hides a field of the same name in BaseResumesPresenter. Methods here read this one, and the
     * injector fills both.
     */
    @Inject
    ResumesV2Service mResumesService;

    public ResumesPresenter() {
        App.getAppV2Component().inject(this);
    }

    /**
     * isActive selects the active list or the archive list for the current user.
     */
    public void loadResumes(boolean isActive){
        getViewState().showProgress();

        final Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("loadResumes", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();
                getViewState().showError(getError());

                Log.d("loadResumes", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumes) {
                if (gsonResumes != null) {
                    // The adapter is cleared before the new list is set, so a reload replaces the
                    // shown resumes instead of adding to them.
                    getViewState().clearAdapter();
                    getViewState().hideProgress();
                    onLoadingResumesSuccess(gsonResumes);
                }
            }
        };

        Observable<GsonResumesV2> observable = null;

        if (mResumesService != null) {
            // Requires AuthManager.getUser() to return a user; the owner id keys both list
            // requests.
            String ownerId = AuthManager.getUser().getUserId();
          if(isActive) {
              observable = mResumesService.getActiveResumes(ownerId);
          } else {
              observable = mResumesService.getArchiveResumes(ownerId);
          }
        }

        if (observable != null) {
            Subscription subscription = observable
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
     * Converts each server item into a ResumeV2. An empty result shows the empty state, but the
     * three follow-up loads are still requested from the view, even with an empty list.
     */
    private void onLoadingResumesSuccess(final GsonResumesV2 gsonResumes) {
        ArrayList<ResumeV2> resumes = new ArrayList<>();

        for (GsonResumesV2.Resume item : gsonResumes.getResumes()){
            resumes.add(new ResumeV2(item));
        }

        if (resumes.size() != 0){
            getViewState().setResumes(resumes);
        }else {
            getViewState().showEmptyResumes();
        }

        getViewState().loadConversations(resumes);
        getViewState().loadVacancies(resumes);
        getViewState().loadViews(resumes);
    }


    /**
     * Sends the resume's current state together with the current time. The time uses the pattern
     * yyyy-MM-dd'T'HH:mm:ssZ, which ends in a numeric zone offset such as +0300.
     */
    public void updateResume(final ResumeV2 item) {
        getViewState().showProgress();

        final Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("updateResume", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();

                // If AppError cannot parse the error body, the exception is printed and the
                // previous error text is shown.
                if (AppError.isConnected(throwable)) {
                    try {
                        // The cast treats a connected failure as an HttpException. Any other type,
                        // or a missing body, lands in the catch below.
                        setError(AppError.getMessage(((HttpException) throwable).response().errorBody().string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getViewState().showErrorSave(getError());
                } else {
                    // A lost connection sets the inherited flag and shows the fixed
                    // check-connection text in place of the stored error.
                    setConnectionIsLost(true);
                    getViewState().showErrorSave(App.getAppResources().getString(R.string.check_connect));
                }

                Log.d("updateResume", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumes) {
                if (gsonResumes != null) {
                    getViewState().hideProgress();
                    onUpdateResumeSuccess(gsonResumes);
                }
            }
        };

        Observable<GsonResumesV2> observable = null;

        if (mResumesService != null) {
            observable = mResumesService.updateResume(String.valueOf(item.getIdentifier()), item.getState(), DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ"));
        }

        if (observable != null) {
            Subscription subscription = observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

            unSubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError(getError());
        }
    }

    private void onUpdateResumeSuccess(final GsonResumesV2 gsonResumes) {
        // Only the first resume in the response is passed on, so the response must contain at
        // least one.
        getViewState().onUpdateResumeSuccess(gsonResumes.getResumes().get(0));
    }

    public void deleteResume(final ResumeV2 item) {
        getViewState().showProgress();

        final Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("deleteResume", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();

                if (AppError.isConnected(throwable)) {
                    try {
                        setError(AppError.getMessage(((HttpException) throwable).response().errorBody().string()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getViewState().showErrorSave(getError());
                } else {
                    setConnectionIsLost(true);
                    getViewState().showErrorSave(App.getAppResources().getString(R.string.check_connect));
                }

                Log.d("deleteResume", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumes) {
                // No null check here, because success uses only the item captured by deleteResume,
                // not the response.
                getViewState().hideProgress();
                onRemoveResumeSuccess(item);
            }
        };

        Observable<GsonResumesV2> observable = null;

        if (mResumesService != null) {
            observable = mResumesService.deleteResume(String.valueOf(item.getIdentifier()));
        }

        if (observable != null) {
            Subscription subscription = observable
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
     * Removes the resume from the adapter, then confirms the deletion with a snackbar.
     */
    private void onRemoveResumeSuccess(final ResumeV2 resume) {
        getViewState().removeResumeFromAdapter(resume);
        getViewState().showSnackBar(App.getAppResources().getString(R.string.resume_deleted_message));
    }

    /**
     * Sends the same update request as updateResume, but with newState in place of the resume's
     * own state.
     */
    public void moveResumeTo(final int newState, final ResumeV2 resume){
        getViewState().showProgress();

        final Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
            @Override
            public void onCompleted() {
                Log.d("updateResume", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideProgress();

                if (AppError.isConnected(throwable)) {
                    // Connected failures get a fixed message here instead of the parsed server
                    // body, and it overwrites the stored error.
                    setError(App.getAppResources().getString(R.string.resume_not_publish));
                    getViewState().showErrorSave(getError());
                } else {
                    setConnectionIsLost(true);
                    getViewState().showErrorSave(App.getAppResources().getString(R.string.check_connect));
                }

                Log.d("updateResume", "error");
            }

            @Override
            public void onNext(GsonResumesV2 gsonResumes) {
                if (gsonResumes != null) {
                    getViewState().hideProgress();
                  onMoveResumeSuccess(resume);
                }
            }
        };

        Observable<GsonResumesV2> observable = null;

        if (mResumesService != null) {
            observable = mResumesService.updateResume(String.valueOf(resume.getIdentifier()),newState, DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ"));
        }

        if (observable != null) {
            Subscription subscription = observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

            unSubscribeOnDestroy(subscription);
        } else {
            getViewState().hideProgress();
            getViewState().showError(getError());
        }
    }

    private void onMoveResumeSuccess(ResumeV2 resume){
        getViewState().onMoveResumeSuccess(resume);
    }

    /**
     * Uses the resume's PDF url and identifier. No subscription is involved, so onDestroy does not
     * cancel a download that has already been queued.
     */
    public void loadPdf(final ResumeV2 resume){
        loadFile(resume.getUrlPdf(), "pdf", resume.getIdentifier());
    }

    private void loadFile(final String url, final String type, final int resumeId){
        // getSystemService can return null. The assert below checks that only when assertions are
        // enabled.
        final DownloadManager downloadManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Saves into the app's external files Downloads directory under a name from
        // generateFileName; for example, id 42 gives resume_42.pdf.
        request.setDestinationInExternalFilesDir(App.getContext(), Environment.DIRECTORY_DOWNLOADS, generateFileName(resumeId, type));
        request.setVisibleInDownloadsUi(true);
        // The flags are ORed, so either mobile data or Wi-Fi may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        assert downloadManager != null;
        // The download id returned by enqueue is not kept; the system service runs the download on
        // its own.
        downloadManager.enqueue(request);
    }

    private String generateFileName(final int resumeId, final String fileType){
        // Builds the name from the prefix resume_, the resume id, a dot and the file type.
        return "resume_" + String.valueOf(resumeId) + "." +fileType;
    }

    /**
     * Adds the last edited resume from the ResumeMVPManager singleton only when isResumeExist
     * reports one.
     */
    public void updateEditedResume(){
        if (ResumeMVPManager.getInstance().isResumeExist()){
            getViewState().addResume(ResumeMVPManager.getInstance().getLastEditedResume());
        }
    }
}
