/*
 * Shows the tour as pages in a ViewPager fed by TourPagerMVPAdapter, with a CirclePageIndicator
 * attached to the pager and a button that steps through the tour. The pager and indicator are
 * wired in onViewCreated, so R.layout.fragment_tour must contain widget_pager,
 * widget_pager_indicator and the button. onClick later reads the current page back from the
 * indicator in the fragment's view. Destroying the fragment sets the hosting activity's result to
 * RESULT_OK.
 */
package ru.lorrenia.tour.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.tour.mvp.presenter.TourMainPresenter;
import ru.lorrenia.tour.mvp.view.TourMainView;
import ru.lorrenia.tour.ui.adapter.TourPagerMVPAdapter;
import ru.lorrenia.ui.widget.CirclePageIndicator;

public class TourMainFragment extends MvpAppCompatFragment implements
        View.OnClickListener,
        ViewPager.OnPageChangeListener, TourMainView {

	@InjectPresenter
	TourMainPresenter mTourMainPresenter;

	/**
	 * Rebuilt in every onViewCreated, so it only lives as long as the current view.
	 */
	TourPagerMVPAdapter mAdapter;

	public static Fragment newInstance() {
		TourMainFragment fragment = new TourMainFragment();
		return fragment;
	}

	public TourMainFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_tour, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		View btn = view.findViewById(R.id.action_start_navigation_activity);
		btn.setOnClickListener(this);

		// The child fragment manager makes the page fragments belong to this fragment, so they are
		// kept and destroyed along with it rather than with the activity.
		FragmentManager fm = getChildFragmentManager();
		mAdapter = new TourPagerMVPAdapter(fm);

		ViewPager viewPager = (ViewPager) view.findViewById(R.id.widget_pager);
		viewPager.setAdapter(mAdapter);
		// Keeps up to two pages on each side of the visible one alive, so pages are not rebuilt
		// while the user swipes back and forth.
		viewPager.setOffscreenPageLimit(2);

		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.widget_pager_indicator);
		circlePageIndicator.setViewPager(viewPager);
		// Page-change events reach this fragment through the indicator, not through a listener set
		// on the pager.
		circlePageIndicator.setOnPageChangeListener(this);

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.action_start_navigation_activity: {
				App.sendEventAnalytics("clickStartNext", App.getAppResources().getString(R.string.tour_main));
				// getView is null once the view has been torn down. In that case the click does
				// nothing beyond the analytics event.
				final View view = getView();
				if (view != null) {
					CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.widget_pager_indicator);
					// First page advances to the next one, otherwise the tour is closed
					if (indicator.getCurrentItem() == 0) {
						indicator.setCurrentItem(1);
					} else {
						// Finishing the activity leads to this fragment's onDestroy, which is
						// where RESULT_OK is set.
						getActivity().finish();
					}
				}

				break;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onDestroy() {
		// Runs on every destruction of the fragment, so the host reports RESULT_OK whether the
		// tour was closed by the button or left some other way. It is set before super.onDestroy.
		getActivity().setResult(Activity.RESULT_OK);
		super.onDestroy();
	}

	@Override
	public void showData() {

	}
}
