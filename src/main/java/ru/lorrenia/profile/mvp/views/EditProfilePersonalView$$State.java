/*
 * Sits between a presenter and any number of attached edit-profile screens: every view call is
 * wrapped in a command object, recorded in the shared mViewCommands queue, and then delivered to
 * each view currently in mViews. Because recording happens before delivery, a screen that attaches
 * later (for example after being recreated) can be brought up to date when MvpViewState replays
 * the queue. Every method follows the same three steps: beforeApply, fan-out to the views,
 * afterApply. Each nested command class holds the call's arguments and repeats the call in apply.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.io.File;

/**
 * Inherits mViews and mViewCommands from MvpViewState. Because it implements the view interface
 * itself, a presenter can call it exactly as it would call a real screen.
 */
public class EditProfilePersonalView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> implements ru.lorrenia.profile.mvp.views.EditProfilePersonalView {

    /**
     * beforeApply runs the command's AddToEndSingleStrategy on the queue. Any earlier
     * ShowPhotoCommand is dropped and this one is appended, so replay shows only the most recent
     * photo.
     */
    @Override
    public void showPhoto(ru.lorrenia.profile.mvp.model.gson.PhotoKtl photo) {
        ShowPhotoCommand showPhotoCommand = new ShowPhotoCommand(photo);
        mViewCommands.beforeApply(showPhotoCommand);

        // With no attached views the command stays queued for replay, but neither the live call
        // nor afterApply happens.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // Each attached view gets the same photo reference. A null photo is passed through as is,
        // because nothing here checks it.
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showPhoto(photo);
        }

