/*
 * Lets the user pick specialities grouped by rubric. onCreate takes the caller's earlier selection
 * from the extras and asks ChoiceRubricPresenter for rubrics. The loaded list arrives in
 * successRubrics, which fills ChoiceRubricAdapter and then reapplies the earlier counts. Tapping a
 * rubric opens MultichoiceSpecialitiesMVPActivity, whose result updates that rubric's count in the
 * adapter. The custom home button returns the adapter's selection under RESULT_LIST_PARAM with
 * RESULT_OK and closes the screen.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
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
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.SpecialitiesParcelable;
import ru.lorrenia.resume.mvp.model.WrapperDictionary;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.view.ChoiceRubricView;
import ru.lorrenia.resume.ui.adapter.ChoiceRubricAdapter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChoiceRubricMVPActivity extends MvpAppCompatActivity
        implements ChoiceRubricView, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Request code for MultichoiceSpecialitiesMVPActivity; onActivityResult acts only on results
     * carrying it.
     */
    public static final int CHOICE_RUBRIC_SPICIALITIES_REQUEST = 4000;
    /**
     * Result key for the WrapperListDictionary sent back by the home button.
     */
    public static final String RESULT_LIST_PARAM = "ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.result";
    /**
     * Extra key for the selection the caller passes in, read in onCreate.
     */
    public static final String SELECTED_LIST_PARAM = "ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.selected";
    /**
     * Key under which the specialities screen returns its SpecialitiesParcelable.
     */
    public static final String SPECIALITIES_LIST_PARAM = "ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.specialities";

    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.content) ListView mListView;
    @BindView(R.id.empty) View mEmpty;
    @BindView(R.id.home_button) View mHomeButton;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private ChoiceRubricAdapter mChoiceRubricAdapter;
    /**
     * Caller's selection from the extras. It may be null, and it is read only in setSelected once
     * rubrics have loaded.
     */
    private WrapperListDictionary mWrapperListDictionary;

    @InjectPresenter
    ChoiceRubricPresenter mChoiceRubricPresenter;

    /**
     * Holds the home-button click subscription and is cleared in onDestroy.
     */
    private CompositeSubscription mCompositeSub;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_rubric_activity);
        // Binding must come first because showActionBar, initHomeButton and
        // toggleProgressVisibility use the bound views.
        mUnbinder = ButterKnife.bind(this);
        mCompositeSub = new CompositeSubscription();

        showActionBar();
        initHomeButton();
        findViewById(R.id.action_retry).setOnClickListener(this);

        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        // Without extras, no adapter is created and no rubrics are requested.
        if (params != null) {

            mWrapperListDictionary = params.getParcelable(SELECTED_LIST_PARAM);

            mToolbar.setTitle(App.getAppResources().getString(R.string.choice_rubric));

            mChoiceRubricAdapter = new ChoiceRubricAdapter(this);
            // This is the same view as mListView, looked up again by R.id.content.
            ListView lv = (ListView) findViewById(R.id.content);
            lv.setOnItemClickListener(this);
            lv.setAdapter(mChoiceRubricAdapter);

            // The loaded rubrics come back through the successRubrics view callback.
            mChoiceRubricPresenter.getRubrics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // clear unsubscribes the home-button subscription, so its lambda no longer runs after
        // destruction.
        mCompositeSub.clear();
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }

    /**
     * Progress and list are never visible together, and the empty view is hidden in both states.
     */
    private void toggleProgressVisibility(boolean visible) {
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mListView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void successRubrics(ArrayList<DictionaryParcelable> response) {
        mChoiceRubricAdapter.addItems(response);
        // Runs after addItems, so the earlier counts are applied to rubrics already in the
        // adapter.
        setSelected();
    }

    @Override
    public void successRubricId(GsonRubrics response) {
    }

    @Override
    public void successRubricsByParent(WrapperListDictionary response) {

    }

    private void setSelected() {
        // A null or empty selection leaves the adapter as loaded. Otherwise each wrapper sets the
        // specialities of its rubric, keyed by the rubric's identifier.
        if (mWrapperListDictionary != null &&
                mWrapperListDictionary.getWrappers().size() != 0) {

            for (WrapperDictionary w : mWrapperListDictionary.getWrappers()) {

                mChoiceRubricAdapter.setSpecialitiesCount(
                        w.getDictionary().getIdentifier(), w.getSpecialities()
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_retry:
                // Retry repeats the same request made in onCreate.
                mChoiceRubricPresenter.getRubrics();
                break;

            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Adapter rows are WrapperDictionary objects, so the cast gives the rubric together with
        // its current specialities.
        WrapperDictionary wrapperDictionary = (WrapperDictionary) adapterView.getItemAtPosition(position);

        DictionaryParcelable identifier = wrapperDictionary.getDictionary();

        Intent intent = new Intent(this, MultichoiceSpecialitiesMVPActivity.class);
        intent.putExtra("ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.id", identifier.getIdentifier());
        intent.putExtra("ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.specialities", wrapperDictionary);
        // The rubric identifier, its wrapper and the adapter's getSpecialitiesCount value all go
        // to the specialities screen.
        intent.putExtra("ru.lorrenia.resume.ui.activity.rubrics.multichoice.specialities.extra.rubric.specialities.cnt", mChoiceRubricAdapter.getSpecialitiesCount());
        startActivityForResult(intent, CHOICE_RUBRIC_SPICIALITIES_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the adapter unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case CHOICE_RUBRIC_SPICIALITIES_REQUEST:

                    SpecialitiesParcelable s;

                    s = data.getParcelableExtra(SPECIALITIES_LIST_PARAM);

                    // The returned identifier names the rubric whose specialities are set.
                    mChoiceRubricAdapter.setSpecialitiesCount(s.getIdentifier(), s.getSpecialities());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The toolbar becomes the action bar with its own home arrow and title turned off. The title
     * is set on mToolbar in onCreate, and navigation uses the custom home button.
     */
    private void showActionBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initHomeButton() {
        // Each home click packs the adapter's current selection into the result, reports RESULT_OK
        // and finishes.
        Subscription s = RxView.clicks(mHomeButton).subscribe(aVoid -> {
            WrapperListDictionary result = mChoiceRubricAdapter.getSelected();
            Intent intent = new Intent();
            intent.putExtra(RESULT_LIST_PARAM, result);
            setResult(RESULT_OK, intent);
            finish();
        });
        mCompositeSub.add(s);
    }
}
