/*
 * Supplies the MVP library with the fragment's presenter: getPresenterFields returns a one-entry
 * list whose field object creates a new ProfileFirstScreenPresenter when asked and assigns it into
 * the fragment's mPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter;

public class ProfileFirstScreenFragment$$PresentersBinder extends PresenterBinder<ProfileFirstScreenFragment> {

    public class mPresenterBinder extends PresenterField<ProfileFirstScreenFragment> {

        @Override
        public void bind(ProfileFirstScreenFragment target, MvpPresenter presenter) {
            // The cast fails if any other presenter type is passed, and mPresenter has to stay
            // non-private for this assignment to compile.
            target.mPresenter = (ProfileFirstScreenPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFirstScreenFragment delegated) {
            return new ProfileFirstScreenPresenter();
        }

        public mPresenterBinder() {
            // Registers the field under the name mPresenter with LOCAL type, a null tag and
            // ProfileFirstScreenPresenter as its class.
            super("mPresenter", PresenterType.LOCAL, null, ProfileFirstScreenPresenter.class);
        }

    }

    @Override
    public List<PresenterField<ProfileFirstScreenFragment>> getPresenterFields() {
        // A new list and a new field object are built on every call.
        List<PresenterField<ProfileFirstScreenFragment>> presenters = new ArrayList<>();
        presenters.add(new mPresenterBinder());
        return presenters;
    }

}
