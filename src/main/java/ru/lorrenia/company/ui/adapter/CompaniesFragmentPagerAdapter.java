/*
 * Supplies ViewPager pages, one CompanyFragment for each company held by the CompaniesDataManager
 * singleton, and carries its own MvpDelegate so a CompanyPresenter can be provided through it.
 * instantiateItem stores the requested position in mPosition before the superclass calls getItem,
 * and getItem uses it to tell the new fragment which company to show. getItemPosition reads that
 * index back from the fragment. setCompany refreshes the count and the pages, and
 * initPresenterAdapter attaches the delegate under a parent delegate.
 */
package ru.lorrenia.company.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.presenter.CompanyPresenter;
import ru.lorrenia.company.ui.fragment.CompanyFragment;

public class CompaniesFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The count is read once, at construction, and changes only in setCompany, so new data in the
	 * manager stays hidden until that method is called.
	 */
	private int mCount = CompaniesDataManager.getInstance().getSize();

	/**
	 * Last position passed to instantiateItem; getItem reads this field instead of its own
	 * argument.
	 */
	private int mPosition;

	private CompanyFragment mCompanyFragment;

	private MvpDelegate mMvpDelegate;
	private MvpDelegate mParentDelegate;


	public CompaniesFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@ProvidePresenter
	CompanyPresenter provideCompanyPresenter() {
		return new CompanyPresenter();
	}

	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount() {
		return mCount;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Must be set before the superclass call, because getItem runs inside it and reads
		// mPosition.
		mPosition = position;
		return super.instantiateItem(container, position);
	}

	/**
	 * Return the fragment to display for a particular page.
	 */
	@Override
	public Fragment getItem(int position) {
		// Runs only when the FragmentManager has no fragment for this page yet; the company index
		// comes from mPosition, set just before.
		mCompanyFragment = CompanyFragment.getInstance();
		mCompanyFragment.setCompanyItem(mPosition);
		return mCompanyFragment;

	}

	@Override
	public int getItemPosition(Object object) {
		// The page position is the company index the fragment holds. A negative index gives
		// POSITION_NONE, so after notifyDataSetChanged the pager drops and rebuilds that page.
		// Index 3 keeps the page at 3, while -1 removes it.
		mCompanyFragment = (CompanyFragment) object;
		int position = mCompanyFragment.getCompanyItem();

		return position < 0 ? POSITION_NONE : position;
	}

	/*
		Метод для нотификации изменения данных в списке
	*/
	public void setCompany() {
		// The size is re-read before notifying, so getCount matches the manager when the pager
		// rebuilds.
		this.mCount = CompaniesDataManager.getInstance().getSize();
		notifyDataSetChanged();
	}


	/**
	 * Метод инициализации адаптера для MVP паттерна.
	 */
	public void initPresenterAdapter(MvpDelegate parentDelegate) {
		// The parent must be set first, because getMvpDelegate creates the delegate lazily and
		// attaches it to mParentDelegate.
		this.mParentDelegate = parentDelegate;
		getMvpDelegate().onCreate();
		getMvpDelegate().onAttach();
	}

	public MvpDelegate getMvpDelegate() {
		if (mMvpDelegate == null) {
			mMvpDelegate = new MvpDelegate<>(this);
			// The child delegate is keyed under the parent by mPosition as a string, and the key
			// is fixed at first creation.
			mMvpDelegate.setParentDelegate(mParentDelegate, String.valueOf(mPosition));
		}
		return mMvpDelegate;
	}


}
