/*
 * Calls the contact search screen accepts: filter field setup, string age bounds, messages,
 * errors, query-map reloads and a total count.
 */
package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.MvpView;

import java.util.Map;

public interface ContactSearchView extends MvpView {
	void initCitySearchView();
	void initCompanyView();
	void initPositionView();
	void initInstitutionView();
	void initAgeFrom(String s);
	void initAgeTo(String s);
	void showSnackBar(String s);
	void showError(String msg);
	void reloadContactList(Map<String, String> s);
	void setTotalCount(int totalCount);
}
