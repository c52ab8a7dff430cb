/*
 * Records and forwards the dictionary view's two calls, wrapping each in a command, offering it to
 * the command queue and then sending it to every attached view. The failure command uses
 * AddToEndSingleStrategy, so one failure stays queued and is replayed to views attached later. The
 * success command uses SkipStrategy, so its list reaches only the views attached at call time.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.List;

import ru.lorrenia.io.model.DialogData;

/**
 * EN Class generated for using in MvpPresenter.
 * If you need, you can call methods of this class in presenter
 * <p>
 * RU Сгенерированный класс для использования в MvpPresenter.
 * Если необходимо, можно вызывать методы данного класса в presenter'e
 */
public class ResumeDictionaryView$$State extends MvpViewState<ResumeDictionaryView> implements ResumeDictionaryView {
    @Override
    public void failDictionary() {
        FailDictionaryCommand failDictionaryCommand = new FailDictionaryCommand();
        mViewCommands.beforeApply(failDictionaryCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ResumeDictionaryView view : mViews) {
            view.failDictionary();
        }

        mViewCommands.afterApply(failDictionaryCommand);
    }

    @Override
    public void successDictionary(List<DialogData> dialogData) {
        SuccessDictionaryCommand successDictionaryCommand = new SuccessDictionaryCommand(dialogData);
        // The strategy sees the call before the attached-view check, so it is recorded or dropped
        // even when no view is present; afterApply is skipped in that case.
        mViewCommands.beforeApply(successDictionaryCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ResumeDictionaryView view : mViews) {
            view.successDictionary(dialogData);
        }

        mViewCommands.afterApply(successDictionaryCommand);
    }

    public class SuccessDictionaryCommand extends ViewCommand<ResumeDictionaryView> {
        /**
         * Named items but holds the dialogData list exactly as passed, without a copy, so that
         * apply can deliver it again.
         */
        public final List<DialogData> items;

        SuccessDictionaryCommand(List<DialogData> dialogData) {
            super("successDictionary", SkipStrategy.class);
            this.items = dialogData;
        }

        @Override
        public void apply(ResumeDictionaryView mvpView) {
            mvpView.successDictionary(items);
        }
    }

    public class FailDictionaryCommand extends ViewCommand<ResumeDictionaryView> {
        FailDictionaryCommand() {
            // Repeated failures replace one another in the queue, so a newly attached view gets
            // failDictionary only once.
            super("failDictionary", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ResumeDictionaryView mvpView) {
            mvpView.failDictionary();
        }
    }
}
