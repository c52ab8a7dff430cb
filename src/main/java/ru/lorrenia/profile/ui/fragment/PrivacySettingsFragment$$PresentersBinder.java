/*
 * Tells the MVP library how to supply PrivacySettingsFragment's single presenter.
 * getPresenterFields returns one entry for mPresenter: providePresenter creates a new
 * PrivacySettingsPresenter, and bind casts the presenter it is given and writes it into the
 * fragment's field.
 */
package ru.lorrenia.profile.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.PrivacySettingsPresenter;

public class PrivacySettingsFragment$$PresentersBinder extends PresenterBinder<PrivacySettingsFragment> {
    @Override
    public List<PresenterField<PrivacySettingsFragment>> getPresenterFields() {
        List<PresenterField<PrivacySettingsFragment>> list = new ArrayList<>();
        list.add(new mPresenterBinder());
        return list;
    }

    public class mPresenterBinder extends PresenterField<PrivacySettingsFragment> {
        public mPresenterBinder() {
            // LOCAL presenter with no tag, typed as PrivacySettingsPresenter.
            super("mPresenter", PresenterType.LOCAL, null, PrivacySettingsPresenter.class);
        }

        @Override
        public void bind(PrivacySettingsFragment delegated, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is supplied.
            delegated.mPresenter = (PrivacySettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrivacySettingsFragment delegated) {
            return new PrivacySettingsPresenter();
        }
    }
}
