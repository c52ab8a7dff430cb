/*
 * Shows the header of the vacancy that was replied to, with a button that finishes the host
 * activity. Its arguments come from newInstance; a fragment created without them shows an empty
 * header. The broadcast and the rating check run once per first creation, not again after the
 * screen is recreated from saved state.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.conversation.mvp.presenter.ConversationSuccessPresenter;
import ru.lorrenia.conversation.mvp.view.ConversationSuccessView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Screen shown after a reply to a vacancy was sent. On creation it tells the reply form and the
 * resume chooser to close (SUCCESS_BROADCAST) and starts the rating check.
 */
public class ConversationSuccessFragment extends BaseMvpFragment implements ConversationSuccessView {

    /**
     * Registered for by ConversationFormFragment and ChoiceResumeFragment, which finish their
     * activities when it arrives.
     */
    public static final String SUCCESS_BROADCAST = "ru.lorrenia.conversation.ui.fragment.success.broadcast";

    /**
     * Keys for the argument Bundle; they must match between newInstance and the reads below.
     */
    private static final String EXTRA_VACANCY_HEADER = "ru.lorrenia.ui.argument.vacancy.header";
    private static final String EXTRA_EMPLOYER_ID = "ru.lorrenia.conversation.ConversationFormFragment.employer.id";

    /**
     * Package-private so that ConversationSuccessFragment$$PresentersBinder can assign it.
     */
    @InjectPresenter
    ConversationSuccessPresenter mPresenter;

    public static Fragment newInstance(String vacancyHeader, String employerId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VACANCY_HEADER, vacancyHeader);
        bundle.putString(EXTRA_EMPLOYER_ID, employerId);

        ConversationSuccessFragment fragment = new ConversationSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: a recreated screen has already closed the form.
        if (savedInstanceState == null) {
            // Sent through the app's local broadcasts, so only receivers in this app get it.
            App.sendLocalBroadcast(new Intent(SUCCESS_BROADCAST));
            // The host activity is passed, because the rating dialog is tied to it rather than to
            // this fragment.
            mPresenter.initRateDialog(getActivity());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_success_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarTitle(R.string.send_reply_toolbar);

        TextView vacancyHeader = (TextView) view.findViewById(R.id.vacancy_header);
        // A null header sets empty text, because TextView treats null as an empty string.
        vacancyHeader.setText(getVacancyHeader());

        view.findViewById(R.id.save_button).setOnClickListener(v -> {
            // getActivity is null once the fragment is detached; a click at that moment does
            // nothing.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * Returns null when the fragment has no arguments or the key is absent.
     */
    private String getVacancyHeader() {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(EXTRA_VACANCY_HEADER);
    }
}
