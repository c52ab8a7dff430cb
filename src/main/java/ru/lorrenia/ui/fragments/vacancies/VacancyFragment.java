/*
 * Keeps a vacancy card on screen and in step with the server. onCreate takes the vacancy id, the
 * list position and an optional vacancy from the arguments, prefers a vacancy saved in the
 * instance state, and listens for sign-in broadcasts until onDestroy. onViewCreated binds the
 * views, draws any vacancy it already holds and then always asks VacanciesManager for the full
 * one. Each successful load replaces mVacancy, redraws it and starts the owner photo and company
 * benefits requests. Every asynchronous callback checks getView() before touching views, because
 * answers can arrive after the view is gone. The contacts, reply and chat actions do nothing while
 * mVacancy is null.
 */
package ru.lorrenia.ui.fragments.vacancies;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.fablist.adapter.BottomSheetAdapter;
import ru.lorrenia.favorite.manager.FavoritesManagerNew;
import ru.lorrenia.io.model.Phone;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.io.model.VacancyDataItem;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.VacanciesManager;
import ru.lorrenia.resume.ui.activity.ChoiceResumeActivity;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.UIUtils;

/**
 * The vacancy card. It shows the vacancy passed from a list at once, or only its id, and in both
 * cases loads the full vacancy from the server. From the card the user calls, writes an e-mail,
 * finds the address on a map, replies with a resume, writes to the employer, opens the company and
 * adds the vacancy to favourites.
 *
 * Inside VacanciesPagerFragment the pager keeps the title, the result and the view statistics
 * itself, so the card does these only when it is the screen's own fragment.
 */
public class VacancyFragment extends ResultFragment {

    /**
     * Sent after the favourite flag of a vacancy changed, with its id; the search list flips its
     * cached flag on it.
     */
    public static final String FAVORITE_BROADCAST = "ru.lorrenia.ui.fragments.vacancies.fragment";
    /**
     * Key of the vacancy id extra carried by FAVORITE_BROADCAST.
     */
    public static final String FAVORITE_VACANCY_ID = "ru.lorrenia.vacancies.vacancy.id";
    /**
     * Result extra: the list position the card was opened from, so the list can scroll back to it.
     */
    public static final String RESULT_LIST_POSITION = "ru.ngs.job.extra.list.position";

    /**
     * Argument keys filled by the two newInstance methods and read back in onCreate. A card opened
     * by id alone has no position argument, so its position reads as 0.
     */
    private static final String ARGUMENT_VACANCY_ID = "ru.lorrenia.ui.fragments.vacancies.VacancyFragment.vacancy.id";
    private static final String ARGUMENT_VACANCY = "ru.lorrenia.ui.fragments.vacancies.VacancyFragment.vacancy";
    private static final String ARGUMENT_POSITION = "ru.lorrenia.ui.fragments.vacancies.VacancyFragment.position";
    /**
     * Key under which onSaveInstanceState keeps the last vacancy, so a recreated card can draw it
     * before the server answers.
     */
    private static final String STATE_VACANCY = "ru.lorrenia.ui.fragments.vacancies.VacancyFragment.state.vacancy";

    /**
     * The vacancy on screen, null until the arguments, the saved state or a load supply one.
     * Whether it is null decides if loadVacancy shows the progress and if a failed load shows the
     * retry message.
     */
    private Vacancy mVacancy;
    /**
     * Id used by every request of the card; it is 0 when newInstance was given a null vacancy.
     */
    private int mVacancyId;
    /**
     * Used only to fill the activity result for the list.
     */
    private int mPosition;
    /**
     * The contacts view is counted once per card.
     */
    private boolean mContactsViewSent;

    /**
     * The three card states; showProgress, showMessage and showContent each leave exactly one of
     * them visible. Only these three are cleared in onDestroyView.
     */
    private View mProgressView;
    private View mMessageView;
    private View mContentView;
    private TextView mHeaderView;
    private TextView mSalaryView;
    private TextView mDateView;
    private TextView mStateView;
    private TextView mCompanyView;
    private ImageView mOwnerPhotoView;
    private TextView mRequirementsView;
    private TextView mDescriptionView;
    private View mBenefitsBlock;
    private TextView mBenefitsView;
    private LinearLayout mContactsLayout;
    private CheckBox mFavoriteView;
    private View mContactsButton;
    private View mReplyButton;
    private View mChatButton;

