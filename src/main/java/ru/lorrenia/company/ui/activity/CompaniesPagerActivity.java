/*
 * Shows companies one per page in a ViewPager, titles the toolbar with the page number and total
 * count, sends a view statistic for each company shown, and loads more companies as the user nears
 * the end of the loaded list. The data lives in the shared CompaniesDataManager singleton.
 * CompaniesPresenter fetches the next batch and answers through setCompanies, showError or
 * showConnectionLost, while CompanyStatPresenter sends the view counts. onPageSelected drives each
 * step, and mRequestedSize, set there and reset by the failure callbacks, keeps one batch from
 * being requested twice.
 */
package ru.lorrenia.company.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.presenter.CompaniesPresenter;
import ru.lorrenia.company.mvp.presenter.CompanyStatPresenter;
import ru.lorrenia.company.mvp.view.CompaniesPagerView;
import ru.lorrenia.company.mvp.view.CompaniesView;
import ru.lorrenia.company.ui.adapter.CompaniesFragmentPagerAdapter;

public class CompaniesPagerActivity extends MvpAppCompatActivity implements CompaniesView, CompaniesPagerView, ViewPager.OnPageChangeListener {

    public static final String CLICK_POSITION_ID = "ru.ngs.job.extra.position.id";
    public static final String CLICK_QUERY = "ru.ngs.job.extra.query";
    public static final String ROTATE_POSITION_ID = "ru.ngs.job.extra.rotate.position.id";

    private ViewPager mCompaniesViewPager;
    private CompaniesFragmentPagerAdapter mCompaniesFragmentPagerAdapter;
    private Toolbar mToolbar;
    private int mPosition;
    private String mQuery;
    /**
     * Size of the loaded list when the next page was last asked for; that page is not asked for
     * again until it arrives or fails.
     */
    private int mRequestedSize = -1;

    @InjectPresenter
    CompaniesPresenter mCompaniesPresenter;

    @InjectPresenter
    CompanyStatPresenter mCompanyStatPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pages_companies);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Interim title from the total count only; showNewTitleActionBar below replaces it once
        // the position is known.
        mToolbar.setTitle(String.valueOf(CompaniesDataManager.getInstance().getCompaniesCount()));

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();

        mPosition = intent.getIntExtra(CLICK_POSITION_ID, 0);
        mQuery = intent.getStringExtra(CLICK_QUERY);

        // After recreation the saved page wins over the one the caller passed in the intent.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(ROTATE_POSITION_ID, 0);
        }
        showNewTitleActionBar(mPosition);
        // sendStat reads the manager's list directly and skips the call when that list does not
        // reach mPosition.
        sendStat();

        mCompaniesFragmentPagerAdapter = new CompaniesFragmentPagerAdapter(getSupportFragmentManager());
        mCompaniesFragmentPagerAdapter.initPresenterAdapter(getMvpDelegate());
        mCompaniesViewPager = (ViewPager) findViewById(R.id.companies_viewpager);
        mCompaniesViewPager.setAdapter(mCompaniesFragmentPagerAdapter);
        mCompaniesViewPager.setCurrentItem(mPosition);
        // The listener is added after setCurrentItem, so the initial jump does not go through
        // onPageSelected; the first statistic comes from the sendStat call above.
        mCompaniesViewPager.addOnPageChangeListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Hands the current page back to the caller so it can line its list up with it;
                // super still runs after finish.
                setResult(RESULT_OK, new Intent().putExtra("ru.ngs.job.extra.list.position", mCompaniesViewPager.getCurrentItem()));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String error) {
        // Clearing the marker lets the next page selection ask for the same batch again.
        mRequestedSize = -1;
    }

    @Override
    public void setCompanies() {
        // A loaded batch grows the manager's size, which on its own makes needLoad differ from
        // mRequestedSize again.
        mCompaniesFragmentPagerAdapter.setCompany();
    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void setNotEmpty() {

    }

    @Override
    public void showConnectionLost() {
        // Same reset as showError, so a lost connection does not block later requests.
        mRequestedSize = -1;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        mPosition = position;
        sendStat();
        showNewTitleActionBar(position);
        if (needLoad(position)) {
            int startId = CompaniesDataManager.getInstance().getSize();
            mRequestedSize = startId;
            mCompaniesPresenter.loadNextCompanies(mQuery, startId);
        }
    }

    // Load the next page once the user is within 20 items of the end, unless it is already asked
    // for or everything is loaded
    private boolean needLoad(int position) {
        // Example: with 40 loaded, 100 in total and nothing requested, selecting page 20 gives 40
        // - 20 <= 20, so a load from 40 starts and mRequestedSize becomes 40; selecting page 21
        // then returns false until the size changes or a failure resets the marker.
        int size = CompaniesDataManager.getInstance().getSize();
        return size - 20 <= position && size != mRequestedSize
                && size < CompaniesDataManager.getInstance().getCompaniesCount();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    private void showNewTitleActionBar(int position) {
        // The title is position + 1, the R.string.of text padded by spaces, then the total count;
        // page index 2 with 50 companies gives 3, the separator, then 50.
        String of = " " + App.getAppResources().getString(R.string.of) + " ";
        String title = (position + 1) +
                of +
                CompaniesDataManager.getInstance().getCompaniesCount();
        mToolbar.setTitle(title);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putInt(ROTATE_POSITION_ID, mPosition);
        super.onSaveInstanceState(outState);
    }

    private void sendStat() {
        // Checks for null and for size so that an index not yet loaded sends nothing instead of
        // failing in getCompany.
        if (CompaniesDataManager.getInstance().getCompanies() != null && CompaniesDataManager.getInstance().getCompanies().size() > mPosition) {
            DetailEmployer employer = CompaniesDataManager.getInstance().getCompany(mPosition);
            mCompanyStatPresenter.sendCompanyViewsStat(employer.getIdentifier());
        }
    }
}
