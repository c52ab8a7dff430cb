/*
 * Handles the moment a user opens a OneSignal push. Gson parses the notification's additional data
 * into GsonOneSignal, and its push_type picks an analytics event and a screen. A private helper
 * then starts NavigationActivity in a fresh task, with intent extras that say what to open.
 * Recommendation pushes are routed for any user; every other type is acted on only when the
 * payload's user_id equals the signed-in user's id or is "0". Any exception thrown while handling
 * is caught and only logged.
 */
package ru.lorrenia.io.notification;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonMobileStat;
import ru.lorrenia.io.gson.GsonOneSignal;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.activity.NavigationActivity;

public class NotificationHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Get custom data from notification
        // Extract Push Type to handle it right
        try {
            if (result != null) {
                // Only a null action id or the default id "__DEFAULT__" is handled; an open with
                // any other action id does nothing.
                if (result.action.actionID == null || result.action.actionID.equals("__DEFAULT__")) {

                    // If this is null, the toString call throws and the catch below logs it, so no
                    // screen opens.
                    JSONObject data = result.notification.payload.additionalData;
                    Gson gson = new Gson();
                    // Gson fills only the payload keys that match GsonOneSignal's fields; keys
                    // absent from the JSON leave the matching fields unset.
                    GsonOneSignal gsonOneSignal = gson.fromJson(data.toString(), GsonOneSignal.class);

                    if (gsonOneSignal != null) {
                        // push_type is dereferenced here, so a payload without it throws and is
                        // only logged. Recommendations skip the user_id check below.
                        if (gsonOneSignal.push_type.equals(PUSH_TYPE_RECOMMENDATION)) {
                            // Each branch sends an analytics event named for its push type, with
                            // the same category string from resources, before it starts the
                            // activity.
                            App.sendEventAnalytics("pushRecomendedVacancy", App.getAppResources().getString(R.string.handler_push));
                            showRecomendationsFragment();
                        } else if (gsonOneSignal.user_id.equals(AuthManager.getUserId()) || gsonOneSignal.user_id.equals("0")) {
                            // A String switch compares with equals and is case-sensitive. Reply
                            // and reject both open the conversation, the two contact types share
                            // one screen, and the two resume moderation types differ only in the
                            // approved flag. An unknown type falls to default and opens the start
                            // screen.
                            switch (gsonOneSignal.push_type) {
                                case PUSH_TYPE_REPLY_REJECT:
                                    App.sendEventAnalytics("pushRejectReply", App.getAppResources().getString(R.string.handler_push));
                                    showConversationFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_REPLY:
                                    App.sendEventAnalytics("push_click_replies", App.getAppResources().getString(R.string.handler_push));
                                    showConversationFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_CONTACT_REQUEST:
                                    App.sendEventAnalytics("pushNewContact", App.getAppResources().getString(R.string.handler_push));
                                    showContactFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_CONTACT_APPROVE:
                                    App.sendEventAnalytics("pushConfirmContact", App.getAppResources().getString(R.string.handler_push));
                                    showContactFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_RESUME_VIEWS:
                                    App.sendEventAnalytics("pushViewResume", App.getAppResources().getString(R.string.handler_push));
                                    showResumeViewsFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_RESUME_REJECTED:
                                    App.sendEventAnalytics("pushRejectResume", App.getAppResources().getString(R.string.handler_push));
                                    showResumesFragment(gsonOneSignal, false);
                                    break;
                                case PUSH_TYPE_RESUME_APPROVED:
                                    App.sendEventAnalytics("pushApproveResume", App.getAppResources().getString(R.string.handler_push));
                                    showResumesFragment(gsonOneSignal, true);
                                    break;
                                case PUSH_TYPE_IM:
                                    App.sendEventAnalytics("pushNewMessage", App.getAppResources().getString(R.string.handler_push));
                                    showChatFragment(gsonOneSignal);
                                    break;
                                case PUSH_TYPE_SUBSCRIBE:
                                    App.sendEventAnalytics("push_click_subscribes", App.getAppResources().getString(R.string.handler_push));
                                    showSubscriptionsFragment(gsonOneSignal);
                                    break;
                                default:
                                    showFirstFragment();
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches everything, including null fields and malformed JSON, so a bad payload does
            // not propagate out of the callback; only the message reaches the debug log.
            Log.d("Push Exception", "" + e.getMessage());
        }
    }

    private void showFirstFragment() {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // NEW_TASK with CLEAR_TASK discards any existing task first, so the opened screen is the
        // only one in the back stack. Android also requires NEW_TASK when an activity is started
        // from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    private void showRecomendationsFragment() {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // Sets only the RECOMMENDATION boolean to true; no id is passed.
        intent.putExtra(RECOMMENDATION, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    private void showContactFragment(GsonOneSignal gsonOneSignal) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // Only the sender's user id is passed, so contact requests and approvals cannot be told
        // apart from the extras.
        intent.putExtra(CODE_USER_ID_FROM, gsonOneSignal.user_id_from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    private void showResumesFragment(GsonOneSignal gsonOneSignal, boolean approved) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        intent.putExtra(CODE_RESUME_ID, gsonOneSignal.resume_id);
        // Both moderation outcomes use the same resume id key; this boolean records which outcome
        // arrived.
        intent.putExtra(CODE_RESUME_APPROVED, approved);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    private void showResumeViewsFragment(GsonOneSignal gsonOneSignal) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // Puts the same resume_id under a different key than showResumesFragment, plus the
        // resume's position from the payload.
        intent.putExtra(CODE_RESUME_VIEWS_ID, gsonOneSignal.resume_id);
        intent.putExtra(CODE_RESUME_POSITION, gsonOneSignal.resume_position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Builds a Search from the given parameters and stores it through SearchManager, then opens
     * NavigationActivity with no extras, so the saved search is the only hand-off.
     */
    private void showSearchFragment(GsonMobileStat.Params params, String dateRange, String position) {
        final Search search = new Search();

        // The query text goes under "post_or_company", and the city is a City carrying only the
        // geo id.
        search.putString("post_or_company", params.q);

        City city = new City();
        city.setIdentifier(params.geo_id);
        search.setCity(city);

        search.putBoolean("is_new_only", true);

        // The period choice is a Dictionary with identifier 103 and parent 0, whose value and
        // alias come from the dateRange and position arguments.
        Dictionary period = new Dictionary();
        period.setIdentifier(103);
        period.setValue(dateRange);
        period.setAlias(position);
        period.setIdentifierParent(0);
        search.putSingleChoice("period", period);


        // A null rubric array stores no rubric choice, while an empty one stores an empty list.
        // Each id becomes a DialogData with only its identifier set.
        if (params.rubric != null) {
            ArrayList<DialogData> rubricListData = new ArrayList<>();
            for (int id : params.rubric) {
                DialogData dialogData = new DialogData();
                dialogData.setIdentifier(id);
                rubricListData.add(dialogData);
            }
            search.putMultiChoice("rubric", rubricListData);
        }

        SearchManager searchManager = SearchManager.getInstance();
        searchManager.saveSearch(search);
        Intent i = new Intent(App.getContext(), NavigationActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(i);
    }

    private void showSubscriptionsFragment(GsonOneSignal gsonOneSignal) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // The key is an inline string rather than a constant, so the reading side must match it
        // exactly.
        intent.putExtra("ru.lorrenia.navigation.activity.start.fragment.subscription.id", gsonOneSignal.subscription_id);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }


    private void showConversationFragment(GsonOneSignal gsonOneSignal) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        // Conversation and chat both carry conversation_id; the distinct keys here and in
        // showChatFragment keep the two cases apart in the extras.
        intent.putExtra("ru.lorrenia.navigation.activity.start.fragment.conversation.id", gsonOneSignal.conversation_id);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    private void showChatFragment(GsonOneSignal gsonOneSignal) {
        Intent intent = new Intent(App.getContext(), NavigationActivity.class);
        intent.putExtra("ru.lorrenia.navigation.activity.start.fragment.conversation.chat.id", gsonOneSignal.conversation_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * The payload push_type values that the handler recognises; they must match the incoming
     * strings exactly.
     */
    private static final String PUSH_TYPE_CONTACT_REQUEST = "contact_request";
    private static final String PUSH_TYPE_CONTACT_APPROVE = "contact_approve";
    private static final String PUSH_TYPE_RESUME_VIEWS = "resume_views";
    private static final String PUSH_TYPE_REPLY = "reply";
    private static final String PUSH_TYPE_REPLY_REJECT = "reject";
    private static final String PUSH_TYPE_RESUME_REJECTED = "resume_moderation_reject";
    private static final String PUSH_TYPE_IM = "im";
    private static final String PUSH_TYPE_SUBSCRIBE = "subscribe";
    private static final String PUSH_TYPE_RESUME_APPROVED = "resume_moderation_approve";
    private static final String PUSH_TYPE_RECOMMENDATION = "recommended_vacancies";

    /**
     * Public extra keys that the receiving side reads. RECOMMENDATION carries a boolean flag,
     * while the CODE_ keys carry values copied from the payload.
     */
    public static final String CODE_USER_ID_FROM = "ru.lorrenia.io.notification.NotificationHandler.push.contact.user.id.from";
    public static final String CODE_RESUME_ID = "ru.lorrenia.io.notification.NotificationHandler.push.resumes";
    public static final String CODE_RESUME_VIEWS_ID = "ru.lorrenia.io.notification.NotificationHandler.push.resume.views";
    public static final String CODE_RESUME_POSITION = "ru.lorrenia.io.notification.NotificationHandler.push.resume.position";
    public static final String CODE_RESUME_APPROVED = "ru.lorrenia.io.notification.NotificationHandler.push.resume.approved";
    public static final String RECOMMENDATION = "ru.lorrenia.io.notification.NotificationHandler.push.vacancies.recommendation";
}
