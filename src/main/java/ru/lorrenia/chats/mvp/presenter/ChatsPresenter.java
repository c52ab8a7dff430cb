/*
 * Builds the chat list shown by ChatsView. Conversation data is either passed in or fetched by id
 * through the conversations service, and is mapped to ChatConversation rows. The other
 * participants' profiles are then fetched in one request and merged into the rows, which are then
 * added to the view's list or replace it. Network calls subscribe on a new thread and report on
 * the Android main thread, and each subscription is handed to unSubscribeOnDestroy. An error on
 * either request hides the progress and shows getError().
 */
package ru.lorrenia.chats.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatsConversation;
import ru.lorrenia.chats.mvp.view.ChatsView;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.util.DateUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ChatsPresenter
		extends BaseChatPresenter<ChatsView> {

	/**
	 * This field hides the one in BaseChatPresenter, so the two can hold different values.
	 */
	@Inject
	Context mContext;

	public ChatsPresenter () {
		App.getAppComponent ().inject (this);
	}

	/**
	 * Once profiles arrive, isPageLoading true appends the rows and false replaces the list. Each
	 * conversation becomes one row, in input order, whether or not its type matched a case.
	 */
	public void listConversationsToChats (final boolean isPageLoading,
										  final GsonConversations gsonConversations) {
		final List<ChatConversation> chats = new ArrayList<> ();

		for (GsonConversations.ConversationItem conversation : gsonConversations.conversations) {
			final ChatConversation chat = new ChatConversation ();

			chat.setConversationId (conversation.id);
			chat.setIsRead (conversation.isRead);
			chat.setIsNotReadMyLastMessage (false);

			// Only "im", "invite" and "reply" fill type and user fields; any other type still
			// yields a row with just the id and read flags set.
			switch (conversation.type) {
				case "im":
					if (conversation.recipients != null && conversation.recipients.size () != 0) {
						chat.setType (ChatsConversation.Type.IM);

						// The other participant is whichever of the first two recipients is not
						// the current user; e.g. recipients [12, 40] with current user 12 give 40,
						// and [40, 12] also give 40.
						if (conversation.recipients.get (0).user_id
								!= Integer.parseInt (App.getUserId_2 ())) {
							chat.setUserId (conversation.recipients.get (0).user_id);
						} else {
							chat.setUserId (conversation.recipients.get (1).user_id);
						}

						if (conversation.messages != null && conversation.messages.size () != 0) {
							chat.setMessageId (conversation.messages.get (conversation.messages.size () - 1).id);
							chat.setLastMessage (conversation.messages.get (conversation.messages.size () - 1).message);

							// An unread conversation counts its messages with is_read false; e.g.
							// flags [true, false, false] give 2. A read conversation whose last
							// message came from someone else is still shown as not read, with 0
							// unread. If the last message is mine and not yet read, the row is
							// flagged as my unread last message.
							if (!chat.getIsRead ()) {
								int cnt_msg = 0;
								for (Message message : conversation.messages) {
									if (!message.is_read) {
										cnt_msg++;
									}
								}

								chat.setUnreadMessages (cnt_msg);
							} else if (Integer.parseInt (App.getUserId_2 ())
									!= conversation.messages.get (conversation.messages.size () - 1).sender.id) {
								chat.setIsRead (false);
								chat.setUnreadMessages (0);
							} else if (!conversation.messages.get (conversation.messages.size () - 1).is_read) {
								chat.setIsNotReadMyLastMessage (true);
								chat.setIsRead (false);
							}

							if (conversation.messages.get (conversation.messages.size () - 1).file != null
									&& !TextUtils.isEmpty (conversation.messages.get (conversation.messages.size () - 1).file.id)) {
								chat.setFileId (conversation.messages.get (conversation.messages.size () - 1).file.id);
							}
						}
					}
					break;
				// invite and reply share one branch and both get type REPLY; a row gets these
				// fields only when a company object is present.
				case "invite":
				case "reply":
					if (conversation.company != null) {
						chat.setType (ChatsConversation.Type.REPLY);

						chat.setUserId (conversation.employer.id);
						chat.setCompanyName (conversation.company.header);
						if (conversation.resume != null) {
							chat.setResumeId (conversation.resume.id);
							chat.setResumeName (conversation.resume.header);
						}

						if (conversation.messages != null && conversation.messages.size () != 0) {
							if (!chat.getIsRead ()) {
								int cnt_msg = 0;
								for (Message message : conversation.messages) {
									if (!message.is_read) {
										cnt_msg++;
									}
								}

								chat.setUnreadMessages (cnt_msg);
							} else if (conversation.employer.id
									== conversation.messages.get (conversation.messages.size () - 1).sender.id) {
								chat.setIsRead (false);
								chat.setUnreadMessages (0);
							} else if (!conversation.messages.get (conversation.messages.size () - 1).is_read) {
								chat.setIsNotReadMyLastMessage (true);
								chat.setIsRead (false);
							}
						}

						chat.setVacancyId (conversation.vacancy.id);
						chat.setVacancyName (conversation.vacancy.header);
					}
					break;
			}

			// The date comes from the last message and is set after the type switch, so it applies
			// to rows of every type.
			if (conversation.messages != null && conversation.messages.size () != 0) {
				chat
						.setCreatedAt (DateUtils.dateTranslater (
								conversation.messages.get (conversation.messages.size () - 1).created_at,
								"dd.MM.yyyy",
								true,
								""));
			}

			chats.add (chat);
		}

		// An input with no conversations produces no view update at all, not even an empty list.
		if (chats.size () != 0) {
			final ChatsConversation chatsConversation = new ChatsConversation ();
			if (gsonConversations.getMetadata () != null) {
				// The reported total is the server count minus one; e.g. count 21 gives 21 - 1 =
				// 20. Without metadata the total is not set here, and offset, limit and count are
				// passed as 0.
				chatsConversation.setTotalChats (gsonConversations.getMetadata ().resultset.count - 1);
			}
			chatsConversation.setItems (chats);

			loadProfiles (isPageLoading,
					chatsConversation,
					gsonConversations.getMetadata () != null ? gsonConversations.getMetadata ().resultset.offset : 0,
					gsonConversations.getMetadata () != null ? gsonConversations.getMetadata ().resultset.limit : 0,
					gsonConversations.getMetadata () != null ? gsonConversations.getMetadata ().resultset.count - 1 : 0);
		}
	}

	private void loadProfiles (final boolean isPageLoading,
							   final ChatsConversation chatsConversations,
							   final int totalOffset,
							   final int totalLimit,
							   final int totalCount) {
		// onNext hides the progress only for a non-null result; an empty profile list shows the
		// empty-content state instead of the chats.
		final Subscriber<GsonProfileKtl> subscriber = new Subscriber<GsonProfileKtl> () {
			@Override
			public void onCompleted () {
				Log.d ("loadProfiles", "completed");
			}

			@Override
			public void onError (Throwable throwable) {
				getViewState ().hideProgress ();
				getViewState ().showError (getError ());

				Log.d ("loadProfiles", "error");
			}

			@Override
			public void onNext (GsonProfileKtl gsonProfile) {
				if (gsonProfile != null) {
					getViewState ().hideProgress ();

					if (gsonProfile.getProfiles ().size () != 0) {
						onProfilesLoadingSuccess (isPageLoading, chatsConversations, gsonProfile, totalOffset, totalLimit, totalCount);
					} else {
						getViewState ().showEmptyContent ();
					}
				}
			}
		};

		// Rows with user id 0 are not requested. Duplicates are kept, so two chats with the same
		// person add that id twice.
		final ArrayList<Integer> profileIds = new ArrayList<> ();
		for (ChatConversation item : chatsConversations.getItems ()) {
			if (item.getUserId () != 0) {
				profileIds.add (item.getUserId ());
			}
		}

		// If the profile service was not injected, the error path runs at once and no request is
		// made.
		Observable<GsonProfileKtl> observable = null;
		if (mProfileService != null) {
			observable = mProfileService.getProfiles (profileIds);
		}

		if (observable != null) {
			final Subscription subscription = observable
					.subscribeOn (Schedulers.newThread ())
					.observeOn (AndroidSchedulers.mainThread ())
					.subscribe (subscriber);

			unSubscribeOnDestroy (subscription);
		} else {
			getViewState ().hideProgress ();
			getViewState ().showError (getError ());
		}
	}

	/**
	 * Each profile is matched to every row with the same numeric user id, so one profile can fill
	 * several chats; the nested loop makes profiles × rows comparisons.
	 */
	private void onProfilesLoadingSuccess (final boolean isPageLoading,
										   final ChatsConversation chatsConversations,
										   final GsonProfileKtl gsonProfile,
										   final int totalOffset,
										   final int totalLimit,
										   final int totalCount) {
		for (ProfileKtl profile : gsonProfile.getProfiles ()) {
			for (ChatConversation chat : chatsConversations.getItems ()) {
				if (Integer.parseInt (profile.getId ()) == chat.getUserId ()) {
					chat.setProfile (profile);

					// When the first name is empty, the name falls back by chat type: IM rows get
					// the anonymous-user string, and INVITE and REPLY rows get the HR department
					// string.
					if (!TextUtils.isEmpty (profile.getName ().getFirst_name ())) {
						chat.setFullName (
								profile.getName ().getFirst_name ()
								+ " " + profile.getName ().getLast_name ()
						);
					} else {
						switch (chat.getType ()) {
							case IM:
								chat.setFullName (
										App.getAppResources ()
												.getString (R.string.anonymous_user)
								);
								break;
							case INVITE:
							case REPLY:
								chat.setFullName (App.getAppResources ()
										.getString (R.string.human_resource_department));
								break;
						}
					}

					if (profile.getPhoto () != null) {
						chat.setPhotoUrl (profile.getPhoto ().getUrl ());
					}

					// A company name from the first job overwrites the one set earlier from
					// conversation.company for reply chats.
					if (profile.getJobs () != null && !profile.getJobs ().isEmpty ()
							&& ((JobKtl) profile.getJobs ().get (0)).getCompany () != null) {
						chat.setCompanyName (((JobKtl) profile.getJobs ().get (0)).getCompany ().getTitle ());
					}

					// For an IM chat with a banned friendship, the status records the direction:
					// banned_from when the ban's user_from is the current user, banned_to
					// otherwise.
					switch (chat.getType ()) {
						case IM:
							if (profile.getFriendship () != null
									&& profile.getFriendship ().getStatus ().equals ("banned")) {
								if (profile.getFriendship ().getUser_from ().getId ().equals (
										App.getUserId_2 ())) {
									chat.setStatus ("banned_from");
								} else {
									chat.setStatus ("banned_to");
								}
							}
							break;
					}

					if (profile.getFriendship () != null) {
						chat.setFiendshipId (profile.getFriendship ().getId ());
					}
				}
			}
		}

		getViewState ().hideEndListProgress (totalCount);

		// A first page (isPageLoading false) replaces the list and also calls initPush; later
		// pages only append.
		if (isPageLoading) {
			getViewState ().addChats (chatsConversations);
		} else {
			getViewState ().setChats (chatsConversations);
			getViewState ().initPush (chatsConversations);
		}
		getViewState ().setTotalCount (totalCount);
	}

	public void listConversationsById (String conversationId) {
		loadMessages (conversationId);
	}

	private void loadMessages (String conversationId) {
		// An empty id shows the error without making any request.
		if (TextUtils.isEmpty (conversationId)) {
			getViewState ().showError (getError ());
			return;
		}

		final Subscriber<GsonConversations> subscriber = new Subscriber<GsonConversations> () {
			@Override
			public void onCompleted () {
				Log.d ("loadMessages", "completed");
			}

			@Override
			public void onError (Throwable throwable) {
				getViewState ().hideProgress ();
				getViewState ().showError (getError ());

				Log.d ("loadMessages", "error");
			}

			@Override
			public void onNext (GsonConversations gsonConversations) {
				// Only the first returned conversation is checked; when its messages are null, the
				// progress stays visible and nothing is shown.
				if (gsonConversations.getConversations ().get (0).messages != null) {
					getViewState ().hideProgress ();

					// A fetched conversation is passed with isPageLoading false, so it replaces
					// the list and initPush runs again.
					listConversationsToChats (false, gsonConversations);
				}
			}
		};

		Observable<GsonConversations> observable = mConversationsService
				.getConversationById (conversationId);

		if (observable != null) {
			final Subscription subscription = observable
					.subscribeOn (Schedulers.newThread ())
					.observeOn (AndroidSchedulers.mainThread ())
					.subscribe (subscriber);

			unSubscribeOnDestroy (subscription);
		} else {
			getViewState ().hideProgress ();
			// This branch shows an empty string, whereas the other error paths show getError().
			getViewState ().showError ("");
		}
	}
}
