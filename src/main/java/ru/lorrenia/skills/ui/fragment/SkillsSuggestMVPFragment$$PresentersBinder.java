/*
 * Tells the Moxy MVP library how to create and attach the presenter of SkillsSuggestMVPFragment.
 * getPresenterFields returns a single field descriptor: its providePresenter builds a new
 * SkillsSuggestPresenter, and its bind writes that presenter into the fragment's
 * mSkillsSuggestPresenter field.
 */
package ru.lorrenia.skills.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.skills.mvp.SkillsSuggestPresenter;

public class SkillsSuggestMVPFragment$$PresentersBinder extends PresenterBinder<SkillsSuggestMVPFragment> {
    @Override
    public List<PresenterField<SkillsSuggestMVPFragment>> getPresenterFields() {
        List<PresenterField<SkillsSuggestMVPFragment>> presenters = new ArrayList<>();

        presenters.add(new mSkillsSuggestPresenterBinder());

        return presenters;
    }

    public class mSkillsSuggestPresenterBinder extends PresenterField<SkillsSuggestMVPFragment> {
        public mSkillsSuggestPresenterBinder() {
            // The name string matches the fragment field that bind assigns, and the presenter
            // class given here is the one providePresenter instantiates.
            super("mSkillsSuggestPresenter", PresenterType.LOCAL, null, SkillsSuggestPresenter.class);
        }

        @Override
        public void bind(SkillsSuggestMVPFragment target, MvpPresenter presenter) {
            target.mSkillsSuggestPresenter = (ru.lorrenia.skills.mvp.SkillsSuggestPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SkillsSuggestMVPFragment delegated) {
            // A new presenter is created on each call, and nothing from the delegated fragment is
            // passed into it.
            return new SkillsSuggestPresenter();
        }
    }
}
