/*
 * Loads statistics for a list of resumes and hands them to ResumesInfoView. View counts and
 * vacancy counts are fetched one resume at a time: each response's onNext starts the request for
 * the next index. Conversations are fetched for all resumes at once in pages of LIMIT, and the
 * pages build up in mConversations. Every request runs on a new thread and delivers on the Android
 * main thread. Its subscription goes into compositeSubscription, so onDestroy cancels whatever is
 * still pending. A failed request, or a service that was never injected, hides the matching
 * progress indicator and shows the text returned by getError.
 */
package ru.lorrenia.resume.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.resume.app.ResumesService;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesStat;
import ru.lorrenia.resume.mvp.view.ResumesInfoView;
import ru.lorrenia.util.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@InjectViewState
public class ResumesInfoPresenter extends MvpPresenter<ResumesInfoView> {

    /**
     * Page size for conversation requests; also the step added to the offset for each following
     * page.
     */
    private static final int LIMIT = 100;

    /**
     * Offset of the first conversation page.
     */
    private static final int OFFSET = 0;

    /**
     * Conversations gathered across pages. Each page is appended, and only clearData empties it,
     * so loading again without clearData keeps the earlier items in front of the new ones.
     */
    private List<GsonConversations.ConversationItem> mConversations = new ArrayList<>();

    @Inject
    Context mContext;

    @Inject
    ResumesService mResumesService;

    /**
     * Holds every request subscription so that onDestroy can cancel them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Registers the subscription for cancellation in onDestroy; it does not unsubscribe now.
     */
    protected void unSubscribeOnDestroy(@NonNull Subscription subscription){
        compositeSubscription.add(subscription);
    }

    /**
     * Error text passed to every show...Error call. Only setError assigns it, so it is null until
     * a caller sets it.
     */
    private String mError;

    public ResumesInfoPresenter() {
        // Fills mContext and mResumesService from the application component before any load method
        // can run.
        App.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In RxJava 1, clear unsubscribes all held subscriptions and leaves the composite usable
        // for later additions, which unsubscribe would not.
        compositeSubscription.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }

    /**
     * Collects each resume's identifier in list order and joins them with a comma separator for
     * the conversations request.
     */
    private String getResumeIds(List<ResumeV2> resumes){
        List<Integer> resumeIds = new ArrayList<>();

        for (ResumeV2 item : resumes){
            resumeIds.add(item.getIdentifier());
        }

        return StringUtils.joinInt(resumeIds, ",");

    }

    /**
     * Starts the view-count chain at index 0. Counts are written into the ResumeV2 objects in
     * place, and the list reaches the view only after the last one.
     */
    public void loadViews(final List<ResumeV2> resumes) {
        loadViews(resumes, 0);
    }

