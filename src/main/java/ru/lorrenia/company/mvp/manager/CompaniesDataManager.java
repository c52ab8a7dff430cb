/*
 * A process-wide holder for the company list that the screens share, built from GsonEmployers
 * responses. Each response employer is converted to a DetailEmployer through DetailEmployerParser.
 * setCompanies starts a new list, while addCompanies and setCompany append to the existing one.
 * The total count is stored separately through its own setter.
 */
package ru.lorrenia.company.mvp.manager;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.parser.DetailEmployerParser;

public class CompaniesDataManager {
    private List<DetailEmployer> mCompanies;
    private int mCompaniesCount;

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily and the JVM's class initialization guards against a double creation.
     */
    private static class CompaniesManagerHolder {
        private final static CompaniesDataManager sInstance = new CompaniesDataManager();
    }

    public static CompaniesDataManager getInstance() {
        return CompaniesManagerHolder.sInstance;
    }

    private CompaniesDataManager() {}

    public void setCompanies(@NonNull GsonEmployers gsonEmployers) {
        mCompanies = new ArrayList<>();

        for (GsonEmployers.Employer employer : gsonEmployers.getEmployers()) {
            DetailEmployer oldEmployer = DetailEmployerParser.getEmployer(employer);
            mCompanies.add(oldEmployer);
        }
    }

    /**
     * Appends without creating the list, so setCompanies or setCompany must have run first.
     */
    public void addCompanies(@NonNull GsonEmployers gsonEmployers) {
        for (GsonEmployers.Employer employer : gsonEmployers.getEmployers()) {
            DetailEmployer oldEmployer = DetailEmployerParser.getEmployer(employer);
            mCompanies.add(oldEmployer);
        }
    }

    /**
     * Returns the index of the first stored entry whose id matches the last parsed employer. If id
     * 7 already sits at index 2, appending another id 7 returns 2. An empty response returns 0.
     */
    public int setCompany(@NonNull GsonEmployers gsonEmployers) {
        if (mCompanies == null) {
            mCompanies = new ArrayList<>();
        }

        DetailEmployer currentEmployer = null;
        for (GsonEmployers.Employer employer : gsonEmployers.getEmployers()) {
            currentEmployer = DetailEmployerParser.getEmployer(employer);
            mCompanies.add(currentEmployer);
        }

        int index = 0;
        if (currentEmployer != null) {
            index = getCompanyPosition(currentEmployer.getIdentifier());
        }
        return index;
    }

    public int getCompanyPosition(int id) {
        // Stays -1 when the list is null or no entry has the id.
        int result = -1;

        if (mCompanies != null) {
            for (int i = 0; i < mCompanies.size(); i++) {
                if (mCompanies.get(i).getIdentifier() == id) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    public List<DetailEmployer> getCompanies() {
        return mCompanies;
    }

    public int getSize() {
        return mCompanies != null ? mCompanies.size() : 0;
    }

    public DetailEmployer getCompany(int position) {
        // A null list gives a new blank DetailEmployer. A position outside the list's range throws
        // from List.get.
        return mCompanies != null ? mCompanies.get(position) : new DetailEmployer();
    }

    /**
     * Independent of getSize, since it only changes through setCompaniesCount.
     */
    public int getCompaniesCount() {
        return mCompaniesCount;
    }

    public void setCompaniesCount(int number) {
        this.mCompaniesCount = number;
    }
}
