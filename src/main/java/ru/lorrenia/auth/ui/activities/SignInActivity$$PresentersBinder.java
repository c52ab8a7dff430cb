/*
 * Tells the MVP library which presenter fields SignInActivity has and how to fill them.
 * getPresenterFields lists one PresenterField per field, each giving the field name, a LOCAL type
 * and the presenter class. Each field creates a fresh presenter in providePresenter and writes the
 * instance into the activity field in bind. The two presenters are separate objects, so the
 * activity itself passes results from one to the other.
 */
package ru.lorrenia.auth.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.auth.mvp.presenters.SignInPresenter;
import ru.lorrenia.auth.mvp.presenters.SignInUserPresenter;

public class SignInActivity$$PresentersBinder extends PresenterBinder<SignInActivity> {

    public class mSignInPresenterBinder extends PresenterField<SignInActivity> {
        public mSignInPresenterBinder() {
            super("mSignInPresenter", PresenterType.LOCAL, null, SignInPresenter.class);
        }

        @Override
        public void bind(SignInActivity target, MvpPresenter presenter) {
            // The cast expects the instance that providePresenter made. Any other presenter type
            // would throw ClassCastException here.
            target.mSignInPresenter = (SignInPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SignInActivity delegated) {
            return new SignInPresenter();
        }
    }

    public class mSignInUserPresenterBinder extends PresenterField<SignInActivity> {
        public mSignInUserPresenterBinder() {
            super("mSignInUserPresenter", PresenterType.LOCAL, null, SignInUserPresenter.class);
        }

        @Override
        public void bind(SignInActivity target, MvpPresenter presenter) {
            // Same pattern as above, for the user-profile presenter field.
            target.mSignInUserPresenter = (SignInUserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SignInActivity delegated) {
            return new SignInUserPresenter();
        }
    }

    @Override
    public List<PresenterField<SignInActivity>> getPresenterFields() {
        // A new list is built on every call, in field order: the sign-in presenter first, then the
        // user presenter.
        List<PresenterField<SignInActivity>> presenters = new ArrayList<>();
        presenters.add(new mSignInPresenterBinder());
        presenters.add(new mSignInUserPresenterBinder());
        return presenters;
    }

}
