/*
 * Records each ContactView call as a command and forwards it to every attached view, so a contact
 * profile screen can be rebuilt when a view attaches again. Every override follows the same steps:
 * build the command from the call's arguments, pass it to mViewCommands.beforeApply, stop if no
 * view is attached, otherwise call the same method on each view and then pass the command to
 * afterApply. The strategy named in each command's constructor decides what the queue keeps.
 * Profile sections, progress and content states use AddToEndSingleStrategy, while one-off results
 * such as messages, status changes, opening a chat and like buttons use SkipStrategy. Kept
 * commands are replayed in queue order through their apply methods when a view attaches.
 */
package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * View state for ContactView. Each call is wrapped in a command and handed to mViewCommands before
 * any view sees it, so a view that attaches later can have it replayed; SkipStrategy commands are
 * not kept.
 */
public class ContactView$$State extends MvpViewState<ContactView> implements ContactView {

    /**
     * The command is queued before the views are checked, so a call made while no view is attached
     * still reaches the next view that attaches, as long as its strategy keeps it.
     */
    @Override
    public void showPhoto(ProfileKtl contact) {
        ShowPhotoCommand showPhotoCommand = new ShowPhotoCommand(contact);
        mViewCommands.beforeApply(showPhotoCommand);

        // With no view attached the method returns before afterApply, and the command stays
        // wherever beforeApply put it.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the call directly with the original argument, not through the
        // command's apply.
        for (ContactView view : mViews) {
            view.showPhoto(contact);
        }

        // afterApply runs only after every attached view has been called, and the early return
        // above skips it entirely.
        mViewCommands.afterApply(showPhotoCommand);
    }

    /**
     * Photo, personal data, experience, education, courses and skills are each their own kind of
     * command, so each keeps only its own latest profile, independently of the others.
     */
    @Override
    public void showPersonal(ProfileKtl contact) {
        ShowPersonalCommand showPersonalCommand = new ShowPersonalCommand(contact);
        mViewCommands.beforeApply(showPersonalCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showPersonal(contact);
        }

        mViewCommands.afterApply(showPersonalCommand);
    }

    @Override
    public void showExperience(ProfileKtl contact) {
        ShowExperienceCommand showExperienceCommand = new ShowExperienceCommand(contact);
        mViewCommands.beforeApply(showExperienceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showExperience(contact);
        }

        mViewCommands.afterApply(showExperienceCommand);
    }

    @Override
    public void showEducation(ProfileKtl contact) {
        ShowEducationCommand showEducationCommand = new ShowEducationCommand(contact);
        mViewCommands.beforeApply(showEducationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showEducation(contact);
        }

        mViewCommands.afterApply(showEducationCommand);
    }

    @Override
    public void showCourses(ProfileKtl contact) {
        ShowCoursesCommand showCoursesCommand = new ShowCoursesCommand(contact);
        mViewCommands.beforeApply(showCoursesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showCourses(contact);
        }

        mViewCommands.afterApply(showCoursesCommand);
    }

    @Override
    public void showSkills(ProfileKtl contact) {
        ShowSkillsCommand showSkillsCommand = new ShowSkillsCommand(contact);
        mViewCommands.beforeApply(showSkillsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showSkills(contact);
        }

        mViewCommands.afterApply(showSkillsCommand);
    }

    /**
     * The question views are built from the profile like the sections above and kept the same way,
     * so a view that attaches later builds them once from the latest profile.
     */
    @Override
    public void initQuestionsViews(ProfileKtl contact) {
        InitQuestionsViewsCommand initQuestionsViewsCommand = new InitQuestionsViewsCommand(contact);
        mViewCommands.beforeApply(initQuestionsViewsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.initQuestionsViews(contact);
        }

        mViewCommands.afterApply(initQuestionsViewsCommand);
    }

    /**
     * The blocked state is kept as the latest profile; replay passes that profile again, not a
     * separate flag.
     */
    @Override
    public void showIsBlocked(ProfileKtl contact) {
        ShowIsBlockedCommand showIsBlockedCommand = new ShowIsBlockedCommand(contact);
        mViewCommands.beforeApply(showIsBlockedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showIsBlocked(contact);
        }

        mViewCommands.afterApply(showIsBlockedCommand);
    }

