/*
 * Stands in for the rubric-choice view. Each call is wrapped in a command object and handed to the
 * command queue so it can be replayed to views attached later, then forwarded to every view
 * attached now. The progress show and hide commands use AddToEndSingleStrategy, so the latest of
 * each kind stays queued for replay. The three rubric result commands use SkipStrategy and reach
 * only the views attached at the moment of the call. When the queue replays a command, its apply
 * method repeats the original call with the stored argument.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.ArrayList;

import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;

/**
 * EN Class generated for using in MvpPresenter.
 * If you need, you can call methods of this class in presenter
 * <p>
 * RU Сгенерированный класс для использования в MvpPresenter.
 * Если необходимо, можно вызывать методы данного класса в presenter'e
 */
public class ChoiceRubricView$$State extends MvpViewState<ChoiceRubricView> implements ChoiceRubricView {
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // beforeApply must run before the early return below, so a call made while no view is
        // attached is still recorded according to its strategy; afterApply is then skipped for
        // that call.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view gets the same call, in the order mViews iterates.
        for (ChoiceRubricView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChoiceRubricView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void successRubrics(ArrayList<DictionaryParcelable> data) {
        SuccessRubricsCommand successRubricsCommand = new SuccessRubricsCommand(data);
        mViewCommands.beforeApply(successRubricsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChoiceRubricView view : mViews) {
            view.successRubrics(data);
        }

        mViewCommands.afterApply(successRubricsCommand);
    }

    @Override
    public void successRubricId(GsonRubrics data) {
        SuccessRubricIdCommand successRubricIdCommand = new SuccessRubricIdCommand(data);
        mViewCommands.beforeApply(successRubricIdCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChoiceRubricView view : mViews) {
            view.successRubricId(data);
        }

        mViewCommands.afterApply(successRubricIdCommand);
    }

    @Override
    public void successRubricsByParent(WrapperListDictionary data) {
        SuccessRubricsByParentCommand successRubricsByParentCommand = new SuccessRubricsByParentCommand(data);
        mViewCommands.beforeApply(successRubricsByParentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChoiceRubricView view : mViews) {
            view.successRubricsByParent(data);
        }

        mViewCommands.afterApply(successRubricsByParentCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ChoiceRubricView> {
        ShowProgressCommand() {
            // Replacement is by command class, so showProgress and hideProgress entries coexist:
            // show, hide, show leaves the queue as hide then show, and a newly attached view ends
            // up with the progress shown.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoiceRubricView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ChoiceRubricView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoiceRubricView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class SuccessRubricsCommand extends ViewCommand<ChoiceRubricView> {
        /**
         * Kept so that apply passes the same list reference to the view.
         */
        public final ArrayList<DictionaryParcelable> data;

        SuccessRubricsCommand(ArrayList<DictionaryParcelable> data) {
            // With SkipStrategy this command is not queued, so a view attached after the call
            // never receives these rubrics.
            super("successRubrics", SkipStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ChoiceRubricView mvpView) {
            mvpView.successRubrics(data);
        }
    }

    public class SuccessRubricIdCommand extends ViewCommand<ChoiceRubricView> {
        /**
         * Holds the argument for apply; the object is not copied, so later changes to it show up
         * in what apply delivers.
         */
        public final GsonRubrics data;

        SuccessRubricIdCommand(GsonRubrics data) {
            super("successRubricId", SkipStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ChoiceRubricView mvpView) {
            mvpView.successRubricId(data);
        }
    }

    public class SuccessRubricsByParentCommand extends ViewCommand<ChoiceRubricView> {
        public final WrapperListDictionary data;

        SuccessRubricsByParentCommand(WrapperListDictionary data) {
            super("successRubricsByParent", SkipStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ChoiceRubricView mvpView) {
            mvpView.successRubricsByParent(data);
        }
    }
}
