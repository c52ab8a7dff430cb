/*
 * Thin pass-through from callers to ContactApi for contact lists, search, single-contact lookup,
 * status changes, contact requests and skill likes. Each method returns the ContactApi Observable
 * as is, adding no threading, caching or error handling of its own.
 */
package ru.lorrenia.contacts.mvp.service;

import java.util.Map;

import ru.lorrenia.contacts.app.ContactApi;
import ru.lorrenia.contacts.mvp.model.GsonBodyContactStatus;
import ru.lorrenia.profile.mvp.model.gson.FriendshipsKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillsKtl;

import rx.Observable;

public class ContactService {
	/**
	 * Set once in the constructor and read by every method. A null here shows up only as a
	 * NullPointerException on the first call of any method.
	 */
	private ContactApi mContactApi;

	public ContactService(ContactApi contactApi) {
		mContactApi = contactApi;
	}

	public Observable<GsonProfileKtl> getContactList(String id, int offset){
		// The same id goes to ContactApi twice, as its first and third arguments, with offset
		// between them; the approved and requested lists below follow the same pattern.
		return mContactApi.getContactList(id, offset, id);
	}

	public Observable<GsonProfileKtl> getApprovedList(String id, int offset){
		return mContactApi.getApprovedContactList(id, offset, id);
	}

	public Observable<GsonProfileKtl> getRequestedList(String id, int offset){
		return mContactApi.getRequestedContactList(id, offset, id);
	}

	/**
	 * Unlike the other list methods, the third argument here is the caller's filter map instead of
	 * a second copy of id, and the map is handed over unchanged.
	 */
	public Observable<GsonProfileKtl> getContactSearchList(String id, int offset, Map<String, String> params){
		return mContactApi.getContactSearchList(id, offset, params);
	}

	public Observable<GsonProfileKtl> getContactById(String contactId){
		return mContactApi.getContactById(contactId);
	}

	public Observable<GsonProfileKtl> changeContactStatus(String contactId, GsonBodyContactStatus statusType){
		return mContactApi.changeContactStatus(contactId, statusType);
	}

	public Observable<GsonProfileKtl> askContact(String contactId){
		return mContactApi.askContact(contactId);
	}

	public Observable<GsonSkillsKtl> likeSkill(String contactId, String skillId){
		return mContactApi.likeSkill(contactId, skillId);
	}

	public Observable<GsonSkillsKtl> unLikeSkill(String contactId, String skillId){
		return mContactApi.unLikeSkill(contactId, skillId);
	}

	/**
	 * Returns FriendshipsKtl instead of a profile, so its callers handle a different result type
	 * from changeContactStatus even though both take the same arguments.
	 */
	public Observable<FriendshipsKtl> banedNotFriendContact(String contactId, GsonBodyContactStatus statusType) {
		return mContactApi.banedNotFriendContact(contactId, statusType);
	}
}
