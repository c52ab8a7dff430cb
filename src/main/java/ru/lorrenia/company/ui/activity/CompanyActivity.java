/*
 * Shows one company's details, either from CompaniesDataManager's cache or after CompanyPresenter
 * loads it by id. The presenter drives the screen through showProgress, hideProgress,
 * showCompanyData and showConnectionLost. The connection-lost message carries a retry button that
 * asks the presenter again for the same id. Views come from ButterKnife and the retry click from
 * an RxView subscription, and both are released in onDestroy.
 */
package ru.lorrenia.company.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.presenter.CompanyPresenter;
import ru.lorrenia.company.mvp.view.CompanyCardView;
import ru.lorrenia.company.ui.fragment.CompanyFragment;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CompanyActivity extends MvpAppCompatActivity implements CompanyCardView {
    public static final String CLICK_POSITION_ID = "ru.ngs.job.extra.company.id";
    public static final String ROTATE_POSITION_ID = "ru.ngs.job.extra.rotate.company.id";

    private Toolbar mToolbar;
    private Unbinder mUnbinder;
    /**
     * Id of the company shown, read from the CLICK_POSITION_ID extra and kept across rotation.
     */
    private int mCompanyId;
    private CompositeSubscription mCompositeSub;
    private CompanyFragment mCompanyFragment;

    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.activity_frame_layout_details)
    FrameLayout mDetails;
    @BindView(R.id.message)
    View mLostConnection;
    @BindView(R.id.action_retry)
    Button mRetryButton;

    @InjectPresenter
    CompanyPresenter mCompanyPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        // Binding has to come before the cache lookup below, since showCompanyData and
        // initMessageList use the bound views.
        mUnbinder = ButterKnife.bind(this);

        mCompositeSub = new CompositeSubscription();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(String.valueOf(CompaniesDataManager.getInstance().getCompaniesCount()));

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();

        mCompanyId = intent.getIntExtra(CLICK_POSITION_ID, 0);

        if (savedInstanceState != null) {
            mCompanyId = savedInstanceState.getInt(ROTATE_POSITION_ID, 0);
        }

        // Replaces the count-based title set above with the employer label.
        mToolbar.setTitle(App.getAppResources().getString(R.string.employer));

        int position = CompaniesDataManager.getInstance().getCompanyPosition(mCompanyId);

        // -1 means the company is not cached yet and has to be fetched
        if (position == -1) {
            mCompanyPresenter.loadCompany(mCompanyId);
        } else {
            showCompanyData(position);
        }
        // The retry subscription is set up after any load has started, so it reacts only to later
        // clicks.
        initMessageList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mUnbinder.unbind();
        // Unsubscribes the retry listener so that clicks after destruction no longer reach the
        // presenter.
        mCompositeSub.clear();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // No list position to hand back: one company is shown, so the caller's list stays
                // where it was.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putInt(ROTATE_POSITION_ID, mCompanyId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }

    private void toggleProgressVisibility(boolean show) {
        // Progress and details switch together, so one of the two is visible at a time; the
        // connection-lost view keeps whatever state it had.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mDetails.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(final String error) {
    }

    @Override
    public void showCompanyData(int position) {
            // Hides any connection-lost message left from an earlier failure before the details
            // appear.
            mLostConnection.setVisibility(View.GONE);
            mCompanyFragment = CompanyFragment.getInstance();
            mCompanyFragment.setCompanyItem(position);
            // replace drops whatever fragment was in the details frame, so repeated calls leave
            // one company fragment there.
            getSupportFragmentManager().beginTransaction().replace(mDetails.getId(), mCompanyFragment).commit();
    }

    @Override
    public void showConnectionLost() {
        // The details are hidden so that the message and its retry button take their place.
        mDetails.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
    }

    private void initMessageList() {
        Subscription sInfoAddWidgetAdd = RxView.clicks(mRetryButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Retries with the id the activity was opened for.
                mCompanyPresenter.loadCompany(mCompanyId);
            }
        });
        mCompositeSub.add(sInfoAddWidgetAdd);
    }
}
