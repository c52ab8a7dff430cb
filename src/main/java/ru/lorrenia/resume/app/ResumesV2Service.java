/*
 * Forwards resume create, edit, state change, delete and list calls, plus company blacklist calls,
 * to ResumesApi using the GsonResumesV2 model. Each method returns the Retrofit Observable
 * unchanged, and the request starts only when it is subscribed to.
 */
package ru.lorrenia.resume.app;

import ru.lorrenia.company.mvp.model.gson.GsonBodyCompaniesBlackList;
import ru.lorrenia.company.mvp.model.gson.GsonCompaniesBlackList;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

import rx.Observable;

public class ResumesV2Service {

  private ResumesApi mResumeApi;

  public ResumesV2Service(ResumesApi mResumeApi) {
    this.mResumeApi = mResumeApi;
  }

  public Observable<GsonResumesV2> saveResume(GsonResumesV2.Resume resume) {
    // Creates through POST resumes with no id in the path, unlike saveEditResume.
    return mResumeApi.saveResumeV2(resume);
  }

  public Observable<GsonResumesV2> saveEditResume(GsonResumesV2.Resume resume) {
    // The path id comes from resume.id, so the resume must carry its id; a null resume throws
    // NullPointerException before any request.
    return mResumeApi.saveEditResumeV2(resume.id, resume);
  }

  public Observable<GsonResumesV2> loadResume(int resumeId) {
    return mResumeApi.loadResumeV2(resumeId);
  }

  public Observable<GsonResumesV2> updateResume(String resumeId, int state, String updated_at) {
    // Maps to moveResumeV2: a PATCH that sends only state and updated_at as query parameters, with
    // no body.
    return mResumeApi.moveResumeV2(resumeId, state, updated_at);
  }

  public Observable<GsonResumesV2> deleteResume(String resumeId) {
    return mResumeApi.deleteResumeV2(resumeId);
  }

  public Observable<GsonResumesV2> getActiveResumes(String ownerId) {
    // Differs from getArchiveResumes only by the fixed state filter in ResumesApi; both return at
    // most 50.
    return mResumeApi.getActiveResumesV2(ownerId);
  }

  public Observable<GsonResumesV2> getArchiveResumes(String ownerId) {
    return mResumeApi.getArchiveResumesV2(ownerId);
  }

  public Observable<GsonCompaniesBlackList> getCompaniesBlackList(String resumeId) {
    return mResumeApi.getCompaniesBlackList(resumeId);
  }

  public Observable<GsonCompaniesBlackList> setCompaniesBlackList(String resumeId,
                                                                  GsonBodyCompaniesBlackList companies) {
    // The whole blacklist body goes in one PATCH to the resume.
    return mResumeApi.setCompaniesBlackList(resumeId, companies);
  }

  public Observable<GsonCompaniesBlackList> deleteCompanyFromBlackList(String resumeId, String companyId) {
    return mResumeApi.deleteCompanyFromBlackList(resumeId, companyId);
  }
}
