/*
 * Tells the MVP library about CompanyActivity's single presenter field, mCompanyPresenter. Its
 * binder declares it a local presenter with no id, builds a new CompanyPresenter on request and
 * assigns the one it is given to the field by cast. getPresenterFields returns a new one-item list
 * holding that binder.
 */
package ru.lorrenia.company.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.presenter.CompanyPresenter;

public class CompanyActivity$$PresentersBinder extends PresenterBinder<CompanyActivity>
{

    public class mCompanyPresenterBinder extends PresenterField<CompanyActivity>
    {
        public mCompanyPresenterBinder()
        {
            super("mCompanyPresenter", PresenterType.LOCAL, null, CompanyPresenter.class);
        }

        @Override
        public void bind(CompanyActivity target, MvpPresenter presenter)
        {
            // The cast assumes the library hands back a CompanyPresenter for this field.
            target.mCompanyPresenter = (CompanyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CompanyActivity delegated)
        {
            return new CompanyPresenter();
        }
    }

    @Override
    public List<PresenterField<CompanyActivity>> getPresenterFields()
    {
        List<PresenterField<CompanyActivity>> presenters = new ArrayList<>();

        presenters.add(new mCompanyPresenterBinder());

        return presenters;
    }
}
