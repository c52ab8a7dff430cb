/*
 * Forwards company list, detail, suggestion, view-statistics and by-id requests to the injected
 * CompanyApi and returns its Observables unchanged. Only two calls add work of their own: the
 * paged list adds a city id read from app preferences, and the id list is flattened into one
 * string.
 */
package ru.lorrenia.company.mvp.service;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.company.app.CompanyApi;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.util.StringUtils;

import rx.Observable;

public class CompanyService {

    private CompanyApi mCompanyApi;

    public CompanyService(CompanyApi companyApi) {
        mCompanyApi = companyApi;
    }

    public Observable<GsonEmployers> getCompanies(int page, String query) {
        // The city id is read on every call, so a changed city setting applies from the next page
        // requested; 1219 is the value passed as the default.
        int cityId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");
        return mCompanyApi.getCompanies(page, cityId, query);
    }

    public Observable<GsonEmployers> getCompany(int id) {
        return mCompanyApi.getCompany(id);
    }

    public Observable<GsonEmployers> sendCompanyViewsStat(int companyId) {
        return mCompanyApi.sendCompanyViewsStat(companyId);
    }

    public Observable<GsonEmployers> getCompanySuggest(String query) {
        return mCompanyApi.getCompanySuggest(query);
    }

    public Observable<GsonEmployers> getCompaniesByIds(List<String> companiesIds){
        return mCompanyApi.getCompaniesByIds(StringUtils.join(companiesIds,","));
    }
}
