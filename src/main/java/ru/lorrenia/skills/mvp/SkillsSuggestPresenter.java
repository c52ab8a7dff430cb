/*
 * Fetches skill suggestions for a typed query and pushes non-empty results to the view state.
 * loadQ subscribes to the service's observable on a new thread and receives results on the Android
 * main thread. It tracks the request both as the latest load and inside a composite that onDestroy
 * clears. Dependencies are injected in the constructor through the application component, and
 * loadQ still checks the service for null before using it.
 */
package ru.lorrenia.skills.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.List;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.skills.app.SkillsService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class SkillsSuggestPresenter extends MvpPresenter<SkillsSuggestView> {

    /**
     * Collects every live request so that onDestroy can cancel them all together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The most recent loadQ request, kept so the next call can cancel it before starting another.
     */
    private Subscription mLoadSubscription;

    /**
     * Only the getter and setter touch this; loadQ's error path logs and does not set it.
     */
    private String mError;
    @Inject
    Context mContext;
    @Inject
    SkillsService mSkillsService;

    public SkillsSuggestPresenter() {
        App.getAppComponent().inject(this);
    }

    protected void unsubscribeOnDestroy(@NonNull Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    private void onLoadingSuccess(List<GsonSkillKtl> qList) {
        // Going through the view state lets the list be stored and replayed to a view that
        // attaches later.
        getViewState().showList(qList);
    }

    /**
     * Each call cancels the previous request and starts a new one, so only the latest query's
     * result is shown.
     */
    public void loadQ(String str) {
        Subscriber<GsonSuggestSkills> qSubscriber = new Subscriber<GsonSuggestSkills>() {
            @Override
            public void onCompleted() {
                Log.d("loadQ", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged, so the view keeps whatever list it already showed.
                Log.d("loadQ", "error");
            }

            @Override
            public void onNext(GsonSuggestSkills gsonQ) {
                // An empty result is skipped, so the previous suggestions stay on screen instead
                // of being cleared.
                if (gsonQ.skills.size() != 0) {
                    onLoadingSuccess(gsonQ.skills);
                }
            }
        };

        final SkillsService service = mSkillsService;

        if (mLoadSubscription != null) {
            // Removing from a CompositeSubscription also unsubscribes it, which drops a stale
            // response that would otherwise arrive after a newer query.
            compositeSubscription.remove(mLoadSubscription);
            mLoadSubscription = null;
        }

        if (service != null) {
            Observable<GsonSuggestSkills> observable = service.getSkillsSuggestions(str);

            if (observable != null) {
                Subscription subscription = observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(qSubscriber);

                mLoadSubscription = subscription;
                // Also registered in the composite so that destroying the presenter cancels a
                // request still in flight.
                unsubscribeOnDestroy(subscription);
            }
        }
    }

    public void setChoice(String choiceText) {
        getViewState().setChoice(choiceText);
    }

}
