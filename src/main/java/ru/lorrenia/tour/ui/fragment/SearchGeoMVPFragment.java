/*
 * Lets the user type a city or country name, shows suggestions from SearchGeoPresenter, and
 * returns the chosen place to the host activity as a City. The arguments carry the previous
 * choice, a level flag and an abroad-cities flag, and onViewCreated passes all three to the
 * presenter after binding the views and attaching the adapter. Text of zero characters or more
 * than two characters requests suggestions. The presenter answers through showList, setChoice,
 * showSnackBar or confirmGeo. Tapping a suggestion, a confirmed geo or pressing Enter or Done
 * leads to setResultAndFinish, which sets a result unless the geo is null and then finishes the
 * activity.
 */
package ru.lorrenia.tour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.presenter.SearchGeoPresenter;
import ru.lorrenia.tour.mvp.view.SearchGeoView;
import ru.lorrenia.tour.ui.adapter.GeoSearchRecyclerAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

/*
* Экран поиска города или страны с подсказками
*/
public class SearchGeoMVPFragment extends RecyclerMvpFragment<GeoSearchRecyclerAdapter>
        implements SearchGeoView, ClickableAdapter.OnItemClickListener<GsonGeo.Geo> {

    public static final int GEO_REQUEST_CODE = 9999;
    /**
     * The same key serves two purposes: the incoming previous-choice string argument and the
     * outgoing City extra in the result Intent.
     */
    public static final String GEO_REQUEST_PARAM = "ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param";

    public static final String GEO_REQUEST_WITH_ABROAD_CITIES = "ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.with_abroad_cities";
    /**
     * Argument key for the boolean read by isCityLevel; when it is true, initCitySearchView shows
     * the country hint.
     */
    public static final String GEO_LEVEL_KEY = "ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.level.key";

    /**
     * Upper limit on typed characters, applied by the LengthFilter in onViewCreated.
     */
    private static final int MAX_LENGTH_GEO = 100;

    @InjectPresenter
    SearchGeoPresenter mSearchGeoPresenter;

    @BindView(R.id.search_city_view)
    EditText mSearchCityView;

    @BindView(R.id.clear_edit_text)
    View mClearEditText;

    @BindView(R.id.home_button)
    View mHomeButton;

    /**
     * geoParam may be null. withAbroadCities is always stored, so the true default in
     * isWithAbroadCities applies only when the arguments are missing.
     */
    public static Fragment newInstance(@Nullable String geoParam, boolean isLevelCountry, boolean withAbroadCities) {
        Bundle arumentBundle = new Bundle();
        arumentBundle.putString(GEO_REQUEST_PARAM, geoParam);
        arumentBundle.putBoolean(GEO_LEVEL_KEY, isLevelCountry);
        arumentBundle.putBoolean(GEO_REQUEST_WITH_ABROAD_CITIES, withAbroadCities);
        Fragment fragment = new SearchGeoMVPFragment();
        fragment.setArguments(arumentBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the base class's saved-adapter mode, which the isLoadSavedListAdapter branch in
        // onViewCreated checks.
        setHasSavedAdapter(true);
        // Sends an analytics event on every creation, including re-creation after a configuration
        // change.
        App.sendEventAnalytics("eventStartCitySuggest", App.getAppResources().getString(R.string.tour_search_geo));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        //set city/country mode
        mSearchGeoPresenter.setIsLevelCountry(isCityLevel());

        // Looks up the toolbar inside the inflated layout through getView, so it must run inside
        // onViewCreated or later.
        showActionBar();

        initHomeButton();

        GeoSearchRecyclerAdapter adapter;
        // Reuses the adapter the base class kept when available; otherwise a new adapter is
        // registered so that getAdapter in showList returns it.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new GeoSearchRecyclerAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        initCitySearchView();

        // Clearing the text fires afterTextChanged with an empty string, which asks the presenter
        // for suggestions again.
        mClearEditText.setOnClickListener(v -> mSearchCityView.setText(""));

        // setFilters replaces any filters set in the layout with this single length filter.
        mSearchCityView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_GEO)});
        mSearchCityView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

        // These calls come after the text watcher is installed, so if the presenter answers with
        // setChoice, that text change also passes through the watcher.
        mSearchGeoPresenter.setChoice(getLastGeoArgument());
        mSearchGeoPresenter.setWithAbroadCities(isWithAbroadCities());
    }

    @Nullable
    private String getLastGeoArgument() {
        Bundle args = getArguments();
        // Returns null when no arguments were set or the key is absent.
        return args != null ? args.getString(GEO_REQUEST_PARAM) : null;
    }

    private void initCitySearchView() {
        mSearchCityView.setCursorVisible(true);
        // A false level flag shows the city hint, and a true one shows the country hint.
        if (!isCityLevel()) {
            mSearchCityView.setHint(App.getAppResources().getString(R.string.search_city_suggest));
        } else {
            mSearchCityView.setHint(App.getAppResources().getString(R.string.search_country_suggest));
        }

        //отследить изменение текста для подгрузки списка городов
        mSearchCityView.addTextChangedListener(new TextWatcher() {

            // Example: typing "M" or "Mo" requests nothing, "Mos" (three characters) loads
            // suggestions, and deleting all the text (zero characters) loads again. One or two
            // characters never trigger a request.
            public void afterTextChanged(Editable editable) {
                String searchText = editable.toString();
                if (searchText.length() > 2 || searchText.length() == 0)
                    mSearchGeoPresenter.loadGeoSuggest(editable.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mSearchCityView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // keyEvent is null for plain IME actions, hence the null check; both an Enter key
            // event and the Done action are accepted.
            if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                String lastCity = getLastGeoArgument();
                String curCity = mSearchCityView.getText().toString();
                // When the text still equals the previous choice, the activity finishes without
                // setting a result.
                if (lastCity != null && lastCity.equals(curCity)) {
                    setResultAndFinish(null);
                } else if (curCity.equals("")) {
                    // Empty text returns an empty Geo, which is still converted to a City and
                    // returned with RESULT_OK.
                    setResultAndFinish(new GsonGeo.Geo());
                } else {
                    // Any other text is sent to the presenter to resolve, and this branch does not
                    // finish the activity itself.
                    mSearchGeoPresenter.loadGeo(mSearchCityView.getText().toString());
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }

    private void showActionBar() {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View view = getView();
            if (view != null) {
                // The layout's toolbar becomes the support action bar with home, up and title all
                // hidden; leaving the screen goes through mHomeButton instead.
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * This screen shows no progress indicator, so both progress callbacks do nothing.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showList(List<GsonGeo.Geo> geoList) {
        // Replaces the adapter's data first, then switches the base layout to its content state.
        getAdapter().setGeoList(geoList);
        showContent();
    }

    @Override
    public void confirmGeo(GsonGeo.Geo geo) {
        // Stores the resolved name in the presenter before finishing, the same way a tapped
        // suggestion does.
        mSearchGeoPresenter.setChoice(geo.name);
        setResultAndFinish(geo);
    }

    @Override
    public void showSnackBar(String message) {
        // Does nothing when detached, or when the activity has no main_content view.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            View mainLayout = activity.findViewById(R.id.main_content);
            if (mainLayout != null) {
                // View.findViewById also matches the view itself, so this lookup returns
                // mainLayout when its own id is main_content.
                Snackbar bar = Snackbar.make(mainLayout.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
                View snackView = bar.getView();
                snackView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                // snackbar_text is the id of the message TextView inside the design library's
                // Snackbar layout.
                TextView textView = snackView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                bar.show();
            }
        }
    }

    @Override
    public void setChoice(String choice) {
        mSearchCityView.setText(choice);
        // Puts the cursor after the last character so that further typing appends to the text.
        mSearchCityView.setSelection(mSearchCityView.getText().length());
    }

    /**
     * A null geo finishes without calling setResult, so the caller gets whatever result was set
     * before, or RESULT_CANCELED. A non-null geo is converted by LocationHelper.geoToCity and put
     * under GEO_REQUEST_PARAM.
     */
    private void setResultAndFinish(GsonGeo.Geo geo) {
        Activity activity = getActivity();
        if (activity != null) {
            if (geo != null) {
                Intent intent = new Intent();
                City city = LocationHelper.geoToCity(geo);
                intent.putExtra(GEO_REQUEST_PARAM, city);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.finish();
        }
    }

    @Override
    public void onClickItem(View itemView, GsonGeo.Geo geo) {
        // Records the tapped name in the presenter, then returns it exactly as confirmGeo does.
        mSearchGeoPresenter.setChoice(geo.name);
        setResultAndFinish(geo);
    }

    private void initHomeButton() {
        // The home button finishes without setting a result.
        mHomeButton.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public boolean isCityLevel() {
        Bundle bundle = getArguments();
        // Returns false when the arguments are missing or the key is absent.
        return bundle != null && bundle.getBoolean(GEO_LEVEL_KEY);
    }

    public boolean isWithAbroadCities() {
        Bundle bundle = getArguments();
        // Returns true when the arguments are missing or lack the key. Only an explicit false
        // stored by newInstance turns it off.
        return bundle == null || bundle.getBoolean(GEO_REQUEST_WITH_ABROAD_CITIES, true);
    }
}