    /**
     * On replay the buttons are rebuilt from the kept profile, at the place in the queue where
     * this command was last added.
     */
    @Override
    public void initButtons(ProfileKtl contact) {
        InitButtonsCommand initButtonsCommand = new InitButtonsCommand(contact);
        mViewCommands.beforeApply(initButtonsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.initButtons(contact);
        }

        mViewCommands.afterApply(initButtonsCommand);
    }

    /**
     * Show and hide are separate kinds, so both can be queued at once; each new call removes the
     * earlier command of its own kind and goes to the end. Example: show, hide, show leaves hide
     * then show in the queue, so a replay ends with the shadow progress shown.
     */
    @Override
    public void showShadowProgress() {
        ShowShadowProgressCommand showShadowProgressCommand = new ShowShadowProgressCommand();
        mViewCommands.beforeApply(showShadowProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showShadowProgress();
        }

        mViewCommands.afterApply(showShadowProgressCommand);
    }

    /**
     * Hide after show leaves show then hide in the queue, so a view that attaches later runs both
     * and ends with the progress hidden.
     */
    @Override
    public void hideShadowProgress() {
        HideShadowProgressCommand hideShadowProgressCommand = new HideShadowProgressCommand();
        mViewCommands.beforeApply(hideShadowProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.hideShadowProgress();
        }

        mViewCommands.afterApply(hideShadowProgressCommand);
    }

