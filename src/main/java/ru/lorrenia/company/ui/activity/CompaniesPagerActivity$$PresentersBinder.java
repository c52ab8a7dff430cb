/*
 * Supplies the MVP library with the two presenters that CompaniesPagerActivity declares,
 * mCompaniesPresenter and mCompanyStatPresenter. Each inner binder describes one activity field as
 * a local presenter with no id, creates a fresh presenter when asked, and assigns the presenter it
 * is handed to that field by cast. getPresenterFields gives the library a new list of both
 * binders, with the companies presenter first.
 */
package ru.lorrenia.company.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyStatPresenter;

public class CompaniesPagerActivity$$PresentersBinder extends PresenterBinder<CompaniesPagerActivity> {

    public class mCompanyStatPresenterBinder extends PresenterField<CompaniesPagerActivity>
    {
        public mCompanyStatPresenterBinder()
        {
            super("mCompanyStatPresenter", PresenterType.LOCAL, null, CompanyStatPresenter.class);
        }

        @Override
        public void bind(CompaniesPagerActivity target, MvpPresenter presenter)
        {
            // The cast relies on the library passing the presenter built for this binder's class;
            // any other type would throw ClassCastException.
            target.mCompanyStatPresenter = (CompanyStatPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CompaniesPagerActivity delegated)
        {
            // Each call builds a new presenter; the activity field is filled through bind, not
            // here.
            return new CompanyStatPresenter();
        }
    }

    public class mCompaniesPresenterBinder extends PresenterField<CompaniesPagerActivity>
    {
        public mCompaniesPresenterBinder()
        {
            super("mCompaniesPresenter", PresenterType.LOCAL, null, CompaniesPresenter.class);
        }

        @Override
        public void bind(CompaniesPagerActivity target, MvpPresenter presenter)
        {
            target.mCompaniesPresenter = (CompaniesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CompaniesPagerActivity delegated)
        {
            return new CompaniesPresenter();
        }
    }

    @Override
    public List<PresenterField<CompaniesPagerActivity>> getPresenterFields()
    {
        List<PresenterField<CompaniesPagerActivity>> presenters = new ArrayList<>();

        presenters.add(new mCompaniesPresenterBinder());
        presenters.add(new mCompanyStatPresenterBinder());

        return presenters;
    }
}
