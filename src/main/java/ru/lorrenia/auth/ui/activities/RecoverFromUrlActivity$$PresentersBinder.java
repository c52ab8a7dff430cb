/*
 * Supplies the MVP library with the three presenter fields of RecoverFromUrlActivity. Each nested
 * binder names one activity field, creates a new presenter on request, and writes a supplied
 * presenter into it. The URL screen gets the same RecoverFromCodePresenter class as the code
 * screen, along with sign-in and user-profile presenters. getPresenterFields returns the binders
 * in a fixed order, and each bind cast assumes the presenter matches the class in its constructor.
 */
package ru.lorrenia.auth.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.auth.mvp.presenters.RecoverFromCodePresenter;
import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;

public class RecoverFromUrlActivity$$PresentersBinder extends PresenterBinder<RecoverFromUrlActivity> {
    @Override
    public List<PresenterField<RecoverFromUrlActivity>> getPresenterFields() {
        // The capacity of 3 matches the three binders added below, and the list order is the
        // insertion order.
        List<PresenterField<RecoverFromUrlActivity>> presenters = new ArrayList<>(3);
        presenters.add(new RecoverFromUrlActivity$$PresentersBinder.mRecoverFromCodePresenterBinder());
        presenters.add(new RecoverFromUrlActivity$$PresentersBinder.mSignInPresenterBinder());
        presenters.add(new RecoverFromUrlActivity$$PresentersBinder.mSignInUserPresenterBinder());
        return presenters;
    }

    public class mRecoverFromCodePresenterBinder extends PresenterField<RecoverFromUrlActivity> {
        @Override
        public void bind(RecoverFromUrlActivity target, MvpPresenter presenter) {
            // Throws ClassCastException if the presenter is not a RecoverFromCodePresenter.
            target.mRecoverFromCodePresenter = (RecoverFromCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromUrlActivity delegated) {
            // Takes nothing from the activity, and each call returns a new presenter.
            return new RecoverFromCodePresenter();
        }

        public mRecoverFromCodePresenterBinder() {
            // The tag equals the field name, and LOCAL scope binds the presenter to this activity
            // instance. No presenter id is given.
            super("mRecoverFromCodePresenter", PresenterType.LOCAL, null, RecoverFromCodePresenter.class);
        }
    }

    public class mSignInPresenterBinder extends PresenterField<RecoverFromUrlActivity> {
        @Override
        public void bind(RecoverFromUrlActivity target, MvpPresenter presenter) {
            // Writes straight into the activity's package-visible field, so its name and type must
            // match.
            target.mSignInPresenter = (SignInPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromUrlActivity delegated) {
            return new SignInPresenter();
        }

        public mSignInPresenterBinder() {
            super("mSignInPresenter", PresenterType.LOCAL, null, SignInPresenter.class);
        }
    }

    public class mSignInUserPresenterBinder extends PresenterField<RecoverFromUrlActivity> {
        @Override
        public void bind(RecoverFromUrlActivity target, MvpPresenter presenter) {
            // The presenter must be a SignInUserPresenter, or this cast throws.
            target.mSignInUserPresenter = (SignInUserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromUrlActivity delegated) {
            return new SignInUserPresenter();
        }

        public mSignInUserPresenterBinder() {
            super("mSignInUserPresenter", PresenterType.LOCAL, null, SignInUserPresenter.class);
        }
    }
}
