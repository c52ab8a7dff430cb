/*
 * Lists the calls a rubric-choice screen accepts: showing and hiding progress, and three result
 * callbacks that carry a list of DictionaryParcelable, a GsonRubrics and a WrapperListDictionary.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.ArrayList;

import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ChoiceRubricView extends MvpView {
    void showProgress();
    void hideProgress();
    /**
     * Overrides the interface-wide AddToEndSingleStrategy, so these results are delivered once and
     * are not replayed to a recreated view.
     */
    @StateStrategyType(SkipStrategy.class)
    void successRubrics(ArrayList<DictionaryParcelable> data);
    @StateStrategyType(SkipStrategy.class)
    void successRubricId(GsonRubrics data);
    @StateStrategyType(SkipStrategy.class)
    void successRubricsByParent(WrapperListDictionary data);
}
