/*
 * Shows the form for replying to a vacancy with a cover letter, and serves as the
 * ConversationFormView for ConversationFormPresenter. newInstance puts the vacancy and resume
 * details into the arguments, and the getters read them back. onViewCreated passes the vacancy id
 * and the chosen resume to the presenter and sets up the save button, character counter and salary
 * label. A save tap checks the trimmed letter and asks the presenter to send it, and the presenter
 * then calls the progress, error, resume-header and success methods. On success the fragment
 * records statistics, broadcasts a reply-date change and opens the success screen, and a local
 * receiver closes the host activity when the success broadcast arrives.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.conversation.mvp.presenter.ConversationFormPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationFormView;
import ru.lorrenia.conversation.ui.activity.ConversationSuccessActivity;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Форма ответа на вакансию
 */
public class ConversationFormFragment extends BaseMvpFragment implements ConversationFormView {

    /**
     * Suffix of the counter label, which shows the current length before it.
     */
    private static final String MESSAGE_SIZE = " / 1000";

    /**
     * Shown through showError when save is tapped with an empty or whitespace-only letter.
     */
    private static final String MESSAGE_ERROR = "\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u0441\u043e\u043f\u0440\u043e\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u043f\u0438\u0441\u044c\u043c\u043e!";

    @BindView(R.id.save_button)
    View mSaveButton;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.conversation_content)
    View mConversationContent;

    @BindView(R.id.message_count)
    TextView mMessageCount;

    @BindView(R.id.message)
    EditText mMessageView;

    @BindView(R.id.resume_view)
    TextView mResumeView;

    @BindView(R.id.salary_view)
    TextView mSalaryView;

    @BindView(R.id.main_content)
    View mMainContent;

    /**
     * Set by ConversationFormFragment$$PresentersBinder.bind with a new ConversationFormPresenter,
     * so it must stay package-visible.
     */
    @InjectPresenter
    ConversationFormPresenter mPresenter;

    /**
     * Extra key under which showSendingSuccess passes the employer id to
     * ConversationSuccessActivity.
     */
    public static final String EXTRA_EMPLOYER_ID = "ru.lorrenia.conversation.ConversationFormFragment.employer.id";
    /**
     * Action of the local broadcast sent after a successful reply; the intent carries no extras.
     */
    public static final String CHANGE_REPLY_DATE_BROADCAST = "ru.lorrenia.resume.ui.fragment.ConversationFormFragment.change.reply.date";

    /**
     * Stores the five values under the same keys that getVacancyId, getVacancyHeader, getResumeId,
     * getResumeHeader and getResumeSalary read, so a key must be changed in both places. The
     * vacancy id must be a numeric string, because onViewCreated and showSendingSuccess pass it to
     * Integer.parseInt.
     */
    public static Fragment newInstance(String vacancyId, String vacancyHeader, int resumeId, String resumeHeader, String resumeSalary) {
        Bundle bundle = new Bundle();
        bundle.putString("ru.ngs.job.extra.details.id", vacancyId);
        bundle.putString("ru.lorrenia.ui.argument.vacancy.header", vacancyHeader);
        bundle.putString("ru.lorrenia.resume.ui.fragment.params.header", resumeHeader);
        bundle.putInt("ru.lorrenia.resume.ui.fragment.params.id", resumeId);
        bundle.putString("ru.lorrenia.resume.ui.fragment.params.salary", resumeSalary);

        ConversationFormFragment fragment = new ConversationFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close receiver is registered only when arguments exist and a context is available;
        // onDestroy unregisters it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(mCloseReplyFormReceiver, new IntentFilter("ru.lorrenia.conversation.ui.fragment.success.broadcast"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the presenter call and the init steps below touch them.
        ButterKnife.bind(this, view);
        setActionBarTitle(R.string.send_reply_toolbar);

        mPresenter.setCurrentVacancyInfo(getVacancyId());

        mConversationContent.requestFocus();
        initSaveButton();
        initCharNumberView();
        initChoiceResumeView();

        mMainContent.requestFocus();

        // City id read from preferences, 1219 when unset, and sent with the open-reply statistic.
        int geoId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");
        // Integer.parseInt throws if the vacancy argument is missing or not numeric.
        PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_open_reply),
                App.getAppResources().getString(R.string.app_entity_vacancy), Integer.parseInt(getVacancyId()), geoId);
    }

    /**
     * Hands the resume from the arguments to the presenter. The salary label is filled only for a
     * non-empty salary other than "0", so null, "" or "0" leave the layout's own text.
     */
    private void initChoiceResumeView() {

        int resumeId = getResumeId();
        String resumeHeader = getResumeHeader();
        String resumeSalary = getResumeSalary();
        mPresenter.resumeSettingSuccess(resumeId, resumeHeader);
        if (!TextUtils.isEmpty(resumeSalary) && !resumeSalary.equals("0")) {
            mSalaryView.setText(resumeSalary);
        }
    }

    @Override
    public void showProgress() {
        // Disabling save while progress shows blocks a second send until hideProgress enables it
        // again.
        mSaveButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mSaveButton.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Null or empty errors show nothing.
        if (!TextUtils.isEmpty(error))
            showSnackBar(error);
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    /**
     * Does nothing when the fragment is detached or the activity has no main_content view;
     * otherwise it shows a short bar with a black background and white text.
     */
    public void showSnackBar(String s) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(R.id.main_content);
        if (view == null) {
            return;
        }

        // findViewById on the found view returns that same view because its id matches, so the bar
        // is anchored to main_content.
        Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), s, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void showSendingSuccess(String employerId) {
        // Same city lookup as in onViewCreated, this time sent with the reply statistic.
        int geoId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");
        PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_reply),
                App.getAppResources().getString(R.string.app_entity_vacancy), Integer.parseInt(getVacancyId()), geoId);
        App.sendConversionEvent("SendResume");

        // Tells local listeners that a reply was made; this is sent before the success screen
        // starts.
        Intent intentDate = new Intent(CHANGE_REPLY_DATE_BROADCAST);
        App.sendLocalBroadcast(intentDate);

        Intent intent = new Intent(getContext(), ConversationSuccessActivity.class);
        intent.putExtra("ru.lorrenia.ui.argument.vacancy.header", getVacancyHeader());
        intent.putExtra(EXTRA_EMPLOYER_ID, employerId);
        startActivity(intent);
    }

    @Override
    public void setResumeHeader(String resumeName) {
        mResumeView.setText(resumeName);
    }

    @Override
    public void setMessageTemplate(String template) {
        // The template is written only when the trimmed field is empty, so typed text is kept, and
        // text made only of spaces is replaced.
        String currentText = mMessageView.getText().toString().trim();
        if (TextUtils.isEmpty(currentText))
            mMessageView.setText(template);
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(v -> saveAll());
    }

    /**
     * Сохранение сопроводительного письма
     */
    private void saveAll() {
        // Trimmed text decides validity: "   " counts as empty and shows MESSAGE_ERROR, and the
        // trimmed text is what the presenter receives.
        String messageValue = mMessageView.getText().toString().trim();

        if (messageValue.isEmpty()) {
            showError(MESSAGE_ERROR);
        } else {
            mPresenter.sendConversation(mMessageView.getText().toString().trim());
        }
    }

    /**
     * Tool bar back button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Home finishes the host activity and still returns the superclass result; all other
            // items go only to the superclass.
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null)
                    activity.finish();
                result = super.onOptionsItemSelected(item);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mConversationContent.requestFocus();
        Bundle bundle;

        // Only a RESULT_OK with data and request code 1231 is handled. Non-empty extras pass a new
        // resume id and header to the presenter, empty extras close the screen, and null extras
        // change nothing. An OK result with any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1231:
                    bundle = data.getExtras();
                    if (bundle != null) {
                        if (!bundle.isEmpty()) {
                            // Bundle.getInt gives 0 when the id key is absent.
                            int resumeId = bundle.getInt("ru.lorrenia.resume.ui.fragment.params.id");
                            String resumeHeader = bundle.getString("ru.lorrenia.resume.ui.fragment.params.header");
                            mPresenter.resumeSettingSuccess(resumeId, resumeHeader);
                        } else {
                            goBack();
                        }
                    }
                    break;
            }
        } else {
            // Without an OK result, the screen closes only if no resume header is shown yet, so a
            // form that already shows a resume stays open.
            if (TextUtils.isEmpty(mResumeView.getText().toString())) {
                goBack();
            }
        }
    }

    /**
     * Closes the host activity, or does nothing when detached.
     */
    private void goBack() {
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    /**
     * Updates the counter after every edit, including the template set by setMessageTemplate. For
     * a 250-character text it shows "250 / 1000"; the counter does not limit the text.
     */
    private void initCharNumberView() {
        mMessageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int charNumber = s.toString().length();
                mMessageCount.setText(String.format("%d%s", charNumber, MESSAGE_SIZE));
            }
        });
    }

    /**
     * Each getter returns null, or 0 for the resume id, when the fragment has no arguments; Bundle
     * also returns null or 0 for an absent key.
     */
    public String getVacancyId() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("ru.ngs.job.extra.details.id");
    }

    public String getVacancyHeader() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("ru.lorrenia.ui.argument.vacancy.header");
    }

    public int getResumeId() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return 0;
        }
        return bundle.getInt("ru.lorrenia.resume.ui.fragment.params.id");
    }

    public String getResumeHeader() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("ru.lorrenia.resume.ui.fragment.params.header");
    }

    public String getResumeSalary() {
        Bundle bundle = getArguments();
        if (bundle == null) return null;
        return bundle.getString("ru.lorrenia.resume.ui.fragment.params.salary");
    }

    /**
     * Finishes the host activity when the success broadcast registered in onCreate arrives, and
     * does nothing when detached.
     */
    private final BroadcastReceiver mCloseReplyFormReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context == null) {
            return;
        }
        // LocalBroadcastManager ignores a receiver that was never registered, so this call also
        // works when onCreate skipped registration.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCloseReplyFormReceiver);
    }
}
