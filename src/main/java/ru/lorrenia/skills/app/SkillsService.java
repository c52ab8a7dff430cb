/*
 * Thin service that passes a skill-suggestion query straight to the injected SkillsApi and returns
 * its Observable unchanged.
 */
package ru.lorrenia.skills.app;

import ru.lorrenia.skills.module.SkillsApi;
import ru.lorrenia.skills.mvp.GsonSuggestSkills;

import rx.Observable;

public class SkillsService {

    private SkillsApi mSkillsApi;

    public SkillsService(SkillsApi skillsApi) {
        mSkillsApi = skillsApi;
    }

    public Observable<GsonSuggestSkills> getSkillsSuggestions(String q) {
        return mSkillsApi.getSkillsSuggestions(q);
    }

}
