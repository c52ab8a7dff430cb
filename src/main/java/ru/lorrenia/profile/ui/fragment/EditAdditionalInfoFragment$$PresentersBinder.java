/*
 * Tells the MVP library how to supply the fragment's one presenter field. It returns a single
 * field descriptor, which creates a new AdditionalInfoPresenter and writes it into the fragment's
 * mAdditionalInfoPresenter field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.AdditionalInfoPresenter;

public class EditAdditionalInfoFragment$$PresentersBinder extends PresenterBinder<EditAdditionalInfoFragment> {

    @Override
    public List<PresenterField<EditAdditionalInfoFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field listed below.
        List<PresenterField<EditAdditionalInfoFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mAdditionalInfoPresenterBinder());

        return presenters;
    }

    public class mAdditionalInfoPresenterBinder extends PresenterField<EditAdditionalInfoFragment> {
        public mAdditionalInfoPresenterBinder() {
            // LOCAL type with a null tag scopes the presenter to this fragment rather than sharing
            // it as a global instance.
            super("mAdditionalInfoPresenter", PresenterType.LOCAL, null, AdditionalInfoPresenter.class);
        }

        @Override
        public void bind(EditAdditionalInfoFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below creates the instance. The fragment
            // field is package-private so that this class, in the same package, can assign it.
            target.mAdditionalInfoPresenter = (AdditionalInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditAdditionalInfoFragment delegated) {
            return new AdditionalInfoPresenter();
        }
    }
}
