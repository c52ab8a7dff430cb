/*
 * Shows the detail screen for one company, picked by index from the shared list in
 * CompaniesDataManager. The index is set through setCompanyItem before the view exists and is kept
 * across recreation in the instance state. onViewCreated uses it to fetch the DetailEmployer, fill
 * the bound views through showCompanyData and send a view statistic. The options menu adds a share
 * action that sends the company title and URL as plain text. Tapping the vacancies row reads the
 * cached search and opens the vacancy list for this company in that search's city.
 */
package ru.lorrenia.company.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.model.old.EmployerContact;
import ru.lorrenia.io.model.Phone;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Tiid;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;
import ru.lorrenia.util.SearchHelper;
import ru.lorrenia.util.UIUtils;

public class CompanyFragment extends Fragment {

    /**
     * Bundle key under which mPosition survives recreation, such as a rotation;
     * onSaveInstanceState writes it and onViewCreated reads it back.
     */
    public static final String ROTATE_COMPANY_ID = "ru.ngs.job.extra.rotate.company.id";

    /**
     * The views below are assigned by ButterKnife.bind in onViewCreated and are null before that
     * call.
     */
    @BindView(R.id.details_employer_title_text_view)
        TextView mDetailsEmployerTitleTextView;
    @BindView(R.id.details_company_logo_container)
        FrameLayout mDetailsCompanyLogoContainer;
    @BindView(R.id.details_employer_rubric_text_view)
        TextView mDetailsEmployerRubricTextView;
    @BindView(R.id.details_employer_vacancies_linear_layout)
        LinearLayout mDetailsEmployerVacanciesLinearLayout;
    @BindView(R.id.details_employer_size_company_text_view)
        TextView mDetailsEmployerSizeCompanyTextView;
    @BindView(R.id.details_employer_description_text_view)
        HtmlTextView mDetailsEmployerDescriptionTextView;
    @BindView(R.id.details_employer_contact_linear_layout)
        LinearLayout mDetailsEmployerContactLinearLayout;
    @BindView(R.id.email_text)
        TextView mEmailTextView;
    @BindView(R.id.email_block)
        View mEmailBlock;

    /**
     * Company currently on screen; it stays null until onViewCreated, which is why the share
     * action checks it first.
     */
    private DetailEmployer mCompany;
    /**
     * Index into CompaniesDataManager's list; it is 0 if setCompanyItem was never called and no
     * state was saved.
     */
    private int mPosition;

