/*
 * Tells the presenter library which presenters the resume fragment holds, how to build each one
 * and how to store it in the fragment. getPresenterFields returns three descriptors in a fixed
 * order: the edit, black-list and rubric presenters. For each descriptor, the library calls
 * providePresenter to get an instance and bind to write it into the matching fragment field. Every
 * descriptor is LOCAL with a null tag. bind casts to the field's type, so it expects a presenter
 * of that class.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;

public class ResumeMVPFragment$$PresentersBinder extends PresenterBinder<ResumeMVPFragment> {

    /**
     * Descriptor for the edit presenter; the name passed to super is the fragment field that bind
     * assigns.
     */
    public class mResumeEditPresenterBinder extends PresenterField<ResumeMVPFragment> {
        public mResumeEditPresenterBinder() {
            super("mResumeEditPresenter", PresenterType.LOCAL, null, ResumeEditPresenter.class);
        }

        @Override
        public void bind(ResumeMVPFragment target, MvpPresenter presenter) {
            // The cast matches the presenter class given to super, which is the class
            // providePresenter builds.
            target.mResumeEditPresenter = (ResumeEditPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumeMVPFragment delegated) {
            // Each call builds a new presenter with no arguments; the fragment passed in is not
            // read.
            return new ResumeEditPresenter();
        }
    }

    public class mCompaniesBlackListPresenterBinder extends PresenterField<ResumeMVPFragment> {
        public mCompaniesBlackListPresenterBinder() {
            super("mCompaniesBlackListPresenter", PresenterType.LOCAL, null, CompaniesBlackListPresenter.class);
        }

        @Override
        public void bind(ResumeMVPFragment target, MvpPresenter presenter) {
            target.mCompaniesBlackListPresenter = (CompaniesBlackListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumeMVPFragment delegated) {
            return new CompaniesBlackListPresenter();
        }
    }

    public class mChoiceRubricPresenterBinder extends PresenterField<ResumeMVPFragment> {
        public mChoiceRubricPresenterBinder() {
            super("mChoiceRubricPresenter", PresenterType.LOCAL, null, ChoiceRubricPresenter.class);
        }

        @Override
        public void bind(ResumeMVPFragment target, MvpPresenter presenter) {
            target.mChoiceRubricPresenter = (ChoiceRubricPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumeMVPFragment delegated) {
            return new ChoiceRubricPresenter();
        }
    }

    @Override
    public List<PresenterField<ResumeMVPFragment>> getPresenterFields() {
        // Builds a fresh list and fresh descriptors on each call, so the caller owns what it gets.
        List<PresenterField<ResumeMVPFragment>> presenters = new ArrayList<>();
        presenters.add(new mResumeEditPresenterBinder());
        presenters.add(new mCompaniesBlackListPresenterBinder());
        presenters.add(new mChoiceRubricPresenterBinder());
        return presenters;
    }
}
