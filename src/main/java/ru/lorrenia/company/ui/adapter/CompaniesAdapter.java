package ru.lorrenia.company.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.ui.listener.OnItemClickListener;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;
import ru.lorrenia.util.UIUtils;

/**
 * Paged list of the companies held by CompaniesDataManager. The rows are the manager's own list,
 * so the item count is the number of companies loaded and serves as the next page's offset, and a
 * row's position is the one the pager opens.
 */
public class CompaniesAdapter extends RecyclerView.Adapter<CompaniesAdapter.CompanyViewHolder> {

    private final OnItemClickListener mOnItemClickListener;

    /**
     * Set when the next page is asked for and cleared when companies arrive, so scrolling on does
     * not ask for the same page again.
     */
    private boolean mIsLoading;

    public CompaniesAdapter(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener,
                            OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        recyclerView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {
            @Override
            public void onDataLoadRequest() {
                // Paging stops once every company the server counted is loaded.
                if (!mIsLoading && getItemCount() < CompaniesDataManager.getInstance().getCompaniesCount()) {
                    mIsLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Shows what CompaniesDataManager holds now, after a first load, a page or a refresh.
     */
    public void setCompanies() {
        // The flag is cleared before redrawing so the next scroll can ask for the following page.
        // The whole list is redrawn whatever changed.
        mIsLoading = false;
        notifyDataSetChanged();
    }

    public DetailEmployer getItem(int position) {
        // Valid for 0 to getItemCount() - 1, since both read the same manager.
        return CompaniesDataManager.getInstance().getCompany(position);
    }

    @Override
    public int getItemCount() {
        return CompaniesDataManager.getInstance().getSize();
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_company, parent, false);
        final CompanyViewHolder holder = new CompanyViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so a row moved by a refresh
            // reports where it is now. NO_POSITION, returned while a change is pending layout, is
            // dropped.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        DetailEmployer company = getItem(position);
        Context context = holder.itemView.getContext();

        UIUtils.setHtml(holder.title, company.getTitle());
        UIUtils.setCompanyLogo(context, holder.logo, company.getLogoUrl());

        // A recycled row keeps the previous company's texts, so empty ones are hidden here.
        if (!UIUtils.setText(holder.rubrics, UIUtils.getRubricString(company.getRubrics()))) {
            holder.rubrics.setVisibility(View.GONE);
        }
        int count = company.getVacanciesCount();
        if (count > 0) {
            holder.vacanciesCount.setVisibility(View.VISIBLE);
            // count is passed twice: once to pick the plural form and once to fill in the number.
            // For example, 5 gives the text for five vacancies.
            holder.vacanciesCount.setText(context.getResources()
                    .getQuantityString(R.plurals.plurals_vacancies, count, count));
        } else {
            holder.vacanciesCount.setVisibility(View.GONE);
        }
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup logo;
        private final TextView title;
        private final TextView rubrics;
        private final TextView vacanciesCount;

        CompanyViewHolder(View itemView) {
            super(itemView);
            logo = (ViewGroup) itemView.findViewById(R.id.details_company_logo_container);
            title = (TextView) itemView.findViewById(R.id.title);
            rubrics = (TextView) itemView.findViewById(R.id.details_employer_rubric_text_view);
            vacanciesCount = (TextView) itemView.findViewById(R.id.vacancies_count);
        }
    }
}
