/*
 * Supplies the Moxy presenter framework (com.arellomobile.mvp) with one PresenterField for each
 * presenter field of ResumesMVPFragment. getPresenterFields returns a new list with two entries,
 * the ResumesPresenter binder first. For each entry, providePresenter builds the presenter and
 * bind writes it into the matching fragment field. Both entries are declared LOCAL and have no
 * tag.
 */
package ru.lorrenia.resume.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesPresenter;

public class ResumesMVPFragment$$PresentersBinder extends PresenterBinder<ResumesMVPFragment> {

    @Override
    public List<PresenterField<ResumesMVPFragment>> getPresenterFields() {
        List<PresenterField<ResumesMVPFragment>> presenters = new ArrayList<>();

        // Each call returns a new list, so callers can't change the set of binders held here.
        presenters.add(new mResumesPresenterBinder());
        presenters.add(new mResumesInfoPresenterBinder());

        return presenters;
    }

    public class mResumesInfoPresenterBinder extends PresenterField<ResumesMVPFragment> {

        public mResumesInfoPresenterBinder(){
            // The name is the field that bind writes. The class passed here must be the type bind
            // casts to, or the cast throws ClassCastException.
            super("mResumesInfoPresenter", PresenterType.LOCAL, null, ResumesInfoPresenter.class);
        }

        @Override
        public void bind(ResumesMVPFragment target, MvpPresenter presenter) {
            target.mResumesInfoPresenter = (ResumesInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumesMVPFragment delegated) {
            // The fragment argument isn't used; the presenter is built with no arguments.
            return new ResumesInfoPresenter();
        }
    }

    public class mResumesPresenterBinder extends PresenterField<ResumesMVPFragment> {

        public mResumesPresenterBinder(){
            // Same pattern as the info binder: name, LOCAL type, no tag, and the class that the
            // cast in bind expects.
            super("mResumesPresenter", PresenterType.LOCAL, null, ResumesPresenter.class);
        }

        @Override
        public void bind(ResumesMVPFragment target, MvpPresenter presenter) {
            target.mResumesPresenter = (ResumesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResumesMVPFragment delegated) {
            return new ResumesPresenter();
        }
    }
}
