/*
 * Declares what a presenter can tell the resume editing screen: save progress, errors and success,
 * the resume to show, city and company chips, and blacklist loading. The commands for these calls
 * are queued for replay.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

/**
 * The type-level annotation gives every method AddToEndSingleStrategy, so each method's newest
 * command replaces its previous one in the queue.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumeEditView extends MvpView {
    void showProgress();

    void hideProgress();

    void showSaveError(String error);

    void resumeSaveSuccess(GsonResumesV2.Resume resume);

    void showResume(ResumeV2 resume);

    void addCityChips(String cityName, int cityId);

    void addCompanyChips(GsonCompanyId company, String companyName);

    void loadingBlackListIdsSuccess(List<GsonCompanyId> companiesIds);

    void showBlackListProgress();

    void hideBlackListProgress();

    void showEmptyBlackList();
}
