/*
 * Connects the mCompaniesPresenter field of CompaniesListFragment to the MVP library.
 * getPresenterFields returns one field descriptor. That descriptor names the field, marks it LOCAL
 * with a null tag, builds a CompaniesPresenter when asked, and writes the presenter it is handed
 * straight into the fragment's field. The direct write requires the field to be non-private.
 */
package ru.lorrenia.company.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;

public class CompaniesListFragment$$PresentersBinder extends PresenterBinder<CompaniesListFragment> {

	@Override
	public List<PresenterField<CompaniesListFragment>> getPresenterFields() {
		List<PresenterField<CompaniesListFragment>> presenters = new ArrayList<>();
		presenters.add(new mCompaniesPresenterBinder());
		return presenters;
	}


	/**
	 * Binder for presenter {@link CompaniesListFragment#mCompaniesPresenter} of CompaniesListFragment
	 * Presenter field was annotated with
	 * <pre>
	 * {@code
	 * @InjectPresenter
	 * }
	 * </pre>
	 */
	public class mCompaniesPresenterBinder extends PresenterField<CompaniesListFragment> {

		public mCompaniesPresenterBinder() {
			// The arguments are the field name, a LOCAL presenter type, no tag, and the presenter
			// class.
			super("mCompaniesPresenter", PresenterType.LOCAL, null, CompaniesPresenter.class);
		}

		@Override
		public void bind(CompaniesListFragment target, MvpPresenter presenter) {
			// The cast relies on the library passing a CompaniesPresenter, as declared in the
			// constructor.
			target.mCompaniesPresenter = (CompaniesPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(CompaniesListFragment delegated) {
			// The fragment argument is unused, and each call returns a new presenter.
			return new CompaniesPresenter();
		}
	}

}
