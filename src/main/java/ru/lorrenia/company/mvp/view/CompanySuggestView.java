/*
 * Contract for a company suggestion screen: progress, a list of found employers, a dialog choice,
 * snackbar text and the outcome of a lookup.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.io.model.DialogData;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface CompanySuggestView extends MvpView {

    void showProgress();

    void hideProgress();

    /**
     * Overrides the interface default so each shown list is appended, not replaced, in the replay
     * queue.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showList(List<GsonEmployers.Employer> list);

    void setChoice(DialogData dialogData);

    void showSnackBar(String string);

    void onFindSuccess(GsonEmployers.Employer employer);

    void onFindFailure(String message);
}
