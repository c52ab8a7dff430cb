/*
 * Records each AddEducationView call from a presenter as a command object, sends it at once to
 * every attached view, and keeps it in the library's command queue. Views that attach later are
 * brought to the same state when that queue is replayed. Every interface method follows the same
 * pattern: build a command holding its arguments, pass it to mViewCommands.beforeApply, call the
 * method on each view in mViews, then call afterApply only if at least one view was present. The
 * nested command classes each carry one method's arguments and call that method again in apply,
 * all under AddToEndSingleStrategy.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;

/**
 * Both mViews and mViewCommands are inherited from MvpViewState; this class only reads them and
 * never assigns them, so attaching and detaching views is left to the base class.
 */
public class AddEducationView$$State extends MvpViewState<AddEducationView> implements AddEducationView {
    @Override
    public void showSuccessChangedProfile() {
        // No argument is checked anywhere in this class; whatever the presenter passes, including
        // null, is stored and forwarded as is.
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        // beforeApply runs before the loop, so the queue is updated even when no view is attached.
        // Under AddToEndSingleStrategy an earlier command of the same class is dropped and this
        // one goes to the end.
        this.mViewCommands.beforeApply(showSuccessChangedProfileCommand);
        // When mViews is null or empty, nothing is delivered now and afterApply is skipped, but
        // the command stays queued for the next view that attaches.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showSuccessChangedProfile();
            }
            // afterApply is reached only after every attached view has handled the call; if one
            // view throws, the rest of the views and afterApply are skipped.
            this.mViewCommands.afterApply(showSuccessChangedProfileCommand);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Example: showProgress, hideProgress, showProgress in that order leave the queue as
        // HideProgressCommand then ShowProgressCommand, because the second show removes the first.
        // A view attaching afterwards replays hide then show and ends with progress visible.
        this.mViewCommands.beforeApply(showProgressCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showProgress();
            }
            this.mViewCommands.afterApply(showProgressCommand);
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Show and hide have separate command classes, so neither removes the other from the
        // queue; the one called last is replayed last and wins.
        this.mViewCommands.beforeApply(hideProgressCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.hideProgress();
            }
            this.mViewCommands.afterApply(hideProgressCommand);
        }
    }

    @Override
    public void showCity(EducationKtl education) {
        // The command keeps the same EducationKtl reference it was given, so a later replay shows
        // that object as it is at replay time, not a snapshot from this call.
        ShowCityCommand showCityCommand = new ShowCityCommand(education);
        this.mViewCommands.beforeApply(showCityCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                // Every attached view receives the identical education object, not a copy.
                view.showCity(education);
            }
            this.mViewCommands.afterApply(showCityCommand);
        }
    }

    @Override
    public void showInstitution(TiIdStringKtl mEducationInstitution) {
        // A second showInstitution call replaces the queued one, so only the latest institution is
        // replayed. initInstitutionView has its own command class and is kept in the queue
        // separately.
        ShowInstitutionCommand showInstitutionCommand = new ShowInstitutionCommand(mEducationInstitution);
        this.mViewCommands.beforeApply(showInstitutionCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showInstitution(mEducationInstitution);
            }
            this.mViewCommands.afterApply(showInstitutionCommand);
        }
    }

    @Override
    public void showFaculties(TiIdStringKtl mEducationFaculty) {
        // As with the institution, only the most recent faculty value survives in the queue for
        // replay.
        ShowFacultiesCommand showFacultiesCommand = new ShowFacultiesCommand(mEducationFaculty);
        this.mViewCommands.beforeApply(showFacultiesCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showFaculties(mEducationFaculty);
            }
            this.mViewCommands.afterApply(showFacultiesCommand);
        }
    }

    @Override
    public void showSpecialities(TiIdStringKtl mEducationSpecialities) {
        ShowSpecialitiesCommand showSpecialitiesCommand = new ShowSpecialitiesCommand(mEducationSpecialities);
        this.mViewCommands.beforeApply(showSpecialitiesCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showSpecialities(mEducationSpecialities);
            }
            this.mViewCommands.afterApply(showSpecialitiesCommand);
        }
    }

    @Override
    public void showEducationForm(TiIdStringKtl code) {
        // The argument is stored under the name code and forwarded unchanged to showEducationForm.
        ShowEducationFormCommand showEducationFormCommand = new ShowEducationFormCommand(code);
        this.mViewCommands.beforeApply(showEducationFormCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showEducationForm(code);
            }
            this.mViewCommands.afterApply(showEducationFormCommand);
        }
    }

    @Override
    public void showDatePeriod(DateKtl date) {
        // DateKtl is held by reference here as well, so one date object is shared by the
        // presenter, the queue and all views.
        ShowDatePeriodCommand showDatePeriodCommand = new ShowDatePeriodCommand(date);
        this.mViewCommands.beforeApply(showDatePeriodCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showDatePeriod(date);
            }
            this.mViewCommands.afterApply(showDatePeriodCommand);
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        // Only the last title set is kept, so a newly attached view gets the current title and
        // none of the earlier ones.
        ShowToolbarTitleCommand showToolbarTitleCommand = new ShowToolbarTitleCommand(title);
        this.mViewCommands.beforeApply(showToolbarTitleCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showToolbarTitle(title);
            }
            this.mViewCommands.afterApply(showToolbarTitleCommand);
        }
    }

    @Override
    public void initCityView(CityKtl city) {
        // The init commands use the same strategy as the show commands. Example: initCityView,
        // showCity, initCityView leaves ShowCityCommand then InitCityViewCommand, so a replay runs
        // showCity before the city view is initialised again.
        InitCityViewCommand initCityViewCommand = new InitCityViewCommand(city);
        this.mViewCommands.beforeApply(initCityViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initCityView(city);
            }
            this.mViewCommands.afterApply(initCityViewCommand);
        }
    }

    @Override
    public void initInstitutionView(TiIdStringKtl mEducationInstitution) {
        // Each init method queues independently, so all five init calls plus showToolbarTitle can
        // sit in the queue together, each at most once.
        InitInstitutionViewCommand initInstitutionViewCommand = new InitInstitutionViewCommand(mEducationInstitution);
        this.mViewCommands.beforeApply(initInstitutionViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initInstitutionView(mEducationInstitution);
            }
            this.mViewCommands.afterApply(initInstitutionViewCommand);
        }
    }

    @Override
    public void initFacultiesView(TiIdStringKtl mEducationFaculty) {
        InitFacultiesViewCommand initFacultiesViewCommand = new InitFacultiesViewCommand(mEducationFaculty);
        this.mViewCommands.beforeApply(initFacultiesViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initFacultiesView(mEducationFaculty);
            }
            this.mViewCommands.afterApply(initFacultiesViewCommand);
        }
    }

    @Override
    public void initSpecialitiesView(TiIdStringKtl mEducationSpecialities) {
        InitSpecialitiesViewCommand initSpecialitiesViewCommand = new InitSpecialitiesViewCommand(mEducationSpecialities);
        this.mViewCommands.beforeApply(initSpecialitiesViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initSpecialitiesView(mEducationSpecialities);
            }
            this.mViewCommands.afterApply(initSpecialitiesViewCommand);
        }
    }

    @Override
    public void initEducationFormView(TiIdStringKtl mEducationForm) {
        InitEducationFormViewCommand initEducationFormViewCommand = new InitEducationFormViewCommand(mEducationForm);
        this.mViewCommands.beforeApply(initEducationFormViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initEducationFormView(mEducationForm);
            }
            this.mViewCommands.afterApply(initEducationFormViewCommand);
        }
    }

    @Override
    public void initDatePeriodView(DateKtl datePeriod) {
        // The parameter is named datePeriod here but date in showDatePeriod; both are DateKtl and
        // they queue under different command classes.
        InitDatePeriodViewCommand initDatePeriodViewCommand = new InitDatePeriodViewCommand(datePeriod);
        this.mViewCommands.beforeApply(initDatePeriodViewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.initDatePeriodView(datePeriod);
            }
            this.mViewCommands.afterApply(initDatePeriodViewCommand);
        }
    }

    @Override
    public void showCityError() {
        // Under AddToEndSingleStrategy only a later ShowCityErrorCommand displaces this one; no
        // method in this class queues anything that clears the error for replay.
        ShowCityErrorCommand showCityErrorCommand = new ShowCityErrorCommand();
        this.mViewCommands.beforeApply(showCityErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showCityError();
            }
            this.mViewCommands.afterApply(showCityErrorCommand);
        }
    }

    @Override
    public void showInstitutionError() {
        // Error calls take no arguments, so a repeated call gives a command identical to the one
        // it replaces.
        ShowInstitutionErrorCommand showInstitutionErrorCommand = new ShowInstitutionErrorCommand();
        this.mViewCommands.beforeApply(showInstitutionErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showInstitutionError();
            }
            this.mViewCommands.afterApply(showInstitutionErrorCommand);
        }
    }

    @Override
    public void showFacultyError() {
        ShowFacultyErrorCommand showFacultyErrorCommand = new ShowFacultyErrorCommand();
        this.mViewCommands.beforeApply(showFacultyErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showFacultyError();
            }
            this.mViewCommands.afterApply(showFacultyErrorCommand);
        }
    }

    @Override
    public void showDateFromError() {
        ShowDateFromErrorCommand showDateFromErrorCommand = new ShowDateFromErrorCommand();
        this.mViewCommands.beforeApply(showDateFromErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showDateFromError();
            }
            this.mViewCommands.afterApply(showDateFromErrorCommand);
        }
    }

    @Override
    public void showDateFromToError() {
        // This has its own command class, apart from showDateFromError, so both date errors can be
        // queued and replayed at once.
        ShowDateFromToErrorCommand showDateFromToErrorCommand = new ShowDateFromToErrorCommand();
        this.mViewCommands.beforeApply(showDateFromToErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (AddEducationView view : this.mViews) {
                view.showDateFromToError();
            }
            this.mViewCommands.afterApply(showDateFromToErrorCommand);
        }
    }

    /**
     * The tag passed to super names the view method. AddToEndSingleStrategy matches queued
     * commands by their class, so deduplication depends on each method having its own command
     * class.
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<AddEducationView> {
        /**
         * Package-private, so only code in this package, here the methods above, creates these
         * commands.
         */
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // The queue calls apply when it replays to a view; the effect must match the direct
            // call in showSuccessChangedProfile so live and restored views end up alike.
            mvpView.showSuccessChangedProfile();
        }
    }

    public class ShowProgressCommand extends ViewCommand<AddEducationView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<AddEducationView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowCityCommand extends ViewCommand<AddEducationView> {
        /**
         * Public final: it can be read from a queued command but cannot be reassigned after
         * construction.
         */
        public final EducationKtl education;

        ShowCityCommand(EducationKtl education) {
            super("showCity", AddToEndSingleStrategy.class);
            this.education = education;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // Replays with the stored reference, never with the argument of a later call, since a
            // later call builds a new command.
            mvpView.showCity(this.education);
        }
    }

    public class ShowInstitutionCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationInstitution;

        ShowInstitutionCommand(TiIdStringKtl mEducationInstitution) {
            super("showInstitution", AddToEndSingleStrategy.class);
            // Assigned after super so the tag and strategy are set before the argument is stored;
            // the order has no effect on what apply later passes.
            this.mEducationInstitution = mEducationInstitution;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showInstitution(this.mEducationInstitution);
        }
    }

    public class ShowFacultiesCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationFaculty;

        ShowFacultiesCommand(TiIdStringKtl mEducationFaculty) {
            super("showFaculties", AddToEndSingleStrategy.class);
            this.mEducationFaculty = mEducationFaculty;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // The stored faculty passes to the same showFaculties that the direct call used, so
            // replay and live delivery share one code path in the view.
            mvpView.showFaculties(this.mEducationFaculty);
        }
    }

    public class ShowSpecialitiesCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationSpecialities;

        ShowSpecialitiesCommand(TiIdStringKtl mEducationSpecialities) {
            super("showSpecialities", AddToEndSingleStrategy.class);
            this.mEducationSpecialities = mEducationSpecialities;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showSpecialities(this.mEducationSpecialities);
        }
    }

    public class ShowEducationFormCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl code;

        ShowEducationFormCommand(TiIdStringKtl code) {
            super("showEducationForm", AddToEndSingleStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // The field is named code, matching the parameter name in showEducationForm.
            mvpView.showEducationForm(this.code);
        }
    }

    public class ShowDatePeriodCommand extends ViewCommand<AddEducationView> {
        public final DateKtl date;

        ShowDatePeriodCommand(DateKtl date) {
            super("showDatePeriod", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showDatePeriod(this.date);
        }
    }

    public class ShowToolbarTitleCommand extends ViewCommand<AddEducationView> {
        /**
         * A null title is kept and replayed as null like any other value.
         */
        public final String title;

        ShowToolbarTitleCommand(String title) {
            super("showToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showToolbarTitle(this.title);
        }
    }

    public class InitCityViewCommand extends ViewCommand<AddEducationView> {
        public final CityKtl city;

        InitCityViewCommand(CityKtl city) {
            super("initCityView", AddToEndSingleStrategy.class);
            this.city = city;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // Initialises the city view again on every replay, not only the first time a view
            // attaches.
            mvpView.initCityView(this.city);
        }
    }

    public class InitInstitutionViewCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationInstitution;

        InitInstitutionViewCommand(TiIdStringKtl mEducationInstitution) {
            super("initInstitutionView", AddToEndSingleStrategy.class);
            this.mEducationInstitution = mEducationInstitution;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.initInstitutionView(this.mEducationInstitution);
        }
    }

    public class InitFacultiesViewCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationFaculty;

        InitFacultiesViewCommand(TiIdStringKtl mEducationFaculty) {
            super("initFacultiesView", AddToEndSingleStrategy.class);
            this.mEducationFaculty = mEducationFaculty;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.initFacultiesView(this.mEducationFaculty);
        }
    }

    public class InitSpecialitiesViewCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationSpecialities;

        InitSpecialitiesViewCommand(TiIdStringKtl mEducationSpecialities) {
            super("initSpecialitiesView", AddToEndSingleStrategy.class);
            this.mEducationSpecialities = mEducationSpecialities;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            // Same pattern as the other init commands: the constructor stores the value and apply
            // passes it on.
            mvpView.initSpecialitiesView(this.mEducationSpecialities);
        }
    }

    public class InitEducationFormViewCommand extends ViewCommand<AddEducationView> {
        public final TiIdStringKtl mEducationForm;

        InitEducationFormViewCommand(TiIdStringKtl mEducationForm) {
            super("initEducationFormView", AddToEndSingleStrategy.class);
            this.mEducationForm = mEducationForm;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.initEducationFormView(this.mEducationForm);
        }
    }

    public class InitDatePeriodViewCommand extends ViewCommand<AddEducationView> {
        /**
         * Holds the DateKtl given to initDatePeriodView, separate from the date held by
         * ShowDatePeriodCommand.
         */
        public final DateKtl datePeriod;

        InitDatePeriodViewCommand(DateKtl datePeriod) {
            super("initDatePeriodView", AddToEndSingleStrategy.class);
            this.datePeriod = datePeriod;
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.initDatePeriodView(this.datePeriod);
        }
    }

    public class ShowCityErrorCommand extends ViewCommand<AddEducationView> {
        ShowCityErrorCommand() {
            // No argument, so the command carries only its tag and strategy.
            super("showCityError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showCityError();
        }
    }

    public class ShowInstitutionErrorCommand extends ViewCommand<AddEducationView> {
        ShowInstitutionErrorCommand() {
            super("showInstitutionError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showInstitutionError();
        }
    }

    public class ShowFacultyErrorCommand extends ViewCommand<AddEducationView> {
        ShowFacultyErrorCommand() {
            super("showFacultyError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showFacultyError();
        }
    }

    public class ShowDateFromErrorCommand extends ViewCommand<AddEducationView> {
        ShowDateFromErrorCommand() {
            // Like every command here it uses AddToEndSingleStrategy rather than one of the
            // library's other strategies.
            super("showDateFromError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showDateFromError();
        }
    }

    public class ShowDateFromToErrorCommand extends ViewCommand<AddEducationView> {
        ShowDateFromToErrorCommand() {
            // The last of the error commands; its apply mirrors showDateFromToError exactly.
            super("showDateFromToError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddEducationView mvpView) {
            mvpView.showDateFromToError();
        }
    }
}
