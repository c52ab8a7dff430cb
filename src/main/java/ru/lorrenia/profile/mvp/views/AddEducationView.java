/*
 * Lists the view calls that AddEducationView$$State queues and forwards. The class-level
 * StateStrategyType annotation gives all of them AddToEndSingleStrategy, so for each method only
 * its latest call is kept for replay.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface AddEducationView extends MvpView {
    void showSuccessChangedProfile();

    void showProgress();

    void hideProgress();

    /**
     * The model objects are passed in directly, and the state class keeps these same references in
     * its queued commands.
     */
    void showCity(EducationKtl education);

    void showInstitution(TiIdStringKtl mEducationInstitution);

    void showFaculties(TiIdStringKtl mEducationFaculty);

    void showSpecialities(TiIdStringKtl mEducationSpecialities);

    void showEducationForm(TiIdStringKtl code);

    void showDatePeriod(DateKtl date);

    void showToolbarTitle(String title);

    void initCityView(CityKtl city);

    void initInstitutionView(TiIdStringKtl mEducationInstitution);

    void initFacultiesView(TiIdStringKtl mEducationFaculty);

    void initSpecialitiesView(TiIdStringKtl mEducationSpecialities);

    void initEducationFormView(TiIdStringKtl mEducationForm);

    void initDatePeriodView(DateKtl datePeriod);

    void showCityError();

    void showInstitutionError();

    void showFacultyError();

    void showDateFromError();

    void showDateFromToError();
}
