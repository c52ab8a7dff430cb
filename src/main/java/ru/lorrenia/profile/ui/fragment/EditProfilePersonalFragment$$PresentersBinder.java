/*
 * Tells the MVP library how to fill the fragment's two presenter fields. getPresenterFields
 * returns one descriptor per field, and each one gives the field's tag, LOCAL scope and presenter
 * class. providePresenter makes a new presenter with no arguments. bind casts the presenter it is
 * given and writes it into the matching fragment field, so those fields must stay reachable from
 * this package and keep the exact types cast here.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter;

public class EditProfilePersonalFragment$$PresentersBinder extends PresenterBinder<EditProfilePersonalFragment> {
    @Override
    public List<PresenterField<EditProfilePersonalFragment>> getPresenterFields() {
        // The capacity of 2 matches the two descriptors added, and a new list is built on each
        // call. The edit presenter's descriptor comes first.
        List<PresenterField<EditProfilePersonalFragment>> presenters = new ArrayList<>(2);
        presenters.add(new mEditProfilePersonalPresenterBinder());
        presenters.add(new mProfileInfoPresenterBinder());
        return presenters;
    }

    public class mProfileInfoPresenterBinder extends PresenterField<EditProfilePersonalFragment> {
        public mProfileInfoPresenterBinder() {
            super("mProfileInfoPresenter",
                PresenterType.LOCAL,
                null,
                ProfileInfoPresenter.class);
        }

        @Override
        public void bind(EditProfilePersonalFragment target, MvpPresenter presenter) {
            // This cast expects a ProfileInfoPresenter; a presenter of any other class throws
            // ClassCastException here.
            target.mProfileInfoPresenter = (ProfileInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditProfilePersonalFragment delegated) {
            // The fragment argument is ignored, and each call builds a separate
            // default-constructed presenter.
            return new ProfileInfoPresenter();
        }
    }

    public class mEditProfilePersonalPresenterBinder extends PresenterField<EditProfilePersonalFragment> {
        public mEditProfilePersonalPresenterBinder() {
            super("mEditProfilePersonalPresenter",
                PresenterType.LOCAL,
                null,
                EditProfilePersonalPresenter.class);
        }

        @Override
        public void bind(EditProfilePersonalFragment target, MvpPresenter presenter) {
            // The assignment reaches the fragment's package-private field directly, so that field
            // cannot become private.
            target.mEditProfilePersonalPresenter = (EditProfilePersonalPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditProfilePersonalFragment delegated) {
            return new EditProfilePersonalPresenter();
        }
    }
}
