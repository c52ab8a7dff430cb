/*
 * Records and forwards every call on the first profile screen's view interface, so that calls made
 * while no screen is attached are not lost. Each method wraps its arguments in a matching inner
 * command and hands it to mViewCommands.beforeApply, which under AddToEndStrategy appends it to
 * the stored queue. It then calls the same method on each attached view in mViews and finally
 * calls afterApply. When a view attaches later, the stored commands are replayed through their
 * apply methods in the order they were queued. The outer methods and the command classes share
 * only the inherited mViews and mViewCommands fields.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * Code calling ProfileFirstScreenView methods on this object reaches zero, one or many attached
 * screens through the same call.
 */
public class ProfileFirstScreenView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> implements ru.lorrenia.profile.mvp.views.ProfileFirstScreenView {

    /**
     * Builds and queues the command before looking at mViews, so the call is recorded even when no
     * screen is attached and reaches a later one through replay; every other method in this class
     * follows the same four steps in the same order.
     */
    @Override
    public void showPersonalInfo(ProfileKtl profile) {
        ShowPersonalInfoCommand showPersonalInfoCommand = new ShowPersonalInfoCommand(profile);
        mViewCommands.beforeApply(showPersonalInfoCommand);

        // Null and empty both mean there is nothing to draw on; returning here skips delivery and
        // afterApply but leaves the already queued command in place.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the call directly with the live argument rather than through the
        // command's apply; both paths end in the same interface method, so a view cannot tell
        // which path a call came from.
        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showPersonalInfo(profile);
        }

