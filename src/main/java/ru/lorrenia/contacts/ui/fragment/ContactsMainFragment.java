package ru.lorrenia.contacts.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.contacts.ui.activity.ContactSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Root of "Contacts": two tabs, the user's contacts (approved friendships) and the requests
 * (friendships waiting for an answer, sent or received), each a ContactListFragment with its query
 * map in the one list container; the total of the shown list, and the way to people search.
 */
public class ContactsMainFragment extends BaseMvpFragment {

    /**
     * The tab constants must equal the tab positions, because onTabSelected stores getPosition()
     * in mCurrentTab. The tabs must be added in this order.
     */
    private static final int TAB_CONTACTS = 0;
    private static final int TAB_REQUESTS = 1;
    private static final String STATE_TAB = "ru.lorrenia.contacts.ui.fragment.ContactsMainFragment.tab";

    private TextView mTotalCount;
    private int mCurrentTab = TAB_CONTACTS;

    /**
     * The total of the list shown here. Listened to only while this screen is in front, because
     * the search screen's list sends its total on the same action.
     */
    private final BroadcastReceiver mSetTotalCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra shows 0.
            int count = intent.getIntExtra(ContactListFragment.SET_TOTAL_COUNT_ARGUMENT, 0);
            // Null between onDestroyView and the next onViewCreated.
            if (mTotalCount != null) {
                mTotalCount.setText(String.valueOf(count));
            }
        }
    };

    public static Fragment newInstance() {
        return new ContactsMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(STATE_TAB, TAB_CONTACTS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarTitle(R.string.contact_list);

        mTotalCount = (TextView) view.findViewById(R.id.count_text_view);
        view.findViewById(R.id.search_button).setOnClickListener(v ->
                startActivity(new Intent(getContext(), ContactSearchActivity.class)));

        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        // Tabs are added with the saved tab selected before the listener is attached. Restoring
        // the tab therefore fires no selection and does not replace the list.
        tabs.addTab(tabs.newTab().setText(R.string.contact_list), mCurrentTab == TAB_CONTACTS);
        tabs.addTab(tabs.newTab().setText(R.string.contact_requests), mCurrentTab == TAB_REQUESTS);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurrentTab = tab.getPosition();
                // Each selection puts a new ContactListFragment, with that tab's query map, into
                // the one container.
                showFragment(R.id.contact_list_container, ContactListFragment.newInstance(getQParams(mCurrentTab)));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A list restored with the fragment is kept; otherwise the list of the current tab is shown.
        showFragmentWithCheck(R.id.contact_list_container, ContactListFragment.newInstance(getQParams(mCurrentTab)));
    }

    /**
     * The query map of a tab's list: the user's friendships with the tab's status.
     */
    private HashMap<String, String> getQParams(int tab) {
        HashMap<String, String> params = new HashMap<>();
        // Any tab other than TAB_REQUESTS asks for approved friendships.
        params.put("friendship_status[]", tab == TAB_REQUESTS ? "requested" : "approved");
        // getUser() is dereferenced, so this throws if there is no logged-in user.
        params.put("friendship_user_id", AuthManager.getUser().getUserId());
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            // Paired with the unregister in onPause. A total sent while this screen is paused is
            // not shown until the next broadcast.
            LocalBroadcastManager.getInstance(context).registerReceiver(mSetTotalCountReceiver,
                    new IntentFilter(ContactListFragment.SET_TOTAL_COUNT_BROADCAST));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mSetTotalCountReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to pick the selected tab and its list.
        outState.putInt(STATE_TAB, mCurrentTab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so the receiver never writes into a destroyed layout.
        mTotalCount = null;
    }
}
