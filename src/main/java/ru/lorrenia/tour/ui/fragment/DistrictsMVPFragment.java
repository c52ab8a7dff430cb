/*
 * Shows the districts of one city and returns the one the user taps to the host activity.
 * newInstance stores the city id in the arguments. onViewCreated binds the views, asks the
 * presenter to load districts for that id, and attaches a DistrictsAdapter with this fragment as
 * its click listener. The presenter answers through showList, showEmptyList or showError, which
 * switch the base class between its content, empty and message states. A tap puts the district's
 * id and name into a result Intent with RESULT_OK and finishes the activity.
 */
package ru.lorrenia.tour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.tour.mvp.presenter.DistrictsPresenter;
import ru.lorrenia.tour.mvp.view.DistrictsView;
import ru.lorrenia.tour.ui.adapter.DistrictsAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class DistrictsMVPFragment extends RecyclerMvpFragment<DistrictsAdapter> implements DistrictsView, ClickableAdapter.OnItemClickListener<GsonDistricts.District> {

    public static final int DISTRICT_CODE = 9267;
    /**
     * Argument key for the city id string that getArgumentCityId reads back.
     */
    public static final String CITY_ID = "ru.lorrenia.tour.ui.fragment.city.id";
    /**
     * Result extra keys filled in setResultAndFinish; the id is stored as a String, not as a
     * number.
     */
    public static final String PARAM_DISTRICT_NAME = "ru.lorrenia.tour.ui.fragment.district.name";
    public static final String PARAM_DISTRICT_ID = "ru.lorrenia.tour.ui.fragment.district.id";

    /**
     * Assigned through DistrictsMVPFragment$$PresentersBinder, which creates a new
     * DistrictsPresenter.
     */
    @InjectPresenter
    DistrictsPresenter mDistrictsPresenter;

    /**
     * These three views are assigned by ButterKnife.bind in onViewCreated and set back to null by
     * the view binding's unbind.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.content)
    View mContentView;

    @BindView(R.id.action_retry)
    View mActionRetry;

    /**
     * The city id may be null; it is stored as given and passed unchanged to loadDistricts.
     */
    public static Fragment newInstance(String cityId) {
        Bundle args = new Bundle();
        args.putString(CITY_ID, cityId);
        Fragment fragment = new DistrictsMVPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the view fields below are used, because this call is what assigns them.
        ButterKnife.bind(this, view);

        // Pull-to-refresh and the retry button are both turned off, so this screen offers no way
        // to reload after an error.
        mRefreshLayout.setEnabled(false);
        mActionRetry.setVisibility(View.GONE);
        mContentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // A load is requested every time the view is created, and the adapter is set up only
        // afterwards.
        mDistrictsPresenter.loadDistricts(getArgumentCityId());

        DistrictsAdapter adapter;
        // Reuses the adapter the base class kept when it reports one; otherwise a new adapter is
        // registered so that getAdapter in showList returns it.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new DistrictsAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();
        // The listener is set on both paths so that clicks reach this fragment instance.
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void showList(List<GsonDistricts.District> districtList) {
        // Replaces the adapter's data first, then switches the base layout to its content state.
        getAdapter().setDistrictList(districtList);
        showContent();
    }

    @Override
    public void showError(String error) {
        // The error text is dropped; only the base class's generic message state is shown.
        showMessage();
    }

    @Override
    public void showEmptyList() {
        showEmpty();
    }

    private String getArgumentCityId() {
        Bundle bundle = getArguments();
        // Returns null when no arguments were set or the key is absent.
        return bundle == null ? null : bundle.getString(CITY_ID);
    }

    @Override
    public void onClickItem(View itemView, GsonDistricts.District district) {
        setResultAndFinish(district);
    }

    /**
     * Does nothing while the fragment is detached and getActivity is null. Example: a district
     * with id 42 and name "Center" yields the extras PARAM_DISTRICT_ID "42" and
     * PARAM_DISTRICT_NAME "Center".
     */
    private void setResultAndFinish(GsonDistricts.District district) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra(PARAM_DISTRICT_ID, String.valueOf(district.id));
            intent.putExtra(PARAM_DISTRICT_NAME, district.name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
