/*
 * Builds on the loading base with the operations a user can apply to a contact: send a request,
 * remove, approve, reject, ban, and ban someone who is not yet a contact. Each public operation
 * fixes a status string and hands it to one of three request methods. Those methods show status
 * progress, run the ContactService call on a new thread, observe on the main thread and register
 * the subscription for cleanup. A successful reply goes to onChangeStatusSuccess or
 * onChangeStatusNotFriendSuccess, which map the status to a localized message and call the
 * subclass's reaction hook. Errors, and a missing service, hide progress and pass getError() to
 * statusShowError.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.MvpView;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.contacts.mvp.model.GsonBodyContactStatus;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.FriendshipsKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Базовый класс презентер операции над контактом (удалить, запросить, одобрить, заблокировать).
 */
public abstract class BaseOperationContactPresenter<T extends MvpView> extends BaseLoadingContactPresenter<T> {

    /**
     * Called on success with the user id, the new status string and the localized message to show.
     */
    abstract void viewReaction(String id, String newStatus, String Str);

    /**
     * Same as viewReaction, plus the first friendship record from the not-friend ban reply.
     */
    abstract void viewReactionNotFriend(String id, String newStatus, String Str, FriendshipKtl newFriendship);

    /**
     * Progress hooks bracket every request; hide always runs before any success or error handling.
     */
    abstract void statusShowProgress();

    abstract void statusHideProgress();

    abstract void statusShowError(String error);

    //-----------------------------------------ДЕЙСТВИЯ НАД КОНТАКТАМИ------------------------------------------------

    /**
     * Действия над контактом.
     */

    public void askContact(String id) {
        statusShowProgress();

        Subscriber<GsonProfileKtl> subscriber = new Subscriber<GsonProfileKtl>() {
            @Override
            public void onCompleted() {
                Log.d("changeContactStatus", "completed");
            }

            @Override
            public void onError(Throwable error) {
                statusHideProgress();
                statusShowError(getError());
                Log.d("changeContactStatus", "error");
            }

            @Override
            public void onNext(GsonProfileKtl gsonProfile) {
                statusHideProgress();
                if (gsonProfile != null) {

                    // Success requires metadata that reports exactly one result; any other reply
                    // only hides progress.
                    if (gsonProfile.getMetadata() != null &&
                            gsonProfile.getMetadata().getResultset() != null &&
                            gsonProfile.getMetadata().getResultset().getCount() == 1) {
                        // The status "requested" is fixed here because askContact sends no status
                        // body.
                        onChangeStatusSuccess(id, "requested");
                    }
                }
            }
        };
        Observable<GsonProfileKtl> observable = null;
        if (mContactService != null) {
            observable = mContactService.askContact(id);
        }
        if (observable != null) {
            Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            // With no service, no request is made, so progress is hidden at once and the stored
            // error text is shown.
            statusHideProgress();
            statusShowError(getError());
        }
    }

    /**
     * Sends newStatus for the friendship record friendshipId but reports the outcome under userId,
     * so the view updates the matching user.
     */
    private void changeContactStatus(String userId, String friendshipId, final GsonBodyContactStatus newStatus) {
        statusShowProgress();

        Subscriber<GsonProfileKtl> subscriber = new Subscriber<GsonProfileKtl>() {
            @Override
            public void onCompleted() {
                Log.d("changeContactStatus", "completed");
            }

            @Override
            public void onError(Throwable error) {
                statusHideProgress();
                statusShowError(getError());
                Log.d("changeContactStatus", "error");
            }

            @Override
            public void onNext(GsonProfileKtl gsonProfile) {
                statusHideProgress();
                if (gsonProfile != null) {

                    // Any non-null reply counts as success, and the reported status is the one
                    // that was sent, not one read from the reply.
                    onChangeStatusSuccess(userId, newStatus.status);
                }
            }
        };
        Observable<GsonProfileKtl> observable = null;
        if (mContactService != null) {
            observable = mContactService.changeContactStatus(friendshipId, newStatus);
        }
        if (observable != null) {
            Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            statusHideProgress();
            statusShowError(getError());
        }
    }

