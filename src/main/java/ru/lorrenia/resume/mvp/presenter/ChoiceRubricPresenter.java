/*
 * Loads rubric dictionaries from ResumesService and passes them to a ChoiceRubricView, mostly as
 * DictionaryParcelable lists. Each of the four public loaders shows progress and subscribes with
 * delivery on the main thread. It then registers the subscription so that onDestroy cancels it. A
 * doOnError step reads the HTTP error body into the stored error text. Every success, empty or
 * error outcome ends with hideProgress. The class extends MvpPresenter directly and injects itself
 * from the app component.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.resume.app.ResumesService;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.WrapperDictionary;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;
import ru.lorrenia.resume.mvp.view.ChoiceRubricView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class ChoiceRubricPresenter extends MvpPresenter<ChoiceRubricView> {

    @Inject ResumesService mResumesService;
    @Inject Context mContext;


    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String mError;

    protected void unSubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() cancels any request still in flight, so its callbacks no longer reach the view
        // state.
        compositeSubscription.clear();
    }

    public ChoiceRubricPresenter() {
        App.getAppComponent().inject(this);
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }



    public void getRubrics() {

        getViewState().showProgress();

        // doOnError runs before the error reaches the subscriber, so the text is stored before
        // hideProgress. The failure is treated as an HttpException and its raw body string is
        // stored; the empty doOnNext does nothing.
        Observable<GsonRubrics> authObservable = mResumesService.getRubrics()
                .doOnNext(gsonRubrics -> {})
                .doOnError(throwable -> {
                    HttpException response = (HttpException) throwable;
                    try {
                        // Reading the body can throw IOException; in that case only the stack
                        // trace is printed and the previous error text stays.
                        String json = response.response().errorBody().string();
                        setError(json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });

        // No subscribeOn is applied, so the request runs on whatever scheduler the service
        // observable uses; only delivery moves to the main thread.
        Subscription subscription = authObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gsonRubrics -> {
                            // A null response or an empty rubric array only hides progress: the
                            // view gets neither a list nor an error.
                            if (gsonRubrics!=null && gsonRubrics.getRubrics().length != 0) {
                                onLoadingRubricsSuccess(gsonRubrics);
                            } else {
                                getViewState().hideProgress();
                            }

                        },  exception -> getViewState().hideProgress()
                );
        unSubscribeOnDestroy(subscription);
    }

    private void onLoadingRubricsSuccess(GsonRubrics gsonRubrics) {

        ArrayList<DictionaryParcelable> dictionaryParcelables = new ArrayList<>();

        // Each rubric maps to one entry, with id to identifier, parent_id to identifierParent and
        // title to value; e.g. id 5, parent_id 0, title "IT" becomes identifier 5, parent 0, value
        // "IT".
        for (GsonRubrics.Rubric rubric : gsonRubrics.getRubrics()) {
            DictionaryParcelable dictionaryParcelable = new DictionaryParcelable();
            dictionaryParcelable.setIdentifier(rubric.id);
            dictionaryParcelable.setIdentifierParent(rubric.parent_id);
            dictionaryParcelable.setValue(rubric.title);
            dictionaryParcelables.add(dictionaryParcelable);
        }

        // The list is sent before hideProgress, so the view already has its data when progress is
        // hidden.
        getViewState().successRubrics(dictionaryParcelables);
        getViewState().hideProgress();

    }


    /**
     * Same flow as getRubrics, but requests by the given rubric id and builds the list from the
     * response's first rubric's children.
     */
    public void getSpecialities(int id) {

        getViewState().showProgress();

        Observable<GsonRubrics> authObservable = mResumesService.getSpecialities(id)
                .doOnNext(gsonRubrics -> {})
                .doOnError(throwable -> {
                    HttpException response = (HttpException) throwable;
                    try {
                        String json = response.response().errorBody().string();
                        setError(json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });

        Subscription subscription = authObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gsonRubrics -> {
                            if (gsonRubrics!=null && gsonRubrics.getRubrics().length != 0) {
                                onLoadingSpecialitiesSuccess(gsonRubrics);
                            } else {
                                getViewState().hideProgress();
                            }

                        },  exception -> getViewState().hideProgress()
                );
        unSubscribeOnDestroy(subscription);
    }

    /**
     * Специальности берутся из дочерних элементов первой рубрики
     */
    private void onLoadingSpecialitiesSuccess(GsonRubrics gsonRubrics) {
        ArrayList<DictionaryParcelable> dictionaryParcelables = new ArrayList<>();

        // Only index 0 is read, and the caller's length check guarantees it exists; any further
        // rubrics are ignored. Children supply their display text from value, not title.
        for (GsonRubrics.Children children : gsonRubrics.getRubrics()[0].children) {
            DictionaryParcelable dictionaryParcelable = new DictionaryParcelable();
            dictionaryParcelable.setIdentifier(children.id);
            dictionaryParcelable.setIdentifierParent(children.parent_id);
            dictionaryParcelable.setValue(children.value);
            dictionaryParcelables.add(dictionaryParcelable);
        }

        getViewState().successRubrics(dictionaryParcelables);
        getViewState().hideProgress();

    }


    /**
     * Looks up rubrics for a category string and passes the whole GsonRubrics response to the
     * view, not a converted list.
     */
    public void getRubricId(String mcategory) {

        getViewState().showProgress();

        Observable<GsonRubrics> authObservable = mResumesService.getRubricId(mcategory)
                .doOnNext(gsonRubrics -> {})
                .doOnError(throwable -> {
                    HttpException response = (HttpException) throwable;
                    try {
                        String json = response.response().errorBody().string();
                        // Unlike getRubrics and getSpecialities, the body is passed through
                        // AuthError.getMessage before it is stored.
                        setError(AuthError.getMessage(json));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });

        Subscription subscription = authObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gsonRubrics -> {
                            // Progress is hidden on every emission first, so a null or empty
                            // response ends with nothing sent to the view beyond hideProgress.
                            getViewState().hideProgress();
                            if (gsonRubrics != null && gsonRubrics.getRubrics().length != 0) {
                                getViewState().successRubricId(gsonRubrics);
                            }
                        },  exception -> getViewState().hideProgress()
                );
        unSubscribeOnDestroy(subscription);
    }


    /**
     * Loads the child rubrics of parent id within the given category; title is not sent to the
     * service and only labels the parent in the result.
     */
    public void getRubricsByParent(int id, String title, String mcategory) {

        getViewState().showProgress();

        Observable<GsonRubrics> authObservable = mResumesService.getRubricsByParent(id, mcategory)
                .doOnNext(gsonRubrics -> {})
                .doOnError(throwable -> {
                    HttpException response = (HttpException) throwable;
                    try {
                        String json = response.response().errorBody().string();
                        setError(AuthError.getMessage(json));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });

        Subscription subscription = authObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gsonRubrics -> {
                            if (gsonRubrics!=null && gsonRubrics.getRubrics().length != 0) {
                                // id and title come from this call's arguments, so each response
                                // is labelled with the parent it was requested for.
                                onLoadingRubricsByParentSuccess(id, title, gsonRubrics);
                            } else {
                                getViewState().hideProgress();
                            }

                        },  exception -> getViewState().hideProgress()
                );
        unSubscribeOnDestroy(subscription);
    }

    /**
     * Builds a list with exactly one WrapperDictionary: its dictionary is the parent (identifier,
     * value) and its specialities are the response's rubrics. E.g. parent 12 "Sales" with two
     * child rubrics gives one wrapper with parent 12 and two specialities.
     */
    private void onLoadingRubricsByParentSuccess(int identifier, String value, GsonRubrics gsonRubrics) {

        WrapperListDictionary wrapperListDictionary = new WrapperListDictionary();
        List<WrapperDictionary> wrapperDictionaries = new ArrayList<>();

        WrapperDictionary wrapperDictionary = new WrapperDictionary();


        DictionaryParcelable dictionaryParcelable = new DictionaryParcelable();
        dictionaryParcelable.setIdentifier(identifier);
        // The parent rubric's title is its display value; no parent id is set on it.
        dictionaryParcelable.setValue(value);
        wrapperDictionary.setDictionary(dictionaryParcelable);

        ArrayList<DictionaryParcelable> dictionaryParcelables = new ArrayList<>();

        for (GsonRubrics.Rubric rubric : gsonRubrics.getRubrics()) {
            DictionaryParcelable childDictionary = new DictionaryParcelable();
            childDictionary.setIdentifier(rubric.id);
            childDictionary.setIdentifierParent(rubric.parent_id);
            childDictionary.setValue(rubric.title);
            dictionaryParcelables.add(childDictionary);
        }

        wrapperDictionary.setSpecialities(dictionaryParcelables);
        wrapperDictionaries.add(wrapperDictionary);
        wrapperListDictionary.setWrappers(wrapperDictionaries);
        getViewState().successRubricsByParent(wrapperListDictionary);
        getViewState().hideProgress();

    }

}