    public static CompanyFragment getInstance() {
        return new CompanyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the share item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_details, container, false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.details_employer, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case R.id.action_share: {
                // Returning false before any company is loaded leaves the item unhandled instead
                // of sharing empty data.
                if (mCompany == null) {
                    return false;
                }
                App.sendEventAnalytics("clickShareFromCompany", String.valueOf(mCompany.getIdentifier()));
                // ACTION_SEND with type text/plain lets the system offer any app that accepts
                // text; the subject carries the title and the body carries the URL.
                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mCompany.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, mCompany.getUrl());
                startActivity(sendIntent);
                res = true;
                break;
            }
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A saved index wins over one given by setCompanyItem: after a rotation index 3 is
        // restored even though the new instance starts at 0.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(ROTATE_COMPANY_ID, 0);
        }
        // The lookup runs after binding because showCompanyData writes straight into the bound
        // views.
        mCompany = CompaniesDataManager.getInstance().getCompany(mPosition);
        showCompanyData(mCompany);

        // Reads the current city id from preferences and falls back to the given default when none
        // is stored.
        int geoId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");
        PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_view),
                App.getAppResources().getString(R.string.app_entity_company), mCompany.getIdentifier(),
                geoId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the index is saved, not the company object; on restore the company is fetched again
        // from the manager.
        outState.putInt(ROTATE_COMPANY_ID, mPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Must be called before the view is created, because onViewCreated reads mPosition only once.
     */
    public void setCompanyItem(int index) {
        mPosition = index;
    }

    public int getCompanyItem() {
        return mPosition;
    }

    /**
     * Fills the bound views in order. The optional parts (size, description, email, external link
     * and contacts) are each shown or skipped depending on whether the company has them.
     */
    public void showCompanyData(DetailEmployer company) {

        String title = mCompany.getTitle();

        UIUtils.setHtml(mDetailsEmployerTitleTextView, title);

        String logoUrl = company.getLogoUrl();
        UIUtils.setCompanyLogo(getActivity(), mDetailsCompanyLogoContainer, logoUrl);

        Tiid[] rubrics = company.getRubrics();
        String fullRubricString = UIUtils.getRubricString(rubrics);
        UIUtils.setText(mDetailsEmployerRubricTextView, fullRubricString);

        setOnclickShowAllVacancies(mDetailsEmployerVacanciesLinearLayout, company.getIdentifier());

        // getCompanySizeString returns null when the company has no size title, and that null goes
        // straight to UIUtils.setText.
        String companySize = getCompanySizeString(company.getEmployeesTitle());
        UIUtils.setText(mDetailsEmployerSizeCompanyTextView, companySize);

        String description;
        if (!TextUtils.isEmpty(company.getDescription())) {
            description = company.getDescription();
            // Turns every line break into <br> for the HTML view. "\r\n" is replaced first so the
            // pair gives one <br>, not two: "a\r\nb" becomes "a<br>b".
            description = description.replace("\r\n", "<br>")
                    .replace("\n", "<br>")
                    .replace("\r", "<br>");
        } else {
            description = "";
        }
        mDetailsEmployerDescriptionTextView.setVisibility(View.VISIBLE);
        // When the text is empty, setHtml is skipped and the view keeps whatever content it
        // already had.
        if (!TextUtils.isEmpty(description))
            mDetailsEmployerDescriptionTextView.setHtml(description);
        // The email block appears only for a non-empty address; tapping it hands the address and
        // company id to UIUtils.sendEmail.
        if (!TextUtils.isEmpty(company.getEmail())) {
            mEmailBlock.setVisibility(View.VISIBLE);
            mEmailTextView.setText(company.getEmail());
            mEmailBlock.setOnClickListener(v -> {
                UIUtils.sendEmail(getActivity(), company.getEmail(), company.getIdentifier());
            });
        } else {
            mEmailBlock.setVisibility(View.GONE);
        }
        EmployerContact[] contacts = company.getContacts();
        final Activity context = getActivity();
        if (contacts != null && contacts.length != 1) {
        }


        // add contact info
        mDetailsEmployerContactLinearLayout.removeAllViews();
        // The container was emptied just above, so calling this method again does not duplicate
        // rows; the external link, if present, is always the first row.
        String url = company.getExternalUrl();
        if (url != null) {
            View webUrlView = UIUtils.createContactWebView(context, url);
            mDetailsEmployerContactLinearLayout.addView(webUrlView);
        }
        if (contacts != null) {
            int i = 0;
            for (EmployerContact contact : contacts) {
                // A separator goes before every contact except the first, and before the first too
                // when the email block is visible: two contacts give one line without email and
                // two lines with it.
                if (mEmailBlock.getVisibility() == View.VISIBLE || i > 0) { // если это не первый контакт, то добавляем линию
                    UIUtils.addLineMarginSeparator(getActivity(), mDetailsEmployerContactLinearLayout);
                }
                i++;
                String address = contact.getAddress();
                if (address != null) {
                    View addressView = UIUtils.createContactAddressView(context, address, company.getIdentifier());
                    addressView.setId(R.id.address_view_id);
                    mDetailsEmployerContactLinearLayout.addView(addressView);
                }
                Phone[] phones = contact.getPhones();
                if (phones != null) {
                    // Adds one row per phone, showing its formatted number and tagged with the
                    // company id.
                    for (Phone phone : phones) {
                        View contactFullView = UIUtils.createContactPhoneView(context, phone.getFormatted(),
                                company.getIdentifier());
                        mDetailsEmployerContactLinearLayout.addView(contactFullView);
                    }
                }
            }
        }
    }

    /**
     * A null view is ignored. On click the cached search supplies only the city; the new Search
     * holds that city plus this company id, and a cache failure makes the tap do nothing.
     */
    private void setOnclickShowAllVacancies(View view, final int identifier) {
        if (view != null) {
            view.setOnClickListener(v -> {
                SearchManager searchManager = SearchManager.getInstance();
                searchManager.getSearchFromCache(new SearchManager.SearchItemCallback() {
                    @Override
                    public void success(Search search) {
                        App.sendEventAnalytics("clickVacancyListFromCompany", String.valueOf(identifier));
                        Intent intent = new Intent(CompanyFragment.this.getContext(), VacanciesRecyclerActivity.class);
                        Search newSearch = new Search();
                        newSearch.setCity(search.getCity());
                        newSearch.setCompany(identifier);
                        // The search is flattened by SearchHelper into a parcelable list and
                        // passed under this key to the vacancy list screen.
                        intent.putParcelableArrayListExtra("ru.lorrenia.vacancies.search.query",
                                SearchHelper.getSearchParams(newSearch));
                        startActivity(intent);
                    }

                    @Override
                    public void failure() {
                    }
                });
            });
        }
    }

    /**
     * Puts the localized size label before the value, so a size of "50-100" becomes the label, a
     * space and "50-100". A null size returns null.
     */
    private String getCompanySizeString(String size) {
        String resultSizeString = null;
        if (size != null) {
            Resources res = getResources();
            resultSizeString = res.getString(R.string.size_company) + " " + size;
        }
        return resultSizeString;
    }
}
