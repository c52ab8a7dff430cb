// Stand-in for the Zendesk support SDK, which no registry here serves: its "contact us" screen.
// The screen (built in code, no XML resources) takes the user's message; sending stores a request
// with the configuration's subject, tags and additional info, the desk's ticket form, custom
// fields and identity (ZendeskConfig), on the device (RequestStorage), and closes the screen.
// Declared in the app's manifest.
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.storage.RequestStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class ContactZendeskActivity extends Activity {

    /**
     * The configuration of the screen last opened. It is an object of the caller (often an
     * anonymous class), so it is kept here rather than in the intent, and read when the request
     * is sent.
     */
    private static ZendeskFeedbackConfiguration sConfiguration;

    private EditText messageView;

    public static void startActivity(Context context, ZendeskFeedbackConfiguration configuration) {
        sConfiguration = configuration;
        Intent intent = new Intent(context, ContactZendeskActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZendeskFeedbackConfiguration configuration = sConfiguration;
        String subject = configuration != null ? configuration.getRequestSubject() : null;
        setTitle(TextUtils.isEmpty(subject) ? "Обратная связь" : subject);

        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        messageView = new EditText(this);
        messageView.setHint("Опишите ваш вопрос");
        messageView.setGravity(Gravity.TOP | Gravity.START);
        messageView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        messageView.setMinLines(5);
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button sendButton = new Button(this);
        sendButton.setText("Отправить");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        buttonParams.topMargin = padding;
        root.addView(sendButton, buttonParams);

        setContentView(root);
    }

    private void send() {
        String message = messageView.getText().toString().trim();
        if (message.isEmpty()) {
            messageView.setError("Введите сообщение");
            return;
        }
        try {
            // The Zendesk SDK posts a new request to the support desk over the network; this stub
            // only hands the JSON to RequestStorage, so no ticket is made on any server.
            RequestStorage.add(this, buildRequest(message));
        } catch (JSONException e) {
            Toast.makeText(this, "Не удалось сохранить обращение", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Обращение отправлено", Toast.LENGTH_SHORT).show();
        finish();
    }

    private JSONObject buildRequest(String message) throws JSONException {
        ZendeskFeedbackConfiguration configuration = sConfiguration;
        ZendeskConfig config = ZendeskConfig.INSTANCE;

        JSONObject request = new JSONObject();
        request.put("id", UUID.randomUUID().toString());
        request.put("created_at", System.currentTimeMillis());
        request.put("subject", configuration != null ? configuration.getRequestSubject() : null);
        request.put("description", message);

        JSONArray tags = new JSONArray();
        List<String> configurationTags = configuration != null ? configuration.getTags() : null;
        if (configurationTags != null) {
            for (String tag : configurationTags) {
                tags.put(tag);
            }
        }
        request.put("tags", tags);
        request.put("additional_info", configuration != null ? configuration.getAdditionalInfo() : null);

        if (config.getTicketFormId() != null) {
            request.put("ticket_form_id", config.getTicketFormId().longValue());
        }
        JSONArray customFields = new JSONArray();
        for (CustomField field : config.getCustomFields()) {
            customFields.put(new JSONObject().put("id", field.getId()).put("value", field.getValue()));
        }
        request.put("custom_fields", customFields);

        Identity identity = config.getIdentity();
        JSONObject requester = new JSONObject();
        if (identity instanceof AnonymousIdentity) {
            AnonymousIdentity anonymous = (AnonymousIdentity) identity;
            requester.put("email", anonymous.getEmail());
            requester.put("external_id", anonymous.getExternalId());
            requester.put("name", anonymous.getName());
        } else if (identity instanceof JwtIdentity) {
            requester.put("jwt_user_identifier", ((JwtIdentity) identity).getJwtUserIdentifier());
        }
        request.put("requester", requester);
        return request;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
