/*
 * Shows the user's Zendesk support requests and lets them file a new one. When the view is created
 * it sets the bar title, places a Zendesk RequestListFragment into R.id.container through the
 * activity's fragment manager, and wires the add-ticket button. Each tap builds a fresh
 * ZendeskFeedbackConfiguration and opens ContactZendeskActivity with it. The configuration's tags,
 * extra info and subject are computed only when its getters are called, not when the button is
 * tapped.
 */
package ru.lorrenia.chatszendesk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.requests.RequestListFragment;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.ResultFragment;

public class ChatsZendeskFragment extends ResultFragment {

    public static Fragment newInstance() {
        return new ChatsZendeskFragment();
    }

    public ChatsZendeskFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tickets_zendesk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setActionBarTitle(R.string.my_tickets_btn_title);

        // The list replaces any RequestListFragment the activity already holds in R.id.container
        // (restored with the activity or left from an earlier visit), so only one is shown.
        RequestListFragment requestFragment = new RequestListFragment();
        // The activity's manager is used, not getChildFragmentManager, so the list is added as the
        // activity's fragment rather than as a child nested inside this one.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, requestFragment);
        // commit schedules the transaction and does not run it at once, so the list appears after
        // this method returns.
        fragmentTransaction.commit();

        initFab(view);
    }

    private void initFab(View view) {
        // The listener stays attached for as long as the view exists, so each tap opens another
        // contact screen.
        view.findViewById(R.id.add_ticket_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built anew on each tap, so the info from NavigationActivity.getInfoStrZendesk is
                // read at the moment the SDK asks for it.
                ZendeskFeedbackConfiguration configuration = new ZendeskFeedbackConfiguration() {
                    @Override
                    public List<String> getTags() {
                        ArrayList<String> tags = new ArrayList<>();
                        // Exactly one tag, the localized R.string.tag_zendesk value, is sent with
                        // each new request.
                        tags.add(getString(R.string.tag_zendesk));
                        return tags;
                    }

                    @Override
                    public String getAdditionalInfo() {
                        return NavigationActivity.getInfoStrZendesk();
                    }

                    @Override
                    public String getRequestSubject() {
                        // Fixed subject literal, the same one ContactUsZendeskFragment uses.
                        return "Обратная связь ZP Android";
                    }
                };

                ContactZendeskActivity.startActivity(getActivity(), configuration);
            }
        });
    }
}
