/*
 * Drives the reply form for a vacancy. Once the vacancy id is set and a resume is chosen, it loads
 * a reply template for that pair and puts the template's text into the form. It then sends the
 * typed message to open a conversation. setCurrentVacancyInfo must be called before
 * resumeSettingSuccess, because both the template load and the send need both ids. Requests run on
 * a new thread and deliver on the Android main thread. Results reach the view through its state,
 * as progress, an error or success.
 */
package ru.lorrenia.conversation.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.GsonFirstReply;
import ru.lorrenia.conversation.mvp.model.gson.GsonReplyTemplate;
import ru.lorrenia.conversation.mvp.view.ConversationFormView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ConversationFormPresenter extends BaseConversationsPresenter<ConversationFormView> {
	/*  fields  */
	private String mCurrentResumeId;
	/**
	 * Set by setCurrentVacancyInfo; together with mCurrentResumeId above, it must be non-empty
	 * before sendConversation makes a request.
	 */
	private String mCurrentVacancyId;

	/*  constructors  */
	public ConversationFormPresenter() {
		// The service field is null-checked later, so if it is left unset the requests fall back
		// to their error branches instead of crashing.
		App.getAppComponent().inject(this);
	}

	/*  general methods  */
	private void loadMessageTemplate(String vacancyId, String resumeId) {
		// When either id is empty nothing happens, not even progress; this is the case when
		// resumeSettingSuccess runs before a vacancy id is set.
		if (!TextUtils.isEmpty(resumeId) && !TextUtils.isEmpty(vacancyId)) {
			getViewState().showProgress();

			final Subscriber<GsonReplyTemplate> subscriber = new Subscriber<GsonReplyTemplate>() {
				@Override
				public void onCompleted() {
					Log.d("loadMessages", "completed");
				}

				@Override
				public void onError(Throwable e) {
					getViewState().hideProgress();
					getViewState().showError(getError());
					Log.d("loadMessages", "error");
				}

				@Override
				public void onNext(GsonReplyTemplate gsonTemplate) {
					// With no templates the progress indicator is hidden and the error is
					// shown.
					if (gsonTemplate.reply_templates != null && gsonTemplate.reply_templates.length > 0) {
						getViewState().hideProgress();
						// Only the first template's text is used; any further templates in the
						// array are ignored.
						onLoadingTemplateSuccess(gsonTemplate.reply_templates[0].message);
					} else {
						getViewState().hideProgress();
						getViewState().showError("Введите сообщение отклика.");
					}
				}
			};

			// A missing service gives a null observable, which is handled below with the same
			// prompt the empty-template case shows.
			Observable<GsonReplyTemplate> observable = mConversationsService != null
					? mConversationsService.getMessageTemplate(vacancyId, resumeId)
					: null;
			if (observable != null) {
				Subscription subscription =
						observable
								.subscribeOn(Schedulers.newThread())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(subscriber);
				unsubscribeOnDestroy(subscription);
			} else {
				getViewState().hideProgress();
				getViewState().showError("Введите сообщение отклика.");
			}
		}
	}

	private void onLoadingTemplateSuccess(String message) {
		getViewState().setMessageTemplate(message);
	}

	public void sendConversation(String message) {
		// Checked before progress is shown: without both ids the user gets an error and no request
		// is sent.
		if (TextUtils.isEmpty(mCurrentResumeId) || TextUtils.isEmpty(mCurrentVacancyId)) {
			getViewState().showError("Для отклика нужно ваше резюме.");
			return;
		}

		getViewState().showProgress();

		final Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations>() {
			@Override
			public void onCompleted() {
				Log.d("sendConversation", "completed");
			}

			@Override
			public void onError(Throwable e) {
				getViewState().hideProgress();
				getViewState().showError(getError());
				Log.d("sendConversation", "error");
			}

			@Override
			public void onNext(GsonConversations gsonTemplate) {
				if (gsonTemplate.conversations != null && gsonTemplate.conversations.size() > 0) {
					getViewState().hideProgress();
					// Only the first returned conversation is used; its int employer id becomes
					// the string passed to showSendingSuccess.
					onSendConversationSuccess(gsonTemplate.getConversations().get(0).employer.id);
				}
			}
		};

		Observable<GsonConversations> observable = mConversationsService != null
				? mConversationsService.createConversation(getFirstReplyBody(message))
				: null;
		if (observable != null) {
			Subscription subscription =
					observable
							.subscribeOn(Schedulers.newThread())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(subscriber);
			unsubscribeOnDestroy(subscription);
		} else {
			getViewState().hideProgress();
			getViewState().showError("Ошибка отправки отклика.");
		}
	}

	/**
	 * The nested objects must exist before their fields are set. The ids come from the presenter's
	 * fields, not from arguments: resume "42" and vacancy "7" become resume.id "42" and vacancy.id
	 * "7".
	 */
	private GsonFirstReply getFirstReplyBody(String message) {
		GsonFirstReply firstReply = new GsonFirstReply();
		firstReply.message = new GsonFirstReply.Message();
		firstReply.resume = new GsonFirstReply.Resume();
		firstReply.vacancy = new GsonFirstReply.Vacancy();
		firstReply.message.message = message;
		firstReply.vacancy.id = mCurrentVacancyId;
		firstReply.resume.id = mCurrentResumeId;
		return firstReply;
	}

	private void onSendConversationSuccess(int employerId) {
		// Records an analytics event tagged with the form screen's name before the view is told
		// the reply was sent.
		App.sendEventAnalytics("eventResumeSent",
				App.getAppResources().getString(R.string.conversation_form_screen));
		getViewState().showSendingSuccess(String.valueOf(employerId));
	}

	/*  gets/sets  */
	public void setCurrentVacancyInfo(String vacancyId) {
		mCurrentVacancyId = vacancyId;
	}

	/*  events  */
	public void resumeSettingSuccess(int id, String title) {
		// The int id is stored as a string, so 42 becomes "42", for sendConversation to use. The
		// template load uses the vacancy id set earlier and is skipped if none was set.
		getViewState().setResumeHeader(title);
		mCurrentResumeId = String.valueOf(id);
		loadMessageTemplate(mCurrentVacancyId, String.valueOf(id));
	}
}
