/*
 * Screen where the user picks one of their resumes to reply to a vacancy, whose id and header
 * arrive as fragment arguments. ChoiceResumePresenter loads the resumes and reports back through
 * the ChoiceResumeView callbacks (setResumes, showEmptyResumes, addResume, progress and errors),
 * which fill ChoiceResumeAdapter and switch between the content, the empty state and the add
 * button. Tapping a resume opens ConversationsFormActivity with resume and vacancy extras. Either
 * create button starts EditMVPActivity for a result, and the new resume is then passed to the
 * presenter. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * finishes the host activity when the reply form reports success.
 */
package ru.lorrenia.resume.ui.fragment;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.conversation.ui.activity.ConversationsFormActivity;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.mvp.views.ChoiceResumeView;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.presenter.ChoiceResumePresenter;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.adapter.ChoiceResumeAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class ChoiceResumeFragment extends RecyclerMvpFragment<ChoiceResumeAdapter>
        implements ClickableAdapter.OnItemElementClickListener<ResumeV2>, SwipeRefreshLayout.OnRefreshListener, ChoiceResumeView {

    /**
     * The three CHOICE_* keys carry the chosen resume's id, header and salary to
     * ConversationsFormActivity.
     */
    public static final String CHOICE_ID_PARAM = "ru.lorrenia.resume.ui.fragment.params.id";
    public static final String CHOICE_HEADER_PARAM = "ru.lorrenia.resume.ui.fragment.params.header";
    public static final String CHOICE_SALARY_PARAM = "ru.lorrenia.resume.ui.fragment.params.salary";
    public static final int RESUME_REQUEST_CODE = 1231;
    /**
     * Matched in onActivityResult to recognise a return from the resume editor started by
     * createResume.
     */
    public static final int REQUEST_NEW_RESUME = 4004;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.empty_resume)
    View mEmptyResume;
    @BindView(R.id.create_resume_button)
    View mCreateResumeButton;
    @BindView(R.id.add_resume_button)
    View mAddResumeButton;

    /**
     * Filled in by Moxy through ChoiceResumeFragment$$PresentersBinder, which assigns it directly,
     * so it must not become private.
     */
    @InjectPresenter
    ChoiceResumePresenter mChoiceResumePresenter;

    /**
     * The two keys must match the ones read back in getVacancyId and getVacancyHeader.
     */
    public static Fragment newInstance(final String vacancyId, final String vacancyHeader) {
        Bundle bundle = new Bundle();
        bundle.putString("ru.ngs.job.extra.details.id", vacancyId);
        bundle.putString("ru.lorrenia.ui.argument.vacancy.header", vacancyHeader);
        final ChoiceResumeFragment fragment = new ChoiceResumeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Works together with isLoadSavedListAdapter in onViewCreated, which decides between
        // reusing getAdapter() and creating a new adapter.
        setHasSavedAdapter(true);
        Context context = getContext();
        if (context != null) {
            // Registered for the whole fragment lifetime, not only while the view exists. Nothing
            // is registered when there is no context, and onDestroy skips the unregister under the
            // same condition.
            LocalBroadcastManager.getInstance(context).registerReceiver(mCloseReplyFormReceiver,
                    new IntentFilter("ru.lorrenia.conversation.ui.fragment.success.broadcast"));
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_choice_resume_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is used; the next lines already touch
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, view);
        setActionBarTitle(R.string.resumes_choice_list);
        // With swipe disabled, onRefresh runs only when code calls it.
        mSwipeRefreshLayout.setEnabled(false);
        // Starts a load every time the view is created; the results come back through setResumes
        // or showEmptyResumes.
        mChoiceResumePresenter.loadResumes();
        final ChoiceResumeAdapter adapterResume;
        if (isLoadSavedListAdapter()) {
            adapterResume = getAdapter();
        } else {
            adapterResume = new ChoiceResumeAdapter();
            setAdapter(adapterResume);
        }
        RecyclerView listView = getRecyclerView();
        // The click listener is attached on every view creation, whether the adapter is reused or
        // new.
        adapterResume.addOnItemElementClickListener(R.id.resume_item, this);
        listView.setAdapter(adapterResume);
        initCreateResumeButton();
    }

    private void initCreateResumeButton() {
        // One listener serves both the empty-state create button and the add button below the
        // list.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                createResume();
            }
        };
        mCreateResumeButton.setVisibility(View.VISIBLE);
        mCreateResumeButton.setOnClickListener(listener);
        mAddResumeButton.setOnClickListener(listener);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(final String error) {
        // Null or empty messages are dropped rather than shown as a blank snackbar.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    @Override
    public void setResumes(final ArrayList<ResumeV2> resumes, final int totalCount) {
        mEmptyResume.setVisibility(View.GONE);
        // addHeader is called only while the adapter's list is null or empty.
        if (getAdapter().getList() == null || getAdapter().getList().isEmpty()) {
            getAdapter().addHeader();
        }

        getAdapter().setResumes(resumes);
        getAdapter().setTotalCount(totalCount);
        mAddResumeButton.setVisibility(View.VISIBLE);
        showContent();
    }

    @Override
    public void showEmptyResumes() {
        // The empty state hides both the list and the add button; setResumes and addResume show
        // them again.
        mContent.setVisibility(View.GONE);
        mAddResumeButton.setVisibility(View.GONE);
        mEmptyResume.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on here and is not switched off by any code in this class.
        mSwipeRefreshLayout.setRefreshing(true);
        mChoiceResumePresenter.loadResumes();
    }

    @Override
    public void clearAdapter() {
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void addResume(ResumeV2 resume) {
        // Same guard as in setResumes, so a header exists before the first resume is inserted.
        if (getAdapter().getList() == null || getAdapter().getList().isEmpty()) {
            getAdapter().addHeader();
        }
        getAdapter().addResumeAtIndex(resume);
        getAdapter().notifyDataSetChanged();
        mEmptyResume.setVisibility(View.GONE);
        mAddResumeButton.setVisibility(View.VISIBLE);
        showContent();
    }

    public void showSnackBar(final String message) {
        Activity activity = getActivity();
        if (activity != null) {
            // The snackbar is anchored in the host activity's main_content; if that view is
            // missing, no message is shown.
            final View view = getActivity().findViewById(R.id.main_content);
            if (view != null) {

                // findViewById on a view with the same id returns that view itself, so the anchor
                // is main_content.
                final Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
                final Context context = getContext();
                if (context != null) {
                    View sbView = snackbar.getView();
                    // The snackbar uses a black background with white text, and it is shown only
                    // when a context is available.
                    sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the view is gone are ignored.
        final View root = getView();
        if (root == null) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_NEW_RESUME:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            // A DialogData under this key marks a successful creation. The resume
                            // itself comes from ResumeMVPManager's last edited resume, not from
                            // the intent.
                            DialogData dialogData = extras.getParcelable("ru.lorrenia.resume.ui.fragment.edit.resume.created");
                            if (dialogData != null) {

                                final ResumeV2 resumeV2 = ResumeMVPManager.getInstance().getLastEditedResume();
                                mChoiceResumePresenter.addResume(resumeV2);
                            }
                        }
                        break;
                }
                break;
        }
    }

    public String getVacancyId() {
        Bundle arguments = getArguments();
        // Returns null when the fragment has no arguments or no id was stored.
        return arguments == null ? null : arguments.getString("ru.ngs.job.extra.details.id");
    }

    public String getVacancyHeader() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString("ru.lorrenia.ui.argument.vacancy.header");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mCloseReplyFormReceiver);
        }
    }

    @Override
    public void onItemElementClick(final View view, final ResumeV2 item, final int position) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final ChoiceResumeAdapter adapterResume = getAdapter();
        if (adapterResume == null) {
            return;
        }

        switch (view.getId()) {
            // Only taps on the whole resume item are handled; other element ids fall through.
            case R.id.resume_item:

                final Intent intent = new Intent(activity, ConversationsFormActivity.class);
                intent.putExtra(CHOICE_HEADER_PARAM, item.getHeader());
                // The id comes from the underlying Gson resume, while the header and salary come
                // from ResumeV2's getters.
                intent.putExtra(CHOICE_ID_PARAM, item.getGsonResume().id);
                intent.putExtra(CHOICE_SALARY_PARAM, item.getWantedSalary());
                intent.putExtra("ru.ngs.job.extra.details.id", getVacancyId());
                intent.putExtra("ru.lorrenia.ui.argument.vacancy.header", getVacancyHeader());

                startActivity(intent);
                break;
        }
    }

    private void createResume() {
        // The manager's current resume is cleared first, and resume id 0 is passed, so the editor
        // starts with no existing resume; the result returns with REQUEST_NEW_RESUME.
        ResumeMVPManager.getInstance().clearResume();
        Intent editIntent = new Intent(getActivity(), EditMVPActivity.class);
        editIntent.putExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", 0);
        startActivityForResult(editIntent, REQUEST_NEW_RESUME);
    }

    /**
     * When the reply form broadcasts its success action, the host activity is finished, so the
     * user leaves this choice screen as well.
     */
    private final BroadcastReceiver mCloseReplyFormReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    };
}
