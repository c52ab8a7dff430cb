/*
 * Shows one contact's profile screen, lets the user open a chat with that contact, and lets the
 * user like or unlike the contact's skills. The loaded contact is not kept in this presenter but
 * in the shared ContactManager singleton: successContactLoading stores it there, and showContact
 * and every request method read it back through getCurrentContact. The progress, status and
 * loading methods fill in hooks declared by BaseOperationContactPresenter and pass each event on
 * to the ContactView. Each network call builds an RxJava observable from an injected service, runs
 * it on a new thread, delivers results on the Android main thread and registers the subscription
 * so it is cancelled when the presenter is destroyed.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.mvp.view.ContactView;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.di.AppError;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ContactPresenter extends BaseOperationContactPresenter<ContactView> {

    /**
     * Set through setContactId; loadContact fetches by this id only when it is non-empty, and
     * otherwise shows the contact ContactManager already holds.
     */
    private String contactId;

    public ContactPresenter() {
        // Fills mContext, mContactService and mConversationsService; the request methods below
        // skip their request when a service is still null.
        App.getAppComponent().inject(this);
    }

    public ProfileKtl getCurrentContact() {
        // Read afresh on each call, so another screen that sets a new current contact changes what
        // this presenter works on; likeSkill, reloadContact and getConversationMessagesById call
        // getId on the result, so they need a contact to be set.
        return ContactManager.getInstance().getCurrentContact();
    }

    @Override
    void statusShowProgress() {
        getViewState().showShadowProgress();
    }

    @Override
    void statusHideProgress() {
        getViewState().hideShadowProgress();
    }

    @Override
    void statusShowError(String error) {
    }

    @Override
    void viewReaction(String userId, String statusTitle, String statusError) {
        getViewState().showSnackBar(statusError);
        getViewState().setNewStatus(userId, statusTitle);
    }

    @Override
    void viewReactionNotFriend(String userId, String statusTitle, String statusError, FriendshipKtl mGsonFriendship) {
        getViewState().showSnackBar(statusError);
        getViewState().setNewStatus(userId, statusTitle, mGsonFriendship);
    }

    @Override
    protected void defaultAfterContactLoading() {
        getViewState().hideShadowProgress();
        getViewState().hideLoadingProgressBar();
    }

    @Override
    protected void successContactLoading(ProfileKtl contact) {
        // The contact must be stored before showContact, because showContact reads it back from
        // ContactManager rather than using the parameter.
        ContactManager.getInstance().setCurrentContact(contact);
        showContact();
    }

    @Override
    protected void showLoadingProgressBar() {
        getViewState().showLoadingProgressBar();
    }

    @Override
    protected void hideLoadingProgressBar() {
        getViewState().hideLoadingProgressBar();
    }

    @Override
    protected void showLoadingFail() {
        getViewState().showLoadingFail();
    }

    /**
     * Does nothing when there is no current contact, so the view stays in whatever state it had;
     * otherwise it fills every profile section from the same contact object.
     */
    private void showContact() {
        ProfileKtl mContact = getCurrentContact();
        if (mContact != null) {
            getViewState().showContactContent();

            getViewState().showPhoto(mContact);

            getViewState().showPersonal(mContact);

            getViewState().showExperience(mContact);

            getViewState().showEducation(mContact);

            getViewState().showCourses(mContact);

            getViewState().showSkills(mContact);

            getViewState().initQuestionsViews(mContact);

            getViewState().showIsBlocked(mContact);

            getViewState().initButtons(mContact);
        }
    }

    /**
     * The request sends a one-element list holding the current contact's numeric id, and any
     * non-null result is passed to showChat on the main thread; errors are only logged, so the
     * view gets no feedback on failure.
     */
    public void getConversationMessagesById() {
        Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
            @Override
            public void onCompleted() {
                Log.d("getConversationById", "completed");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("getConversationById", "error");
            }

            @Override
            public void onNext(GsonConversations gsonConversations) {
                if (gsonConversations != null) {
                    getViewState().showChat(gsonConversations);
                }
            }
        };
        Observable<GsonConversations> observable = null;
        if (mConversationsService != null) {
            App.sendEventAnalytics("clickToConversationFromProfile", "userId=" + AuthManager.getUser().getUserId());
            // Integer.parseInt throws NumberFormatException for an id that is not a plain decimal
            // integer, for example "42" becomes 42 but "42a" fails before any request is made.
            int profileId = Integer.parseInt(getCurrentContact().getId());
            ArrayList<Integer> profileIds = new ArrayList<>();
            profileIds.add(profileId);
            observable = mConversationsService.getConversationMessagesById(profileIds);
        }
        // The observable stays null when the service was not injected; then nothing is subscribed
        // and the view gets no callback at all.
        if (observable != null) {
            Subscription subscription =
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subscriber);

            unsubscribeOnDestroy(subscription);
        }

    }

    /**
     * The like flag chooses the call: true sends likeSkill and false sends unLikeSkill, both for
     * the current contact's id and skillId. Position is the list index the view uses to find the
     * item to update.
     */
    public void likeSkill(String skillId, int position, boolean like) {
        final String myId = getCurrentContact().getId();
        Subscriber<GsonSkillsKtl> subscriber = new Subscriber<GsonSkillsKtl>() {
            @Override public void onCompleted() {
                Log.d("likeSkill", "completed");
                // onCompleted runs after onNext has reported likeSuccess, so the button is locked
                // only after a successful reply; the error path unlocks it instead.
                getViewState().lockLikeButton(position);
            }

            @Override public void onError(Throwable throwable) {
                Log.d("likeSkill", "error");
                // An exception while mapping the message is printed and swallowed, so the unlock
                // and snack bar below still run and show whatever getError returns.
                try {
                    setError(AppError.getMessage(throwable.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getViewState().unlockLikeButton(position);
                getViewState().showSnackBar(getError());
            }

            @Override public void onNext(GsonSkillsKtl gsonProfile) {
                getViewState().likeSuccess(skillId, position);
            }
        };
        Observable<GsonSkillsKtl> observable = null;
        if (mContactService != null) {
            if (like) {
                observable = mContactService.likeSkill(myId, skillId);
            } else {
                observable = mContactService.unLikeSkill(myId, skillId);
            }
        }
        if (observable != null) {
            Subscription subscription =
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subscriber);

            unsubscribeOnDestroy(subscription);
        }
    }

    public void reloadContact() {
        // Fetches the current contact again by its id; a current contact must already be set.
        loadContactById(getCurrentContact().getId());
    }

    public void loadContact() {
        // Empty or null contactId, for example when setContactId was never called, means no
        // request: the stored contact goes straight through successContactLoading.
        if (TextUtils.isEmpty(contactId)) {
            ContactPresenter.this.successContactLoading(ContactManager.getInstance().getCurrentContact());
        } else {
            loadContactById(contactId);
        }
    }

    public void setContactId(String id) {
        contactId = id;
    }
}
