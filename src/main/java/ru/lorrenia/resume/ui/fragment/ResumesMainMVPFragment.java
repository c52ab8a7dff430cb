/*
 * Shows the user's profile header (name and photo) above two tabs of resumes, active and archived,
 * plus a button that opens the resume editor. onCreate asks the injected presenter for the
 * profile, and the presenter answers through the ProfileSelfView callbacks: showProgress and
 * hideProgress, showError, and showProfileSelf, which builds the tabs, fills the header and wires
 * the button. Click subscriptions go into one CompositeSubscription, created in onCreate and
 * cleared in onDestroyView together with the ButterKnife unbinding. Optional arguments carry a
 * resume id and position, which open a statistics screen once the view exists, or an approval flag
 * that picks the first tab. Editor results either reload the profile or send a local broadcast.
 */
package ru.lorrenia.resume.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.profile.mvp.views.ProfileSelfView;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.ui.activity.ResumeStatListActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.adapter.ResumeTabsPagerAdapter;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.LinkHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ResumesMainMVPFragment extends BaseMvpFragment implements ProfileSelfView {

    /**
     * Request code checked in onActivityResult: this request reloads the profile whatever the
     * result code.
     */
    public static final int REQUEST_EDIT_PROFILE = 4003;
    /**
     * Local broadcast action, sent only after a new-resume request returns RESULT_OK.
     */
    public static final String RESUME_MAIN_BROADCAST =
            "ru.lorrenia.resume.ui.fragment.resume.main.broadcast";
    /**
     * Local broadcast action, sent when the profile header is tapped.
     */
    public static final String OPEN_PROFILE_BROADCAST =
            "ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.OpenProfileBroadcast";
    public static final int REQUEST_NEW_RESUME = 4002;
    /**
     * Argument key for the resume position text; it is also sent as an extra to the stats
     * activity, and ResumesStatListFragment reads its title from the same key.
     */
    public static final String RESUME_POSITION =
            "ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.resume.position";
    private static final String RESUME_ID = "ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment.resume.id";
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.photo)
    ImageView mPhoto;

    @BindView(R.id.profile)
    View mProfile;

 @BindView(R.id.htab_collapse_toolbar)
   CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.app_bar)
    AppBarLayout mContent;

    @BindView(R.id.add_resume_fab)
    FloatingActionButton mAddResumeButton;

    private CompositeSubscription mCompositeSub;
    private Unbinder mUnbinder;

    @InjectPresenter
    ProfileSelfPresenter mResumesMainPresenter;


    /**
     * Without arguments, no stats screen opens and isResumeApproved yields true, so the active tab
     * is selected.
     */
    public static Fragment newInstance() {
        return new ResumesMainMVPFragment();
    }

    /**
     * A non-empty id makes onViewCreated start ResumeStatListActivity for that resume, passing the
     * position along.
     */
    public static Fragment newInstance(String id, String position) {
        ResumesMainMVPFragment f = new ResumesMainMVPFragment();
        Bundle b = new Bundle();
        b.putString(RESUME_ID, id);
        b.putString(RESUME_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Stores only the approval flag, so no stats screen opens; false selects the archive tab and
     * true selects the active tab.
     */
    public static Fragment newInstance(Boolean isResumeApproved) {
        Log.d("AAAAA", "" + isResumeApproved);
        ResumesMainMVPFragment f = new ResumesMainMVPFragment();
        Bundle b = new Bundle();
        b.putBoolean("ru.lorrenia.io.notification.NotificationHandler.push.resume.approved", isResumeApproved);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mResumesMainPresenter.getProfileSelf();
        // Created before onViewCreated adds the profile click subscription. onDestroyView only
        // clears it, so the same instance serves every later view.
        mCompositeSub = new CompositeSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // clear() unsubscribes the click subscriptions and, unlike unsubscribe(), leaves the
        // composite usable for the next view's subscriptions.
        mCompositeSub.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.resumes_main_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to come before initProfile, which subscribes to clicks on the bound mProfile view.
        mUnbinder = ButterKnife.bind(this, view);
        setActionBarTitle(R.string.user_resumes);
        initProfile();
        // Runs on every view creation, so each new view of a fragment whose arguments hold a
        // resume id starts the stats activity again.
        openViews();
    }

    private void openViews() {
        // getResumeId can return null when arguments exist without an id, as with the
        // approval-flag instance; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(getResumeId())) {
            openViewsActivity(getResumeId(), getResumePosition());
        }
    }

    private void openViewsActivity(String resumeId, String position) {
        Context context = getContext();
        // A detached fragment has no context, and then nothing is started.
        if (context != null) {
            Intent intentStat = new Intent(getContext(), ResumeStatListActivity.class);
            // Uses the same extra key that ResumesStatListFragment reads its list URL from.
            intentStat.putExtra("ru.ngs.job.extra.list.url", LinkHelper.getUrlResumeViewsStat(resumeId));
            intentStat.putExtra(ResumesMainMVPFragment.RESUME_POSITION, position);
            context.startActivity(intentStat);
        }
    }

    /**
     * Gives "" when there are no arguments, but null when the arguments lack the id key.
     */
    private String getResumeId() {
        Bundle b = getArguments();
        return b == null ? "" : b.getString(RESUME_ID);
    }

    private String getResumePosition() {
        Bundle b = getArguments();
        return b == null ? "" : b.getString(RESUME_POSITION);
    }

    /**
     * True when there are no arguments or the flag is absent, since the default is true; only an
     * explicitly stored false selects the archive.
     */
    private boolean isResumeApproved() {
        Bundle b = getArguments();
        return b == null || b.getBoolean("ru.lorrenia.io.notification.NotificationHandler.push.resume.approved", true);
    }

    private void initProfile() {
        // Each tap logs an analytics event and posts OPEN_PROFILE_BROADCAST; the fragment does not
        // navigate itself, leaving that to receivers of the broadcast.
        Subscription sProfileEditPersonal = RxView.clicks(mProfile).subscribe(aVoid -> {
            App.sendEventAnalytics("clickToProfileFromResumeList", "Действия над резюме");
            sendOpenProfileBroadcast();
        });
        mCompositeSub.add(sProfileEditPersonal);
    }

    /**
     * Called from showProfileSelf, so each profile delivery builds a new adapter with two new
     * ResumesMVPFragment pages (true for active, false for archive) and reselects the tab. The
     * child fragment manager makes the pages belong to this fragment.
     */
    private void initTabs() {
        ResumeTabsPagerAdapter adapter = new ResumeTabsPagerAdapter(getChildFragmentManager());
        adapter.addFragment(ResumesMVPFragment.newInstance(true), "АКТИВНЫЕ");
        adapter.addFragment(ResumesMVPFragment.newInstance(false), "В АРХИВЕ");
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        if (isResumeApproved()) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Joins first and last name, adding a space only when both are non-empty. For example, first
     * "Anna" with an empty last name gives "Anna", and two empty parts give "". A null name object
     * leaves the previous text in place.
     */
    private void initName(ProfileKtl profileSelf) {
        if (profileSelf.getName() != null) {
            StringBuilder fullName = new StringBuilder();
            if (!TextUtils.isEmpty(profileSelf.getName().getFirst_name())) {
                fullName.append(profileSelf.getName().getFirst_name());
            }
            if (!TextUtils.isEmpty(profileSelf.getName().getLast_name())) {
                if (fullName.length() > 0) {
                    fullName.append(" ");
                }
                fullName.append(profileSelf.getName().getLast_name());
            }
            mUserName.setText(fullName.toString());
        }
    }

    /**
     * A missing photo or URL falls back to an empty string. With a URL, Picasso loads a
     * square-cropped image into the view and shows no_photo while loading and on failure; without
     * one, no_photo is set directly if the fragment is still attached.
     */
    private void initPhoto(ProfileKtl profileSelf) {
        String photoUrl = "";
        if (profileSelf.getPhoto() != null && profileSelf.getPhoto().getUrl() != null)
        {
            photoUrl = profileSelf.getPhoto().getUrl();
        }
        if (!photoUrl.isEmpty()) {
            Picasso.with(mPhoto.getContext())
                    .load(photoUrl)
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(mPhoto);
        } else {
            Context context = getContext();
            if (context != null)
                mPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_photo));
        }
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Only a non-empty message hides the app bar and collapsing toolbar; showProfileSelf makes
     * them visible again.
     */
    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            mContent.setVisibility(View.GONE);
            mCollapsingToolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideError() {

    }

    @Override
    public void showProfileSelf(ProfileKtl profileSelf) {
        // Tabs are built before the header is revealed, then the name, photo and button are filled
        // in on every delivery.
        initTabs();
        mContent.setVisibility(View.VISIBLE);
        mCollapsingToolbarLayout.setVisibility(View.VISIBLE);
        initName(profileSelf);
        initPhoto(profileSelf);
        mAddResumeButton.setVisibility(View.VISIBLE);

        // Each profile delivery adds one more click subscription. Each one sets the button's only
        // click listener, so a tap starts the editor once, through the latest.
        Subscription sResume = RxView.clicks(mAddResumeButton).subscribe(aVoid -> {
            // Offline, the tap shows the lost-connection snackbar instead of opening the editor.
            if (App.hasConnection()) {
                App.sendEventAnalytics("eventResumeCreated", "");
                // Clears the manager's current resume before the editor opens with resume id extra
                // 0, and requests REQUEST_NEW_RESUME so the result comes back to onActivityResult.
                ResumeMVPManager.getInstance().clearResume();
                Intent profileIntent = new Intent(getActivity(), EditMVPActivity.class);
                profileIntent.putExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", 0);
                startActivityForResult(profileIntent, REQUEST_NEW_RESUME);
            } else {
                showConnectionLost();
            }
        });
        mCompositeSub.add(sResume);
    }

    @Override
    public void loadWidget(ProfileKtl profileSelf) {

    }

    @Override
    public void showConnectionLost() {
        showSnackBar(getString(R.string.lost_connection));
    }


    /**
     * Attaches the snackbar to the activity's main_content view with a black background and white
     * text. Nothing is shown when the fragment is detached or that view is absent.
     */
    public void showSnackBar(String text) {
        Activity activity = getActivity();
        if (activity != null)
            if (getContext() != null)
            {
                View mainContent = activity.findViewById(R.id.main_content);
                if (mainContent != null) {
                    Snackbar snackbar = Snackbar.make(mainContent, text, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(
                            ContextCompat.getColor(getContext(), R.color.black));
                    TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving while the fragment has no view are ignored entirely.
        View view = getView();
        if (view != null) {
            if (requestCode == REQUEST_EDIT_PROFILE) {
                mResumesMainPresenter.getProfileSelf();
            }
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_NEW_RESUME:
                        Intent intentAuth = new Intent(RESUME_MAIN_BROADCAST);
                        App.sendLocalBroadcast(intentAuth);
                        break;
                }
            }
        }
    }

    public void sendOpenProfileBroadcast() {
        // пост броадкаст
        Intent intentOpenProfile = new Intent(OPEN_PROFILE_BROADCAST);
        App.sendLocalBroadcast(intentOpenProfile);
    }
}
