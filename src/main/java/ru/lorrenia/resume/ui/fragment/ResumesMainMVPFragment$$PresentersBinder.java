/*
 * Supplies the MVP library's presenter binding for ResumesMainMVPFragment. getPresenterFields
 * returns one field descriptor that builds a new ProfileSelfPresenter on demand and injects it by
 * assigning the fragment's mResumesMainPresenter field in bind.
 */
package ru.lorrenia.resume.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;

public class ResumesMainMVPFragment$$PresentersBinder extends PresenterBinder<ResumesMainMVPFragment>
{
    @Override
    public List<PresenterField<ResumesMainMVPFragment>> getPresenterFields()
    {
        List<PresenterField<ResumesMainMVPFragment>> presenters = new ArrayList<>();
        presenters.add(new mResumesMainPresenterBinder());
        return presenters;
    }

    public class mResumesMainPresenterBinder extends PresenterField<ResumesMainMVPFragment>
    {
        public mResumesMainPresenterBinder() {
            // Registers the presenter under the fragment field's name as a LOCAL presenter of
            // class ProfileSelfPresenter, with null as the third argument.
            super("mResumesMainPresenter", PresenterType.LOCAL, null, ProfileSelfPresenter.class);
        }

        @Override
        public void bind(ResumesMainMVPFragment target, MvpPresenter presenter)
        {
            // The cast matches the class given to the constructor and the type that
            // providePresenter builds.
            target.mResumesMainPresenter = (ProfileSelfPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumesMainMVPFragment delegated)
        {
            // Each call builds a new presenter, and the delegated fragment plays no part in
            // building it.
            return new ProfileSelfPresenter();
        }
    }
}
