/*
 * Feeds a RecyclerView of vacancies in which each row is one of three kinds, chosen from the data:
 * a null entry is a loading row with a spinner, the entry at index mTotalCount (when that is
 * non-zero) is a footer, and any other entry is a vacancy card. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each card with
 * header, date, salary, employer, city or archive label, read-state colours and a reply marker.
 * Callers add the extra rows with addLoadingItem and addFooter and must keep setTotalCount in
 * step, because footer detection depends only on that count; getTrueCount then reports the rows
 * without the trailing extra row.
 */
package ru.lorrenia.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.util.UIUtils;

/**
 * Адаптер для листа вакансий.
 */
public class VacanciesListAdapterNew extends ClickableAdapter<RecyclerView.ViewHolder, Vacancy> {

    /**
     * Total number of vacancies, set by callers through setTotalCount; the default 0 turns footer
     * detection off, otherwise the row at this index is the footer.
     */
    private int mTotalCount;

    /**
     * View-type codes returned by getItemViewType and matched in the switch of onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_FOOTER = 1;
    private final int VIEW_TYPE_LOADING = 2;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the three codes below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_vacancy_new, parent, false);
                viewHolder = new VacancyViewHolder(itemView);
                break;
            case VIEW_TYPE_FOOTER:

                // For HR users the footer slot gets an empty layout in a LoadingViewHolder instead
                // of the subscription footer, so the row keeps its position without showing the
                // button.
                if (!AuthManager.isUserHr()) {
                    View footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_vacancy_item_footer, parent, false);
                    viewHolder = new FooterViewHolder(footerView);
                } else {
                    View loadingView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_item_empty, parent, false);
                    viewHolder = new LoadingViewHolder(loadingView);
                }
                break;
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The footer test comes first, so a holder at the footer position is never cast or touched
        // here, whichever holder type it received.
        if (isFooterPosition(position)) {
            // Do nothing for footer

        } else if (isLoadingPosition(position)) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);

        } else {
            // It`s item!
            Vacancy vacancy = getItemAtPosition(position);
            TextView vacancyTextView = ((VacancyViewHolder) holder).vacancyHeader;
            // An empty header is cleared so that a recycled holder does not keep its previous
            // text. The same applies to date and salary.
            if (vacancy != null && !TextUtils.isEmpty(vacancy.getHeader())) {
                String title = vacancy.getHeader();
                UIUtils.setHtml(vacancyTextView, title);
            } else {
                vacancyTextView.setText("");
            }

            TextView dateTextView = ((VacancyViewHolder) holder).date;
            if (vacancy != null && !TextUtils.isEmpty(vacancy.getModDate())) {
                UIUtils.setHtml(dateTextView, vacancy.getModDate());
            } else {
                dateTextView.setText("");
            }

            TextView salaryTextView = ((VacancyViewHolder) holder).salary;
            if (vacancy != null && !TextUtils.isEmpty(vacancy.getBuildingSalary())) {
                UIUtils.setHtml(salaryTextView, vacancy.getBuildingSalary());
            } else {
                salaryTextView.setText("");
            }

            TextView employerTextView = ((VacancyViewHolder) holder).companyTitle;
            // The employer line is hidden, not blanked, for anonymous vacancies or a missing
            // company title; visibility is set in both branches because holders are reused.
            if (vacancy != null && !vacancy.isAnonymous() && vacancy.getCompanyTitle() != null) {
                employerTextView.setVisibility(View.VISIBLE);
                UIUtils.setHtml(employerTextView, vacancy.getCompanyTitle());
            } else {
                employerTextView.setVisibility(View.GONE);
            }

            // Visited vacancies are greyed out entirely; unvisited ones go back to black with a
            // gold salary, which every bind must set since a recycled holder may still carry grey
            // from an earlier row.
            if (vacancy != null && vacancy.getVisited()) {
                vacancyTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.light_gray));
                dateTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.light_gray));
                employerTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.light_gray));
                salaryTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.light_gray));
            } else {
                vacancyTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.black));
                dateTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.black));
                employerTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.black));
                salaryTextView.setTextColor(ContextCompat.getColor(App.getContext(), R.color.gold));
            }

            if (vacancy != null) {
                // State 1 shows the city; any other state shows the archived-vacancy label in the
                // same field.
                if (vacancy.getState() == 1) {
                    UIUtils.setText(((VacancyViewHolder) holder).requirements, vacancy.getCityTitle());
                } else {
                    UIUtils.setText(((VacancyViewHolder) holder).requirements, App.getContext().getString(R.string.archive_vacancy));
                }
            }

            RepliesManager repliesManager = RepliesManager.getInstance();
            // The reply icon appears when RepliesManager holds a reply date for this vacancy's
            // identifier.
            if ((vacancy != null) && (repliesManager.getDateReplie(vacancy.getIdentifier())) != null) {
                ((VacancyViewHolder) holder).replies.setVisibility(View.VISIBLE);
            } else {
                ((VacancyViewHolder) holder).replies.setVisibility(View.GONE);
            }
        }
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadingPosition(position)) {
            return VIEW_TYPE_LOADING;
        } else if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public boolean isFooterPosition(int position) {
        // Example: with mTotalCount 20, vacancies sit at 0 to 19 and position 20 is the footer;
        // with mTotalCount 0 no position is a footer.
        return position == mTotalCount && mTotalCount != 0;
    }


    private boolean isLoadingPosition(int position) {
        // A null entry, as added by addLoadingItem, marks the loading row.
        return getItemAtPosition(position) == null;
    }

    public void addFooter() {
        // Appends a blank Vacancy; it counts as the footer only if it lands at index mTotalCount.
        add(new Vacancy());
    }


    public void addLoadingItem() {
        add(null);
    }


    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getTrueCount() {
        // Only the last row is checked, so at most one row is subtracted: with 21 rows and a total
        // count of 20, row 20 is the footer and 20 is returned; with 20 vacancy rows and a total
        // of 50, row 19 is neither footer nor null and 20 is returned.
        int curItemCount = getItemCount();
        if (curItemCount > 0) {
            if (isFooterPosition(curItemCount - 1) || isLoadingPosition(curItemCount - 1)) {
                curItemCount--;
            }
        }
        return curItemCount;
    }

    /**
     * Holds the five text fields and the reply icon of list_item_vacancy_new, looked up once per
     * inflated view.
     */
    private static class VacancyViewHolder extends RecyclerView.ViewHolder {
        private TextView vacancyHeader, date, salary, companyTitle, requirements;
        private ImageView replies;

        VacancyViewHolder(View view) {
            super(view);
            vacancyHeader = (TextView) view.findViewById(R.id.list_item_vacancy_header_text_view);
            date = (TextView) view.findViewById(R.id.list_item_vacancy_date_text_view);
            salary = (TextView) view.findViewById(R.id.list_item_vacancy_salary_text_view);
            companyTitle = (TextView) view.findViewById(R.id.list_item_vacancy_company_text_view);
            requirements = (TextView) view.findViewById(R.id.list_item_vacancy_requirements_text_view);
            replies = (ImageView) view.findViewById(R.id.is_replie_image);
        }
    }


    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        View addSubscriptionView;

        FooterViewHolder(View view) {
            super(view);
            addSubscriptionView = view.findViewById(R.id.add_subscription_button);
        }
    }


    /**
     * Serves both the spinner row and the empty layout used as the HR footer.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        }
    }

}
