/*
 * Relays presenter calls to attached InstitutionSuggestView instances while recording each one as
 * a ViewCommand in mViewCommands, so a view that attaches later is brought up to date by replaying
 * the queue. Strategies differ per command: the progress toggles and the chosen value use
 * AddToEndSingleStrategy, while the suggestion list uses AddToEndStrategy.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.profile.mvp.model.Education;

public class InstitutionSuggestView$$State extends MvpViewState<InstitutionSuggestView> implements InstitutionSuggestView {
	@Override
	public void showProgress() {
		ShowProgressCommand showProgressCommand = new ShowProgressCommand();
		mViewCommands.beforeApply(showProgressCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (InstitutionSuggestView view : mViews) {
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

		for (InstitutionSuggestView view : mViews) {
			view.hideProgress();
		}

		mViewCommands.afterApply(hideProgressCommand);
	}

	/**
	 * showList commands are appended rather than replacing one another. Three searches made before
	 * reattachment therefore replay three showList calls in turn, and the view ends up showing the
	 * third list.
	 */
	@Override
	public void showList(List<Education> qList) {
		ShowListCommand showListCommand = new ShowListCommand(qList);
		mViewCommands.beforeApply(showListCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (InstitutionSuggestView view : mViews) {
			view.showList(qList);
		}

		mViewCommands.afterApply(showListCommand);
	}

	@Override
	public void setChoice(String choice) {
		SetChoiceCommand setChoiceCommand = new SetChoiceCommand(choice);
		mViewCommands.beforeApply(setChoiceCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (InstitutionSuggestView view : mViews) {
			view.setChoice(choice);
		}

		mViewCommands.afterApply(setChoiceCommand);
	}

	/**
	 * With AddToEndSingleStrategy, a new setChoice removes the earlier queued setChoice before it
	 * is added, so only the latest choice is replayed.
	 */
	public class SetChoiceCommand extends ViewCommand<InstitutionSuggestView> {
		public final String choice;

		SetChoiceCommand(String choice) {
			super("setChoice", AddToEndSingleStrategy.class);
			this.choice = choice;
		}

		@Override
		public void apply(InstitutionSuggestView mvpView) {
			mvpView.setChoice(choice);
		}
	}

	public class ShowListCommand extends ViewCommand<InstitutionSuggestView> {
		public final List<Education> qList;

		ShowListCommand(List<Education> qList) {
			super("showList", AddToEndStrategy.class);
			this.qList = qList;
		}

		@Override
		public void apply(InstitutionSuggestView mvpView) {
			mvpView.showList(qList);
		}
	}

	/**
	 * Show and hide progress are separate kinds of command, so each keeps only its own latest
	 * entry. A show then hide leaves both queued, and a later show moves show behind hide, because
	 * replay follows the order in which the entries were last added.
	 */
	public class HideProgressCommand extends ViewCommand<InstitutionSuggestView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(InstitutionSuggestView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class ShowProgressCommand extends ViewCommand<InstitutionSuggestView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(InstitutionSuggestView mvpView) {
			mvpView.showProgress();
		}
	}
}
