/*
 * Supplies the MVP library with the three presenter fields of RecoverFromCodeActivity. Each nested
 * binder names one activity field, creates a new presenter on request and writes a supplied
 * presenter into that field. getPresenterFields returns them in a fixed order: recovery, sign-in,
 * then user profile. Each cast in bind depends on the library passing a presenter of the class
 * given to that binder's constructor.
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

public class RecoverFromCodeActivity$$PresentersBinder extends PresenterBinder<RecoverFromCodeActivity> {
    @Override
    public List<PresenterField<RecoverFromCodeActivity>> getPresenterFields() {
        // The capacity of 3 matches the three binders added below, and the list keeps the order in
        // which they are added.
        List<PresenterField<RecoverFromCodeActivity>> presenters = new ArrayList<>(3);
        presenters.add(new RecoverFromCodeActivity$$PresentersBinder.mRecoverFromCodePresenterBinder());
        presenters.add(new RecoverFromCodeActivity$$PresentersBinder.mSignInPresenterBinder());
        presenters.add(new RecoverFromCodeActivity$$PresentersBinder.mSignInUserPresenterBinder());
        return presenters;
    }

    public class mRecoverFromCodePresenterBinder extends PresenterField<RecoverFromCodeActivity> {
        @Override
        public void bind(RecoverFromCodeActivity target, MvpPresenter presenter) {
            // This cast throws ClassCastException if the presenter is of another class, so the
            // class passed in the constructor must stay RecoverFromCodePresenter.
            target.mRecoverFromCodePresenter = (RecoverFromCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromCodeActivity delegated) {
            // Reads nothing from the activity, and each call builds a new presenter with no
            // arguments.
            return new RecoverFromCodePresenter();
        }

        public mRecoverFromCodePresenterBinder() {
            // The tag is the field name, and LOCAL scope ties the presenter to this activity
            // instance. No explicit presenter id is passed.
            super("mRecoverFromCodePresenter", PresenterType.LOCAL, null, RecoverFromCodePresenter.class);
        }
    }

    public class mSignInPresenterBinder extends PresenterField<RecoverFromCodeActivity> {
        @Override
        public void bind(RecoverFromCodeActivity target, MvpPresenter presenter) {
            // Writes directly to the package-visible field, so the field name and type in the
            // activity must match this cast.
            target.mSignInPresenter = (SignInPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromCodeActivity delegated) {
            return new SignInPresenter();
        }

        public mSignInPresenterBinder() {
            super("mSignInPresenter", PresenterType.LOCAL, null, SignInPresenter.class);
        }
    }

    public class mSignInUserPresenterBinder extends PresenterField<RecoverFromCodeActivity> {
        @Override
        public void bind(RecoverFromCodeActivity target, MvpPresenter presenter) {
            // Same contract as the other two binders: the presenter must be a SignInUserPresenter,
            // or the cast throws.
            target.mSignInUserPresenter = (SignInUserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverFromCodeActivity delegated) {
            return new SignInUserPresenter();
        }

        public mSignInUserPresenterBinder() {
            super("mSignInUserPresenter", PresenterType.LOCAL, null, SignInUserPresenter.class);
        }
    }
}
