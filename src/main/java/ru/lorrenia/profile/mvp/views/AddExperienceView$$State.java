/*
 * Records each call made on an AddExperienceView as a command object and forwards it to every view
 * currently attached, so a view that detaches and reattaches can have the screen rebuilt. Each
 * interface method builds its matching inner command and hands it to mViewCommands.beforeApply,
 * which updates the replay queue by that command's strategy. It then calls the same method on each
 * attached view and finally calls afterApply. The inner command classes hold the call's arguments
 * and repeat the call through apply during replay. Every command here uses AddToEndSingleStrategy,
 * so the queue keeps only the most recent command of each kind, placed where that latest call
 * came.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.Iterator;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;

/**
 * mViews and mViewCommands are inherited from MvpViewState and shared by every method below.
 * mViews holds the currently attached views and is checked for null or empty before use.
 * mViewCommands is the queue that is replayed to a view when it attaches.
 */
public class AddExperienceView$$State extends MvpViewState<AddExperienceView> implements AddExperienceView {
    @Override
    public void showSuccessChangedProfile() {
        // A new command is built on every call, even when no view is attached, because this object
        // is the record the queue keeps for a later replay.
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        // The queue is updated before any view is called. Under AddToEndSingleStrategy, an earlier
        // ShowSuccessChangedProfileCommand is removed and this one is appended, so a view that
        // attaches later sees a single success call, placed where the latest one happened.
        this.mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // With mViews null or empty nothing is shown now and afterApply is skipped. The command
        // still stays queued from the line above, so the first view to attach receives it when the
        // state is restored.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            // Every attached view receives the same call, in the collection's iteration order. The
            // raw Iterator yields Object, hence the cast on each element.
            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView)iterator.next();
                view.showSuccessChangedProfile();
            }

            // afterApply is reached only after the call has been delivered to at least one view,
            // which lets the strategy act on the queue once the command has actually been applied.
            this.mViewCommands.afterApply(showSuccessChangedProfileCommand);
            return;
        }
    }

    @Override
    public void showError(String message) {
        // The message is captured in the command so that a replay shows the same text. After
        // showError("a") and then showError("b"), only the command holding "b" remains queued.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showError(message);
            }

            this.mViewCommands.afterApply(showErrorCommand);
            return;
        }
    }

    @Override
    public void showLostConnection() {
        // Lost connection is a separate command kind from showError, so neither replaces the
        // other. Both can be replayed, each with only its latest call.
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        this.mViewCommands.beforeApply(showLostConnectionCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showLostConnection();
            }

            this.mViewCommands.afterApply(showLostConnectionCommand);
            return;
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Show and hide progress are different command classes, so neither removes the other. The
        // sequence showProgress, hideProgress, showProgress leaves the queue as [hideProgress,
        // showProgress], and a view that reattaches ends with progress shown.
        this.mViewCommands.beforeApply(showProgressCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showProgress();
            }

            this.mViewCommands.afterApply(showProgressCommand);
            return;
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Whichever of hideProgress and showProgress was called last sits later in the queue, and
        // so it decides the progress state after a replay.
        this.mViewCommands.beforeApply(hideProgressCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.hideProgress();
            }

            this.mViewCommands.afterApply(hideProgressCommand);
            return;
        }
    }

    @Override
    public void showAchievements(JobKtl jobKtl) {
        // The command keeps the JobKtl reference it was given, so a replay passes that same
        // object, with whatever it holds at replay time.
        ShowAchievementsCommand showAchievementsCommand = new ShowAchievementsCommand(jobKtl);
        this.mViewCommands.beforeApply(showAchievementsCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showAchievements(jobKtl);
            }

            this.mViewCommands.afterApply(showAchievementsCommand);
            return;
        }
    }

    @Override
    public void showCompany(JobKtl jobKtl) {
        // showCompany, showCity and showPosition take the same JobKtl type but are separate
        // command classes. Each keeps its own latest call, and none replaces another.
        ShowCompanyCommand showCompanyCommand = new ShowCompanyCommand(jobKtl);
        this.mViewCommands.beforeApply(showCompanyCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showCompany(jobKtl);
            }

            this.mViewCommands.afterApply(showCompanyCommand);
            return;
        }
    }

    @Override
    public void showCity(JobKtl jobKtl) {
        ShowCityCommand showCityCommand = new ShowCityCommand(jobKtl);
        this.mViewCommands.beforeApply(showCityCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showCity(jobKtl);
            }

            this.mViewCommands.afterApply(showCityCommand);
            return;
        }
    }

    @Override
    public void showPosition(JobKtl jobKtl) {
        ShowPositionCommand showPositionCommand = new ShowPositionCommand(jobKtl);
        this.mViewCommands.beforeApply(showPositionCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showPosition(jobKtl);
            }

            this.mViewCommands.afterApply(showPositionCommand);
            return;
        }
    }

    @Override
    public void showDateFrom(String dateFrom) {
        // The date arrives already as a String, so a replay passes that exact text. showDateFrom
        // and initDateFrom are different kinds, and both can stay queued at once.
        ShowDateFromCommand showDateFromCommand = new ShowDateFromCommand(dateFrom);
        this.mViewCommands.beforeApply(showDateFromCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showDateFrom(dateFrom);
            }

            this.mViewCommands.afterApply(showDateFromCommand);
            return;
        }
    }

    @Override
    public void showDateTo(String dateTo) {
        ShowDateToCommand showDateToCommand = new ShowDateToCommand(dateTo);
        this.mViewCommands.beforeApply(showDateToCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showDateTo(dateTo);
            }

            this.mViewCommands.afterApply(showDateToCommand);
            return;
        }
    }

    @Override
    public void setCheckWorkNow(boolean check) {
        // The boolean is stored by value, so a replay restores exactly the last state set.
        // setCheckWorkNow(true) followed by setCheckWorkNow(false) leaves one queued command
        // holding false.
        SetCheckWorkNowCommand setCheckWorkNowCommand = new SetCheckWorkNowCommand(check);
        this.mViewCommands.beforeApply(setCheckWorkNowCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.setCheckWorkNow(check);
            }

            this.mViewCommands.afterApply(setCheckWorkNowCommand);
            return;
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        // A later title replaces this command in the queue, so a reattached view gets only the
        // most recent title.
        ShowToolbarTitleCommand showToolbarTitleCommand = new ShowToolbarTitleCommand(title);
        this.mViewCommands.beforeApply(showToolbarTitleCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.showToolbarTitle(title);
            }

            this.mViewCommands.afterApply(showToolbarTitleCommand);
            return;
        }
    }

    @Override
    public void initCityView(CityKtl cityKtl) {
        // Init commands are queued like the show commands, and replay follows the order of each
        // kind's latest call. For example, initCityView, then showCity, then initCityView again
        // gives [showCity, initCityView], so on reattach the init call runs after showCity.
        InitCityViewCommand initCityViewCommand = new InitCityViewCommand(cityKtl);
        this.mViewCommands.beforeApply(initCityViewCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.initCityView(cityKtl);
            }

            this.mViewCommands.afterApply(initCityViewCommand);
            return;
        }
    }

    @Override
    public void initCompanyView(TiIdStringKtl tiIdStringKtl) {
        // The TiIdStringKtl is held by reference in the command, just as the job objects are.
        InitCompanyViewCommand initCompanyViewCommand = new InitCompanyViewCommand(tiIdStringKtl);
        this.mViewCommands.beforeApply(initCompanyViewCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.initCompanyView(tiIdStringKtl);
            }

            this.mViewCommands.afterApply(initCompanyViewCommand);
            return;
        }
    }

    @Override
    public void initPositionView(String position) {
        InitPositionViewCommand initPositionViewCommand = new InitPositionViewCommand(position);
        this.mViewCommands.beforeApply(initPositionViewCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.initPositionView(position);
            }

            this.mViewCommands.afterApply(initPositionViewCommand);
            return;
        }
    }

    @Override
    public void initDateFrom(ProfileKtl profile) {
        // initDateFrom and initDateTo each receive the whole ProfileKtl rather than a date string,
        // and each is queued as its own kind.
        InitDateFromCommand initDateFromCommand = new InitDateFromCommand(profile);
        this.mViewCommands.beforeApply(initDateFromCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.initDateFrom(profile);
            }

            this.mViewCommands.afterApply(initDateFromCommand);
            return;
        }
    }

    @Override
    public void initDateTo(ProfileKtl profile) {
        InitDateToCommand initDateToCommand = new InitDateToCommand(profile);
        this.mViewCommands.beforeApply(initDateToCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                AddExperienceView view = (AddExperienceView) iterator.next();
                view.initDateTo(profile);
            }

            this.mViewCommands.afterApply(initDateToCommand);
            return;
        }
    }

    /**
     * Each inner command is built with its method name as tag and AddToEndSingleStrategy, the
     * strategy beforeApply consults. apply repeats the original call on the view passed in during
     * replay. Constructors are package-private, so only code in this package creates these
     * commands.
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<AddExperienceView> {
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    public class ShowErrorCommand extends ViewCommand<AddExperienceView> {
        /**
         * Final and set once in the constructor, so every replay of this command uses the message
         * from the original call.
         */
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showError(this.message);
        }
    }

    public class ShowLostConnectionCommand extends ViewCommand<AddExperienceView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showLostConnection();
        }
    }

    public class ShowProgressCommand extends ViewCommand<AddExperienceView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<AddExperienceView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowAchievementsCommand extends ViewCommand<AddExperienceView> {
        /**
         * Holds the JobKtl that showAchievements received. The same holds for the matching fields
         * of the company, city and position commands.
         */
        public final JobKtl jobKtl;

        ShowAchievementsCommand(JobKtl jobKtl) {
            super("showAchievements", AddToEndSingleStrategy.class);
            this.jobKtl = jobKtl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showAchievements(this.jobKtl);
        }
    }

    public class ShowCompanyCommand extends ViewCommand<AddExperienceView> {
        public final JobKtl jobKtl;

        ShowCompanyCommand(JobKtl jobKtl) {
            super("showCompany", AddToEndSingleStrategy.class);
            this.jobKtl = jobKtl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showCompany(this.jobKtl);
        }
    }

    public class ShowCityCommand extends ViewCommand<AddExperienceView> {
        public final JobKtl jobKtl;

        ShowCityCommand(JobKtl jobKtl) {
            super("showCity", AddToEndSingleStrategy.class);
            this.jobKtl = jobKtl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showCity(this.jobKtl);
        }
    }

    public class ShowPositionCommand extends ViewCommand<AddExperienceView> {
        /**
         * job_ktl holds the JobKtl given to showPosition and is passed back unchanged by apply.
         */
        public final JobKtl job_ktl;

        ShowPositionCommand(JobKtl job_ktl) {
            super("showPosition", AddToEndSingleStrategy.class);
            this.job_ktl = job_ktl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showPosition(this.job_ktl);
        }
    }

    public class ShowDateFromCommand extends ViewCommand<AddExperienceView> {
        public final String dateFrom;

        ShowDateFromCommand(String dateFrom) {
            super("showDateFrom", AddToEndSingleStrategy.class);
            this.dateFrom = dateFrom;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showDateFrom(this.dateFrom);
        }
    }

    public class ShowDateToCommand extends ViewCommand<AddExperienceView> {
        public final String dateTo;

        ShowDateToCommand(String dateTo) {
            super("showDateTo", AddToEndSingleStrategy.class);
            this.dateTo = dateTo;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showDateTo(this.dateTo);
        }
    }

    public class SetCheckWorkNowCommand extends ViewCommand<AddExperienceView> {
        /**
         * Kept as a primitive, so later changes elsewhere cannot alter what a replay sets.
         */
        public final boolean check;

        SetCheckWorkNowCommand(boolean check) {
            super("setCheckWorkNow", AddToEndSingleStrategy.class);
            this.check = check;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.setCheckWorkNow(this.check);
        }
    }

    public class ShowToolbarTitleCommand extends ViewCommand<AddExperienceView> {
        public final String title;

        ShowToolbarTitleCommand(String title) {
            super("showToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.showToolbarTitle(this.title);
        }
    }

    public class InitCityViewCommand extends ViewCommand<AddExperienceView> {
        /**
         * Set from the constructor's city_ktl argument and passed back to initCityView on replay.
         */
        public final CityKtl cityKtl;

        InitCityViewCommand(CityKtl city_ktl) {
            super("initCityView", AddToEndSingleStrategy.class);
            this.cityKtl = city_ktl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.initCityView(this.cityKtl);
        }
    }

    public class InitCompanyViewCommand extends ViewCommand<AddExperienceView> {
        public final TiIdStringKtl tiIdStringKtl;

        InitCompanyViewCommand(TiIdStringKtl tiIdStringKtl) {
            super("initCompanyView", AddToEndSingleStrategy.class);
            this.tiIdStringKtl = tiIdStringKtl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.initCompanyView(this.tiIdStringKtl);
        }
    }

    public class InitPositionViewCommand extends ViewCommand<AddExperienceView> {
        public final String position;

        InitPositionViewCommand(String position) {
            super("initPositionView", AddToEndSingleStrategy.class);
            this.position = position;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.initPositionView(this.position);
        }
    }

    public class InitDateFromCommand extends ViewCommand<AddExperienceView> {
        /**
         * Each of the two date init commands holds its own reference to the profile it was given,
         * so replaying one does not depend on the other.
         */
        public final ProfileKtl profileKtl;

        InitDateFromCommand(ProfileKtl profileKtl) {
            super("initDateFrom", AddToEndSingleStrategy.class);
            this.profileKtl = profileKtl;
        }

        public void apply(AddExperienceView mvpView) {
            mvpView.initDateFrom(this.profileKtl);
        }
    }

    public class InitDateToCommand extends ViewCommand<AddExperienceView> {
        public final ProfileKtl profileKtl;

        InitDateToCommand(ProfileKtl profileKtl) {
            super("initDateTo", AddToEndSingleStrategy.class);
            this.profileKtl = profileKtl;
        }

        /**
         * apply only calls the view it is given and does not touch mViewCommands, so a replay
         * leaves the queue as it was.
         */
        public void apply(AddExperienceView mvpView) {
            mvpView.initDateTo(this.profileKtl);
        }
    }
}