    /**
     * When index equals the list size, every resume has its count and the whole list is published.
     * Otherwise one request is made for resumes[index], and its onNext recurses with index + 1.
     * For two resumes: index 0 requests, its onNext calls index 1, which requests, then index 2
     * publishes. An empty list publishes at once. An error stops the chain: earlier resumes keep
     * their new counts and setViewsCount is not called.
     */
    private void loadViews(final List<ResumeV2> resumes, final int index){

        // Runs on every step, so each recursive call shows the indicator again.
        getViewState().showViewsProgress();

        if (index == resumes.size()){
            onLoadingViewsCountSuccess(resumes);
            getViewState().hideViewsProgress();
        } else {
            final Subscriber<GsonResumesStat> subscriber = new Subscriber<GsonResumesStat>() {
                @Override
                public void onCompleted() {
                    Log.d("loadViewsCount", "completed");
                }

                @Override
                public void onError(Throwable throwable) {
                    getViewState().hideViewsProgress();
                    getViewState().showViewsError(getError());

                    Log.d("loadViewsCount", "error");
                }

                @Override
                public void onNext(GsonResumesStat gsonResumesStat) {
                    // A null response neither advances the chain nor publishes.
                    if (gsonResumesStat != null) {
                        // The count is the total reported in the response metadata result set.
                        resumes.get(index).setViewsCount(gsonResumesStat.getMetadata().resultset.count);

                        loadViews(resumes, index + 1);
                    }

                    // Runs after the recursive call returns. That call only subscribes the next
                    // request, so this hide follows the next step's show.
                    getViewState().hideViewsProgress();
                }
            };

            // Stays null when the service was not injected, which sends control to the error
            // branch below.
            Observable<GsonResumesStat> observable = null;

            if (mResumesService != null) {
                final ResumeV2 curResume = resumes.get(index);
                observable = mResumesService.getViewsCount(String.valueOf(curResume.getIdentifier()));
            }

            if (observable != null) {
                // The network call runs off the main thread. Callbacks, and so the next recursive
                // step with its list updates and view calls, run on the main thread.
                Subscription subscription = observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);

                unSubscribeOnDestroy(subscription);
            } else {
                getViewState().hideViewsProgress();
                getViewState().showViewsError(getError());
            }
        }
    }

    private void onLoadingViewsCountSuccess(final List<ResumeV2> resumesWithViewsCount) {
        getViewState().setViewsCount(resumesWithViewsCount);
    }

    /**
     * Starts the vacancy-count chain at index 0. It follows the same pattern as loadViews, but
     * results go to setVacancyCount and then setVacanciesCount.
     */
    public void loadVacancies(final List<ResumeV2> resumes) {
        loadVacancies(resumes, 0);
    }

    /**
     * Same index recursion as the view-count chain: publish when index equals the size, otherwise
     * request for resumes[index] and recurse from onNext.
     */
    private void loadVacancies(final List<ResumeV2> resumes, final int index){

        getViewState().showVacanciesProgress();

        if (index == resumes.size()){
            onLoadingVacanciesCountSuccess(resumes);
            getViewState().hideVacanciesProgress();
        } else {
            final Subscriber<GsonVacancies> subscriber = new Subscriber<GsonVacancies>() {
                @Override
                public void onCompleted() {
                    Log.d("loadVacanciesCount", "completed");
                }

                @Override
                public void onError(Throwable throwable) {
                    getViewState().hideVacanciesProgress();
                    getViewState().showVacanciesError(getError());

                    Log.d("loadVacanciesCount", "error");
                }

                @Override
                public void onNext(GsonVacancies gsonVacancies) {
                    if (gsonVacancies != null) {
                        resumes.get(index).setVacancyCount(gsonVacancies.getMetadata().resultset.count);

                        loadVacancies(resumes, index + 1);
                    }

                    getViewState().hideVacanciesProgress();
                }
            };

            Observable<GsonVacancies> observable = null;

            if (mResumesService != null) {
                final ResumeV2 curResume = resumes.get(index);
                // The request is keyed by the resume's header and its city's geo id.
                // getCityFullInfo() and its geo must be non-null for every resume, or this line
                // throws on the calling thread.
                observable = mResumesService.getVacancyCount(curResume.getHeader(), curResume.getCityFullInfo().geo.id);
            }

            if (observable != null) {
                Subscription subscription = observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);

                unSubscribeOnDestroy(subscription);
            } else {
                getViewState().hideVacanciesProgress();
                getViewState().showVacanciesError(getError());
            }

        }


    }

    private void onLoadingVacanciesCountSuccess(final List<ResumeV2> resumesWithCount) {
        getViewState().setVacanciesCount(resumesWithCount);
    }

    /**
     * Starts paging from OFFSET with pages of LIMIT, covering every given resume in each request.
     */
    public void loadConversations(final List<ResumeV2> resumes) {
        loadConversations(LIMIT, OFFSET, resumes);
    }

    /**
     * onNext keeps requesting the next page while the reported total exceeds offset + limit. For a
     * total of 250, pages start at 0, 100 and 200. On the third page 250 > 300 is false, so all
     * 250 accumulated items are published.
     */
    private void loadConversations(final int limit, final int offset, final List<ResumeV2> resumes){

        getViewState().showConversationsProgress();

        final Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("loadConversationsCount", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                getViewState().hideConversationsProgress();
                getViewState().showConversationsError(getError());

                Log.d("loadConversationsCount", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {
                // The total comes from the response metadata result set and is compared on every
                // page.
                if (gsonConversations.getMetadata().resultset.count > (offset + limit)){
                    mConversations.addAll(gsonConversations.conversations);
                    loadConversations(limit, offset + limit, resumes);
                } else {
                    mConversations.addAll(gsonConversations.conversations);
                    onLoadingConversationsCountSuccess(mConversations);
                }

                getViewState().hideConversationsProgress();
            }
        };

        Observable<GsonConversations> observable = null;

        if (mResumesService != null) {
            // The resume id string is rebuilt for every page request.
            observable = mResumesService.getConversationCount(limit, offset, getResumeIds(resumes));
        }

        if (observable != null) {
            Subscription subscription = observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

            unSubscribeOnDestroy(subscription);
        } else {
            getViewState().hideConversationsProgress();
            getViewState().showConversationsError(getError());
        }

    }

    private void onLoadingConversationsCountSuccess(final List<GsonConversations.ConversationItem> gsonConversations) {
        getViewState().setConversationsCount(gsonConversations);
    }

    /**
     * Empties the accumulated conversations; call it before a new loadConversations so that items
     * from an earlier load are dropped.
     */
    public void clearData(){
        mConversations.clear();
    }

}