        // afterApply lets the strategy update the queue once delivery is done. It is reached only
        // when at least one view received the call.
        mViewCommands.afterApply(showPhotoCommand);
    }

    /**
     * Repeated calls keep only the latest profile in the queue, so a reattached screen is filled
     * from the newest data rather than an older snapshot.
     */
    @Override
    public void showPersonalInfo(ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile) {
        ShowPersonalInfoCommand showPersonalInfoCommand = new ShowPersonalInfoCommand(profile);
        mViewCommands.beforeApply(showPersonalInfoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showPersonalInfo(profile);
        }

        mViewCommands.afterApply(showPersonalInfoCommand);
    }

    /**
     * Carries no arguments, so the queued command is only a marker. The queue keeps a single entry
     * for it however often it is called, and replay runs the setup once on a newly attached view.
     */
    @Override
    public void initCitySearchView() {
        InitCitySearchViewCommand initCitySearchViewCommand = new InitCitySearchViewCommand();
        mViewCommands.beforeApply(initCitySearchViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.initCitySearchView();
        }

        mViewCommands.afterApply(initCitySearchViewCommand);
    }

    /**
     * Follows the same pattern as the city setup. Its command class differs, so both setups can
     * sit in the queue side by side and replay in the order of their latest calls.
     */
    @Override
    public void initDistrictSearchView() {
        InitDistrictSearchViewCommand initDistrictSearchViewCommand = new InitDistrictSearchViewCommand();
        mViewCommands.beforeApply(initDistrictSearchViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.initDistrictSearchView();
        }

        mViewCommands.afterApply(initDistrictSearchViewCommand);
    }

    /**
     * The birthday string is stored as given, without parsing or validation. The view receives it
     * unchanged both now and on replay.
     */
    @Override
    public void initBirthdayViewsAndPicker(String birthday) {
        InitBirthdayViewsAndPickerCommand initBirthdayViewsAndPickerCommand = new InitBirthdayViewsAndPickerCommand(birthday);
        mViewCommands.beforeApply(initBirthdayViewsAndPickerCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.initBirthdayViewsAndPicker(birthday);
        }

        mViewCommands.afterApply(initBirthdayViewsAndPickerCommand);
    }

    /**
     * Like every command here, this success notice stays queued after delivery. A screen that
     * attaches later will show it again on replay until a newer call of the same kind replaces it.
     */
    @Override
    public void showSuccessChangedProfile() {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showSuccessChangedProfile();
        }

        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Showing and hiding progress use separate command classes, so both stay queued and replay
     * runs them in the order of their latest calls. Example: showProgress then hideProgress leaves
     * the queue as show, hide, so a reattached view ends with progress hidden.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Does not delete the queued ShowProgressCommand. The final state after replay is decided by
     * the order of the two commands in the queue, not by removal.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Only the last message survives in the queue: showError("a") then showError("b") replays just
     * "b". An empty or null message is queued and delivered as given.
     */
    @Override
    public void showError(String msg) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(msg);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showError(msg);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Repeated calls collapse into one queued entry, which later views still receive on replay
     * until the queue drops it.
     */
    @Override
    public void showLostConnection() {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    /**
     * Each command class keeps its own last value, so a later setCityText replaces the earlier
     * queued city name. setDistrictText has its own class and does not affect it.
     */
    @Override
    public void setCityText(String cityName) {
        SetCityTextCommand setCityTextCommand = new SetCityTextCommand(cityName);
        mViewCommands.beforeApply(setCityTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.setCityText(cityName);
        }

        mViewCommands.afterApply(setCityTextCommand);
    }

    @Override
    public void setDistrictText(String districtName) {
        SetDistrictTextCommand setDistrictTextCommand = new SetDistrictTextCommand(districtName);
        mViewCommands.beforeApply(setDistrictTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.setDistrictText(districtName);
        }

        mViewCommands.afterApply(setDistrictTextCommand);
    }

    /**
     * The education level follows the same last-value-wins rule as the city and district text.
     */
    @Override
    public void setLevelEducation(String levelEducation) {
        SetLevelEducationCommand setLevelEducationCommand = new SetLevelEducationCommand(levelEducation);
        mViewCommands.beforeApply(setLevelEducationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.setLevelEducation(levelEducation);
        }

        mViewCommands.afterApply(setLevelEducationCommand);
    }

    /**
     * Hiding and showing the district picker are distinct command classes. Example: showDistricts,
     * hideDistricts, showDistricts drops the first show and queues hide then show, so replay ends
     * with the picker shown.
     */
    @Override
    public void hideDistricts() {
        HideDistrictsCommand hideDistrictsCommand = new HideDistrictsCommand();
        mViewCommands.beforeApply(hideDistrictsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.hideDistricts();
        }

        mViewCommands.afterApply(hideDistrictsCommand);
    }

    @Override
    public void showDistricts() {
        ShowDistrictsCommand showDistrictsCommand = new ShowDistrictsCommand();
        mViewCommands.beforeApply(showDistrictsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showDistricts();
        }

        mViewCommands.afterApply(showDistrictsCommand);
    }

    /**
     * Takes a File rather than the PhotoKtl model used by showPhoto. The two are separate command
     * classes, so both can be queued at once and replayed in the order of their latest calls.
     */
    @Override
    public void showResizedPhoto(File photo) {
        ShowResizedPhotoCommand showResizedPhotoCommand = new ShowResizedPhotoCommand(photo);
        mViewCommands.beforeApply(showResizedPhotoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showResizedPhoto(photo);
        }

        mViewCommands.afterApply(showResizedPhotoCommand);
    }

    /**
     * Photo-upload progress is queued independently of the general progress indicator, because
     * each pair has its own command classes.
     */
    @Override
    public void showPhotoProgress() {
        ShowPhotoProgressCommand showPhotoProgressCommand = new ShowPhotoProgressCommand();
        mViewCommands.beforeApply(showPhotoProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.showPhotoProgress();
        }

        mViewCommands.afterApply(showPhotoProgressCommand);
    }

    @Override
    public void hidePhotoProgress() {
        HidePhotoProgressCommand hidePhotoProgressCommand = new HidePhotoProgressCommand();
        mViewCommands.beforeApply(hidePhotoProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ru.lorrenia.profile.mvp.views.EditProfilePersonalView view : mViews) {
            view.hidePhotoProgress();
        }

        mViewCommands.afterApply(hidePhotoProgressCommand);
    }

    /**
     * Each nested command stores the call's arguments in public final fields and repeats the call
     * in apply. Being inner classes, they also hold a reference to this state object.
     */
    public class ShowPhotoCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final ru.lorrenia.profile.mvp.model.gson.PhotoKtl photo;

        ShowPhotoCommand(ru.lorrenia.profile.mvp.model.gson.PhotoKtl photo) {
            // The first argument is the command's tag. The strategy class passed with it decides
            // how the queue changes when this command is added.
            super("showPhoto", AddToEndSingleStrategy.class);
            this.photo = photo;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showPhoto(photo);
        }
    }

    public class ShowPersonalInfoCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile;

        ShowPersonalInfoCommand(ru.lorrenia.profile.mvp.model.gson.ProfileKtl profile) {
            super("showPersonalInfo", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showPersonalInfo(profile);
        }
    }

    /**
     * A command without arguments carries only its tag and strategy, so any two instances replay
     * identically.
     */
    public class InitCitySearchViewCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        InitCitySearchViewCommand() {
            super("initCitySearchView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.initCitySearchView();
        }
    }

    public class InitDistrictSearchViewCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        InitDistrictSearchViewCommand() {
            super("initDistrictSearchView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.initDistrictSearchView();
        }
    }

    public class InitBirthdayViewsAndPickerCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final String birthday;

        InitBirthdayViewsAndPickerCommand(String birthday) {
            super("initBirthdayViewsAndPicker", AddToEndSingleStrategy.class);
            this.birthday = birthday;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.initBirthdayViewsAndPicker(birthday);
        }
    }

    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * msg is fixed when the command is created, so replay shows exactly the text passed in the
     * latest call.
     */
    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final String msg;

        ShowErrorCommand(String msg) {
            super("showError", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showError(msg);
        }
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showLostConnection();
        }
    }

    public class SetCityTextCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final String cityName;

        SetCityTextCommand(String cityName) {
            super("setCityText", AddToEndSingleStrategy.class);
            this.cityName = cityName;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.setCityText(cityName);
        }
    }

    public class SetDistrictTextCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final String districtName;

        SetDistrictTextCommand(String districtName) {
            super("setDistrictText", AddToEndSingleStrategy.class);
            this.districtName = districtName;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.setDistrictText(districtName);
        }
    }

    public class SetLevelEducationCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final String levelEducation;

        SetLevelEducationCommand(String levelEducation) {
            super("setLevelEducation", AddToEndSingleStrategy.class);
            this.levelEducation = levelEducation;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.setLevelEducation(levelEducation);
        }
    }

    public class HideDistrictsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        HideDistrictsCommand() {
            super("hideDistricts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.hideDistricts();
        }
    }

    public class ShowDistrictsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        ShowDistrictsCommand() {
            super("showDistricts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showDistricts();
        }
    }

    /**
     * The field is named file, while the interface parameter is named photo. apply passes the
     * field to showResizedPhoto unchanged.
     */
    public class ShowResizedPhotoCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        public final java.io.File file;

        ShowResizedPhotoCommand(java.io.File file) {
            super("showResizedPhoto", AddToEndSingleStrategy.class);
            this.file = file;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showResizedPhoto(file);
        }
    }

    public class ShowPhotoProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        ShowPhotoProgressCommand() {
            super("showPhotoProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.showPhotoProgress();
        }
    }

    /**
     * Like all the other commands, this one uses AddToEndSingleStrategy, matching the strategy
     * declared on the EditProfilePersonalView interface.
     */
    public class HidePhotoProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.EditProfilePersonalView> {
        HidePhotoProgressCommand() {
            super("hidePhotoProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.EditProfilePersonalView mvpView) {
            mvpView.hidePhotoProgress();
        }
    }
}
