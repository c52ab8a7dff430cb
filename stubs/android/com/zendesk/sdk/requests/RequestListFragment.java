// Stand-in for the Zendesk support SDK, which no registry here serves: the list of the user's
// support requests. It shows (newest first, built in code, no XML resources) the requests that
// ContactZendeskActivity stored on the device, and reloads them each time it is shown again.
package com.zendesk.sdk.requests;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zendesk.sdk.storage.RequestStorage;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestListFragment extends Fragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    private ListView listView;

    public RequestListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());

        listView = new ListView(inflater.getContext());
        root.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setText("У вас пока нет обращений");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRequests();
    }

    private void showRequests() {
        // Requests are read only from RequestStorage on this device, so only requests made on it
        // are listed, unlike the Zendesk SDK, which loads the user's requests from the support
        // desk over the network.
        List<JSONObject> requests = RequestStorage.getAll(getActivity());
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JSONObject request = requests.get(i);
            Map<String, String> row = new HashMap<>();
            String subject = request.optString("subject", "");
            row.put(KEY_TITLE, TextUtils.isEmpty(subject) ? "Обращение" : subject);
            row.put(KEY_TEXT, dateFormat.format(new Date(request.optLong("created_at")))
                    + "\n" + request.optString("description", ""));
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_TITLE, KEY_TEXT}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
