/*
 * Records calls from a presenter and forwards them to any attached skills-editing screens. Each
 * method wraps its call in a command and hands it to mViewCommands.beforeApply, which queues it
 * under AddToEndSingleStrategy. It then calls every view in mViews and finally afterApply. With no
 * views attached the command is still queued, so a screen that attaches later receives the latest
 * call of each kind when the queue is replayed.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;

/**
 * Implements the skills view interface, so a presenter can use it in place of a real screen.
 * mViews and mViewCommands come from MvpViewState.
 */
public class EditSkillsView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.EditSkillsView> implements ru.lorrenia.profile.mvp.views.EditSkillsView {

    @Override
    public void showSuccessChangedProfile() {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // An empty or null mViews returns right after queueing, which skips both delivery and
        // afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showSuccessChangedProfile();
        }

        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Showing and hiding progress are separate commands. Example: showProgress then hideProgress
     * queues both in that order, so replay ends with progress hidden.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Only the latest message is kept: showError("x") then showError("y") replays "y" alone.
     */
    @Override
    public void showError(String msg) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(msg);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showError(msg);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showLostConnection() {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    /**
     * Replay gives a reattached screen the profile from the most recent call. Any earlier profile
     * is dropped from the queue.
     */
    @Override
    public void showSkills(ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile) {
        ShowSkillsCommand showSkillsCommand = new ShowSkillsCommand(profile);
        mViewCommands.beforeApply(showSkillsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showSkills(profile);
        }

        mViewCommands.afterApply(showSkillsCommand);
    }

    /**
     * The strategy keeps one command per class, so only the most recently added skill stays
     * queued. Example: showSkills(p), addSkill(a), addSkill(b) leaves the queue as showSkills(p),
     * addSkill(b), so a reattached view never receives a.
     */
    @Override
    public void addSkill(GsonSkillKtl skill) {
        AddSkillCommand addSkillCommand = new AddSkillCommand(skill);
        mViewCommands.beforeApply(addSkillCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.addSkill(skill);
        }

        mViewCommands.afterApply(addSkillCommand);
    }

    /**
     * Showing and hiding the description follow the ordering rule: whichever was called last is
     * replayed last and decides what a reattached view shows.
     */
    @Override
    public void showDescription() {
        ShowDescriptionCommand showDescriptionCommand = new ShowDescriptionCommand();
        mViewCommands.beforeApply(showDescriptionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.showDescription();
        }

        mViewCommands.afterApply(showDescriptionCommand);
    }

    @Override
    public void hideDescription() {
        HideDescriptionCommand hideDescriptionCommand = new HideDescriptionCommand();
        mViewCommands.beforeApply(hideDescriptionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditSkillsView view : mViews) {
            view.hideDescription();
        }

        mViewCommands.afterApply(hideDescriptionCommand);
    }

    /**
     * Each command class stores its arguments in final fields and repeats the call in apply. The
     * string tag and AddToEndSingleStrategy passed to super decide how the command is queued.
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        public final String msg;

        ShowErrorCommand(String msg) {
            super("showError", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showError(msg);
        }
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showLostConnection();
        }
    }

    public class ShowSkillsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        public final ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile;

        ShowSkillsCommand(ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile) {
            super("showSkills", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showSkills(profile);
        }
    }

    /**
     * skill is the exact object passed to addSkill and is not copied. If that object is changed
     * later, replay delivers the changed object.
     */
    public class AddSkillCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        public final GsonSkillKtl skill;

        AddSkillCommand(GsonSkillKtl skill) {
            super("addSkill", AddToEndSingleStrategy.class);
            this.skill = skill;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.addSkill(skill);
        }
    }

    public class ShowDescriptionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        ShowDescriptionCommand() {
            super("showDescription", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.showDescription();
        }
    }

    /**
     * All commands here use the same strategy that is declared on the EditSkillsView interface.
     */
    public class HideDescriptionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditSkillsView> {
        HideDescriptionCommand() {
            super("hideDescription", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditSkillsView mvpView) {
            mvpView.hideDescription();
        }
    }
}
