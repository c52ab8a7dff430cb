/*
 * Manages one resume being edited. It loads the resume, creates a blank one or fetches it by id,
 * then saves it and its company black list. mResume is null until loadResume or
 * loadResumeForReview sets it, and saveResume and the add and remove methods dereference it, so
 * one of those loads must come first. Saving picks the create or edit request from whether
 * ResumeMVPManager reports a held resume. After a successful save, the black list is posted for
 * the saved resume's id, and only then is resumeSaveSuccess sent. Each error hook stores either a
 * parsed server message or a lost-connection flag, and the subscriber reads these to choose the
 * text it shows.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.model.gson.GsonBodyCompaniesBlackList;
import ru.lorrenia.company.mvp.model.gson.GsonCompaniesBlackList;
import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.di.AppError;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.view.ResumeEditView;
import ru.lorrenia.util.DateUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ResumeEditPresenter extends BaseResumesV2Presenter<ResumeEditView> {

    /**
     * Resume under edit; also shared with the view through getResume.
     */
    private ResumeV2 mResume;

    public ResumeEditPresenter() {
        // Uses the V2 component, which supplies a ResumesV2Service into the inherited
        // mResumesService.
        App.getAppV2Component().inject(this);
    }

    /**
     * On success, it copies the server-assigned id into mResume and records the response as
     * ResumeMVPManager's last edited resume. Only after that does the black-list step start.
     */
    private void saveNewResume(GsonResumesV2.Resume resume) {
        getViewState().showProgress();
        Observable<GsonResumesV2> authObservable = mResumesService.saveResume(resume).doOnNext(gsonResumesV2 -> {

        }).doOnError(throwable -> {
            if (AppError.isConnected(throwable)) {
                setConnectionIsLost(false);
                try {
                    String jsonString = ((HttpException) throwable).response().errorBody().string();
                    setError(AppError.getMessage(jsonString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setConnectionIsLost(true);
            }
        });

        Subscription subscription = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(gsonResumes -> {
                    // Only the first resume in the response is used, and the code assumes the list
                    // has at least one.
                    mResume.getGsonResume().id = gsonResumes.getResumes().get(0).id;
                    ResumeMVPManager.getInstance().setLastEditedResume(new ResumeV2(gsonResumes.getResumes().get(0)));
                    getViewState().hideProgress();
                    onSaveResumeSuccess(gsonResumes.getResumes().get(0));
                }, throwable -> {
                    getViewState().hideProgress();
                    // The flag was set by doOnError just before, so a connected failure shows the
                    // parsed message and a lost connection shows the check_connect text.
                    if (!isConnectionLost()) {
                        getViewState().showSaveError(getError());
                    } else {
                        getViewState().showSaveError(App.getAppResources().getString(R.string.check_connect));
                    }
                });
        unSubscribeOnDestroy(subscription);
    }

    /**
     * Uses the resume from the save response, so a newly created resume's black list goes to the
     * id the server just assigned.
     */
    private void onSaveResumeSuccess(GsonResumesV2.Resume resume) {
        setCompanyBlackList(mResume.getLocalBlackList(), resume);
    }

    /**
     * Like saveNewResume, only a connected failure has an error body to read; otherwise the
     * connectivity message is shown.
     */
    private void saveEditResume(GsonResumesV2.Resume resume) {
        // Unlike saveNewResume, success leaves mResume's id and ResumeMVPManager untouched.
        getViewState().showProgress();
        Observable<GsonResumesV2> authObservable = mResumesService.saveEditResume(resume).doOnNext(gsonResumes -> {

        }).doOnError(throwable -> {
            if (AppError.isConnected(throwable)) {
                setConnectionIsLost(false);
                try {
                    String jsonString = ((HttpException) throwable).response().errorBody().string();
                    setError(AppError.getMessage(jsonString));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setConnectionIsLost(true);
            }

        });

        Subscription subscription = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(gsonResumes -> {
                    getViewState().hideProgress();
                    onSaveResumeSuccess(gsonResumes.getResumes().get(0));
                }, throwable -> {
                    getViewState().hideProgress();
                    if (!isConnectionLost()) {
                        getViewState().showSaveError(getError());
                    } else {
                        getViewState().showSaveError(App.getAppResources().getString(R.string.check_connect));
                    }
                });
        unSubscribeOnDestroy(subscription);
    }


    /**
     * An id of 0 makes this a no-op: no progress is shown and no request is sent.
     */
    public void loadCompaniesBlackListIds(int id) {
        if (id != 0) {
            getViewState().showBlackListProgress();


            Observable<GsonCompaniesBlackList> authObservable = mResumesService.getCompaniesBlackList(String.valueOf(id))
                    .doOnNext(gsonCompaniesBlackList -> {
                    })
                    .doOnError(throwable -> {
                        if (AppError.isConnected(throwable)) {
                            setConnectionIsLost(false);
                            try {
                                setError(AppError.getMessage(((HttpException) throwable).response().errorBody().string()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            setConnectionIsLost(true);
                        }
                    });

            Subscription subscription = authObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gsonCompaniesBlackList -> loadingCompaniesIdsSuccess(gsonCompaniesBlackList.getCompaniesIds()), throwable -> {
                        getViewState().hideBlackListProgress();
                        getViewState().showEmptyBlackList();
                        if (!isConnectionLost()) {
                            getViewState().showSaveError(getError());
                        } else {
                            getViewState().showSaveError(App.getAppResources().getString(R.string.check_connect));
                        }
                    });
            unSubscribeOnDestroy(subscription);
        }
    }

    /**
     * The view gets the ids first; the same list then becomes the resume's black list.
     */
    private void loadingCompaniesIdsSuccess(List<GsonCompanyId> companiesIds) {
        getViewState().loadingBlackListIdsSuccess(companiesIds);
        mResume.setBlackList(companiesIds);
    }

    /**
     * Runs only after a successful save. If this request fails, only the error is shown and
     * resumeSaveSuccess is never sent, although the resume itself is already saved.
     */
    private void setCompanyBlackList(List<GsonCompanyId> companyList, GsonResumesV2.Resume resume) {
        GsonBodyCompaniesBlackList gsonBodyCompaniesBlackList = new GsonBodyCompaniesBlackList(companyList);
        Observable<GsonCompaniesBlackList> authObservable = mResumesService.setCompaniesBlackList(String.valueOf(resume.id), gsonBodyCompaniesBlackList)
                .doOnNext(gsonCompaniesBlackList -> {
                })
                .doOnError(throwable -> {

                    if (AppError.isConnected(throwable)) {
                        setConnectionIsLost(false);
                        try {
                            setError(AppError.getMessage(((HttpException) throwable).response().errorBody().string()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        setConnectionIsLost(true);
                    }
                });

        Subscription subscription = authObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(gsonCompaniesBlackList -> {
                    getViewState().hideBlackListProgress();
                    settingBlackListSuccess(resume);
                }, throwable -> {
                    if (!isConnectionLost()) {
                        getViewState().showSaveError(getError());
                    } else {
                        getViewState().showSaveError(App.getAppResources().getString(R.string.check_connect));
                    }
                });
        unSubscribeOnDestroy(subscription);
    }

    private void settingBlackListSuccess(GsonResumesV2.Resume resume) {
        getViewState().resumeSaveSuccess(resume);
    }

    /**
     * The new resume gets the current time as its modification date, formatted by DateUtils, and
     * state 1.
     */
    private void createResume() {
        mResume = new ResumeV2(0);
        Date date = new Date(System.currentTimeMillis());
        mResume.setModDate(DateUtils.getBaseFormatedDate(date));
        mResume.getGsonResume().state = 1;
    }

    public ResumeV2 getResume() {
        return mResume;
    }

    /**
     * Reuses the resume held by ResumeMVPManager when there is one; otherwise it builds a blank
     * resume and shows it.
     */
    public void loadResume() {
        if (ResumeMVPManager.getInstance().isResumeExist()) {
            showSuccessResume(ResumeMVPManager.getInstance().getLastEditedResume());
        } else {
            createResume();
            getViewState().showResume(mResume);
        }
    }

    /**
     * Reuses the held resume only when its identifier matches. With a held id of 5,
     * loadResumeForReview(5) sends no request, while loadResumeForReview(7) fetches from the
     * server.
     */
    public void loadResumeForReview(int id) {
        ResumeV2 held = ResumeMVPManager.getInstance().getLastEditedResume();
        if (held != null && held.getIdentifier() == id) {
            showSuccessResume(held);
        } else {
            getViewState().showProgress();
            Subscriber<GsonResumesV2> subscriber = new Subscriber<GsonResumesV2>() {
                @Override
                public void onCompleted() {
                    Log.d("loadResumeForReview", "completed");
                }

                @Override
                public void onError(Throwable e) {
                    getViewState().hideProgress();
                    // Nothing was loaded to show or edit: the view is told why.
                    if (AppError.isConnected(e)) {
                        try {
                            setError(AppError.getMessage(((HttpException) e).response().errorBody().string()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        getViewState().showSaveError(getError());
                    } else {
                        // The text is the lost_connection string, not the check_connect string
                        // that the save paths show.
                        getViewState().showSaveError(App.getAppResources().getString(R.string.lost_connection));
                    }
                    Log.d("loadResumeForReview", "error");
                }

                @Override
                public void onNext(GsonResumesV2 resumes) {
                    getViewState().hideProgress();
                    // A null response only hides the progress indicator; mResume and the view are
                    // left as they were.
                    if (resumes != null) {
                        mResume = new ResumeV2(resumes.getResumes().get(0));
                        // Held like a resume opened from the list, so that the editor saves it as
                        // an edit.
                        ResumeMVPManager.getInstance().setLastEditedResume(mResume);
                        getViewState().showResume(mResume);
                    }
                }
            };

            Observable<GsonResumesV2> observable = null;
            // Without a service, the progress indicator is hidden right after it was shown, and
            // nothing else happens.
            if (mResumesService != null) {
                observable = mResumesService.loadResume(id);
            }

            if (observable != null) {
                // Only this request sets subscribeOn, running on a new thread while callbacks
                // return on the main thread.
                Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);

                unSubscribeOnDestroy(subscription);
            } else {
                getViewState().hideProgress();
            }
        }
    }

    private void showSuccessResume(ResumeV2 resume) {
        this.mResume = resume;
        getViewState().showResume(mResume);
    }

    /**
     * Clears only the manager's held resume; this presenter's mResume stays as it was.
     */
    public void cancelEdit() {
        ResumeMVPManager.getInstance().clearResume();
    }

    /**
     * The modification date is refreshed before the path is chosen, so both the create and the
     * edit request carry it.
     */
    public void saveResume() {
        Date date = new Date(System.currentTimeMillis());
        String dateStr = DateUtils.getBaseFormatedDate(date);
        mResume.setModDate(dateStr);
        // A held resume means an edit request; otherwise the resume is created.
        if (ResumeMVPManager.getInstance().isResumeExist()) {
            saveEditResume(mResume.getGsonResume());
        } else {
            saveNewResume(mResume.getGsonResume());
        }
    }

    /**
     * A duplicate city id is ignored. Calling addCity(3, "X") twice adds one reference and one
     * chip.
     */
    public void addCity(int id, String city) {
        if (!mResume.isCityReferenceExist(id)) {
            mResume.addCityReference(city, id);
            getViewState().addCityChips(city, id);
        }
    }

    /**
     * Companies are deduplicated the same way, keyed by id.getId().
     */
    public void addCompanyToBlackList(GsonCompanyId id, String url) {
        if (!mResume.isCompanyExist(id.getId())) {
            mResume.addCompanyToBlackList(id);
            getViewState().addCompanyChips(id, url);
        }
    }

    /**
     * Changes only the model; the view is not told here.
     */
    public void removeCityById(int id) {
        mResume.removeCityById(id);
    }

    public void removeCompanyFromBlackList(GsonCompanyId companiesId) {
        mResume.removeCompanyFromBlackList(companiesId);
    }

}
