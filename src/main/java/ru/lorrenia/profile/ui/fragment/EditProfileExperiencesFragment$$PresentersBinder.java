/*
 * Tells the Moxy framework how to fill the fragment's one presenter field. getPresenterFields
 * returns a one-item list holding the field descriptor. The framework gets a presenter from
 * providePresenter and passes it to bind, which stores it in the fragment.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter;

public class EditProfileExperiencesFragment$$PresentersBinder extends PresenterBinder<EditProfileExperiencesFragment> {

    @Override
    public List<PresenterField<EditProfileExperiencesFragment>> getPresenterFields() {
        List<PresenterField<EditProfileExperiencesFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mEditProfileExperiencePresenterBinder());
        return presenters;
    }

    public class mEditProfileExperiencePresenterBinder extends PresenterField<EditProfileExperiencesFragment> {

        public mEditProfileExperiencePresenterBinder() {
            // Registers the field by name with LOCAL scope and no explicit tag. The name string
            // and the presenter class must stay in step with the field declared in the fragment.
            super("mEditProfileExperiencePresenter", PresenterType.LOCAL, null, EditProfileExperiencePresenter.class);
        }

        @Override
        public void bind(EditProfileExperiencesFragment target, MvpPresenter presenter) {
            target.mEditProfileExperiencePresenter = (EditProfileExperiencePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditProfileExperiencesFragment delegated) {
            return new EditProfileExperiencePresenter();
        }

    }

}
