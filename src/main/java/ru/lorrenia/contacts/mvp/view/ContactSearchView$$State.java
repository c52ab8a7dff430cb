/*
 * Queues and forwards ContactSearchView calls the same way as the list state. Each method builds
 * its command, passes it to mViewCommands.beforeApply, stops if no view is attached, calls the
 * view method on every attached view, then calls afterApply. All commands use AddToEndStrategy, so
 * the full call history, including the init calls for each search field, is replayed in order to a
 * view that attaches later.
 */
package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Map;

/**
 * Extends the state base for ContactSearchView and implements the interface, so callers use it
 * where a view is expected. mViews and mViewCommands come from the base class.
 */
public class ContactSearchView$$State extends MvpViewState<ContactSearchView> implements ContactSearchView {
    @Override
    public void showError(String msg) {


        ContactSearchView$$State.ShowErrorCommand showErrorCommand = new ContactSearchView$$State.ShowErrorCommand(msg);
        // Queued before the view check, so the error still reaches a view attached later.
        mViewCommands.beforeApply(showErrorCommand);

        // The early return keeps the command queued and skips afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.showError(msg);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setTotalCount(int totalCount) {


        ContactSearchView$$State.SetTotalCountCommand setTotalCountCommand = new ContactSearchView$$State.SetTotalCountCommand(totalCount);
        mViewCommands.beforeApply(setTotalCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.setTotalCount(totalCount);
        }

        mViewCommands.afterApply(setTotalCountCommand);
    }

    @Override
    public void initCitySearchView() {


        // The four init*View methods take no arguments. Each still gets its own queued command, so
        // calling one twice queues it twice and replays it twice.
        ContactSearchView$$State.InitCitySearchViewCommand initCitySearchViewCommand = new ContactSearchView$$State.InitCitySearchViewCommand();
        mViewCommands.beforeApply(initCitySearchViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initCitySearchView();
        }

        mViewCommands.afterApply(initCitySearchViewCommand);
    }

    @Override
    public void initCompanyView() {


        ContactSearchView$$State.InitCompanyViewCommand initCompanyViewCommand = new ContactSearchView$$State.InitCompanyViewCommand();
        mViewCommands.beforeApply(initCompanyViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initCompanyView();
        }

        mViewCommands.afterApply(initCompanyViewCommand);
    }

    @Override
    public void initPositionView() {


        ContactSearchView$$State.InitPositionViewCommand initPositionViewCommand = new ContactSearchView$$State.InitPositionViewCommand();
        mViewCommands.beforeApply(initPositionViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initPositionView();
        }

        mViewCommands.afterApply(initPositionViewCommand);
    }

    @Override
    public void initInstitutionView() {


        ContactSearchView$$State.InitInstitutionViewCommand initInstitutionViewCommand = new ContactSearchView$$State.InitInstitutionViewCommand();
        mViewCommands.beforeApply(initInstitutionViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initInstitutionView();
        }

        mViewCommands.afterApply(initInstitutionViewCommand);
    }

    @Override
    public void initAgeFrom(String s) {


        // The age value travels as a String and is stored unparsed in the command, so any
        // conversion is left to the view.
        ContactSearchView$$State.InitAgeFromCommand initAgeFromCommand = new ContactSearchView$$State.InitAgeFromCommand(s);
        mViewCommands.beforeApply(initAgeFromCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initAgeFrom(s);
        }

        mViewCommands.afterApply(initAgeFromCommand);
    }

    @Override
    public void initAgeTo(String s) {


        // Queued independently of initAgeFrom; replay keeps whichever order the two were called
        // in.
        ContactSearchView$$State.InitAgeToCommand initAgeToCommand = new ContactSearchView$$State.InitAgeToCommand(s);
        mViewCommands.beforeApply(initAgeToCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.initAgeTo(s);
        }

        mViewCommands.afterApply(initAgeToCommand);
    }

    @Override
    public void showSnackBar(String s) {


        ContactSearchView$$State.ShowSnackBarCommand showSnackBarCommand = new ContactSearchView$$State.ShowSnackBarCommand(s);
        mViewCommands.beforeApply(showSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.showSnackBar(s);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    @Override
    public void reloadContactList(Map<String, String> s) {


        // The query map is stored by reference, so entries changed after this call are what a
        // later replay passes to the view.
        ContactSearchView$$State.ReloadContactListCommand reloadContactListCommand = new ContactSearchView$$State.ReloadContactListCommand(s);
        mViewCommands.beforeApply(reloadContactListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ContactSearchView view : mViews) {
            view.reloadContactList(s);
        }

        mViewCommands.afterApply(reloadContactListCommand);
    }

    /**
     * Replays reloadContactList with the stored map; a null map is kept and passed on as null.
     */
    public class ReloadContactListCommand extends ViewCommand<ContactSearchView> {
        public final Map<String, String> mQuery;

        ReloadContactListCommand(Map<String, String> mQuery) {
            super("reloadContactList", AddToEndStrategy.class);
            this.mQuery = mQuery;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.reloadContactList(mQuery);
        }
    }

    public class ShowSnackBarCommand extends ViewCommand<ContactSearchView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    /**
     * Each command names itself after the view method it replays and fixes AddToEndStrategy in its
     * constructor; only the fields differ between them.
     */
    public class InitAgeToCommand extends ViewCommand<ContactSearchView> {
        public final String ageTo;

        InitAgeToCommand(String ageTo) {
            super("initAgeTo", AddToEndStrategy.class);
            this.ageTo = ageTo;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initAgeTo(ageTo);
        }
    }

    public class InitAgeFromCommand extends ViewCommand<ContactSearchView> {
        public final String ageFrom;

        InitAgeFromCommand(String ageFrom) {
            super("initAgeFrom", AddToEndStrategy.class);
            this.ageFrom = ageFrom;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initAgeFrom(ageFrom);
        }
    }

    /**
     * Argument-free like the other init commands, so every queued instance replays the same call.
     */
    public class InitInstitutionViewCommand extends ViewCommand<ContactSearchView> {
        InitInstitutionViewCommand() {
            super("initInstitutionView", AddToEndStrategy.class);
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initInstitutionView();
        }
    }

    public class InitPositionViewCommand extends ViewCommand<ContactSearchView> {
        InitPositionViewCommand() {
            super("initPositionView", AddToEndStrategy.class);
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initPositionView();
        }
    }

    public class InitCompanyViewCommand extends ViewCommand<ContactSearchView> {
        InitCompanyViewCommand() {
            super("initCompanyView", AddToEndStrategy.class);
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initCompanyView();
        }
    }

    public class InitCitySearchViewCommand extends ViewCommand<ContactSearchView> {
        InitCitySearchViewCommand() {
            super("initCitySearchView", AddToEndStrategy.class);
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.initCitySearchView();
        }
    }

    /**
     * Same name and strategy as the list screen's SetTotalCountCommand, but a distinct class typed
     * to ContactSearchView.
     */
    public class SetTotalCountCommand extends ViewCommand<ContactSearchView> {
        public final int totalCount;

        SetTotalCountCommand(int totalCount) {
            super("setTotalCount", AddToEndStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.setTotalCount(totalCount);
        }
    }

    /**
     * Holds the showError message as given, including null.
     */
    public class ShowErrorCommand extends ViewCommand<ContactSearchView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.showError(error);
        }
    }
}
