/*
 * Describes to the presenter library how EditProfileEducationsFragment gets its presenter.
 * getPresenterFields returns a list with a single entry for the mEditProfileEducationPresenter
 * field. Through that entry, providePresenter builds a new EditProfileEducationPresenter, and bind
 * casts a presenter and assigns it directly to the fragment's field, which is why that field is
 * package-visible rather than private.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter;

public class EditProfileEducationsFragment$$PresentersBinder extends PresenterBinder<EditProfileEducationsFragment> {
    @Override
    public List<PresenterField<EditProfileEducationsFragment>> getPresenterFields() {
        List<PresenterField<EditProfileEducationsFragment>> presenters = new ArrayList<>();
        presenters.add(new mEditProfileEducationPresenterBinder());
        return presenters;
    }

    public class mEditProfileEducationPresenterBinder extends PresenterField<EditProfileEducationsFragment> {
    public mEditProfileEducationPresenterBinder() {
        // The field is registered by its name, as a LOCAL presenter with a null tag, together with
        // the presenter class.
        super("mEditProfileEducationPresenter", PresenterType.LOCAL, null, EditProfileEducationPresenter.class);
    }

    @Override
    public void bind(EditProfileEducationsFragment target, MvpPresenter presenter) {
        target.mEditProfileEducationPresenter = (EditProfileEducationPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EditProfileEducationsFragment delegated) {
        // Returns a fresh instance on every call; the fragment argument is not read.
        return new EditProfileEducationPresenter();
    }
}
}
