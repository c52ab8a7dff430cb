/*
 * Tells the MVP library how to create and assign SignUpActivity's only presenter field.
 * getPresenterFields returns a single PresenterField. It builds a new SignUpPresenter in
 * providePresenter and stores it into mSignUpPresenter in bind.
 */
package ru.lorrenia.auth.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.auth.mvp.presenters.SignUpPresenter;

public class SignUpActivity$$PresentersBinder extends PresenterBinder<SignUpActivity> {

    public class mSignUpPresenterBinder extends PresenterField<SignUpActivity> {
        public mSignUpPresenterBinder() {
            super("mSignUpPresenter", PresenterType.LOCAL, null, SignUpPresenter.class);
        }

        @Override
        public void bind(SignUpActivity target, MvpPresenter presenter) {
            // The cast expects the instance that providePresenter created.
            target.mSignUpPresenter = (SignUpPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SignUpActivity delegated) {
            return new SignUpPresenter();
        }
    }


    @Override
    public List<PresenterField<SignUpActivity>> getPresenterFields() {
        // Each call returns a fresh list with one element.
        List<PresenterField<SignUpActivity>> presenters = new ArrayList<>();
        presenters.add(new mSignUpPresenterBinder());
        return presenters;
    }

}
