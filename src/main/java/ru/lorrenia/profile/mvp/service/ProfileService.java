/*
 * Wraps the ProfileApi given to the constructor and exposes each profile endpoint as an rx
 * Observable. Most methods pass their arguments on unchanged. The upload method first builds a
 * multipart part from a local file, and profileSelfPhoto turns the GsonFiles that the upload
 * yields into a PhotoKtl payload before sending it for the given user id.
 */
package ru.lorrenia.profile.mvp.service;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.lorrenia.profile.app.ProfileApi;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.GsonInstitutions;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSendPhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;
import ru.lorrenia.profile.mvp.model.gson.PhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;

public class ProfileService {

	// ======================================================
	// Fields
	// ======================================================

  private ProfileApi mProfileApi;
	
	// ======================================================
	// Constructors
	// ======================================================

	public ProfileService(ProfileApi profileApi) {
		mProfileApi = profileApi;
	}
	
	// ======================================================
	// Methods
	// ======================================================

  public Observable<GsonProfileKtl> getProfileSelf() {
    return mProfileApi.profileSelf();
  }

  public Observable<GsonFiles> getUrlLoadFile(File file) {
    // The file is sent with the fixed media type application/attachment, whatever its extension.
    RequestBody requestFile = RequestBody.create(MediaType.parse("application/attachment"), file);
    // The form field is named filename and carries the file's own name as its file name.
    MultipartBody.Part body = MultipartBody.Part.createFormData("filename", file.getName(), requestFile);
    return mProfileApi.getUrlLoadFile(body);
  }

  public Observable<GsonProfileKtl> profileSelfPhoto(GsonFiles image, String user_id) {
    PhotoKtl photo;
    if (image != null) {
      // Only the first uploaded file's id and url are used, so the list must hold at least one
      // entry.
      photo = new PhotoKtl(image.files.get(0).id, image.files.get(0).url, "");
    } else {
      // A null image still sends a request, with a photo whose three fields are all empty strings.
      photo = new PhotoKtl("", "", "");
    }
    return mProfileApi.profileSelfPhoto(new GsonSendPhotoKtl(photo), user_id);
  }

  public Observable<GsonProfileKtl> changeProfile(ProfileKtl profile, String user_id) {
    return mProfileApi.changeProfile(profile, user_id);
  }

  public Observable<GsonSkillsKtl> createSkill(GsonSkillKtl skill) {
    return mProfileApi.createSkill(skill);
  }

  public Observable<GsonSkillsKtl> deleteSkill(String skillId) {
    return mProfileApi.deleteSkill(skillId);
  }

  public Observable<GsonInstitutions> getInstitutionSuggest(int city_id, String q) {
    return mProfileApi.getInstitutionSuggest(city_id, q);
  }

  public Observable<GsonInstitutions> getInstitutionFacultiesSuggest(int parent_id) {
    return mProfileApi.getInstitutionFacultiesSuggest(parent_id);
  }

  public Observable<GsonProfileKtl> getProfiles(ArrayList<Integer> ids) {
    return mProfileApi.getProfiles(ids);
  }

}
