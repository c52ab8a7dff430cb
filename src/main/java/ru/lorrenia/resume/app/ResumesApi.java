/*
 * Declares the Retrofit endpoints, each returned as an RxJava Observable, for resumes, their
 * company blacklists, rubrics, dictionaries and the conversation, vacancy and view counts for a
 * resume. ResumesService and ResumesV2Service take this interface in their constructors and
 * forward their calls to it. Relative paths resolve against the base URL of the Retrofit instance
 * that builds it.
 */
package ru.lorrenia.resume.app;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrenia.company.mvp.model.gson.GsonBodyCompaniesBlackList;
import ru.lorrenia.company.mvp.model.gson.GsonCompaniesBlackList;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.resume.mvp.model.gson.GsonDictionaries;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesStat;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;

import rx.Observable;

public interface ResumesApi {
  //Резюме
  @GET("resumes/{id}")
  Observable<GsonResumes> loadResume(@Path("id") int resumeId);

  /**
   * Same GET resumes/{id} as loadResume, but the response is parsed into GsonResumesV2 instead of
   * GsonResumes.
   */
  @GET("resumes/{id}")
  Observable<GsonResumesV2> loadResumeV2(@Path("id") int resumeId);

  @POST("resumes")
  Observable<GsonResumesV2> saveResumeV2(@Body GsonResumesV2.Resume resume);

  /**
   * The blacklist goes in the PATCH body to resumes/{id}/, and the response is parsed as a
   * blacklist, not as a resume.
   */
  @PATCH("resumes/{id}/")
  Observable<GsonCompaniesBlackList> setCompaniesBlackList(@Path("id") String resumeId,
                                                           @Body GsonBodyCompaniesBlackList companies);

  @DELETE("resumes/{id}/companies_blacklist/{company_id}")
  Observable<GsonCompaniesBlackList> deleteCompanyFromBlackList(@Path("id") String resumeId,
                                                                @Path("company_id") String companyId);

  /**
   * The edited resume is sent as the body, and its id fills the path separately.
   */
  @PATCH("resumes/{id}")
  Observable<GsonResumesV2> saveEditResumeV2(@Path("id") int resumeId,
                                             @Body GsonResumesV2.Resume resume);

  /**
   * Same PATCH path as saveEditResumeV2 but with no body: only state and updated_at are sent, as
   * query parameters, for example resumes/7?state=2&updated_at=....
   */
  @PATCH("resumes/{id}")
  Observable<GsonResumesV2> moveResumeV2(@Path("id") String resumeId,
                                         @Query("state") int state,
                                         @Query("updated_at") String updated_at);

  @DELETE("resumes/{id}")
  Observable<GsonResumesV2> deleteResumeV2(@Path("id") String resumeId);

  @GET("rubrics")
  Observable<GsonRubrics> getRubrics();

  @GET("rubrics/{id}")
  Observable<GsonRubrics> getSpecialities(@Path("id") int id);

  /**
   * Retrofit adds q after the fixed query, giving rubrics/?entity=vacancy&q=title; a null title
   * drops q.
   */
  @GET("rubrics/?entity=vacancy")
  Observable<GsonRubrics> getRubricId(@Query("q") String title);

  /**
   * Same rubrics search, but with entity=resume and narrowed by parent_id.
   */
  @GET("rubrics/?entity=resume")
  Observable<GsonRubrics> getRubricsByParent(@Query("parent_id") int parent_id, @Query("q") String title);

  @GET("dictionaries/{segment}")
  Observable<GsonDictionaries> getDictionary(@Path("segment") String type);

  /**
   * Fixed state=1,4 with limit=50 and no offset, so only the first 50 resumes are fetched.
   */
  @GET("resumes?limit=50&state=1,4&scope=private")
  Observable<GsonResumesV2> getActiveResumesV2(@Query("owner_id") String ownerId);

  /**
   * Differs from the active list only by state=0,2; the same 50-item limit applies.
   */
  @GET("resumes?limit=50&state=0,2&scope=private")
  Observable<GsonResumesV2> getArchiveResumesV2(@Query("owner_id") String ownerId);

  /**
   * limit=100 is fixed, so at most 100 blacklisted companies are returned.
   */
  @GET("resumes/{id}/companies_blacklist/?limit=100")
  Observable<GsonCompaniesBlackList> getCompaniesBlackList(@Path("id") String resumeId);


  //Статистика по резюме  и вакансий
  @GET("conversations")
  Observable<GsonConversations> getConversationsCount(@Query("limit") int limit,
                                                      @Query("offset") int offset,
                                                      @Query("resume_ids[]") String resumeId);

  /**
   * limit=0 is fixed in the path, so no vacancy items are requested, only the response totals.
   */
  @GET("vacancies/?limit=0")
  Observable<GsonVacancies> getVacanciesCount(@Query("q") String title,
                                              @Query("geo_id") int geoId);

  /**
   * Also uses limit=0, so only the stat totals for the resume are asked for.
   */
  @GET("resumes/{id}/stat/?limit=0")
  Observable<GsonResumesStat> getViewsCount(@Path("id") String resumeId);
}
