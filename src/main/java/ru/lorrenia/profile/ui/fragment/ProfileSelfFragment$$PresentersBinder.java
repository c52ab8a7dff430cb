/*
 * Tells the MVP library how to fill the fragment's two presenter fields. getPresenterFields
 * returns a new list with one PresenterField per field, with the profile presenter's entry before
 * the resumes presenter's. Each field object gives the library the field name, the LOCAL type, a
 * null tag and the presenter class. It builds a fresh presenter in providePresenter, and in bind
 * it casts the presenter it is handed and assigns it to the matching fragment field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesV2Presenter;

public class ProfileSelfFragment$$PresentersBinder extends PresenterBinder<ProfileSelfFragment> {
    @Override
    public List<PresenterField<ProfileSelfFragment>> getPresenterFields() {
        List<PresenterField<ProfileSelfFragment>> presenters = new ArrayList<>();



        presenters.add(new mProfileSelfPresenterBinder());


        presenters.add(new mResumesPresenterBinder());


        return presenters;
    }

    /**
     * Fills mResumesPresenter. Because bind casts to ResumesV2Presenter, handing it a presenter of
     * any other class would throw ClassCastException.
     */
    public class mResumesPresenterBinder extends PresenterField<ProfileSelfFragment> {
        public mResumesPresenterBinder() {
            super("mResumesPresenter", PresenterType.LOCAL, null, ResumesV2Presenter.class);
        }

        @Override
        public void bind(ProfileSelfFragment target, MvpPresenter presenter) {
            target.mResumesPresenter = (ResumesV2Presenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileSelfFragment delegated) {
            return new ResumesV2Presenter();
        }
    }

    public class mProfileSelfPresenterBinder extends PresenterField<ProfileSelfFragment> {
        public mProfileSelfPresenterBinder() {
            super("mProfileSelfPresenter", PresenterType.LOCAL, null, ProfileSelfPresenter.class);
        }

        @Override
        public void bind(ProfileSelfFragment target, MvpPresenter presenter) {
            target.mProfileSelfPresenter = (ProfileSelfPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileSelfFragment delegated) {
            return new ProfileSelfPresenter();
        }
    }
}
