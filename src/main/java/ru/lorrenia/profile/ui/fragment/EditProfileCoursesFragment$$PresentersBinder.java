/*
 * Describes to the presenter library how EditProfileCoursesFragment gets its presenter.
 * getPresenterFields returns a list with a single entry for the mEditProfileCoursePresenter field.
 * Through that entry, providePresenter builds a new presenter, and bind casts a presenter and
 * stores it straight into the fragment's field, which is why that field is package-visible rather
 * than private.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter;

public class EditProfileCoursesFragment$$PresentersBinder extends PresenterBinder<EditProfileCoursesFragment> {
    @Override
    public List<PresenterField<EditProfileCoursesFragment>> getPresenterFields() {
        List<PresenterField<EditProfileCoursesFragment>> presenters = new ArrayList<>();
        presenters.add(new mEditProfileCoursePresenterBinder());
        return presenters;
    }

    public class mEditProfileCoursePresenterBinder extends PresenterField<EditProfileCoursesFragment> {
    public mEditProfileCoursePresenterBinder() {
        // The field is registered by its name, as a LOCAL presenter with a null tag, together with
        // the presenter class.
        super("mEditProfileCoursePresenter", PresenterType.LOCAL, null, EditProfileCoursePresenter.class);
    }

    @Override
    public void bind(EditProfileCoursesFragment target, MvpPresenter presenter) {
        target.mEditProfileCoursePresenter = (EditProfileCoursePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EditProfileCoursesFragment delegated) {
        // Returns a fresh instance on every call; the fragment argument is not read.
        return new EditProfileCoursePresenter();
    }
}
}