    /**
     * Used for a ban when no friendship id is known: the request is keyed by user id, and the
     * friendship list in the reply supplies the record for the view.
     */
    private void changeNotFriendContactStatus(String userId, final GsonBodyContactStatus newStatus) {
        statusShowProgress();

        Subscriber<FriendshipsKtl> subscriber = new Subscriber<FriendshipsKtl>() {
            @Override
            public void onCompleted() {
                Log.d("changeContactStatus", "completed");
            }

            @Override
            public void onError(Throwable error) {
                statusHideProgress();
                statusShowError(getError());
                Log.d("changeContactStatus", "error");
            }

            @Override
            public void onNext(FriendshipsKtl gsonFriendships) {
                statusHideProgress();

                // Only the first friendship in the reply's friends list is handed on.
                onChangeStatusNotFriendSuccess(userId, newStatus.status, gsonFriendships.getFriends().get(0));

            }
        };
        Observable<FriendshipsKtl> observable = null;
        if (mContactService != null) {
            observable = mContactService.banedNotFriendContact(userId, newStatus);
        }
        if (observable != null) {
            Subscription subscription = observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            unsubscribeOnDestroy(subscription);
        } else {
            statusHideProgress();
            statusShowError(getError());
        }
    }

    /**
     * Удаление контакта.
     */
    public void removeContact(String userId, String friendshipId) {
        // The operations differ only in the status string. For example, removeContact("u1", "f9")
        // sends "deleted" for f9, and on success the view gets u1, "deleted" and the
        // deleted-success message.
        GsonBodyContactStatus newStatus = new GsonBodyContactStatus("deleted");
        changeContactStatus(userId, friendshipId, newStatus);
    }

    /**
     * Одобрение запроса на добавление в контакты.
     */
    public void approveContact(String userId, String friendshipId) {
        GsonBodyContactStatus newStatus = new GsonBodyContactStatus("approved");
        changeContactStatus(userId, friendshipId, newStatus);
    }

    /**
     * Отказ от запроса на добавление в контакты.
     */
    public void rejectContact(String userId, String friendshipId) {
        GsonBodyContactStatus newStatus = new GsonBodyContactStatus("rejected");
        changeContactStatus(userId, friendshipId, newStatus);
    }

    /**
     * Бан контакта.
     */
    public void banContact(String userId, String friendshipId) {
        // banContact needs an existing friendship id; banNotFriendContact uses the user id alone
        // and takes the other request path.
        GsonBodyContactStatus newStatus = new GsonBodyContactStatus("banned");
        changeContactStatus(userId, friendshipId, newStatus);
    }

    /**
     * Бан не контакта.
     */
    public void banNotFriendContact(String userId) {
        GsonBodyContactStatus newStatus = new GsonBodyContactStatus("banned");
        changeNotFriendContactStatus(userId, newStatus);
    }

    /**
     * При получении успешного ответа от сервера
     * по операции над контактом.
     */
    private void onChangeStatusSuccess(String userId, String newStatus) {

        // An empty id or status stops here without calling the view, so no message or state update
        // appears.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(newStatus)) {
            return;
        }
        // A status not listed below keeps this empty message but still reaches viewReaction.
        String statusSuccessMessage = "";

        switch (newStatus) {
            case "approved":
                // Messages come from the application context through App, not from the injected
                // mContext.
                statusSuccessMessage = App.getContext().getString(R.string.contact_approve_success);
                break;
            case "rejected":
                statusSuccessMessage = App.getContext().getString(R.string.contact_rejected_success);
                break;
            case "deleted":
                statusSuccessMessage = App.getContext().getString(R.string.contact_deleted_success);
                break;
            case "requested":
                statusSuccessMessage = App.getContext().getString(R.string.contact_requested_success);
                break;
            case "banned":
                statusSuccessMessage = App.getContext().getString(R.string.contact_ban_success);
                break;
        }

        viewReaction(userId, newStatus, statusSuccessMessage);

    }

    /**
     * При получении успешного ответа от сервера
     * по БАНУ над НЕ контактом.
     */
    private void onChangeStatusNotFriendSuccess(String userId, String newStatus, FriendshipKtl newFriendship) {

        // The guard and message mapping match onChangeStatusSuccess; only the final hook differs,
        // because it also carries the friendship.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(newStatus)) {
            return;
        }
        String statusSuccessMessage = "";

        switch (newStatus) {
            case "approved":
                statusSuccessMessage = App.getContext().getString(R.string.contact_approve_success);
                break;
            case "rejected":
                statusSuccessMessage = App.getContext().getString(R.string.contact_rejected_success);
                break;
            case "deleted":
                statusSuccessMessage = App.getContext().getString(R.string.contact_deleted_success);
                break;
            case "requested":
                statusSuccessMessage = App.getContext().getString(R.string.contact_requested_success);
                break;
            case "banned":
                statusSuccessMessage = App.getContext().getString(R.string.contact_ban_success);
                break;
        }

        viewReactionNotFriend(userId, newStatus, statusSuccessMessage, newFriendship);

    }


}
