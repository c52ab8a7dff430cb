/*
 * Tells the MVP library how to create SignUpCodeActivity's presenter and where to put it.
 * getPresenterFields hands over one field descriptor. The library calls providePresenter when it
 * has no presenter for this activity yet, then bind stores the result in the activity's field.
 */
package ru.lorrenia.auth.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.auth.mvp.presenters.SignUpCodePresenter;

/**
 * Registers SignUpCodePresenter as a LOCAL presenter, so this activity instance has its own and no
 * tag is used.
 */
public class SignUpCodeActivity$$PresentersBinder extends PresenterBinder<SignUpCodeActivity> {

    public class mSignUpCodePresenterBinder extends PresenterField<SignUpCodeActivity> {
        public mSignUpCodePresenterBinder() {
            super("mSignUpCodePresenter", PresenterType.LOCAL, null, SignUpCodePresenter.class);
        }

        @Override
        public void bind(SignUpCodeActivity target, MvpPresenter presenter) {
            // The cast relies on the presenter being the SignUpCodePresenter this field declares.
            // The target field must stay non-private for this assignment from the same package to
            // compile.
            target.mSignUpCodePresenter = (SignUpCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SignUpCodeActivity delegated) {
            return new SignUpCodePresenter();
        }
    }

    @Override
    public List<PresenterField<SignUpCodeActivity>> getPresenterFields() {
        // A new list is built on each call; with one presenter field it holds a single entry.
        List<PresenterField<SignUpCodeActivity>> presenters = new ArrayList<>();
        presenters.add(new mSignUpCodePresenterBinder());
        return presenters;
    }

}
