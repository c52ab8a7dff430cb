/*
 * Creates a RebornListFragment for one city's subway lines. newInstance stores the city id in the
 * arguments under ARGUMENT_CITY_ID, which is the fragment's only state.
 */
package ru.lorrenia.ui.fragments.subways;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.ui.fragments.RebornListFragment;

public class SubwayLinesRebornListFragment extends RebornListFragment {

	/**
	 * Идентификатор города
	 */
	public static final String ARGUMENT_CITY_ID = "ru.joun.ui.fragments.subwayLine.RebornListFragment.argument.city_id";
	
	public static Fragment newInstance(int city_id){
		Bundle arguments = new Bundle();
		arguments.putInt(ARGUMENT_CITY_ID, city_id);
		Fragment fragment = new SubwayLinesRebornListFragment();
		fragment.setArguments(arguments);
		return fragment;
	};

}
