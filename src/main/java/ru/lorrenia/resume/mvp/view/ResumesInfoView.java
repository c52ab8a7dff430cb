/*
 * Declares the calls a presenter makes on the resume info screen, grouped into three sections,
 * vacancies, conversations and views. Each section has its own progress, error and list-delivery
 * methods. The type-level annotation applies AddToEndSingleStrategy to all twelve methods.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.resume.mvp.model.ResumeV2;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumesInfoView extends MvpView {
    void showVacanciesProgress();

    void showVacanciesError(String error);

    void hideVacanciesProgress();

    void setVacanciesCount(List<ResumeV2> resumes);

    void showConversationsProgress();

    void hideConversationsProgress();

    void showConversationsError(String error);

    void setConversationsCount(List<GsonConversations.ConversationItem> conversationItems);

    void showViewsProgress();

    void hideViewsProgress();

    void showViewsError(String error);

    void setViewsCount(List<ResumeV2> resumes);
}
