/*
 * Opens the Zendesk contact form as soon as its own view exists. The only content it has is an
 * inflated layout and a bar title. It passes ContactZendeskActivity the same tag, additional-info
 * and subject configuration that the ticket list's add button uses.
 */
package ru.lorrenia.chatszendesk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.ResultFragment;

/**
 * A Fragment that launches the "Contact Us" screen by using
 * {@link ContactZendeskActivity}.
 */
public class ContactUsZendeskFragment extends ResultFragment {

    public static final String EXTRA_JWT_USER_IDENTIFIER = "jwt_user_identifier";
    public static final String EXTRA_AUTHENTICATION_TYPE = "authentication_type";

    public static Fragment newInstance() {
        return new ContactUsZendeskFragment();
    }

    public ContactUsZendeskFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us_zendesk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title is set before the contact activity starts, so it is in place when the user
        // returns to this screen.
        setActionBarTitle(R.string.contact_us_btn_title);

        // Its getters run when the SDK calls them, so the tag string and the NavigationActivity
        // info are read at that moment, not here.
        ZendeskFeedbackConfiguration configuration = new ZendeskFeedbackConfiguration() {
            @Override
            public List<String> getTags() {
                ArrayList<String> tags = new ArrayList<>();
                tags.add(getString(R.string.tag_zendesk));
                return tags;
            }

            @Override
            public String getAdditionalInfo() {
                return NavigationActivity.getInfoStrZendesk();
            }

            @Override
            public String getRequestSubject() {
                return "Обратная связь ZP Android";
            }
        };

        // onViewCreated runs every time the view is created, for example after a configuration
        // change or a return from the back stack, so each view creation opens the form again.
        ContactZendeskActivity.startActivity(getActivity(), configuration);
    }
}