        // Lets the strategy adjust the queue after delivery; AddToEndStrategy leaves it unchanged,
        // so the command stays queued for views that attach later.
        mViewCommands.afterApply(showPersonalInfoCommand);
    }

    /**
     * Keeps the showPersonalInfo argument for replay; as a non-static inner class, each instance
     * also holds a reference to this state object.
     */
    public class ShowPersonalInfoCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final ProfileKtl profile;

        ShowPersonalInfoCommand(ProfileKtl profile) {
            // The tag is the method name and the strategy matches the interface annotation; under
            // AddToEndStrategy every call adds an entry, so two calls queue two commands and both
            // are replayed in order.
            super("showPersonalInfo", AddToEndStrategy.class);
            // Only the reference is stored, so if the ProfileKtl is changed after the call, replay
            // shows its later contents.
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showPersonalInfo(profile);
        }
    }

    /**
     * Same path as showPersonalInfo; the profile is not checked, so a null is delivered to
     * attached views and stored for replay as is.
     */
    @Override
    public void showContacts(ProfileKtl profile) {
        ShowContactsCommand showContactsCommand = new ShowContactsCommand(profile);
        mViewCommands.beforeApply(showContactsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showContacts(profile);
        }

        mViewCommands.afterApply(showContactsCommand);
    }

    public class ShowContactsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final ProfileKtl profile;

        ShowContactsCommand(ProfileKtl profile) {
            super("showContacts", AddToEndStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showContacts(profile);
        }
    }

    /**
     * The CityKtl goes straight through to each view and into the queue; nothing here reads its
     * contents.
     */
    @Override
    public void initCitySearchView(CityKtl city) {
        InitCitySearchViewCommand initCitySearchViewCommand = new InitCitySearchViewCommand(city);
        mViewCommands.beforeApply(initCitySearchViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.initCitySearchView(city);
        }

        mViewCommands.afterApply(initCitySearchViewCommand);
    }

    public class InitCitySearchViewCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final CityKtl city;

        InitCitySearchViewCommand(CityKtl city) {
            super("initCitySearchView", AddToEndStrategy.class);
            this.city = city;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.initCitySearchView(city);
        }
    }

    /**
     * The birth date string is forwarded unparsed; no format check happens at this layer.
     */
    @Override
    public void initBirthdayViewsAndPicker(String birthDate) {
        InitBirthdayViewsAndPickerCommand initBirthdayViewsAndPickerCommand = new InitBirthdayViewsAndPickerCommand(birthDate);
        mViewCommands.beforeApply(initBirthdayViewsAndPickerCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.initBirthdayViewsAndPicker(birthDate);
        }

        mViewCommands.afterApply(initBirthdayViewsAndPickerCommand);
    }

    public class InitBirthdayViewsAndPickerCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        /**
         * Named date rather than birthDate, but holds the same string that
         * initBirthdayViewsAndPicker received.
         */
        public final String date;

        InitBirthdayViewsAndPickerCommand(String date) {
            super("initBirthdayViewsAndPicker", AddToEndStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.initBirthdayViewsAndPicker(date);
        }
    }

    /**
     * Carries no data, so the command is only its tag and strategy; since AddToEndStrategy keeps
     * every entry, a view attaching later sees the success once for each call made before it.
     */
    @Override
    public void showSuccessChangedProfile() {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showSuccessChangedProfile();
        }

        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    /**
     * Progress is not a flag here but a queued sequence: after showProgress, hideProgress and
     * showProgress are called with no view attached, the queue holds three commands, and a newly
     * attached view runs all three in that order, ending with progress shown.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Appends after any earlier showProgress instead of removing it, so what a new view ends up
     * showing is decided by the replay order, not by which commands are present.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The parameter messageError ends up in the command field error; both name the same string.
     */
    @Override
    public void showError(String messageError) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(messageError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showError(messageError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showError(error);
        }
    }

    /**
     * Separate from showConnectionLost further down, with its own tag and command class, so the
     * two are queued and replayed independently of each other.
     */
    @Override
    public void showLostConnection() {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showLostConnection();
        }
    }

    /**
     * Travels the same path as the display calls: it is queued under AddToEndStrategy and
     * replayed, so a view that attaches after the call still receives saveProfile with the stored
     * profile.
     */
    @Override
    public void saveProfile(ProfileKtl changedProfile) {
        SaveProfileCommand saveProfileCommand = new SaveProfileCommand(changedProfile);
        mViewCommands.beforeApply(saveProfileCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.saveProfile(changedProfile);
        }

        mViewCommands.afterApply(saveProfileCommand);
    }

    public class SaveProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final ProfileKtl changedProfile;

        SaveProfileCommand(ProfileKtl changedProfile) {
            super("saveProfile", AddToEndStrategy.class);
            this.changedProfile = changedProfile;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.saveProfile(changedProfile);
        }
    }

    /**
     * Passes a plain String, unlike initCitySearchView; both are queued separately, and a later
     * view replays each in the order called.
     */
    @Override
    public void setCityText(String cityName) {
        SetCityTextCommand setCityTextCommand = new SetCityTextCommand(cityName);
        mViewCommands.beforeApply(setCityTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.setCityText(cityName);
        }

        mViewCommands.afterApply(setCityTextCommand);
    }

    public class SetCityTextCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final String cityName;

        SetCityTextCommand(String cityName) {
            super("setCityText", AddToEndStrategy.class);
            this.cityName = cityName;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.setCityText(cityName);
        }
    }

    /**
     * Forwards the EducationLevelKtl unchanged; null is not filtered.
     */
    @Override
    public void initEducationLevelView(EducationLevelKtl educationLevel) {
        InitEducationLevelViewCommand initEducationLevelViewCommand = new InitEducationLevelViewCommand(educationLevel);
        mViewCommands.beforeApply(initEducationLevelViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.initEducationLevelView(educationLevel);
        }

        mViewCommands.afterApply(initEducationLevelViewCommand);
    }

    public class InitEducationLevelViewCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        public final EducationLevelKtl educationLevel;

        InitEducationLevelViewCommand(EducationLevelKtl educationLevel) {
            super("initEducationLevelView", AddToEndStrategy.class);
            this.educationLevel = educationLevel;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.initEducationLevelView(educationLevel);
        }
    }

    /**
     * Independent of showLostConnection above; a view attaching later receives whichever of the
     * two were called, in call order.
     */
    @Override
    public void showConnectionLost() {
        ShowConnectionLostCommand showConnectionLostCommand = new ShowConnectionLostCommand();
        mViewCommands.beforeApply(showConnectionLostCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showConnectionLost();
        }

        mViewCommands.afterApply(showConnectionLostCommand);
    }

    public class ShowConnectionLostCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        ShowConnectionLostCommand() {
            super("showConnectionLost", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showConnectionLost();
        }
    }

    /**
     * Takes no argument, so nothing here identifies which fields are empty; repeated calls queue
     * repeated entries, each replayed to a later view.
     */
    @Override
    public void showEmptyFields() {
        ShowEmptyFieldsCommand showEmptyFieldsCommand = new ShowEmptyFieldsCommand();
        mViewCommands.beforeApply(showEmptyFieldsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView view : mViews) {
            view.showEmptyFields();
        }

        mViewCommands.afterApply(showEmptyFieldsCommand);
    }

    public class ShowEmptyFieldsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ProfileFirstScreenView> {
        ShowEmptyFieldsCommand() {
            super("showEmptyFields", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ProfileFirstScreenView mvpView) {
            mvpView.showEmptyFields();
        }
    }
}
