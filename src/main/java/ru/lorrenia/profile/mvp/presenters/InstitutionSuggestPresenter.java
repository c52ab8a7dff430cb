/*
 * Builds suggestion lists for an education form and sends each one to the view as a list of
 * Education items: institutions for a city and query, faculties of an institution, and
 * specialities of one faculty. Each load method creates a Subscriber and asks the profile service
 * for an Observable. It runs that Observable on a new thread, delivers results on the main thread
 * and registers the subscription with unSubscribeOnDestroy. Institutions show the service's answer
 * as it comes back. Faculties and specialities share one faculties request and are filtered
 * locally by the query, ignoring case. Errors are only logged.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.profile.mvp.model.Education;
import ru.lorrenia.profile.mvp.model.gson.GsonInstitutions;
import ru.lorrenia.profile.mvp.views.InstitutionSuggestView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class InstitutionSuggestPresenter extends BaseProfilePresenter<InstitutionSuggestView> {

    public InstitutionSuggestPresenter() {
        App.getAppComponent().inject(this);
    }

    public void loadInstitutions(int cityId, final String q) {
        Subscriber<GsonInstitutions> subscriber = new Subscriber<GsonInstitutions>() {
            @Override
            public void onCompleted() {
                Log.d("loadInstitution", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("loadInstitution", "error");

            }

            @Override
            public void onNext(GsonInstitutions gsonInstitutions) {
                // An empty answer skips showList, so the view keeps its previous list. A filter
                // below that matches nothing is different: it sends an empty list.
                if (gsonInstitutions.getInstitutions().size() != 0) {
                    onLoadingSuccess(gsonInstitutions.getInstitutions());
                }
            }
        };

        // With no injected service, or no Observable returned, nothing is requested and the view
        // is not told.
        if (mProfileService != null) {
            Observable<GsonInstitutions> institutions = mProfileService.getInstitutionSuggest(cityId, q);
            if (institutions != null) {
                // The request runs on a fresh thread. Results come back on the main thread, where
                // the view state is updated.
                Subscription subscription = institutions
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                // The subscription is handed to the parent class so it can be cancelled when the
                // presenter is destroyed.
                unSubscribeOnDestroy(subscription);
            }
        }
    }

    /**
     * Maps each institute to an Education holding its id and name, keeping the order the service
     * returned.
     */
    private void onLoadingSuccess(List<GsonInstitutions.Institute> institutions) {
        List<Education> list = new ArrayList<>();
        for (GsonInstitutions.Institute i : institutions) {
            list.add(new Education(i.id, i.name));
        }
        getViewState().showList(list);
    }

    /**
     * q is not sent to the service. The institution's whole faculty tree is fetched and filtered
     * in onLoadingFacultiesSuccess.
     */
    public void loadFaculties(int institution_id, final String q) {
        Subscriber<GsonInstitutions> subscriber = new Subscriber<GsonInstitutions>() {
            @Override
            public void onCompleted() {
                Log.d("loadFaculties", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("loadFaculties", "error");
            }

            @Override
            public void onNext(GsonInstitutions gsonInstitutions) {
                if (gsonInstitutions.getInstitutions().size() != 0) {
                    onLoadingFacultiesSuccess(gsonInstitutions.getInstitutions(), q);
                }
            }
        };

        if (mProfileService != null) {
            Observable<GsonInstitutions> institutions = mProfileService.getInstitutionFacultiesSuggest(institution_id);
            if (institutions != null) {
                Subscription subscription = institutions
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                unSubscribeOnDestroy(subscription);
            }
        }
    }

    /**
     * Collects the faculties of every institute in the answer and keeps those whose name contains
     * q, ignoring case. For example, q "MATH" keeps "Applied Mathematics" and drops "History".
     * Lowercasing uses the default locale.
     */
    private void onLoadingFacultiesSuccess(List<GsonInstitutions.Institute> institutions, String q) {
        List<Education> list = new ArrayList<>();
        for (GsonInstitutions.Institute i : institutions) {
            for (GsonInstitutions.Faculty f : i.faculties) {
                if (f.name.toLowerCase().contains(q.toLowerCase())) {
                    list.add(new Education(f.id, f.name));
                }
            }
        }
        getViewState().showList(list);
    }

    /**
     * Sends the same faculties request as loadFaculties, keyed only by institution. faculties_id
     * and q are used locally to pick and filter.
     */
    public void loadSpecialities(int institution_id, int faculties_id, final String q) {
        Subscriber<GsonInstitutions> subscriber = new Subscriber<GsonInstitutions>() {
            @Override
            public void onCompleted() {
                Log.d("loadFaculties", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("loadFaculties", "error");
            }

            @Override
            public void onNext(GsonInstitutions gsonInstitutions) {
                if (gsonInstitutions.getInstitutions().size() != 0) {
                    onLoadingSpecialitiesSuccess(gsonInstitutions.getInstitutions(), faculties_id, q);
                }
            }
        };

        if (mProfileService != null) {
            Observable<GsonInstitutions> institutions = mProfileService.getInstitutionFacultiesSuggest(institution_id);
            if (institutions != null) {
                Subscription subscription = institutions
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                unSubscribeOnDestroy(subscription);
            }
        }
    }


    /**
     * For every faculty whose id equals faculties_id, in any institute, keeps the specialities
     * whose name contains q, ignoring case. Duplicate ids append all their matches. If no faculty
     * matches, the view gets an empty list.
     */
    private void onLoadingSpecialitiesSuccess(List<GsonInstitutions.Institute> institutions, int faculties_id, String q) {
        List<Education> list = new ArrayList<>();
        for (GsonInstitutions.Institute i : institutions) {
            for (GsonInstitutions.Faculty f : i.faculties) {
                if (f.id == faculties_id) {
                    for (GsonInstitutions.Specialty s : f.specialities) {
                        if (s.name.toLowerCase().contains(q.toLowerCase())) {
                            list.add(new Education(s.id, s.name));
                        }
                    }
                }
            }
        }
        getViewState().showList(list);
    }

    /**
     * Passes the chosen name straight to the view. Nothing is stored in the presenter.
     */
    public void setChoice(String institutions_name) {
        getViewState().setChoice(institutions_name);
    }
}
