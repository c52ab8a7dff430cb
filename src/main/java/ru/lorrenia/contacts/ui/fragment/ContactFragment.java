/*
 * Shows one contact's profile and the controls for that contact's friendship with the signed-in
 * user. onViewCreated passes the contact id from the arguments to the injected ContactPresenter
 * and starts loading. The presenter then calls the ContactView methods here, which fill the photo,
 * the personal block and the experience, education, course and skill cards; each of these hides
 * content when the profile is hidden. Friendship state is read from, and patched into, the current
 * contact held by the ContactManager singleton, and initQuestionsViews redraws the request,
 * answer, remove or unban controls from it. Taps go back to the presenter, whose results return
 * through setNewStatus, showChat and the like callbacks.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.contacts.mvp.presenter.ContactPresenter;
import ru.lorrenia.contacts.mvp.view.ContactView;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.profile.mvp.common.ProfileUtils;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.UserIdKtl;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.chips.ChipsCardView;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.StringUtils;
import ru.lorrenia.util.UIUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Pull-to-refresh gestures and the retry button both end up in onRefresh, which asks the presenter
 * to reload the contact.
 */
public class ContactFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, ContactView {

    @BindView(R.id.profile_info_photo)
    ImageView mPhoto;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.position)
    TextView mPosition;
    @BindView(R.id.contact_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.contact_toolbar_desc)
    TextView mToolbarDesc;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.birthday_text)
    TextView mBirthdayText;
    @BindView(R.id.education_text)
    TextView mEducationText;
    @BindView(R.id.city_text)
    TextView mCityText;
    /**
     * Tap target that folds and unfolds every experience row after the first. Its title text is
     * set by setAllExperienceVisible.
     */
    @BindView(R.id.more_experience_block)
    View mMoreExperienceBlock;
    @BindView(R.id.more_experience_title)
    TextView mMoreExperienceTitle;
    @BindView(R.id.about_me_text)
    TextView mAboutMeText;
    @BindView(R.id.district_text)
    TextView mDistrictText;
    @BindView(R.id.experience_list)
    LinearLayout mExperienceList;
    @BindView(R.id.experience_card)
    View mExperienceCard;
    @BindView(R.id.experience_layout)
    View mExperienceLayout;
    @BindView(R.id.courses_list)
    LinearLayout mCoursesList;
    @BindView(R.id.courses_card)
    View mCoursesCard;
    @BindView(R.id.education_list)
    LinearLayout mEducationList;
    @BindView(R.id.education_card)
    View mEducationCard;
    @BindView(R.id.more_button)
    View mMoreButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;
    @BindView(R.id.question_block)
    View mQuestionBlock;
    @BindView(R.id.question_title)
    TextView mQuestionTitle;
    @BindView(R.id.no_hidden_user_block)
    View mNoHiddenUserBlock;
    @BindView(R.id.empty_contact)
    View mEmptyContact;
    @BindView(R.id.approve_button)
    View mApproveButton;
    @BindView(R.id.reject_button)
    View mRejectButton;
    @BindView(R.id.remove_button)
    View mRemoveButton;
    /**
     * This down/up arrow pair shows whether the remove button or the approve/reject pair is
     * currently expanded under the question block.
     */
    @BindView(R.id.answer_arrow_down)
    View mAnswerArrowDown;
    @BindView(R.id.unban_button)
    View mUnbanButton;

    @BindView(R.id.answer_arrow_up)
    View mAnswerArrowUp;

    @BindView(R.id.experience_arrow_down)
    View mExperienceArrowDown;

    @BindView(R.id.experience_arrow_up)
    View mExperienceArrowUp;
    @BindView(R.id.user_hidden_block)
    View mUserHiddenBlock;
    @BindView(R.id.message_button_top)
    View mMessageButtonTop;
    @BindView(R.id.asked_contact)
    View mAskedContactMessage;
    @BindView(R.id.ban_for_me_message)
    View mBanForMeMessage;

    @BindView(R.id.message_button_bottom)
    FloatingActionButton mMessageButtonBottom;
    @BindView(R.id.arrow)
    View mAnswerArrow;
    /**
     * Overlay that is switched on and off by showShadowProgress and hideShadowProgress.
     */
    @BindView(R.id.shadow)
    View mShadowProgress;
    @BindView(R.id.progress)
    View mLoadingProgress;
    @BindView(R.id.skills_card)
    View mSkillsCard;
    @BindView(R.id.skills_chips)
    LinearLayout mSkillsChips;

    /**
     * This arrow pair shows whether the unban button is expanded under the unban block.
     */
    @BindView(R.id.unban_arrow_down)
    View mUnbanArrowDown;
    @BindView(R.id.unban_arrow_up)
    View mUnbanArrowUp;

    @BindView(R.id.unban_block)
    View mUnbanBlock;

    @BindView(R.id.last_company_chevron)
    View mLastCompanyChevron;

    @BindView(R.id.last_company_block)
    View mLastCompanyBlock;

    @BindView(R.id.location_block)
    View mLocationBlock;
    @BindView(R.id.user_hidden_block_text)
    TextView mUserHiddenBlockText;
    @BindView(R.id.retry_button)
    View mRetryButton;
    @BindView(R.id.birthday_block)
    View mBirthdayBlock;
    @BindView(R.id.education_block)
    View mEducationBlock;

    public static final int CONTACT_REQUEST_CODE = 111;
    /**
     * Argument key under which newInstance(String) stores the contact id, which
     * getArgumentContactId reads back.
     */
    public static final String CODE_CONTACT_ID = "ru.lorrenia.contacts.ui.fragment.ContactFragment.code.contact.id";
    /**
     * Action of the local broadcast that sendChangeStatusBroadcast sends after each friendship
     * status update.
     */
    public static final String CHANGE_STATUS_BROADCAST = "ru.lorrenia.contacts.ui.fragment.ContactFragment.change.status.broadcast";
    private Unbinder mUnbinder;
    /**
     * Looked up with findViewById rather than bound by ButterKnife. Several progress callbacks
     * below stop its spinner so that it does not run alongside their own indicators.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the click subscriptions made in initFabs. It is created in onCreate only when an
     * activity is attached, and it is cleared in onDestroyView.
     */
    private CompositeSubscription mCompositeSub;
    /**
     * Filled by the MVP library through ContactFragment$$PresentersBinder, which creates a new
     * ContactPresenter and assigns it directly to this field. The field therefore needs at least
     * package access.
     */
    @InjectPresenter
    ContactPresenter mContactPresenter;

    /**
     * Creates the fragment with no arguments, so getArgumentContactId returns null and the
     * presenter receives a null id.
     */
    public static Fragment newInstance() {
        return new ContactFragment();
    }

    public static Fragment newInstance(String contactId) {
        Bundle intent = new Bundle();
        intent.putString(CODE_CONTACT_ID, contactId);
        Fragment contactFragment = new ContactFragment();
        contactFragment.setArguments(intent);
        return contactFragment;
    }

    /**
     * Postpones the host's enter transition. showPhoto resumes it from both Picasso callbacks, so
     * the transition starts only once the photo load has either finished or failed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().supportPostponeEnterTransition();
            mCompositeSub = new CompositeSubscription();
        }
    }

    /**
     * unbind releases the ButterKnife view references. clear() unsubscribes the message-button
     * clicks but, unlike unsubscribe(), leaves the composite usable, so initFabs can add to it
     * again when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mCompositeSub.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before anything below touches the @BindView fields.
        mUnbinder = ButterKnife.bind(this, view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);

        // Init MVP presenter
        mContactPresenter.setContactId(getArgumentContactId());
        // Runs after setContactId so that the load uses this screen's id, which is null when the
        // fragment was built with the no-argument factory.
        mContactPresenter.loadContact();

        // These setup calls depend on the views bound above and, for initFabs, on mCompositeSub
        // created in onCreate.
        initCancelButton();
        initFabs();
        initFabsAnimation();
        initRetryButton();

    }

    /**
     * The retry button takes the same path as a pull-to-refresh gesture.
     */
    private void initRetryButton() {
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Both message buttons open the chat. Their subscriptions go into mCompositeSub so that
     * onDestroyView can drop them together with the view.
     */
    private void initFabs() {
        Subscription sMessageButtonTop =
                RxView.clicks(mMessageButtonTop)
                        .subscribe(aVoid -> openChat());
        mCompositeSub.add(sMessageButtonTop);
        Subscription sMessageButtonBottom =
                RxView.clicks(mMessageButtonBottom)
                        .subscribe(aVoid -> openChat());
        mCompositeSub.add(sMessageButtonBottom);
    }

    /**
     * Returns null when the fragment has no arguments or when the id key is absent.
     */
    private String getArgumentContactId() {
        Bundle bundle = getArguments();
        return bundle != null ?
                bundle.getString(CODE_CONTACT_ID, null) : null;
    }

    /**
     * Disables both message buttons while the conversation lookup runs, so repeated taps send no
     * further requests; showChat enables them again. With no connection, no request is sent and a
     * snackbar is shown instead.
     */
    private void openChat() {
        if (App.hasConnection()) {
            mMessageButtonTop.setEnabled(false);
            mMessageButtonBottom.setEnabled(false);
            mContactPresenter.getConversationMessagesById();
        } else showSnackBar(getString(R.string.lost_connection));
    }

    /**
     * Moves the top message button down by animating its top margin from 0 to 172 dp over 500 ms.
     * interpolatedTime runs from 0 to 1, so at 0.5 the margin is 86 dp converted to pixels. The
     * margin is written into the layout params themselves, so the last frame leaves the button at
     * the full 172 dp.
     */
    private void startFabTopAnimation() {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mMessageButtonTop.getLayoutParams();
                p.topMargin = (int) (UIUtils.dpToPx(getContext(), 172f) * interpolatedTime);
                mMessageButtonTop.setLayoutParams(p);
            }

        };
        animation.setDuration(500);
        mMessageButtonTop.startAnimation(animation);
    }

    private void initFabsAnimation() {

        // Runs on every scroll. The bottom floating button is shown only when getGlobalVisibleRect
        // reports the top button as not visible and the returned rect matches the button's full
        // width and height; any other result hides the bottom button.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            Rect scrollBounds = new Rect();
            if (!mMessageButtonTop.getGlobalVisibleRect(scrollBounds)
                    && mMessageButtonTop.getHeight() == scrollBounds.height()
                    && mMessageButtonTop.getWidth() == scrollBounds.width()) {
                mMessageButtonBottom.show();
            } else {
                mMessageButtonBottom.hide();
            }
        });

        // Starts the slide of the top button once, during view setup.
        startFabTopAnimation();
    }

    @Override
    public void showPhoto(ProfileKtl contact) {
        int defaultPic = R.drawable.no_photo;
        // Shared element transitions exist only from API 21, so the transition name, taken from a
        // string resource, is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPhoto.setTransitionName(App.getContext().getString(R.string.contact_details_transition));
        }
        // Without a context Picasso cannot be obtained, so the method loads nothing and returns.
        if (getContext() == null) return;
        String url = null;
        // A hidden contact never shows its real photo: url stays null and the spy drawable is
        // loaded instead. A visible contact with no usable photo url falls back to no_photo.
        if (!contact.getHidden() && contact.getPhoto() != null && !TextUtils.isEmpty(contact.getPhoto().getUrl())) {
            url = contact.getPhoto().getUrl();
        }
        RequestCreator picassoRequest;
        if (url != null)
            picassoRequest = Picasso.with(getContext()).load(url);
        else
            picassoRequest = Picasso.with(getContext()).load(!contact.getHidden() ? R.drawable.no_photo : R.drawable.ic_spy);
        // The placeholder and error images follow the same hidden/visible choice, so a failed load
        // looks the same as a missing photo.
        picassoRequest.noFade()
                .placeholder(!contact.getHidden() ? R.drawable.no_photo : R.drawable.ic_spy)
                .error(contact.getHidden() ? R.drawable.ic_spy : defaultPic)
                .into(mPhoto, new Callback() {

                    @Override
                    public void onSuccess() {
                        // Both callbacks resume the enter transition postponed in onCreate. The
                        // activity may already be gone by the time Picasso calls back, hence the
                        // null check.
                        if (getActivity() != null) {
                            try {
                                getActivity().supportStartPostponedEnterTransition();
                            } catch (NullPointerException e) {
                                Log.d("EXCEPTION", "NULLPOINTER");
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (getActivity() != null) {
                            try {
                                getActivity().supportStartPostponedEnterTransition();
                            } catch (NullPointerException e) {
                                Log.d("EXCEPTION", "NULLPOINTER");
                            }
                        }
                    }
                });
    }


    @Override
    public void showPersonal(ProfileKtl contact) {

        ArrayList<String> nameList;
        // A name block whose first name is empty is shown as the anonymous user. If there is no
        // name block at all, both titles keep their text from the layout.
        if (contact.getName() != null) {
            if (!TextUtils.isEmpty(contact.getName().getFirst_name())) {
                nameList = new ArrayList<String>();
                if (!TextUtils.isEmpty(contact.getName().getFirst_name())) {
                    nameList.add(contact.getName().getFirst_name());
                    mToolbarTitle.setText(contact.getName().getFirst_name());
                }

                if (!TextUtils.isEmpty(contact.getName().getPatronymic_name())) {
                    nameList.add(contact.getName().getPatronymic_name());
                }

                if (!TextUtils.isEmpty(contact.getName().getLast_name())) {
                    nameList.add(contact.getName().getLast_name());
                }
                // The parts are joined with single spaces in first, patronymic, last order. For
                // example, first name "Anna", an empty patronymic and last name "Lee" give "Anna
                // Lee".
                if (!nameList.isEmpty())
                    mName.setText(StringUtils.join(nameList, " "));

            } else {
                mName.setText(getResources().getString(R.string.anonymous_user));
                mToolbarTitle.setText(getResources().getString(R.string.anonymous_user));
            }
        }

        if (!contact.getHidden()) {
            mUserHiddenBlock.setVisibility(View.GONE);
            if (contact.getJobs() != null) {
                // find stays true until the first job marked still-working has been handled. Only
                // that job fills the header position and company; later current jobs are skipped.
                boolean find = true;
                for (JobKtl item : contact.getJobs()) {
                    if (item.is_still_working() && find) {
                        if (!TextUtils.isEmpty(item.getPosition())) {
                            mPosition.setText(item.getPosition());
                            mPosition.setVisibility(View.VISIBLE);
                        }
                        if (item.getCompany() != null) {
                            if (!TextUtils.isEmpty(item.getCompany().getTitle())) {
                                mNoHiddenUserBlock.setVisibility(View.VISIBLE);
                                mLastCompanyBlock.setVisibility(View.VISIBLE);
                                mCompany.setText(item.getCompany().getTitle());
                                mToolbarDesc.setVisibility(View.VISIBLE);
                                mToolbarDesc.setText(item.getCompany().getTitle());
                                mToolbarDesc.setSelected(true);
                            }
                            // An empty company id or an id of "0" means there is no company page
                            // to open, so the chevron and the click listener stay off.
                            if (!TextUtils.isEmpty(item.getCompany().getId()) && !item.getCompany().getId().equals("0")) {
                                mLastCompanyChevron.setVisibility(View.VISIBLE);
                                mLastCompanyBlock.setOnClickListener(v -> openCompanyActivity(item.getCompany().getId()));
                            }

                        }
                        find = false;
                    }
                }
            }
            if (contact.getPersonal() != null && contact.getPersonal().getBirthday() != null) {
                mBirthdayBlock.setVisibility(View.VISIBLE);
                mBirthdayText.setText(DateUtils.getBirthday(contact.getPersonal().getBirthday()));
            } else mBirthdayBlock.setVisibility(View.GONE);

            if (contact.getEducation_level() != null && !TextUtils.isEmpty(contact.getEducation_level().getTitle())) {
                mEducationBlock.setVisibility(View.VISIBLE);
                mEducationText.setText(contact.getEducation_level().getTitle());
            } else mEducationBlock.setVisibility(View.GONE);

            if (contact.getPersonal() != null && contact.getPersonal().getCity() != null
                    && !TextUtils.isEmpty(contact.getPersonal().getCity().getTitle())) {
                mCityText.setText(contact.getPersonal().getCity().getTitle());
            } else mCityText.setVisibility(View.GONE);

            // Shown here; the branch below hides it again when there is no district.
            mDistrictText.setVisibility(View.VISIBLE);

            if (contact.getPersonal() != null && contact.getPersonal().getDistrict() != null
                    && !TextUtils.isEmpty(contact.getPersonal().getDistrict().getTitle())) {
                mDistrictText.setText(String.format("%s %s", getString(R.string.bold_point),
                        contact.getPersonal().getDistrict().getTitle()));
            } else mDistrictText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(contact.getAbout())) {
                mAboutMeText.setVisibility(View.VISIBLE);
                mAboutMeText.setText(contact.getAbout());
            } else mAboutMeText.setVisibility(View.GONE);

        } else {
            // A hidden profile hides every personal block, the company header and the
            // banned-for-me message. The experience, education, course and skill cards are hidden
            // by their own show methods.
            mUserHiddenBlock.setVisibility(View.VISIBLE);
            mPosition.setVisibility(View.GONE);
            mToolbarDesc.setVisibility(View.GONE);
            mNoHiddenUserBlock.setVisibility(View.GONE);
            mLastCompanyBlock.setVisibility(View.GONE);
            mLastCompanyChevron.setVisibility(View.GONE);
            mBirthdayBlock.setVisibility(View.GONE);
            mEducationBlock.setVisibility(View.GONE);
            mCityText.setVisibility(View.GONE);
            mDistrictText.setVisibility(View.GONE);
            mAboutMeText.setVisibility(View.GONE);
            mLocationBlock.setVisibility(View.GONE);
            mBanForMeMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExperience(ProfileKtl contact) {
        // A hidden profile, or a missing or empty job list, hides the whole experience card.
        if (!contact.getHidden() && contact.getJobs() != null && !contact.getJobs().isEmpty()) {
            mExperienceCard.setVisibility(View.VISIBLE);
            // Old rows are removed first, so a reload does not append a second copy of every job.
            mExperienceList.removeAllViews();
            for (JobKtl item : contact.getJobs()) {
                addExperienceView(item);
            }
            // Runs only after all rows are added, because it uses the row count to decide whether
            // the show-more block is needed.
            initMoreExperienceButton();
        } else mExperienceCard.setVisibility(View.GONE);
    }

    /**
     * Row 0 is never touched, so the first job always stays visible. With fewer than two rows
     * there is nothing to fold, and the toggle block is hidden. When folding, the title shows the
     * total row count: with three jobs, rows 1 and 2 are hidden and the title reads the show
     * string followed by 3.
     */
    private void setAllExperienceVisible(boolean isVisible) {
        int status;
        int count = mExperienceList.getChildCount();
        if (count < 2) {
            mMoreExperienceBlock.setVisibility(View.GONE);
        } else {
            if (isVisible) {
                status = View.VISIBLE;
                mMoreExperienceTitle.setText(getString(R.string.hide));
            } else {
                mMoreExperienceTitle.setText(String.format("%s %d", getString(R.string.show), count));
                status = View.GONE;
            }
            // The first job always stays visible
            for (int i = 1; i < count; i++) {
                View view = mExperienceList.getChildAt(i);
                view.setVisibility(status);
            }
        }
    }

    /**
     * The list starts collapsed. The visibility of the down arrow holds the fold state: visible
     * means collapsed, so a tap expands the list and swaps the arrows. Collapsing also makes the
     * experience layout focusable, requests focus on it and scrolls back to the top of the
     * experience card.
     */
    private void initMoreExperienceButton() {
        if (mExperienceList.getChildCount() < 2) {
            mMoreExperienceBlock.setVisibility(View.GONE);
        } else {
            setAllExperienceVisible(false);
            mMoreExperienceBlock.setVisibility(View.VISIBLE);
            mMoreExperienceBlock.setOnClickListener(v -> {
                if (mExperienceArrowDown.getVisibility() == View.VISIBLE) {
                    mExperienceArrowDown.setVisibility(View.GONE);
                    mExperienceArrowUp.setVisibility(View.VISIBLE);
                    setAllExperienceVisible(true);
                } else {
                    mExperienceArrowDown.setVisibility(View.VISIBLE);
                    mExperienceArrowUp.setVisibility(View.GONE);
                    setAllExperienceVisible(false);
                    mExperienceLayout.setFocusable(true);
                    mExperienceLayout.setFocusableInTouchMode(true);
                    mExperienceLayout.requestFocus();
                    mScrollView.scrollTo(0, mExperienceCard.getTop());
                }
            });
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id. Both callers pass only
     * ids that are non-empty and not "0". The id is sent to the company screen as an int extra.
     */
    private void openCompanyActivity(String id) {
        int companyId = Integer.parseInt(id);
        Intent intent = new Intent(getActivity(), CompanyActivity.class);
        intent.putExtra("ru.ngs.job.extra.company.id", companyId);
        startActivity(intent);
    }

    /**
     * Returns without adding a row when the fragment is detached. The row is inflated with a null
     * parent, so the root's layout_ attributes are dropped and the list supplies default params on
     * addView.
     */
    private void addExperienceView(JobKtl item) {
        if (getActivity() == null) return;
        View experienceView = getActivity().getLayoutInflater().inflate(R.layout.contact_experience_view, null);
        TextView company = experienceView.findViewById(R.id.info_jobs_company);
        View expRightArrow = experienceView.findViewById(R.id.experience_right_arrow);
        View companyBlock = experienceView.findViewById(R.id.company_block);
        TextView position = experienceView.findViewById(R.id.info_jobs_position);
        TextView period = experienceView.findViewById(R.id.info_jobs_period);
        TextView duration = experienceView.findViewById(R.id.info_jobs_old);
        TextView desc = experienceView.findViewById(R.id.info_jobs_description);
        TextView cityText = experienceView.findViewById(R.id.city_text);
        // Position, description and city are filled or hidden only when the company has a title.
        // Otherwise those views keep what the layout defines.
        if (item.getCompany() != null && !TextUtils.isEmpty(item.getCompany().getTitle())) {
            company.setText(item.getCompany().getTitle());
            expRightArrow.setVisibility(View.GONE);
            // Only a company with a real id (non-empty and not "0") gets the arrow and a click
            // into the company screen.
            if (!TextUtils.isEmpty(item.getCompany().getId()) && !item.getCompany().getId().equals("0")) {
                expRightArrow.setVisibility(View.VISIBLE);
                companyBlock.setOnClickListener(v -> openCompanyActivity(item.getCompany().getId()));
            }
            if (!TextUtils.isEmpty(item.getPosition())) position.setText(item.getPosition());
            else position.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getDescription()))
                desc.setText(item.getDescription());
            else desc.setVisibility(View.GONE);
            if (item.getCity() != null && !TextUtils.isEmpty(item.getCity().getTitle())) {
                cityText.setVisibility(View.VISIBLE);
                cityText.setText(item.getCity().getTitle());
            } else {
                cityText.setVisibility(View.GONE);
            }

        }
        // A current job measures its duration from the start date to now and prints an open-ended
        // period that runs to the present. A past job uses both the start and end dates. Both
        // branches require getDate() to be non-null.
        if (item.is_still_working()) {
            duration.setText(ProfileUtils.getPeriodNow(item.getDate().getFrom()));
            period.setText(String.format("%s - настоящее время", ProfileUtils.getMonthYear(item.getDate().getFrom())));
        } else {
            duration.setText(ProfileUtils.getJobPeriodLenght(item.getDate().getFrom(), item.getDate().getTo()));
            period.setText(ProfileUtils.getPeriodInfo(item.getDate().getFrom(), item.getDate().getTo()));
        }
        mExperienceList.addView(experienceView);

    }


    /**
     * Faculty and study form share one line; for example, faculty "Physics" with form "Evening"
     * gives "Physics, Evening". Without a faculty the line is hidden, even when a form exists.
     */
    private void addEducationView(EducationKtl item) {
        if (getActivity() == null) return;
        View educationView = getActivity().getLayoutInflater().inflate(R.layout.contact_education_view, null);
        TextView educationInstitution = educationView.findViewById(R.id.info_educations_institution);
        TextView educationFaculty = educationView.findViewById(R.id.info_educations_faculty);
        TextView date = educationView.findViewById(R.id.info_educations_date);
        TextView educationSpeciality = educationView.findViewById(R.id.info_educations_speciality);
        if (item.getInstitution() != null && !TextUtils.isEmpty(item.getInstitution().getTitle())) {
            educationInstitution.setText(item.getInstitution().getTitle());
        }
        if (item.getFaculty() != null && !TextUtils.isEmpty(item.getFaculty().getTitle())) {
            String f = item.getFaculty().getTitle();
            if (item.getForm() != null && !TextUtils.isEmpty(item.getForm().getTitle()))
                f = f.concat(", " + item.getForm().getTitle());
            educationFaculty.setText(f);

        } else educationFaculty.setVisibility(View.GONE);
        if (item.getSpeciality() != null && !TextUtils.isEmpty(item.getSpeciality().getTitle())) {
            educationSpeciality.setText(item.getSpeciality().getTitle());

        } else educationSpeciality.setVisibility(View.GONE);

        // With no date the line is hidden. A start date with no end date shows only the start
        // year; otherwise ProfileUtils formats a year range.
        if (item.getDate() == null) date.setVisibility(View.GONE);
        else if (item.getDate().getTo() == null) {
            date.setText(ProfileUtils.getYear(item.getDate().getFrom()));
        } else {
            date.setText(ProfileUtils.getYearPeriod(item.getDate().getFrom(), item.getDate().getTo()));
        }
        mEducationList.addView(educationView);
    }

    @Override
    public void showEducation(ProfileKtl contact) {
        if (!contact.getHidden() && contact.getEducations() != null && !contact.getEducations().isEmpty()) {
            mEducationCard.setVisibility(View.VISIBLE);
            // The list is cleared before it is refilled, so reloads do not duplicate rows.
            mEducationList.removeAllViews();
            for (EducationKtl item : contact.getEducations()) {
                addEducationView(item);
            }
        } else mEducationCard.setVisibility(View.GONE);
    }

    /**
     * The provider and the city are joined with ", "; for example, provider "Open School" and city
     * "Kazan" give "Open School, Kazan". If both are empty, the line is hidden.
     */
    private void addCourseView(CourseKtl item) {
        if (getActivity() == null) return;
        View courseView = getActivity().getLayoutInflater().inflate(R.layout.contact_course_view, null);
        TextView infoCoursesName = courseView.findViewById(R.id.info_courses_name);
        TextView date = courseView.findViewById(R.id.info_courses_date);
        TextView city = courseView.findViewById(R.id.info_courses_city);

        if (!TextUtils.isEmpty(item.getTitle())) {
            infoCoursesName.setText(item.getTitle());
        }

        ArrayList<String> cityArrayList = new ArrayList<String>();

        if (!TextUtils.isEmpty(item.getCompany())) {
            cityArrayList.add(item.getCompany());
        }

        if (item.getCity() != null && !TextUtils.isEmpty(item.getCity().getTitle())) {
            cityArrayList.add(item.getCity().getTitle());
        }

        if (!cityArrayList.isEmpty()) {
            city.setText(StringUtils.join(cityArrayList, ", "));
        } else {
            city.setVisibility(View.GONE);
        }


        // Only the end date is shown, as a year. A course with no end date has no date line.
        if (item.getDate() != null && !TextUtils.isEmpty(item.getDate().getTo())) {
            date.setText(ProfileUtils.getYear(item.getDate().getTo()));
        } else {
            date.setVisibility(View.GONE);
        }
        mCoursesList.addView(courseView);
    }


    @Override
    public void showCourses(ProfileKtl contact) {
        if (!contact.getHidden() && contact.getCourses() != null && !contact.getCourses().isEmpty()) {
            mCoursesCard.setVisibility(View.VISIBLE);
            // Cleared for the same reason as the education list: a reload must not append
            // duplicate course rows.
            mCoursesList.removeAllViews();
            for (CourseKtl item : contact.getCourses()) {
                addCourseView(item);
            }
        } else {
            mCoursesCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSkills(ProfileKtl contact) {
        if (!contact.getHidden() && contact.getSkills() != null && !contact.getSkills().isEmpty()) {
            mSkillsCard.setVisibility(View.VISIBLE);
            mSkillsChips.removeAllViews();
            // Sorted ascending by like count, but each chip is inserted at index 0, so the
            // most-liked skill ends up first. A skill with no user list counts as zero likes, as
            // below.
            Collections.sort(contact.getSkills(), (o1, o2) -> {
                return (o1.getUsers() == null ? 0 : o1.getUsers().size())
                        - (o2.getUsers() == null ? 0 : o2.getUsers().size());
            });
            for (GsonSkillKtl item : contact.getSkills()) {
                ChipsCardView chipsCardView = new ChipsCardView(mSkillsChips.getContext());
                // The liked colour comes from the ContactManager cache, looked up by skill id, not
                // from the skill's user list.
                chipsCardView.setColorView(ContactManager.getInstance().isSkillLiked(item.getId()));
                // The random id, between 0 and 999, is what the presenter hands back to
                // lockLikeButton, unlockLikeButton and likeSuccess, which find this chip again
                // with findViewById.
                chipsCardView.setId(new Random().nextInt(1000));
                int number = 0;
                if (item.getUsers() != null) number = item.getUsers().size();
                // The count shown is the size of the skill's user list, or 0 when the list is
                // absent. A tap requests the opposite of the chip's current liked state; for
                // example, an unliked chip sends true.
                chipsCardView.initContactSkillsData(item.getTitle(), String.valueOf(number), v -> {
                    if (App.hasConnection()) {
                        mContactPresenter.likeSkill(item.getId(),
                                chipsCardView.getId(),
                                !chipsCardView.isLiked());
                    } else showSnackBar(getString(R.string.lost_connection));
                });
                mSkillsChips.addView(chipsCardView, 0);
            }
        } else {
            mSkillsCard.setVisibility(View.GONE);
        }
    }

    /**
     * getActivity() is called again inside the click handler, so finish() applies to whichever
     * activity is attached at tap time.
     */
    private void initCancelButton() {
        if (getActivity() == null) return;
        mCancelButton.setOnClickListener(v -> getActivity().finish());
    }

    /**
     * The contact is removed only on the positive button; the neutral button just closes the
     * dialog. Nothing is shown when the fragment is detached.
     */
    private void showRemoveDialog(String contactId, String friendshipId) {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(getString(R.string.remove_contact_dialog_header));
            alertDialog.setMessage(getString(R.string.remove_contact_dialog_text));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog),
                    (dialog, which) -> dialog.dismiss());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog),
                    (dialog, which) -> {
                        mContactPresenter.removeContact(contactId, friendshipId);
                        dialog.dismiss();
                    });
            alertDialog.show();
        }
    }


    /**
     * On confirm, the current contact is read from the presenter at tap time. A contact with a
     * friendship record is banned through that record's id; any other contact is banned through
     * banNotFriendContact with the user id alone.
     */
    private void showBanDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(getString(R.string.ban_contact_dialog_header));
            alertDialog.setMessage(getString(R.string.ban_contact_dialog_text));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog),
                    (dialog, which) -> dialog.dismiss());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog),
                    (dialog, which) -> {

                        String userId = mContactPresenter.getCurrentContact().getId();
                        if (mContactPresenter.getCurrentContact().getFriendship() != null) {
                            String friendshipId = mContactPresenter.getCurrentContact().getFriendship().getId();
                            mContactPresenter.banContact(userId, friendshipId);
                        } else mContactPresenter.banNotFriendContact(userId);
                        dialog.dismiss();
                    });
            alertDialog.show();
        }

    }


    /**
     * Only the ban item is handled, and it reports true. Any other item returns false, so the menu
     * treats it as unhandled.
     */
    private void showMenu() {
        if (getActivity() == null) return;
        if (getContext() == null) return;
        PopupMenu popup = new PopupMenu(getContext(), mMoreButton);
        popup.inflate(R.menu.contact_details_menu);
        popup.setOnMenuItemClickListener(item -> {
            boolean res = false;
            switch (item.getItemId()) {
                case R.id.ban:
                    showBanDialog();
                    res = true;
                    break;
            }
            return res;
        });
        popup.setOnDismissListener(menu -> {
        });
        popup.show();
    }

    /**
     * A friendship with status "banned" hides the more button, whichever side sent the ban, and
     * with it the menu. Any other status, or no friendship at all, shows the button with the popup
     * menu attached.
     */
    private void initMoreButton() {

        if (ContactManager.getInstance().getCurrentContact().getFriendship() != null &&
                ContactManager.getInstance().getCurrentContact().getFriendship().getStatus().equals("banned")) {
            mMoreButton.setVisibility(View.GONE);
        } else {
            mMoreButton.setVisibility(View.VISIBLE);
            mMoreButton.setOnClickListener(v -> showMenu());
        }
    }

    @Override
    public void initQuestionsViews(ProfileKtl contact) {
        if (contact.getFriendship() == null || TextUtils.isEmpty(contact.getFriendship().getStatus())) {
            showAskButton();
        } else {
            switch (contact.getFriendship().getStatus()) {
                case "requested":
                    if (contact.getFriendship().getUser_from().getId().equals(AuthManager.getUser().getUserId())) {
                        mQuestionBlock.setVisibility(View.GONE);
                        mApproveButton.setVisibility(View.GONE);
                        mRejectButton.setVisibility(View.GONE);
                        mAskedContactMessage.setVisibility(View.VISIBLE);
                    } else {
                        showAnswerButtons();
                    }
                    break;
                case "approved":
                    mQuestionBlock.setVisibility(View.GONE);
                    mApproveButton.setVisibility(View.GONE);
                    mRejectButton.setVisibility(View.GONE);
                    mMoreButton.setVisibility(View.VISIBLE);
                    showInContactButton();
                    break;
                case "banned":
                    if (contact.getFriendship().getUser_from().getId().equals(AuthManager.getUser().getUserId())) {
                        showUnbanButtons();
                    } else {
                        mBanForMeMessage.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    showAskButton();
                    break;
            }
        }
    }

    /**
     * Resets every other friendship control, so switching here from any status leaves only the ask
     * block. The click reads the contact id from ContactManager at tap time and logs an analytics
     * event with the signed-in user's id.
     */
    private void showAskButton() {
        mAskedContactMessage.setVisibility(View.GONE);
        mQuestionBlock.setVisibility(View.VISIBLE);
        mAnswerArrow.setVisibility(View.GONE);
        mQuestionTitle.setText(getString(R.string.ask_contact));
        mRejectButton.setVisibility(View.GONE);
        mApproveButton.setVisibility(View.GONE);
        mRemoveButton.setVisibility(View.GONE);
        mUnbanButton.setVisibility(View.GONE);
        mBanForMeMessage.setVisibility(View.GONE);
        mUnbanBlock.setVisibility(View.GONE);
        mQuestionBlock.setOnClickListener(view -> {
            mContactPresenter.askContact(ContactManager.getInstance().getCurrentContact().getId());
            App.sendEventAnalytics("clickAddFromProfile", "userId=" + AuthManager.getUser().getUserId());
        });
    }

    /**
     * Tapping the block toggles the remove button, and the arrow pair follows that state. The
     * remove listener uses the friendship and contact id captured at this call, so it is rebuilt
     * each time initQuestionsViews runs again.
     */
    private void showInContactButton() {
        mQuestionBlock.setVisibility(View.VISIBLE);
        mAnswerArrow.setVisibility(View.VISIBLE);
        mQuestionTitle.setText(getString(R.string.in_contact));
        mAnswerArrowDown.setVisibility(View.VISIBLE);
        mAnswerArrowUp.setVisibility(View.GONE);
        mUnbanButton.setVisibility(View.GONE);
        mUnbanBlock.setVisibility(View.GONE);
        mBanForMeMessage.setVisibility(View.GONE);
        mRemoveButton.setVisibility(View.GONE);
        mQuestionBlock.setOnClickListener(v -> {
            if (mRemoveButton.getVisibility() == View.VISIBLE) {
                mRemoveButton.setVisibility(View.GONE);
                mAnswerArrowDown.setVisibility(View.VISIBLE);
                mAnswerArrowUp.setVisibility(View.GONE);
            } else {
                mRemoveButton.setVisibility(View.VISIBLE);
                mAnswerArrowDown.setVisibility(View.GONE);
                mAnswerArrowUp.setVisibility(View.VISIBLE);
            }
        });

        FriendshipKtl friendship = ContactManager.getInstance().getCurrentContact().getFriendship();
        String contactId = ContactManager.getInstance().getCurrentContact().getId();
        if (friendship != null) {
            mRemoveButton.setOnClickListener(v -> {
                showRemoveDialog(contactId, friendship.getId());
            });
        }
    }

    /**
     * Uses the same toggle pattern as showInContactButton, but for the approve and reject pair;
     * the visibility of the approve button is the toggle state. Both actions send the contact id
     * and friendship id captured at setup. With no friendship record, the buttons get no listener.
     */
    private void showAnswerButtons() {
        mQuestionBlock.setVisibility(View.VISIBLE);
        mAnswerArrow.setVisibility(View.VISIBLE);
        mQuestionTitle.setText(getString(R.string.answer_contact));
        mAnswerArrowDown.setVisibility(View.VISIBLE);
        mAnswerArrowUp.setVisibility(View.GONE);
        mUnbanButton.setVisibility(View.GONE);
        mUnbanBlock.setVisibility(View.GONE);
        mBanForMeMessage.setVisibility(View.GONE);
        mQuestionBlock.setOnClickListener(v -> {
            if (mApproveButton.getVisibility() == View.VISIBLE) {
                mApproveButton.setVisibility(View.GONE);
                mRejectButton.setVisibility(View.GONE);
                mAnswerArrowDown.setVisibility(View.VISIBLE);
                mAnswerArrowUp.setVisibility(View.GONE);
            } else {
                mApproveButton.setVisibility(View.VISIBLE);
                mRejectButton.setVisibility(View.VISIBLE);
                mAnswerArrowDown.setVisibility(View.GONE);
                mAnswerArrowUp.setVisibility(View.VISIBLE);
            }
        });
        FriendshipKtl friendship = ContactManager.getInstance().getCurrentContact().getFriendship();
        String contactId = ContactManager.getInstance().getCurrentContact().getId();
        if (friendship != null) {
            mRejectButton.setOnClickListener(v -> {
                mContactPresenter.rejectContact(contactId, friendship.getId());
            });

            mApproveButton.setOnClickListener(v -> {
                mContactPresenter.approveContact(contactId, friendship.getId());
            });
        }
    }

    /**
     * The unban button's listener is attached each time the block expands, using the friendship
     * read at that moment. Unbanning is sent to the presenter as removeContact with that
     * friendship's id.
     */
    private void showUnbanButtons() {
        mQuestionBlock.setVisibility(View.GONE);
        mUnbanBlock.setVisibility(View.VISIBLE);
        mRemoveButton.setVisibility(View.GONE);
        mUnbanArrowDown.setVisibility(View.VISIBLE);
        mUnbanArrowUp.setVisibility(View.GONE);
        mAskedContactMessage.setVisibility(View.GONE);
        mQuestionBlock.setVisibility(View.GONE);
        mUnbanBlock.setOnClickListener(v -> {
            if (mUnbanButton.getVisibility() == View.VISIBLE) {
                mUnbanButton.setVisibility(View.GONE);
                mUnbanArrowDown.setVisibility(View.VISIBLE);
                mUnbanArrowUp.setVisibility(View.GONE);
            } else {
                mUnbanButton.setVisibility(View.VISIBLE);
                mUnbanArrowDown.setVisibility(View.GONE);
                mUnbanArrowUp.setVisibility(View.VISIBLE);
                FriendshipKtl friendship = ContactManager.getInstance().getCurrentContact().getFriendship();
                String contactId = ContactManager.getInstance().getCurrentContact().getId();
                if (friendship != null) {
                    mUnbanButton.setOnClickListener(x -> {
                        mContactPresenter.removeContact(contactId, friendship.getId());
                    });
                }

            }
        });
    }

    /**
     * Stops the swipe spinner first, so it does not run together with the shadow overlay;
     * hideShadowProgress does the same.
     */
    @Override
    public void showShadowProgress() {
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        mShadowProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShadowProgress() {
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        mShadowProgress.setVisibility(View.GONE);
    }

    /**
     * The snackbar is anchored to the activity's main_content view. Calling findViewById on that
     * view with its own id returns the view itself. Nothing is shown when the fragment is detached
     * or the activity has no such view.
     */
    @Override
    public void showSnackBar(String msg) {
        if (getActivity() != null && getContext() != null) {
            View view = getActivity().findViewById(R.id.main_content);
            if (view != null) {
                Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), msg, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    /**
     * The intent carries only the action, so receivers learn only that some status changed.
     */
    private void sendChangeStatusBroadcast() {
        Intent intentChangeStatus = new Intent(CHANGE_STATUS_BROADCAST);
        App.sendLocalBroadcast(intentChangeStatus);
    }

    /**
     * Updates the cached contact in place. For "deleted" and "requested", the current user becomes
     * user_from, so initQuestionsViews shows the requester's view. When no friendship exists, one
     * is created with the current user as sender. The status-change broadcast tells the list and
     * the chat that opened this screen.
     */
    @Override
    public void setNewStatus(String id, String status) {
        if (getActivity() != null) {
            ProfileKtl profileKtl = ContactManager.getInstance().getCurrentContact();
            if (profileKtl.getFriendship() != null) {
                profileKtl.getFriendship().setStatus(status);
                // Only these two statuses rewrite the sender to the signed-in user. Any other
                // status, such as "approved" or "banned", keeps the existing user_from.
                if (status.equals("deleted") || status.equals("requested"))
                    profileKtl.getFriendship().getUser_from().setId(AuthManager.getUser().getUserId());
            } else {
                profileKtl.setFriendship(new FriendshipKtl());
                profileKtl.getFriendship().setStatus(status);
                profileKtl.getFriendship().setUser_from(new UserIdKtl(AuthManager.getUser().getUserId()));

            }
            // Recomputes the more button first. initQuestionsViews then redraws the friendship
            // block from the patched contact, and for "approved" it makes the more button visible
            // again.
            initMoreButton();
            initQuestionsViews(profileKtl);
            sendChangeStatusBroadcast();
        }
    }

    /**
     * This variant takes the server's friendship object instead of patching the cached one.
     */
    @Override
    public void setNewStatus(String id, String status, FriendshipKtl gsonFriendship) {
        // Replaces the friendship on the cached contact as a whole, so status and user_from come
        // from the server object. If that object is null, initMoreButton shows the more button and
        // initQuestionsViews shows the ask button.
        if (getActivity() != null) {
            ContactManager.getInstance().getCurrentContact().setFriendship(gsonFriendship);
            initMoreButton();
            initQuestionsViews(ContactManager.getInstance().getCurrentContact());
            sendChangeStatusBroadcast();
        }
    }

    @Override
    public void showChat(GsonConversations result) {
        // Enabled again before anything else, undoing the disable in openChat, even when there is
        // no connection.
        mMessageButtonBottom.setEnabled(true);
        mMessageButtonTop.setEnabled(true);
        if (App.hasConnection()) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            // The status stays empty unless the friendship is banned. It is banned_from when
            // user_from matches App.getUserId_2() and banned_to otherwise.
            String status = "";
            ProfileKtl contact = ContactManager.getInstance().getCurrentContact();
            if (contact.getFriendship() != null &&
                    contact.getFriendship().getStatus().equals("banned")) {
                if (contact.getFriendship().getUser_from().getId().equals(App.getUserId_2())) {
                    status = "banned_from";
                } else {
                    status = "banned_to";
                }
            }
            ChatConversation chat = new ChatConversation();
            // Type 3 opens an existing conversation, type 4 starts a new one
            if (!result.conversations.isEmpty()) {
                chat.setConversationId(result.conversations.get(0).id);
                intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 3);
            } else {
                // Formats the name as first and last name with one space between; for example,
                // "Anna" and "Lee" give "Anna Lee".
                String contactName = String.format("%s %s",
                        ContactManager.getInstance().getCurrentContact().getName().getFirst_name(),
                        ContactManager.getInstance().getCurrentContact().getName().getLast_name());
                chat.setFullName(contactName);
                // The company name comes from the first job, when that job has a company.
                if (ContactManager.getInstance().getCurrentContact().getJobs() != null &&
                        ContactManager.getInstance().getCurrentContact().getJobs().size() != 0 &&
                        ContactManager.getInstance().getCurrentContact().getJobs().get(0).getCompany() != null)
                    chat.setCompanyName(ContactManager.getInstance().getCurrentContact().getJobs().get(0).getCompany().getTitle());
                intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 4);

            }

            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation", chat);
            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.status", status);
            startActivityForResult(intent, 9877);
        } else {
            showSnackBar(getString(R.string.lost_connection));
        }
    }


    @Override
    public void likeSuccess(String id, int viewId) {
        // viewId is the random id assigned in showSkills; the chip is found by that id and
        // notified of the like through onClickLike.
        ChipsCardView chip = mSkillsChips.findViewById(viewId);
        chip.onClickLike();
    }

    @Override
    public void lockLikeButton(int viewId) {
        // getView() returns null once the view is destroyed, so presenter callbacks that arrive
        // late do nothing.
        View v = getView();
        if (v != null) v.findViewById(viewId).setEnabled(false);
    }

    @Override
    public void unlockLikeButton(int viewId) {
        View v = getView();
        if (v != null) v.findViewById(viewId).setEnabled(true);
    }

    /**
     * Hides the content and stops the swipe spinner, so the centred progress view is the only
     * loading indicator.
     */
    @Override
    public void showLoadingProgressBar() {
        mLoadingProgress.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingProgressBar() {
        // Does not bring the content back; showContactContent makes the scroll view visible again.
        mLoadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showContactContent() {
        // Pairs with showLoadingProgressBar, which hid the scroll view, and with showLoadingFail,
        // whose empty view it hides.
        mEmptyContact.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initButtons(ProfileKtl contact) {
        // initMoreButton reads the contact from ContactManager, not from this argument.
        initMoreButton();
    }

    @Override
    public void showLoadingFail() {
        // Shows the empty-state view; showContactContent hides it again after a later successful
        // load.
        mEmptyContact.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIsBlocked(ProfileKtl item) {
        // Acts only for blocked users: it hides both message buttons and the friendship block and
        // replaces the hidden-user text. For other users nothing is changed, so the views keep
        // their earlier state.
        if (item.is_blocked()) {
            mMessageButtonTop.setVisibility(View.GONE);
            mMessageButtonBottom.hide();
            mQuestionBlock.setVisibility(View.GONE);
            mUserHiddenBlockText.setText(getString(R.string.user_is_blocked));
        }

    }

    @Override
    public void onRefresh() {
        // Called both by the swipe gesture and by the retry button.
        mContactPresenter.reloadContact();
    }
}
