/*
 * Supplies the presenter machinery with one presenter field for AddCourseFragment.
 * getPresenterFields lists a single binder. The binder's providePresenter creates a new
 * AddCoursePresenter, and its bind stores the presenter it is handed into the fragment's
 * mAddCoursePresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.AddCoursePresenter;

public class AddCourseFragment$$PresentersBinder extends PresenterBinder<AddCourseFragment> {
    @Override
    public List<PresenterField<AddCourseFragment>> getPresenterFields() {
        List<PresenterField<AddCourseFragment>> presenters = new ArrayList<>();
        presenters.add(new mAddCoursePresenterBinder());
        return presenters;
    }

    public class mAddCoursePresenterBinder extends PresenterField<AddCourseFragment> {

        public mAddCoursePresenterBinder() {

            // Registers the field under the name mAddCoursePresenter as a LOCAL presenter with a
            // null tag, typed as AddCoursePresenter; bind writes that same field directly, so the
            // name and type here must match the fragment's field.
            super("mAddCoursePresenter", PresenterType.LOCAL, null, AddCoursePresenter.class);
        }

        @Override
        public void bind(AddCourseFragment target, MvpPresenter presenter) {

            target.mAddCoursePresenter = (AddCoursePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddCourseFragment delegated) {

            return new AddCoursePresenter();
        }
    }
}