    /**
     * Opens the card by vacancy id only.
     */
    public static Fragment newInstance(int vacancyId) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_VACANCY_ID, vacancyId);
        Fragment fragment = new VacancyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Opens the card for a vacancy taken from a list; the position goes back to the list as the
     * result.
     */
    public static Fragment newInstance(Vacancy vacancy, int position) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARGUMENT_VACANCY, vacancy);
        // The id is copied out of the vacancy so that loading and favourites use mVacancyId the
        // same way as on a card opened by id alone; a null vacancy gives 0.
        arguments.putInt(ARGUMENT_VACANCY_ID, vacancy != null ? vacancy.getIdentifier() : 0);
        arguments.putInt(ARGUMENT_POSITION, position);
        Fragment fragment = new VacancyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * After signing in from the card the vacancy is loaded again, since the favourite flag and the
     * reply state belong to the user.
     */
    private final BroadcastReceiver mAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadVacancy();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVacancyId = arguments.getInt(ARGUMENT_VACANCY_ID, 0);
            mPosition = arguments.getInt(ARGUMENT_POSITION, 0);
            mVacancy = arguments.getParcelable(ARGUMENT_VACANCY);
        }
        // A saved vacancy wins over the one in the arguments, because it is the last one loaded
        // and may already carry the owner photo, the benefits and a changed favourite flag.
        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_VACANCY) != null) {
            mVacancy = savedInstanceState.getParcelable(STATE_VACANCY);
        }
        Context context = getContext();
        if (context != null) {
            // Registered here and unregistered in onDestroy rather than with the view, so a
            // sign-in while the card sits in the back stack still triggers a reload; loadVacancy
            // guards the view for that case.
            LocalBroadcastManager.getInstance(context).registerReceiver(mAuthReceiver,
                    new IntentFilter(AuthManager.AUTH_BROADCAST));
        }
        // The view is counted only on first creation, not after recreation from saved state, and
        // only by a card that is its screen's own fragment.
        if (savedInstanceState == null && isScreenFragment()) {
            App.sendEventAnalytics("eventViewVacancy", String.valueOf(mVacancyId),
                    App.getAppResources().getString(R.string.vacancy));
            PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_view),
                    App.getAppResources().getString(R.string.app_entity_vacancy), mVacancyId, getGeoId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vacancy_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressView = view.findViewById(R.id.progress);
        mMessageView = view.findViewById(R.id.message);
        mContentView = view.findViewById(R.id.vacancy_content);
        mHeaderView = view.findViewById(R.id.vacancy_header_text_view);
        mSalaryView = view.findViewById(R.id.vacancy_salary_text_view);
        mDateView = view.findViewById(R.id.vacancy_date_text_view);
        mStateView = view.findViewById(R.id.vacancy_state_text_view);
        mCompanyView = view.findViewById(R.id.vacancy_company_text_view);
        mOwnerPhotoView = view.findViewById(R.id.vacancy_owner_photo_image_view);
        mRequirementsView = view.findViewById(R.id.vacancy_requirements_text_view);
        mDescriptionView = view.findViewById(R.id.vacancy_description_text_view);
        mBenefitsBlock = view.findViewById(R.id.vacancy_benefits_block);
        mBenefitsView = view.findViewById(R.id.vacancy_benefits_text_view);
        mContactsLayout = view.findViewById(R.id.vacancy_contacts_linear_layout);
        mFavoriteView = view.findViewById(R.id.vacancy_favorite_check_box);
        mContactsButton = view.findViewById(R.id.vacancy_contacts_button);
        mReplyButton = view.findViewById(R.id.vacancy_reply_button);
        mChatButton = view.findViewById(R.id.vacancy_chat_button);

        // Retry sits in the message state, which only an empty card ever shows.
        view.findViewById(R.id.action_retry).setOnClickListener(v -> loadVacancy());
        mFavoriteView.setOnClickListener(v -> onFavoriteClick());
        mContactsButton.setOnClickListener(v -> showContacts());
        mReplyButton.setOnClickListener(v -> reply());
        mChatButton.setOnClickListener(v -> openChat());

        if (isScreenFragment()) {
            setActionBarTitle(R.string.vacancy);
            setListResult();
        }

        // A vacancy handed over by the list or restored from the state is drawn at once. The
        // request below still runs and replaces it with the full details.
        if (mVacancy != null) {
            showVacancy(mVacancy);
            showContent();
        }
        loadVacancy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before a vacancy is known, so a recreated empty card loads by id again.
        if (mVacancy != null) {
            outState.putParcelable(STATE_VACANCY, mVacancy);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mProgressView = null;
        mMessageView = null;
        mContentView = null;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; both need a context.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mAuthReceiver);
        }
        super.onDestroy();
    }

    /**
     * False when the card is a page of VacanciesPagerFragment.
     */
    private boolean isScreenFragment() {
        return getParentFragment() == null;
    }

    /**
     * The region of the statistics events: the city the user searches in.
     */
    private int getGeoId() {
        return App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city");
    }

    private void setListResult() {
        // Set as soon as the view is created, so the list gets the position even if the user
        // leaves without doing anything. Example: a card opened from position 7 returns RESULT_OK
        // with 7 under RESULT_LIST_POSITION.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_LIST_POSITION, mPosition);
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    private void loadVacancy() {
        // The auth receiver can call this after onDestroyView, so progress is shown only while a
        // view exists and only when the card has nothing to show yet.
        if (mVacancy == null && getView() != null) {
            showProgress();
        }
        VacanciesManager.loadVacancyDetails(mVacancyId, new VacanciesManager.VacancyCallback() {
            @Override
            public void success(Vacancy vacancy) {
                // The answer may come after the view is destroyed; showContent would then reach
                // mProgressView, which onDestroyView has set to null.
                if (getView() == null) {
                    return;
                }
                // The loaded vacancy replaces the list copy and is what onSaveInstanceState keeps.
                mVacancy = vacancy;
                showVacancy(vacancy);
                showContent();
                // Photo and benefits need the owner and company ids of the full vacancy, so they
                // start only here. They are requested again on every successful load, including
                // after retry and after sign-in.
                loadOwnerPhoto(vacancy);
                loadBenefits(vacancy);
            }

            @Override
            public void failure() {
                // A vacancy handed over by the list stays on screen; only an empty card shows the
                // retry message.
                if (getView() != null && mVacancy == null) {
                    showMessage();
                }
            }
        });
    }

    private void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mMessageView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    private void showMessage() {
        mProgressView.setVisibility(View.GONE);
        mMessageView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    private void showContent() {
        mProgressView.setVisibility(View.GONE);
        mMessageView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    private void showVacancy(Vacancy vacancy) {
        // Each optional field is hidden when UIUtils.setText or setHtml reports false for its
        // value; the header is set without that check.
        UIUtils.setHtml(mHeaderView, vacancy.getHeader());
        if (!UIUtils.setText(mSalaryView, vacancy.getBuildingSalary())) {
            mSalaryView.setVisibility(View.GONE);
        }
        if (!UIUtils.setText(mDateView, vacancy.getModDate())) {
            mDateView.setVisibility(View.GONE);
        }
        // A vacancy that is not public gets the archive label.
        if (vacancy.isPublic()) {
            mStateView.setVisibility(View.GONE);
        } else {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText(R.string.archive_vacancy);
        }

        // An anonymous vacancy does not name its company.
        if (!vacancy.isAnonymous() && !TextUtils.isEmpty(vacancy.getCompanyTitle())) {
            UIUtils.setHtml(mCompanyView, vacancy.getCompanyTitle());
            // The company name is clickable only when there is a company id to open.
            if (vacancy.getCompanyIdentifier() != 0) {
                mCompanyView.setOnClickListener(v -> openCompany(vacancy.getCompanyIdentifier()));
            }
        } else {
            mCompanyView.setVisibility(View.GONE);
        }

        if (!UIUtils.setText(mRequirementsView, vacancy.getRequirements())) {
            mRequirementsView.setVisibility(View.GONE);
        }
        if (!UIUtils.setHtml(mDescriptionView, vacancy.getDescription())) {
            mDescriptionView.setVisibility(View.GONE);
        }

        showAddress(vacancy);

        // setChecked does not fire the click listener, so drawing the flag never starts a
        // favourite request.
        mFavoriteView.setChecked(vacancy.isFavorite());
        // The contacts button appears only if the sheet would have at least one row. The rows are
        // built with the sign-in state at this moment.
        mContactsButton.setVisibility(getContactItems(vacancy).isEmpty() ? View.GONE : View.VISIBLE);
        mReplyButton.setVisibility(vacancy.isCanAcceptReplies() ? View.VISIBLE : View.GONE);
        // Chat also needs an owner id, because openChat looks up the conversation by it.
        mChatButton.setVisibility(vacancy.isCanAcceptIm() && vacancy.getOwner() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The address opens a map; the subway station is shown in its line colour under it.
     */
    private void showAddress(Vacancy vacancy) {
        Activity activity = getActivity();
        // Old rows are removed first, since this runs again on every load and would otherwise
        // stack duplicate rows.
        mContactsLayout.removeAllViews();
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(vacancy.getAddress())) {
            mContactsLayout.addView(UIUtils.createContactAddressView(activity, vacancy.getAddress(),
                    vacancy.getIdentifier()));
        }
        if (!TextUtils.isEmpty(vacancy.getSubwayTitle())) {
            mContactsLayout.addView(UIUtils.createSubwayView(activity, vacancy.getSubwayColor(),
                    vacancy.getSubwayTitle(), null, vacancy.getIdentifier()));
        }
        // The layout is hidden when neither the address row nor the subway row was added.
        mContactsLayout.setVisibility(mContactsLayout.getChildCount() != 0 ? View.VISIBLE : View.GONE);
    }

    private void loadOwnerPhoto(Vacancy vacancy) {
        // No request is made without an owner id, or for an anonymous vacancy whose owner is not
        // shown.
        if (vacancy.getOwner() == 0 || vacancy.isAnonymous()) {
            return;
        }
        VacanciesManager.loadVacancyPhoto(vacancy.getOwner(), new VacanciesManager.VacancyCallback() {
            @Override
            public void success(Vacancy photo) {
                // Picasso needs a context, so the context is checked along with the view.
                if (getView() == null || getContext() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(photo.getOwnerImg())) {
                    // Kept in mVacancy so that the saved state carries the photo link.
                    mVacancy.setOwnerImg(photo.getOwnerImg());
                    mOwnerPhotoView.setVisibility(View.VISIBLE);
                    Picasso.with(getContext())
                            .load(photo.getOwnerImg())
                            .transform(new CropSquareTransformation())
                            .into(mOwnerPhotoView);
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    private void loadBenefits(Vacancy vacancy) {
        if (vacancy.getCompanyIdentifier() == 0) {
            return;
        }
        VacanciesManager.loadVacancyBenefits(vacancy.getCompanyIdentifier(), new VacanciesManager.VacancyCallback() {
            @Override
            public void success(Vacancy benefits) {
                if (getView() == null) {
                    return;
                }
                // The benefits are stored even when empty. The block becomes visible only when
                // setText accepts the text, so an empty answer leaves it hidden.
                mVacancy.setBenefits(benefits.getBenefits());
                if (UIUtils.setText(mBenefitsView, benefits.getBenefits())) {
                    mBenefitsBlock.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    private void openCompany(int companyId) {
        Intent intent = new Intent(getActivity(), CompanyActivity.class);
        intent.putExtra(CompanyActivity.CLICK_POSITION_ID, companyId);
        startActivity(intent);
    }

    private void openSignIn() {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    private void onFavoriteClick() {
        // The click has already toggled the box, so isChecked is the state the user wants: true
        // adds the vacancy to favourites, false removes it.
        final boolean favorite = mFavoriteView.isChecked();
        if (!AuthManager.userIsAuth()) {
            // Favourites belong to an account.
            mFavoriteView.setChecked(!favorite);
            openSignIn();
            return;
        }
        // Disabled until the callback, so a second tap cannot send the opposite request while this
        // one runs.
        mFavoriteView.setEnabled(false);
        FavoritesManagerNew.ItemCallback callback = new FavoritesManagerNew.ItemCallback() {
            @Override
            public void success() {
                // mVacancy can be null on a card known only by id; the request itself needs only
                // mVacancyId.
                if (mVacancy != null) {
                    mVacancy.setFavorite(favorite);
                }
                // The broadcast goes out whether or not the card still has a view, so the list
                // updates even after the card is closed.
                Intent intent = new Intent(FAVORITE_BROADCAST);
                intent.putExtra(FAVORITE_VACANCY_ID, mVacancyId);
                App.sendLocalBroadcast(intent);
                if (getView() != null) {
                    mFavoriteView.setEnabled(true);
                }
            }

            @Override
            public void failure() {
                if (getView() != null) {
                    // On failure the box returns to the state it had before the click.
                    mFavoriteView.setChecked(!favorite);
                    mFavoriteView.setEnabled(true);
                }
            }
        };
        if (favorite) {
            FavoritesManagerNew.getInstance().setFavorite(mVacancyId, callback);
        } else {
            FavoritesManagerNew.getInstance().removeFavorite(mVacancyId, callback);
        }
    }

    /**
     * Rows of the contacts sheet: the contact person, the phones, the e-mail and the reply.
     */
    private ArrayList<VacancyDataItem> getContactItems(Vacancy vacancy) {
        ArrayList<VacancyDataItem> items = new ArrayList<>();
        // Rows come in this order: name, phones, e-mail, reply. Example: a contact name, two
        // phones of which one has no formatted number, no e-mail and replies allowed give three
        // rows: the name, one phone and the reply.
        if (!TextUtils.isEmpty(vacancy.getName())) {
            VacancyDataItem name = new VacancyDataItem();
            // The name row only shows text; onContactClick ignores its type.
            name.setType(VacancyDataItem.NOTHING_ENABLE);
            name.setTitle(vacancy.getName());
            items.add(name);
        }
        Phone[] phones = vacancy.getPhones();
        if (phones != null) {
            for (Phone phone : phones) {
                // Null phones and phones without a formatted number are skipped. The formatted
                // number serves as both the row title and the number dialled.
                if (phone == null || TextUtils.isEmpty(phone.getFormatted())) {
                    continue;
                }
                VacancyDataItem item = new VacancyDataItem();
                item.setType(VacancyDataItem.PHONE_ENABLE_TYPE);
                item.setTitle(phone.getFormatted());
                item.setPhone(phone.getFormatted());
                item.setComment(phone.getComment());
                items.add(item);
            }
        }
        if (!TextUtils.isEmpty(vacancy.getEmail())) {
            VacancyDataItem item = new VacancyDataItem();
            item.setType(VacancyDataItem.EMAIL_ENABLE_TYPE);
            item.setTitle(vacancy.getEmail());
            item.setEmail(vacancy.getEmail());
            items.add(item);
        }
        if (vacancy.isCanAcceptReplies()) {
            VacancyDataItem item = new VacancyDataItem();
            // A guest's reply row leads to signing in first.
            item.setType(AuthManager.userIsAuth()
                    ? VacancyDataItem.AUTH_REPLY_ENABLE_TYPE
                    : VacancyDataItem.ANON_REPLY_ENABLE_TYPE);
            item.setTitle(App.getAppResources().getString(R.string.vacancy_reply));
            items.add(item);
        }
        return items;
    }

    /**
     * Opens the contacts sheet; the first opening is counted as a view of the vacancy's contacts.
     */
    private void showContacts() {
        Activity activity = getActivity();
        if (activity == null || mVacancy == null) {
            return;
        }
        // The flag is set before the request and never reset, so a failed request is not repeated;
        // the answer is ignored.
        if (!mContactsViewSent) {
            mContactsViewSent = true;
            VacanciesManager.sendCompanyContactsViewsStat(mVacancyId, new VacanciesManager.VacancyCallback() {
                @Override
                public void success(Vacancy vacancy) {
                }

                @Override
                public void failure() {
                }
            });
        }
        // The same list backs both the adapter and the click handler, so a position always maps to
        // the row the user saw.
        final ArrayList<VacancyDataItem> items = getContactItems(mVacancy);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new BottomSheetAdapter(activity, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The sheet is closed before the action, which may start another screen.
            dialog.dismiss();
            onContactClick(items.get(position));
        });
        dialog.setContentView(listView);
        dialog.show();
    }

    private void onContactClick(VacancyDataItem item) {
        Activity activity = getActivity();
        if (activity == null || mVacancy == null) {
            return;
        }
        // The name row and any unknown type fall to default and do nothing.
        switch (item.getType()) {
            case VacancyDataItem.PHONE_ENABLE_TYPE:
                UIUtils.makeCall(activity, item.getPhone(), mVacancy, getGeoId());
                break;
            case VacancyDataItem.EMAIL_ENABLE_TYPE:
                UIUtils.intentEmail(activity, item.getEmail(), mVacancy, getGeoId());
                break;
            // Both reply types go through reply(), which itself sends a guest to sign in.
            case VacancyDataItem.AUTH_REPLY_ENABLE_TYPE:
            case VacancyDataItem.ANON_REPLY_ENABLE_TYPE:
                reply();
                break;
            default:
                break;
        }
    }

    /**
     * A reply is sent with one of the user's resumes, chosen on the next screen; a guest signs in
     * first.
     */
    private void reply() {
        if (mVacancy == null) {
            return;
        }
        if (!AuthManager.userIsAuth()) {
            openSignIn();
            return;
        }
        Intent intent = new Intent(getActivity(), ChoiceResumeActivity.class);
        // The resume screen gets the vacancy id as a string, plus the header.
        intent.putExtra("ru.ngs.job.extra.details.id", String.valueOf(mVacancy.getIdentifier()));
        intent.putExtra("ru.lorrenia.ui.argument.vacancy.header", mVacancy.getHeader());
        startActivity(intent);
    }

    /**
     * Opens the chat with the vacancy's owner: the owner's profile becomes the current contact of
     * the chat screen, then the existing conversation with the owner is looked up, and a new one is
     * started when there is none.
     */
    private void openChat() {
        if (mVacancy == null) {
            return;
        }
        if (!AuthManager.userIsAuth()) {
            openSignIn();
            return;
        }
        // A local copy keeps the chat aimed at this vacancy even if a reload replaces mVacancy
        // while the requests run.
        final Vacancy vacancy = mVacancy;
        // Disabled across both chained requests. Each failure path and the final success enable it
        // again, each only while the view exists.
        mChatButton.setEnabled(false);
        VacanciesManager.loadVacancyPhoto(vacancy.getOwner(), new VacanciesManager.VacancyCallback() {
            @Override
            public void success(Vacancy photo) {
                VacanciesManager.getConversationMessagesById(vacancy.getOwner(), new VacanciesManager.VacancyCallback() {
                    @Override
                    public void success(Vacancy conversation) {
                        if (getView() == null) {
                            return;
                        }
                        mChatButton.setEnabled(true);
                        // An empty conversation id means there is no conversation yet, and
                        // showChat starts a new one.
                        showChat(vacancy, conversation.getConversationId());
                    }

                    @Override
                    public void failure() {
                        if (getView() != null) {
                            mChatButton.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (getView() != null) {
                    mChatButton.setEnabled(true);
                }
            }
        });
    }

    private void showChat(Vacancy vacancy, String conversationId) {
        ChatConversation chat = new ChatConversation();
        chat.setUserId(vacancy.getOwner());
        chat.setVacancyId(vacancy.getIdentifier());
        chat.setVacancyName(vacancy.getHeader());
        // The chat shows the vacancy's contact name and company title as the other side.
        chat.setFullName(vacancy.getName());
        chat.setCompanyName(vacancy.getCompanyTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // Type 3 opens the existing conversation, type 4 starts a new one.
        if (!TextUtils.isEmpty(conversationId)) {
            chat.setConversationId(conversationId);
            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 3);
        } else {
            intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 4);
        }
        intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.conversation", chat);
        intent.putExtra("ru.lorrenia.chats.ui.fragment.chat.status", "");
        startActivity(intent);
    }
}
