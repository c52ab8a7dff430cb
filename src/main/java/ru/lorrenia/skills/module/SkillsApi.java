/*
 * Retrofit interface: one GET to skills with fixed elastic and type parameters, the caller's text
 * added as q.
 */
package ru.lorrenia.skills.module;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.lorrenia.skills.mvp.GsonSuggestSkills;

import rx.Observable;

public interface SkillsApi {

    @GET("skills?elastic=1&type=vacancy_search")
    Observable<GsonSuggestSkills> getSkillsSuggestions(@Query("q") String q);
}
