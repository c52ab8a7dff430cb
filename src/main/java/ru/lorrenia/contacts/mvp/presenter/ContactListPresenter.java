/*
 * Drives the contact list and contact search screen. loadContacts asks ContactService for a page
 * of profiles, leaving out the signed-in user and filtering by the parameters given to setParams.
 * It then replaces or appends the list in the view and decides whether another page follows. The
 * contact operations from the base class report through the status hooks, which show a snackbar
 * and update that user's status. The loading hooks map to the view's progress calls, and the
 * single-contact hooks are left empty.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.HashMap;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.contacts.mvp.view.ContactListView;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ContactListPresenter extends BaseOperationContactPresenter<ContactListView> {

    /**
     * Query parameters for the search request; a null friendship_status[] entry means a free
     * search, otherwise the list is filtered by that status.
     */
    private HashMap mQParams;

    public ContactListPresenter() {
        // Injection happens in the constructor, so the service fields are set before any load
        // call.
        App.getAppComponent().inject(this);
    }

    public void loadContacts(int offset, final boolean isPageLoading) {
        String excludeId = AuthManager.getUser().getUserId();

        // Only the first page (offset 0) shows the full progress bar and sends the analytics
        // event; later pages rely on the end-of-list progress instead.
        if (offset == 0) {
            showLoadingProgressBar();
            App.sendEventAnalytics("clickContactsSearch", "userId=" + AuthManager.getUser().getUserId());
        }

        Subscriber<GsonProfileKtl> subscriber = new Subscriber<GsonProfileKtl>() {
            @Override
            public void onCompleted() {
                Log.d("loadContacts", "completed");
            }

            @Override
            public void onError(Throwable error) {
                hideLoadingProgressBar();
                getViewState().showError(getError());
                Log.d("loadContacts", "error");
            }

            @Override
            public void onNext(GsonProfileKtl gsonProfile) {
                hideLoadingProgressBar();

                // A null or empty reply, on any page, makes the view show empty content with a
                // total of zero.
                if (gsonProfile == null || gsonProfile.getProfiles() == null || gsonProfile.getProfiles().size() == 0) {
                    getViewState().showEmptyContent();
                    getViewState().setTotalCount(0);
                } else {
                    // The total count comes from the reply's metadata, which must be present
                    // whenever profiles are.
                    onLoadingSuccess(isPageLoading, gsonProfile, gsonProfile.getMetadata().getResultset().getCount());
                }
            }
        };
        Observable<GsonProfileKtl> observable = null;
        if (mContactService != null) {
            observable = mContactService.getContactSearchList(excludeId, offset, mQParams);
        }
        if (observable != null) {
            Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            // hideLoadingProgressBar calls the same view method as hideProgress, so the view
            // receives hideProgress twice here.
            getViewState().hideProgress();
            hideLoadingProgressBar();
            getViewState().showError(getError());
            getViewState().setTotalCount(0);
        }
    }


    //-----------------------------------ПРОГРУЗКА ДАННЫХ-----------------------------------

    /**
     * Метод, происходящий при успешной загрузке данных контактов.
     */
    private void onLoadingSuccess(boolean isPageLoading, GsonProfileKtl gsonProfile, int totalCount) {
        getViewState().hideEndListProgress(totalCount);
        // Page loads append to the shown list; a first load or reload replaces it.
        if (isPageLoading) {
            getViewState().addContacts(gsonProfile);
        } else {
            getViewState().setContacts(gsonProfile);
        }

        //Если это не последняя страница - выводим прогресс.
        if (gsonProfile.getMetadata().getResultset().getOffset() + gsonProfile.getMetadata().getResultset().getLimit() < totalCount) {
            // This runs when offset plus limit is below the total. For example, offset 20, limit
            // 20 and total 50 give 40 < 50, so another page follows; at offset 40 the sum is 60,
            // and this is skipped.
            getViewState().showEndListProgress();
        }
        getViewState().setTotalCount(totalCount);
    }


    /**
     * Restarts from offset 0 as a fresh load that replaces the list.
     */
    public void reloadContacts() {
        loadContacts(0, false);
    }

    //-----------------------------------ПЕРЕОПРЕДЕДЕЛЕННЫЕ МЕТОДЫ-----------------------------------

    @Override
    protected void defaultAfterContactLoading() {

    }

    /**
     * This list does not use the single-contact loading hooks, so they do nothing.
     */
    @Override
    protected void successContactLoading(ProfileKtl contact) {

    }

    @Override
    protected void showLoadingProgressBar() {
        getViewState().showProgress();
    }

    @Override
    protected void hideLoadingProgressBar() {
        getViewState().hideProgress();
    }

    @Override
    protected void showLoadingFail() {

    }

    @Override
    void statusShowProgress() {
        getViewState().showChangeStatusProgress();
    }

    @Override
    void statusHideProgress() {
        getViewState().hideChangeStatusProgress();
    }

    @Override
    void statusShowError(String error) {
        getViewState().showStatusError(error);
    }

    @Override
    void viewReaction(String userId, String newStatus, String statusSuccessMessage) {
        // The snackbar is shown first, then the view changes the status of the row for userId.
        getViewState().showSnackBar(statusSuccessMessage);
        getViewState().setNewStatus(userId, newStatus);

    }

    @Override
    void viewReactionNotFriend(String userId, String newStatus, String statusSuccessMessage, FriendshipKtl newFriendship) {
        // The friendship record is not used here; the view updates the same way as for a normal
        // status change.
        getViewState().showSnackBar(statusSuccessMessage);
        getViewState().setNewStatus(userId, newStatus);
    }

    //-----------------------------------ПОИСК-----------------------------------

    public void setParams(HashMap qParams) {
        mQParams = qParams;
    }

    /**
     * An approved list is a non-search request whose friendship_status[] is exactly "approved".
     * isSearch is checked first, so equals is never called on null. Both methods need setParams to
     * have supplied a map.
     */
    public boolean isApproved() {
        return !isSearch() && mQParams.get("friendship_status[]").equals("approved");
    }

    public boolean isSearch() {
        return mQParams.get("friendship_status[]") == null;
    }
}
