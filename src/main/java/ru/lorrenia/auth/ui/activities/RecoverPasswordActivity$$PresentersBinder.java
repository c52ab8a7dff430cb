/*
 * Tells Moxy how to create and attach the presenter of RecoverPasswordActivity: getPresenterFields
 * lists one field descriptor, providePresenter builds a RecoverPasswordPresenter, and bind writes
 * it into the activity's field.
 */
package ru.lorrenia.auth.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.auth.mvp.presenters.RecoverPasswordPresenter;

/**
 * Registers RecoverPasswordPresenter as a LOCAL presenter, so this activity instance has its own
 * and no tag is used.
 */
public class RecoverPasswordActivity$$PresentersBinder extends PresenterBinder<RecoverPasswordActivity> {

    public class mRecoverPasswordPresenterBinder extends PresenterField<RecoverPasswordActivity> {
        public mRecoverPasswordPresenterBinder() {
            // The name string must match the activity's field mRecoverPasswordPresenter; that
            // field is package-private and this class is in the same package, which lets bind
            // assign it directly.
            super("mRecoverPasswordPresenter", PresenterType.LOCAL, null, RecoverPasswordPresenter.class);
        }

        @Override
        public void bind(RecoverPasswordActivity target, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            target.mRecoverPasswordPresenter = (RecoverPasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RecoverPasswordActivity delegated) {
            // A new presenter on each call.
            return new RecoverPasswordPresenter();
        }
    }

    @Override
    public List<PresenterField<RecoverPasswordActivity>> getPresenterFields() {
        // Builds a new list with a new descriptor on each call; nothing is cached here.
        List<PresenterField<RecoverPasswordActivity>> presenters = new ArrayList<>();
        presenters.add(new mRecoverPasswordPresenterBinder());
        return presenters;
    }

}
