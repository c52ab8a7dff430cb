/*
 * Tells the presenter library how to create and attach the skills presenter for the skills edit
 * fragment. getPresenterFields returns one field descriptor, whose providePresenter builds a new
 * SkillsPresenter and whose bind stores the presenter it is handed into the fragment's
 * mSkillsPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.SkillsPresenter;

public class EditProfileSkillsFragment$$PresentersBinder extends PresenterBinder<EditProfileSkillsFragment> {

    @Override
    public List<PresenterField<EditProfileSkillsFragment>> getPresenterFields() {
        List presenters = new ArrayList(1);
        presenters.add(new EditProfileSkillsFragment$$PresentersBinder.mSkillsPresenterBinder());
        return presenters;
    }

    public class mSkillsPresenterBinder extends PresenterField<EditProfileSkillsFragment> {

        public mSkillsPresenterBinder() {
            // Field name, LOCAL scope, null tag and presenter class are passed as they stand to
            // the library.
            super("mSkillsPresenter", PresenterType.LOCAL, null, SkillsPresenter.class);
        }

        public void bind(EditProfileSkillsFragment target, MvpPresenter presenter) {
            // The cast fails with ClassCastException if the library hands over a presenter of any
            // other type.
            target.mSkillsPresenter = (SkillsPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(EditProfileSkillsFragment delegated) {
            return new SkillsPresenter();
        }
    }
}
