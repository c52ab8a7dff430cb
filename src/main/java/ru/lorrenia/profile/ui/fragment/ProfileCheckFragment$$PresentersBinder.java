/*
 * Connects ProfileCheckFragment to its single presenter for the MVP library. getPresenterFields
 * returns one field descriptor; the library calls providePresenter to create a
 * ProfileCheckPresenter and then bind to store it in the fragment's mPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter;

public class ProfileCheckFragment$$PresentersBinder extends PresenterBinder<ProfileCheckFragment> {
    @Override
    public List<PresenterField<ProfileCheckFragment>> getPresenterFields() {
        // The list holds exactly one descriptor because the fragment has one presenter field.
        List<PresenterField<ProfileCheckFragment>> list = new ArrayList(1);
        list.add(new mPresenterBinder());
        return list;
    }

    public class mPresenterBinder extends PresenterField<ProfileCheckFragment> {
        public mPresenterBinder() {
            // The descriptor names the field "mPresenter", uses LOCAL scope, passes no custom tag
            // and declares ProfileCheckPresenter as the presenter class.
            super("mPresenter", PresenterType.LOCAL, (String)null, ProfileCheckPresenter.class);
        }

        public void bind(ProfileCheckFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter passed here is the one providePresenter built.
            target.mPresenter = (ProfileCheckPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(ProfileCheckFragment delegated) {
            return new ProfileCheckPresenter();
        }
    }
}
