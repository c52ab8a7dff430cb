/*
 * Lets the user tick specialities within one rubric and returns the ticked set to the caller.
 * onCreate reads the rubric id, the previously chosen specialities and a count from the intent
 * extras, seeds a Resume with the chosen ones, then asks ChoiceRubricPresenter for the rubric's
 * full list, which comes back through the ChoiceRubricView callbacks. successRubrics marks entries
 * already in the Resume as checked and hands the list to a SpecialityAdapter. The save button
 * packs the adapter's checked list into a SpecialitiesParcelable result, both buttons finish the
 * activity, and their click subscriptions share one CompositeSubscription that onDestroy clears.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.SpecialitiesParcelable;
import ru.lorrenia.resume.mvp.model.WrapperDictionary;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.view.ChoiceRubricView;
import ru.lorrenia.resume.ui.adapter.SpecialityAdapter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MultichoiceSpecialitiesMVPActivity extends MvpAppCompatActivity
        implements ChoiceRubricView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys for the rubric id (int), the previously chosen specialities as a
     * WrapperDictionary parcelable, and the count that is passed on to SpecialityAdapter.
     */
    public static final String EXTRA_RUBRIC_ID = "ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.id";
    public static final String EXTRA_RUBRIC_SPECIALITIES = "ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.specialities";
    public static final String EXTRA_RUBRIC_SPECIALITIES_CNT = "ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.specialities.cnt";


    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.content)
    ListView mListView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty)
    View mEmpty;

    @BindView(R.id.save_button)
    View mSaveButton;

    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Unbinder mUnbinder;
    /**
     * Holds the specialities chosen before this screen opened, stored per rubric id through
     * addSpeciality, so successRubrics can find them with isSpecialityAdded.
     */
    private Resume mResume;
    private CompositeSubscription mCompositeSub;
    private WrapperDictionary mWrapperDictionary;
    /**
     * Read from EXTRA_RUBRIC_SPECIALITIES_CNT, 0 when the key is absent, and handed unchanged to
     * SpecialityAdapter.
     */
    private Integer mSpecCount;
    private SpecialityAdapter mSpecialityAdapter;
    @InjectPresenter
    ChoiceRubricPresenter mChoiceRubricPresenter;
    private Integer mRubricId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choice_specialities_activity);
        // Binding has to happen before any annotated view is used, including the RxView click
        // subscriptions made in initSaveButton and initCancelButton.
        mUnbinder = ButterKnife.bind(this);
        // Created before initSaveButton and initCancelButton run, because both add their
        // subscriptions to it.
        mCompositeSub = new CompositeSubscription();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(String.valueOf(CompaniesDataManager.getInstance().getCompaniesCount()));
        showActionBar();
        initSaveButton();
        initCancelButton();
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();

        // Without extras, mRubricId, mWrapperDictionary and mSpecCount all stay null.
        if (extras != null) {
            mRubricId = extras.getInt(MultichoiceSpecialitiesMVPActivity.EXTRA_RUBRIC_ID, 0);
            mWrapperDictionary = extras.getParcelable(MultichoiceSpecialitiesMVPActivity.EXTRA_RUBRIC_SPECIALITIES);
            mSpecCount = extras.getInt(MultichoiceSpecialitiesMVPActivity.EXTRA_RUBRIC_SPECIALITIES_CNT, 0);
        }
        // This title replaces the one set above from the companies count.
        mToolbar.setTitle(App.getAppResources().getString(R.string.choice_specialities));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        mResume = new Resume(mRubricId);

        // Copies each previously chosen speciality into mResume as a GsonTiid carrying its id and
        // title; a missing or empty list leaves mResume with no specialities for the rubric.
        if (mWrapperDictionary != null && mWrapperDictionary.getSpecialities() != null && mWrapperDictionary.getSpecialities().size() != 0) {
            for (DictionaryParcelable specialityItem : mWrapperDictionary.getSpecialities()) {
                GsonTiid speciality = new GsonTiid();
                speciality.id = specialityItem.getIdentifier();
                speciality.title = specialityItem.getValue();
                mResume.addSpeciality(mRubricId, speciality);
            }
        }
        // Starts the load; the result arrives later through the ChoiceRubricView callbacks, such
        // as successRubrics.
        mChoiceRubricPresenter.getSpecialities(mRubricId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same rubric, and hideProgress stops the spinner once loading
        // ends.
        mChoiceRubricPresenter.getSpecialities(mRubricId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mUnbinder.unbind();
        // Clearing unsubscribes the button click streams, so their lambdas no longer run against
        // the destroyed activity.
        mCompositeSub.clear();
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
        // Stops the swipe spinner only when a pull gesture left it running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The progress view and the list are never visible together, and the empty view is hidden in
     * both states.
     */
    private void toggleProgressVisibility(boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mListView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void successRubrics(ArrayList<DictionaryParcelable> data) {
        // Marks each incoming item that mResume already holds; for example, if the caller passed
        // id 7 and the loaded list contains id 7, that row starts checked.
        for (int i = 0; i< data.size(); i++){
            DictionaryParcelable dictionary = data.get(i);
            boolean added = mResume.isSpecialityAdded(mRubricId, dictionary.getIdentifier());
            if (added) dictionary.setChecked(true);
        }
        mSpecialityAdapter = new SpecialityAdapter(this, mSpecCount, data);
        mListView.setAdapter(mSpecialityAdapter);
    }

    @Override
    public void successRubricId(GsonRubrics data) {

    }

    @Override
    public void successRubricsByParent(WrapperListDictionary data) {

    }


    /**
     * Returns the real adapter even when the ListView has wrapped it in a HeaderViewListAdapter,
     * or null before successRubrics has set one.
     */
    protected final ListAdapter getAdapter() {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            return null;

        } else if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();

        } else {
            return adapter;
        }
    }

    private void showActionBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns off the home/up affordance and the action bar's own title display.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initSaveButton() {
        Subscription sSaveButton = RxView.clicks(mSaveButton)
                .subscribe(aVoid -> {
                    // If the list never loaded, no result is set, so the caller gets the default
                    // RESULT_CANCELED when the activity finishes.
                    if (mSpecialityAdapter != null) {
                        ArrayList<DictionaryParcelable> specialities = mSpecialityAdapter.getCheckedList();
                        SpecialitiesParcelable specialitiesParcelable = new SpecialitiesParcelable();
                        specialitiesParcelable.setIdentifier(mRubricId);
                        specialitiesParcelable.setSpecialities(specialities);
                        Intent intent = new Intent();
                        // The caller must read the result with this exact key; the parcel carries
                        // the rubric id and only the checked specialities.
                        intent.putExtra("ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.specialities", specialitiesParcelable);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                });
        mCompositeSub.add(sSaveButton);
    }

    private void initCancelButton() {
        Subscription sCancelButton = RxView.clicks(mCancelButton)
                .subscribe(aVoid -> {
                    finish();
                });
        mCompositeSub.add(sCancelButton);
    }
}
