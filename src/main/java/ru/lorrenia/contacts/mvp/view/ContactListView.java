/*
 * Declares the calls the contacts list screen accepts: loading and status-change progress, errors,
 * full and appended contact data, totals, snackbar messages and status updates.
 * ContactListView$$State implements it to queue and replay these calls.
 */
package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.MvpView;

import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;

public interface ContactListView extends MvpView {
	void showProgress();
	void hideProgress();
	void showError(String msg);
	void showEmptyContent();
	void setContacts(GsonProfileKtl contacts);
	void addContacts(GsonProfileKtl contacts);
	void showChangeStatusProgress();
	void hideChangeStatusProgress();
	void showStatusError(String msg);
	void showEndListProgress();
	void hideEndListProgress(int multiplier);
	void setTotalCount(int totalCount);
	void showSnackBar(String message);
	void setNewStatus(String message, String newStatus);
}
