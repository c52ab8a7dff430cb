/*
 * Wraps ResumesApi by forwarding each call with its arguments unchanged and returning the Retrofit
 * Observable as is, so no request runs until a caller subscribes. It covers the older GsonResumes
 * load, rubric and dictionary lookups and the count queries. Resume editing and blacklists go
 * through ResumesV2Service.
 */
package ru.lorrenia.resume.app;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.resume.mvp.model.gson.GsonDictionaries;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesStat;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;

import rx.Observable;

public class ResumesService {

    /**
     * Set only in the constructor; a null api makes every method throw NullPointerException.
     */
    private ResumesApi mResumeApi;

    public ResumesService(ResumesApi mResumeApi) {
        this.mResumeApi = mResumeApi;
    }

    //выборка чатов
    public Observable<GsonConversations> getConversationCount(int limit, int offset, String resumeId) {
        // resumeId is sent as the resume_ids[] query parameter along with limit and offset.
        return mResumeApi.getConversationsCount(limit, offset, resumeId);
    }

    //Выборка вакансий
    public Observable<GsonVacancies> getVacancyCount(String title, int geoId) {
        return mResumeApi.getVacanciesCount(title, geoId);
    }

    //Выборка резюме
    public Observable<GsonResumesStat> getViewsCount(String resumeId) {
        return mResumeApi.getViewsCount(resumeId);
    }

    public Observable<GsonResumes> loadResume(int resumeId) {
        // Returns the GsonResumes model; ResumesV2Service.loadResume hits the same path but parses
        // GsonResumesV2.
        return mResumeApi.loadResume(resumeId);
    }

    public Observable<GsonRubrics> getRubrics() {
        return mResumeApi.getRubrics();
    }

    public Observable<GsonRubrics> getSpecialities(int id) {
        return mResumeApi.getSpecialities(id);
    }

    public Observable<GsonRubrics> getRubricId(String title) {
        return mResumeApi.getRubricId(title);
    }

    public Observable<GsonRubrics> getRubricsByParent(int parent_id, String title) {
        return mResumeApi.getRubricsByParent(parent_id, title);
    }

    public Observable<GsonDictionaries> getDictionary(String segment) {
        return mResumeApi.getDictionary(segment);
    }

}
