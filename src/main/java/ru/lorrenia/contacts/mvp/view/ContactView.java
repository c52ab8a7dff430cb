package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * One contact's card and the actions on it. Drawing commands default to AddToEndSingleStrategy, so
 * a recreated view is drawn again from the last call of each; results of actions (status changes,
 * likes, opening a chat, messages) happen once and are not replayed.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ContactView extends MvpView {
    void showPhoto(ProfileKtl contact);

    void showPersonal(ProfileKtl contact);

    void showExperience(ProfileKtl contact);

    void showEducation(ProfileKtl contact);

    void showCourses(ProfileKtl contact);

    void showSkills(ProfileKtl contact);

    void initQuestionsViews(ProfileKtl contact);

    void showIsBlocked(ProfileKtl contact);

    void initButtons(ProfileKtl contact);

    /**
     * The shadow progress commands each keep their last call, and a recreated view replays both in
     * the order they were last called, so the one called last wins.
     */
    void showShadowProgress();

    void hideShadowProgress();

    @StateStrategyType(SkipStrategy.class)
    void showSnackBar(String message);

    /**
     * The new friendship status after an action on a contact.
     */
    @StateStrategyType(SkipStrategy.class)
    void setNewStatus(String id, String status);

    /**
     * As setNewStatus, with the friendship the server created for a user who was not a contact.
     */
    @StateStrategyType(SkipStrategy.class)
    void setNewStatus(String id, String status, FriendshipKtl friendship);

    /**
     * The chats with the contact; an empty list means a new chat.
     */
    @StateStrategyType(SkipStrategy.class)
    void showChat(GsonConversations gsonConversations);

    @StateStrategyType(SkipStrategy.class)
    void likeSuccess(String skillId, int viewId);

    /**
     * Lock and unlock are skipped on replay, so a recreated view shows its like buttons unlocked
     * whatever state they had before.
     */
    @StateStrategyType(SkipStrategy.class)
    void lockLikeButton(int viewId);

    @StateStrategyType(SkipStrategy.class)
    void unlockLikeButton(int viewId);

    /**
     * Fail, progress and content are separate commands, and a recreated view replays the last call
     * of each. The progress bar only stays hidden if hideLoadingProgressBar was called after
     * showLoadingProgressBar.
     */
    void showLoadingFail();

    void showLoadingProgressBar();

    void hideLoadingProgressBar();

    void showContactContent();
}
