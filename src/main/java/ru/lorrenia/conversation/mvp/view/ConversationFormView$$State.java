/*
 * Sits between a presenter and its ConversationFormView instances. Each interface call is wrapped
 * in a command object, recorded in mViewCommands and then forwarded to every attached view. The
 * recording happens before the attachment check, so a call made while no view is attached is still
 * kept. A view that attaches later can then receive it through the command's apply method. All
 * seven commands use AddToEndStrategy, which appends each command to the queue, so a pair such as
 * showProgress then hideProgress is kept in that order. The nested command classes carry the
 * call's argument, if any, for that replay.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class ConversationFormView$$State extends MvpViewState<ConversationFormView> implements ConversationFormView {
  @Override
  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    // Recording comes first. For example, showProgress with no view attached is still queued, the
    // loop is skipped, and the view shows progress once it attaches.
    mViewCommands.beforeApply(showProgressCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.showProgress();
    }
    // afterApply runs only when at least one view got the call, because the early return above
    // skips it.
    mViewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    mViewCommands.beforeApply(hideProgressCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.hideProgress();
    }
    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void showError(String message) {
    // The message is stored in the command so that a view attaching later receives the same text.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
    mViewCommands.beforeApply(showErrorCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.showError(message);
    }
    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showLostConnection() {
    ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
    mViewCommands.beforeApply(showLostConnectionCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.showLostConnection();
    }
    mViewCommands.afterApply(showLostConnectionCommand);
  }

  @Override
  public void showSendingSuccess(String name) {
    ShowSendingSuccessCommand showSendingSuccessCommand = new ShowSendingSuccessCommand(name);
    mViewCommands.beforeApply(showSendingSuccessCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.showSendingSuccess(name);
    }
    mViewCommands.afterApply(showSendingSuccessCommand);
  }

  @Override
  public void setResumeHeader(String name) {
    SetResumeHeaderCommand setResumeHeaderCommand = new SetResumeHeaderCommand(name);
    mViewCommands.beforeApply(setResumeHeaderCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.setResumeHeader(name);
    }
    mViewCommands.afterApply(setResumeHeaderCommand);
  }

  @Override
  public void setMessageTemplate(String templateText) {
    SetMessageTemplateCommand setMessageTemplateCommand = new SetMessageTemplateCommand(templateText);
    mViewCommands.beforeApply(setMessageTemplateCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for(ConversationFormView v : mViews) {
      v.setMessageTemplate(templateText);
    }
    mViewCommands.afterApply(setMessageTemplateCommand);
  }

  /**
   * super gets the command's tag and strategy. AddToEndStrategy appends this command rather than
   * replacing an earlier one.
   */
  public class ShowProgressCommand extends ViewCommand<ConversationFormView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndStrategy.class);
    }

    /**
     * apply is how the queued call is replayed on one view.
     */
    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.showProgress();
    }
  }

  public class HideProgressCommand extends ViewCommand<ConversationFormView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class ShowErrorCommand extends ViewCommand<ConversationFormView> {
    /**
     * Holds the showError argument for replay.
     */
    public final String error;

    ShowErrorCommand(String message) {
      super("showError", AddToEndStrategy.class);
      this.error = message;
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.showError(error);
    }
  }

  public class ShowLostConnectionCommand extends ViewCommand<ConversationFormView> {
    ShowLostConnectionCommand() {
      super("showLostConnection", AddToEndStrategy.class);
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.showLostConnection();
    }
  }

  public class ShowSendingSuccessCommand extends ViewCommand<ConversationFormView> {
    /**
     * Holds the argument given to showSendingSuccess and passes it back unchanged.
     */
    public final String employerId;

    ShowSendingSuccessCommand(String name) {
      super("showSendingSuccess", AddToEndStrategy.class);
      this.employerId = name;
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.showSendingSuccess(employerId);
    }
  }

  public class SetResumeHeaderCommand extends ViewCommand<ConversationFormView> {
    /**
     * Holds the setResumeHeader argument for replay.
     */
    public final String header;

    SetResumeHeaderCommand(String name) {
      super("setResumeHeader", AddToEndStrategy.class);
      this.header = name;
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.setResumeHeader(header);
    }
  }

  public class SetMessageTemplateCommand extends ViewCommand<ConversationFormView> {
    /**
     * Holds the setMessageTemplate argument for replay.
     */
    public final String messageTemplate;

    SetMessageTemplateCommand(String templateText) {
      super("setMessageTemplate", AddToEndStrategy.class);
      this.messageTemplate = templateText;
    }

    @Override
    public void apply(ConversationFormView mvpView) {
      mvpView.setMessageTemplate(messageTemplate);
    }
  }
}
