/*
 * Shows a checking screen that loads the user's profile and then swaps the right content into
 * R.id.container, based on the screen the user came from. That screen is stored as a LastScreen
 * ordinal in the arguments, and it also sets the action bar title. onCreate registers two local
 * broadcast receivers and creates the subscription holder. onViewCreated binds views, asks the
 * presenter to load and wires the retry button. The presenter answers through the ProfileCheckView
 * callbacks. onDestroyView unbinds views and drops subscriptions, and onDestroy unregisters the
 * receivers.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import ru.lorrenia.R;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.contacts.ui.fragment.ContactsMainFragment;
import ru.lorrenia.profile.mvp.presenters.ProfileCheckPresenter;
import ru.lorrenia.profile.mvp.views.ProfileCheckView;
import ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment;
import ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProfileCheckFragment extends BaseMvpFragment implements ProfileCheckView {
    /**
     * This argument key holds LastScreen.ordinal() as an int, read back by getLastScreenType.
     */
    public static final String LAST_SCREEN_ARGUMENT = "ru.lorrenia.profile.ui.fragment.ProfileCheckFragment.last.screen";

    /**
     * Only this request code, with RESULT_OK, makes onActivityResult finish the host activity.
     */
    public static final int REQUEST_NEW_RESUME = 4002;

    /**
     * The presenter is assigned through ProfileCheckFragment$$PresentersBinder.bind, not
     * constructed in this class.
     */
    @InjectPresenter
    ProfileCheckPresenter mPresenter;

    /**
     * The four view fields are set by ButterKnife in onViewCreated and nulled again by unbind in
     * onDestroyView, so they are valid only between those calls.
     */
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.message)
    View mLostConnection;
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.action_retry)
    Button mRetryButton;

    private Unbinder mUnbinder;

    /**
     * Clearing in onDestroyView unsubscribes the retry subscription but keeps this holder usable
     * for the next view.
     */
    private CompositeSubscription mCompositeSub;

    /**
     * The receivers are final fields so that the instance unregistered in onDestroy is the same
     * one registered in onCreate.
     */
    private final BroadcastReceiver mOpenResumesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showResumes();
        }
    };

    private final BroadcastReceiver mOpenProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showProfile();
        }
    };

    /**
     * The int is later used as an index into LastScreen.values(), so callers pass an ordinal; for
     * example, 3 selects REPLY.
     */
    public static Fragment newInstance(final int requestCode) {
        Bundle args = new Bundle();
        args.putInt(LAST_SCREEN_ARGUMENT, requestCode);

        Fragment f = new ProfileCheckFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * The vacancy id and header are read back only in the REPLY case, for ChoiceResumeFragment.
     */
    public static Fragment newInstance(final int lastScreen, final String vacancyId, final String vacancyHeader) {
        Bundle args = new Bundle();
        args.putInt(LAST_SCREEN_ARGUMENT, lastScreen);
        args.putString("ru.ngs.job.extra.details.id", vacancyId);
        args.putString("ru.lorrenia.ui.argument.vacancy.header", vacancyHeader);

        Fragment f = new ProfileCheckFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // setTitle casts the host to AppCompatActivity, so the fragment must live in one.
        setTitle();
        mCompositeSub = new CompositeSubscription();

        // Receivers are registered only when a context exists, and onDestroy unregisters them
        // under the same check.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mOpenProfileReceiver,
                    new IntentFilter("ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.OpenProfileBroadcast"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mOpenResumesReceiver,
                    new IntentFilter("ru.lorrenia.profile.ui.fragment.ProfileSelfFragment.OpenResumesBroadcast"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Clearing after unbind stops retry clicks from reaching the view fields that were just
        // nulled.
        mCompositeSub.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because loadProfile can trigger callbacks that touch views, and
        // initMessageList reads mRetryButton.
        mUnbinder = ButterKnife.bind(this, view);

        mPresenter.loadProfile();

        initMessageList();
    }

    private void setTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                switch (getLastScreenType()) {
                    case PROFILE:
                        actionBar.setTitle(R.string.creating_profile);
                        break;
                    case RESUME:
                        actionBar.setTitle(R.string.creating_resume);
                        break;
                    case REPLY:
                        actionBar.setTitle(R.string.resumes_choice_list);
                        break;
                    case CONTACTS:
                        actionBar.setTitle(R.string.contact_list);
                        break;
                    case CHATS:
                        actionBar.setTitle(R.string.chats_title);
                        break;
                    case CHAT:
                        actionBar.setTitle(R.string.empty_message);
                        break;
                    case CONTACT:
                        actionBar.setTitle(R.string.contact_person);
                        break;
                }

            }
        }
    }

    private LastScreen getLastScreenType() {
        Bundle args = getArguments();
        // Without arguments the screen defaults to PROFILE; with arguments but no key, getInt
        // returns 0, which is RESUME. A value outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        return (args == null) ? LastScreen.PROFILE :
                LastScreen.values()[args.getInt(LAST_SCREEN_ARGUMENT)];
    }

    private String getVacancyId() {
        Bundle args = getArguments();
        String vacancyId = null;
        if (args != null) {
            // Returns null when there are no arguments or the key is absent; the same holds for
            // the header getter.
            vacancyId = args.getString("ru.ngs.job.extra.details.id");
        }
        return vacancyId;
    }

    private String getReplyVacancyHeader() {
        Bundle args = getArguments();
        String vacancyName = null;
        if (args != null) {
            vacancyName = args.getString("ru.lorrenia.ui.argument.vacancy.header");
        }
        return vacancyName;
    }

    @Override
    public void showProgress() {
        // Only the spinner is shown; the container and error message keep their current
        // visibility.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Ending the load also clears any earlier error state by hiding the message and restoring
        // the container.
        mContainer.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.GONE);
    }

    @Override
    public void showProfileFirstScreen() {
        // The last screen type is passed on so the first profile screen knows which flow it
        // belongs to.
        showFragmentWithCheck(R.id.container, ProfileFirstScreenFragment.newInstance(getLastScreenType()));
    }

    @Override
    public void showFullVersion() {
        // The content is chosen by the stored last screen: CHAT closes the host activity, CONTACT
        // starts ContactActivity, and the other cases place a fragment into the container.
        switch (getLastScreenType()) {
            case PROFILE:
                showProfile();
                break;
            case RESUME:
                showResumes();
                break;
            case REPLY:
                showFragmentWithCheck(R.id.container, ChoiceResumeFragment.newInstance(getVacancyId(),
                        getReplyVacancyHeader()));
                break;
            case CONTACTS:
                showFragmentWithCheck(R.id.container, ContactsMainFragment.newInstance());
                break;
            case CHATS:
                showFragmentWithCheck(R.id.container, ChatsListFragment.newInstance());
                break;
            case CHAT:
                showChat();
                break;
            case CONTACT:
                showContact();
                break;
        }
    }

    public void showResumes() {
        // The resumes and profile screens are also opened by the local broadcasts, so the two
        // sections can switch between each other inside this container.
        showFragment(R.id.container, ResumesMainMVPFragment.newInstance());
    }

    public void showProfile() {
        showFragment(R.id.container, ProfileSelfFragment.newInstance());
    }


    @Override
    public void showError(final String message) {
        // An error swaps the container for the message view holding the retry button, and the
        // title is set again for the stored screen.
        mContainer.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
        setTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Results that arrive while the fragment is detached or has no view are ignored.
        if (activity == null) {
            return;
        }

        View container = getView();
        if (container == null) {
            return;
        }
        // Other request codes and any non-OK result do nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NEW_RESUME:
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
            }
        }
    }

    private void initMessageList() {
        // Each retry click restores the container, hides the message and starts a new profile
        // load.
        Subscription sInfoAddWidgetAdd = RxView.clicks(mRetryButton)
                .subscribe(aVoid -> {
                    mContainer.setVisibility(View.VISIBLE);
                    mLostConnection.setVisibility(View.GONE);
                    mPresenter.loadProfile();

                });

        // A new subscription is added for each created view, and it is cleared when that view is
        // destroyed.
        mCompositeSub.add(sInfoAddWidgetAdd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mOpenResumesReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mOpenProfileReceiver);
        }
    }

    private void showChat() {
        // This assumes the fragment is still attached, because getActivity is not checked here.
        getActivity().finish();
    }

    private void showContact() {
        final Intent intent = new Intent(getContext(), ContactActivity.class);
        startActivity(intent);
    }

    /**
     * Values are stored by ordinal, so their order is part of the argument format: RESUME is 0,
     * PROFILE is 1, and so on up to CONTACT at 6.
     */
    public enum LastScreen {
        RESUME,
        PROFILE,
        CONTACTS,
        REPLY,
        CHATS,
        CHAT,
        CONTACT
    }
}
