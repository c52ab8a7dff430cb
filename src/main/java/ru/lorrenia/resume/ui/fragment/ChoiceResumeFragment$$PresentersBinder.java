/*
 * Tells the Moxy MVP library how to supply ChoiceResumeFragment's presenter. It declares a single
 * field, mChoiceResumePresenter of type ChoiceResumePresenter, with local scope and no tag. The
 * library calls providePresenter to create the presenter and bind to assign it into the fragment.
 */
package ru.lorrenia.resume.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ChoiceResumeFragment$$PresentersBinder extends PresenterBinder<ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment> {

    @Override
    public List<PresenterField<ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment>> getPresenterFields() {
        List<PresenterField<ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment>> presenters = new ArrayList<>();

        // The fragment has exactly one injected presenter field, so the list holds one entry.
        presenters.add(new mChoiceResumePresenterBinder());

        return presenters;
    }

    public class mChoiceResumePresenterBinder extends PresenterField<ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment> {
        public mChoiceResumePresenterBinder() {
            // The arguments are the field name, LOCAL scope, a null tag and the presenter class
            // used to look up or create the instance.
            super("mChoiceResumePresenter", PresenterType.LOCAL, null, ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter.class);
        }

        @Override
        public void bind(ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment target, MvpPresenter presenter) {
            // A direct assignment, so the fragment's field must stay non-private and typed as
            // ChoiceResumePresenter.
            target.mChoiceResumePresenter = (ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment delegated) {
            // Each call builds a fresh presenter with the no-argument constructor; the fragment's
            // arguments are not read here.
            return new ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter();
        }
    }
}
