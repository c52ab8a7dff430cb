/*
 * Calls a presenter makes on the conversation form: progress, errors, lost connection, sending
 * success, resume header and message template.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.MvpView;

public interface ConversationFormView extends MvpView {

    void showProgress();
    void hideProgress();
    void showError(String message);
    void showLostConnection();
    void showSendingSuccess(String name);
    void setResumeHeader(String name);
    void setMessageTemplate(String templateText);
}