    /**
     * The snack bar message is not kept: only views attached at the moment of the call show it,
     * and a view that attaches later never sees it.
     */
    @Override
    public void showSnackBar(String message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * Both setNewStatus overloads reach only the views attached at the moment of the call; neither
     * is kept for replay.
     */
    @Override
    public void setNewStatus(String id, String status) {
        SetNewStatusCommand setNewStatusCommand = new SetNewStatusCommand(id, status);
        mViewCommands.beforeApply(setNewStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.setNewStatus(id, status);
        }

        mViewCommands.afterApply(setNewStatusCommand);
    }

    /**
     * This overload also carries the friendship. Its command is SetNewStatus1Command, apart from
     * SetNewStatusCommand, though both carry the tag "setNewStatus"; both use SkipStrategy, so
     * neither is held in the queue.
     */
    @Override
    public void setNewStatus(String id, String status, FriendshipKtl friendship) {
        SetNewStatus1Command setNewStatus1Command = new SetNewStatus1Command(id, status, friendship);
        mViewCommands.beforeApply(setNewStatus1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.setNewStatus(id, status, friendship);
        }

        mViewCommands.afterApply(setNewStatus1Command);
    }

    /**
     * Opening a chat for the given conversations is not queued, so a view that attaches later does
     * not open the chat again.
     */
    @Override
    public void showChat(GsonConversations gsonConversations) {
        ShowChatCommand showChatCommand = new ShowChatCommand(gsonConversations);
        mViewCommands.beforeApply(showChatCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showChat(gsonConversations);
        }

        mViewCommands.afterApply(showChatCommand);
    }

    /**
     * The like result carries both the skill id and the id of the button's view, and reaches only
     * views attached at the moment of the call.
     */
    @Override
    public void likeSuccess(String skillId, int viewId) {
        LikeSuccessCommand likeSuccessCommand = new LikeSuccessCommand(skillId, viewId);
        mViewCommands.beforeApply(likeSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.likeSuccess(skillId, viewId);
        }

        mViewCommands.afterApply(likeSuccessCommand);
    }

    /**
     * Lock and unlock are both skipped, so the button state they set lives only in the views
     * attached at each call; a view that attaches between the two receives neither.
     */
    @Override
    public void lockLikeButton(int viewId) {
        LockLikeButtonCommand lockLikeButtonCommand = new LockLikeButtonCommand(viewId);
        mViewCommands.beforeApply(lockLikeButtonCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.lockLikeButton(viewId);
        }

        mViewCommands.afterApply(lockLikeButtonCommand);
    }

    @Override
    public void unlockLikeButton(int viewId) {
        UnlockLikeButtonCommand unlockLikeButtonCommand = new UnlockLikeButtonCommand(viewId);
        mViewCommands.beforeApply(unlockLikeButtonCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.unlockLikeButton(viewId);
        }

        mViewCommands.afterApply(unlockLikeButtonCommand);
    }

    /**
     * A load failure is kept and replayed. A later showContactContent does not remove it, since
     * only a command of the same kind is removed, so both run on replay in the order issued.
     */
    @Override
    public void showLoadingFail() {
        ShowLoadingFailCommand showLoadingFailCommand = new ShowLoadingFailCommand();
        mViewCommands.beforeApply(showLoadingFailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showLoadingFail();
        }

        mViewCommands.afterApply(showLoadingFailCommand);
    }

    /**
     * Example: showLoadingProgressBar, then showContactContent, then hideLoadingProgressBar leave
     * the queue as show, content, hide, and a replay runs them in that order, ending with the bar
     * hidden.
     */
    @Override
    public void showLoadingProgressBar() {
        ShowLoadingProgressBarCommand showLoadingProgressBarCommand = new ShowLoadingProgressBarCommand();
        mViewCommands.beforeApply(showLoadingProgressBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showLoadingProgressBar();
        }

        mViewCommands.afterApply(showLoadingProgressBarCommand);
    }

    /**
     * Calling show again after this hide would remove the queued show and append a new one after
     * the hide, so a replay would end with the bar shown.
     */
    @Override
    public void hideLoadingProgressBar() {
        HideLoadingProgressBarCommand hideLoadingProgressBarCommand = new HideLoadingProgressBarCommand();
        mViewCommands.beforeApply(hideLoadingProgressBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.hideLoadingProgressBar();
        }

        mViewCommands.afterApply(hideLoadingProgressBarCommand);
    }

    /**
     * The content state is kept as its own kind; repeated calls leave just one
     * ShowContactContentCommand, at the end of the queue.
     */
    @Override
    public void showContactContent() {
        ShowContactContentCommand showContactContentCommand = new ShowContactContentCommand();
        mViewCommands.beforeApply(showContactContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactView view : mViews) {
            view.showContactContent();
        }

        mViewCommands.afterApply(showContactContentCommand);
    }

    /**
     * Each command keeps the call's arguments in final fields and hands its tag and strategy to
     * super; apply repeats the original call on one view when the queue is replayed.
     */
    public class ShowPhotoCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowPhotoCommand(ProfileKtl contact) {
            // The tag is the ContactView method's name; AddToEndSingleStrategy keeps only the
            // newest ShowPhotoCommand, placed at the end of the queue.
            super("showPhoto", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        /**
         * Replay passes the stored profile, the one from the latest showPhoto call.
         */
        @Override
        public void apply(ContactView mvpView) { mvpView.showPhoto(contact); }
    }

    public class ShowPersonalCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowPersonalCommand(ProfileKtl contact) {
            super("showPersonal", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showPersonal(contact); }
    }

    public class ShowExperienceCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowExperienceCommand(ProfileKtl contact) {
            super("showExperience", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showExperience(contact); }
    }

    public class ShowEducationCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowEducationCommand(ProfileKtl contact) {
            super("showEducation", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showEducation(contact); }
    }

    public class ShowCoursesCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowCoursesCommand(ProfileKtl contact) {
            super("showCourses", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showCourses(contact); }
    }

    public class ShowSkillsCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowSkillsCommand(ProfileKtl contact) {
            super("showSkills", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showSkills(contact); }
    }

    public class InitQuestionsViewsCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        InitQuestionsViewsCommand(ProfileKtl contact) {
            super("initQuestionsViews", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.initQuestionsViews(contact); }
    }

    public class ShowIsBlockedCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        ShowIsBlockedCommand(ProfileKtl contact) {
            super("showIsBlocked", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showIsBlocked(contact); }
    }

    public class InitButtonsCommand extends ViewCommand<ContactView> {
        public final ProfileKtl contact;

        InitButtonsCommand(ProfileKtl contact) {
            super("initButtons", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.initButtons(contact); }
    }

    /**
     * Commands without arguments store nothing; on replay only their place in the queue matters.
     */
    public class ShowShadowProgressCommand extends ViewCommand<ContactView> {
        ShowShadowProgressCommand() { super("showShadowProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.showShadowProgress(); }
    }

    public class HideShadowProgressCommand extends ViewCommand<ContactView> {
        HideShadowProgressCommand() { super("hideShadowProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.hideShadowProgress(); }
    }

    public class ShowSnackBarCommand extends ViewCommand<ContactView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            // With SkipStrategy this command is not stored, so its apply is not reached through
            // replay; the message reaches views only through the direct call in showSnackBar.
            super("showSnackBar", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showSnackBar(message); }
    }

    public class SetNewStatusCommand extends ViewCommand<ContactView> {
        public final String id;
        public final String status;

        SetNewStatusCommand(String id, String status) {
            super("setNewStatus", SkipStrategy.class);
            this.id = id;
            this.status = status;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.setNewStatus(id, status); }
    }

    /**
     * The friendship travels with the id and status, so this command holds three fields where
     * SetNewStatusCommand holds two.
     */
    public class SetNewStatus1Command extends ViewCommand<ContactView> {
        public final String id;
        public final String status;
        public final FriendshipKtl friendship;

        SetNewStatus1Command(String id, String status, FriendshipKtl friendship) {
            super("setNewStatus", SkipStrategy.class);
            this.id = id;
            this.status = status;
            this.friendship = friendship;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.setNewStatus(id, status, friendship); }
    }

    /**
     * The conversations object is held only for the command's lifetime, since SkipStrategy keeps
     * nothing in the queue.
     */
    public class ShowChatCommand extends ViewCommand<ContactView> {
        public final GsonConversations gsonConversations;

        ShowChatCommand(GsonConversations gsonConversations) {
            super("showChat", SkipStrategy.class);
            this.gsonConversations = gsonConversations;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.showChat(gsonConversations); }
    }

    /**
     * skillId and viewId are stored together so apply repeats the exact pair the presenter sent.
     */
    public class LikeSuccessCommand extends ViewCommand<ContactView> {
        public final String skillId;
        public final int viewId;

        LikeSuccessCommand(String skillId, int viewId) {
            super("likeSuccess", SkipStrategy.class);
            this.skillId = skillId;
            this.viewId = viewId;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.likeSuccess(skillId, viewId); }
    }

    /**
     * Lock and unlock commands hold only the id of the button's view; nothing about the skill.
     */
    public class LockLikeButtonCommand extends ViewCommand<ContactView> {
        public final int viewId;

        LockLikeButtonCommand(int viewId) {
            super("lockLikeButton", SkipStrategy.class);
            this.viewId = viewId;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.lockLikeButton(viewId); }
    }

    public class UnlockLikeButtonCommand extends ViewCommand<ContactView> {
        public final int viewId;

        UnlockLikeButtonCommand(int viewId) {
            super("unlockLikeButton", SkipStrategy.class);
            this.viewId = viewId;
        }

        @Override
        public void apply(ContactView mvpView) { mvpView.unlockLikeButton(viewId); }
    }

    /**
     * Like the other argument-free commands kept by AddToEndSingleStrategy, only its most recent
     * position in the queue survives repeated calls.
     */
    public class ShowLoadingFailCommand extends ViewCommand<ContactView> {
        ShowLoadingFailCommand() { super("showLoadingFail", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.showLoadingFail(); }
    }

    public class ShowLoadingProgressBarCommand extends ViewCommand<ContactView> {
        ShowLoadingProgressBarCommand() { super("showLoadingProgressBar", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.showLoadingProgressBar(); }
    }

    public class HideLoadingProgressBarCommand extends ViewCommand<ContactView> {
        HideLoadingProgressBarCommand() { super("hideLoadingProgressBar", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.hideLoadingProgressBar(); }
    }

    public class ShowContactContentCommand extends ViewCommand<ContactView> {
        ShowContactContentCommand() { super("showContactContent", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ContactView mvpView) { mvpView.showContactContent(); }
    }
}
