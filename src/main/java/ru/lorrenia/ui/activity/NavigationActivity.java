/*
 * Hosts the app's main screen: a navigation drawer whose menu depends on whether the user is
 * signed in and whether the account is HR or applicant, and one container, R.id.details, whose
 * fragment showFragment swaps. onCreate picks the first screen from push extras through
 * showStartFragment, then handles app links in onNewIntent, while network callbacks show server
 * messages, check for a blocked account and load the profile photo. onChangeDrawerNavigation
 * rebuilds the drawer on resume, login, logout and photo broadcasts, and menu clicks go through
 * onItemClick to caseFragment, which maps a position to a screen for the current role.
 * mLastFragment records that position so signOut and onActivityResult can leave or reopen account
 * screens, and chat socket callbacks adjust the unread and request counters shown as drawer
 * badges.
 */
package ru.lorrenia.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.picasso.Picasso;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.DeviceInfo;
import com.zendesk.sdk.model.MemoryInformation;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.util.FileUtils;
import com.zendesk.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.auth.ui.activities.RecoverFromUrlActivity;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.auth.ui.activities.SignUpCodeActivity;
import ru.lorrenia.callhistory.ui.fragment.CallHistoryListFragment;
import ru.lorrenia.chats.app.ChatServerConnection;
import ru.lorrenia.chats.app.EchoConnectionStatus;
import ru.lorrenia.chats.app.EchoWebSocketListener;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.chatszendesk.mvp.model.ZendeskUserProfile;
import ru.lorrenia.chatszendesk.ui.fragment.ChatsZendeskFragment;
import ru.lorrenia.company.ui.fragment.CompaniesListFragment;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.favorite.ui.fragment.FavoritesListFragmentNew;
import ru.lorrenia.io.gson.GsonMessages;
import ru.lorrenia.manager.HttpManager;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.manager.VersionManager;
import ru.lorrenia.profile.manager.ProfileManager;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.profile.ui.fragment.ProfileCheckFragment;
import ru.lorrenia.rating.RateManager;
import ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.service.MOTD;
import ru.lorrenia.settings.ui.fragment.SettingsFragment;
import ru.lorrenia.subscription.ui.fragment.SubscriptionsListFragment;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragment;
import ru.lorrenia.ui.fragments.vacancies.VacanciesRecyclerFragment;
import ru.lorrenia.ui.fragments.vacancies.VacancyAddFragment;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.SystemInfo;
import ru.lorrenia.util.ZendeskUserProfileStorage;

import rx.subscriptions.CompositeSubscription;

/**
 * Управление фрагментами
 */
public class NavigationActivity extends JoinActivity implements AdapterView.OnItemClickListener, EchoWebSocketListener {
    /**
     * Разлогин, отправляется через BroadcastReceiver
     */
    public static final String LOGOUT_BROADCAST = "ru.lorrenia.navigation.logout";
    /**
     * Request code shared by SignInActivity and RecoverFromUrlActivity; a RESULT_OK for it in
     * onActivityResult rebuilds the drawer and reloads the profile.
     */
    public static final int LOG_IN_INTENT = 2525;
    /**
     * Request code used by userIsConfirmed when it opens SignUpCodeActivity in activation mode.
     */
    public static final int SIGN_UP_CODE_INTENT = 2526;
    /**
     * key of the last fragment position
     */
    private static final String SAVE_INSTANCE_FRAGMENT = "ru.lorrenia.navigation.position";
    /**
     * Key under which onSaveInstanceState stores the arguments of the fragment currently shown in
     * R.id.details.
     */
    private static final String SAVE_INSTANCE_FRAGMENT_BUNDLE = "ru.lorrenia.navigation.bundle";
    /**
     * Request code for ContactActivity, opened by openContact when a contact push arrives.
     */
    private static final int OPEN_CONTACT_INTENT_CODE = 178;
    /**
     * Ticket form id passed to ZendeskConfig in initialiseSdkZendesk.
     */
    private static final long TICKET_FORM_ID = 62599L;
    /**
     * Custom ticket field ids; getCustomFieldsZendesk pairs each with one app or device value, so
     * an id and its value must stay matched whenever either changes.
     */
    private static final long TICKET_FIELD_APP_VERSION = 24328555L;
    private static final long TICKET_FIELD_OS_VERSION = 24273979L;
    private static final long TICKET_FIELD_DEVICE_MODEL = 24273989L;
    private static final long TICKET_FIELD_DEVICE_MEMORY = 24273999L;
    private static final long TICKET_FIELD_DEVICE_FREE_SPACE = 24274009L;
    private static final long TICKET_FIELD_DEVICE_BATTERY_LEVEL = 24274019L;
    /**
     * the main activity's navigation slider panel
     */
    private DrawerLayout mDrawerLayout;
    /**
     * the panel toggle
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * the widget toolbar
     */
    private Toolbar mToolbar;
    /**
     * contains the instance of opened fragment (to know what's on the screen whenever the activity is recreated)
     * (0 - first fragment left side)
     */
    private int mLastFragment;
    /**
     * contains the application's state on rotation change
     */
    private Bundle mSaveStateFragment;
    /**
     * Arrow state of the user header: true while the menu list is shown and the sign-out row is
     * hidden. The arrow click handler flips it, and getMenuHeader resets it to true.
     */
    private boolean isDown = true;
    /**
     * Sign-out row; only the header arrow handler makes it visible, and signOutMenu hides it
     * again.
     */
    private View mSignOutMenu;
    private View mMenuList;
    /**
     * Vacancy id from push extras; any non-zero value makes showStartFragment open search for that
     * vacancy, even when signed out.
     */
    private int vacancyId = 0;
    /**
     * Read from push extras; showStartFragment consumes it once by resetting it to false.
     */
    private boolean isRecomendationPush;
    /**
     * Time in milliseconds of the last back press made while the drawer was closed. It is static,
     * so it outlives this instance and starts at 0, which makes the first press show the toast.
     */
    private static long back_pressed;
    private static String conversationId;
    private static String conversationChatId;
    /**
     * Push extras read in onCreate and used only by showStartFragment to choose the opening
     * screen.
     */
    private int subscriptionId;
    private String resumeId;
    private String resumeViewsId;
    private String resumePosition;
    private boolean resumeApproved;
    /**
     * Sender id from a contact push; when it is set and the user is signed in, showStartFragment
     * opens ContactActivity on top of the start screen.
     */
    private String contactId;
    /**
     * Badge counters: mUnread for conversations and mRequested for friend requests.
     * setProfileCounters seeds them, the chat socket callbacks adjust them, signOutMenu zeroes
     * them, and neither counter is decremented below 0.
     */
    private int mUnread;
    private int mRequested;
    /**
     * Rebuilt on every onChangeDrawerNavigation; the counter callbacks call notifyDataSetChanged
     * on whichever instance is current.
     */
    private MenuListAdapter mMenuListAdapter;
    /**
     * Sign-in row added as a list header while signed out; it is kept so the next rebuild can
     * remove it.
     */
    private View mSignInHeader;
    private ChatServerConnection mChatServerConnection;
    /**
     * Cleared in onDestroy.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Rebuilds the drawer when the local change-photo broadcast arrives, so the header shows the
     * new photo URL. It is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mChangePhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onChangeDrawerNavigation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_navigation);
        // Starts the asynchronous server message request first; its dialog appears whenever the
        // response arrives, independent of the rest of onCreate.
        checkVersion();
        if (App.isFirstStartApp()) {
            // Request code 2167 is matched in onActivityResult, which runs showStartFragment again
            // when the tour ends with RESULT_OK.
            startActivityForResult(new Intent(this, TourMVPActivity.class), 2167);
        }

        // Default drawer position when nothing is restored. Position 0 is search in both signed-in
        // menus, while signed out position 0 is the sign-in header row, so search is 1.
        if (AuthManager.userIsAuth()) {
            mLastFragment = 0;
        } else {
            mLastFragment = 1;
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // conversationId and conversationChatId are static, so a launch without extras clears
            // them below.
            conversationId = extras.getString("ru.lorrenia.navigation.activity.start.fragment.conversation.id", "");
            conversationChatId = extras.getString("ru.lorrenia.navigation.activity.start.fragment.conversation.chat.id",
                    "");
            // Missing keys give 0, null and false, except the resume approved flag, which defaults
            // to true.
            subscriptionId = extras.getInt("ru.lorrenia.navigation.activity.start.fragment.subscription.id", 0);
            vacancyId = extras.getInt("ru.lorrenia.vacancies.vacancy.id", 0);
            resumeId = extras.getString("ru.lorrenia.io.notification.NotificationHandler.push.resumes");
            resumeViewsId = extras.getString("ru.lorrenia.io.notification.NotificationHandler.push.resume.views");
            resumePosition = extras.getString("ru.lorrenia.io.notification.NotificationHandler.push.resume.position");
            resumeApproved = extras.getBoolean("ru.lorrenia.io.notification.NotificationHandler.push.resume.approved",
                    true);
            contactId = extras.getString("ru.lorrenia.io.notification.NotificationHandler.push.contact.user.id.from");
            isRecomendationPush = extras.getBoolean(
                    "ru.lorrenia.io.notification.NotificationHandler.push.vacancies.recommendation", false);
        } else {
            conversationId = null;
            conversationChatId = null;
        }
        // Called by hand so that a saved mLastFragment replaces the default above before the start
        // screen is chosen; when there is saved state, the framework calls it again after onStart
        // with the same bundle.
        onRestoreInstanceState(savedInstanceState);
        mToolbar = findViewById(R.id.widget_toolbar);

        // init widget toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeActionContentDescription("navigation_home_button");

        mDrawerLayout = findViewById(R.id.drawer);
        mDrawerToggle = createActionBarDrawerToggle(mToolbar);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // After recreation the fragment manager has already restored the fragment in R.id.details,
        // so the start screen is chosen only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.details) == null) {
            showStartFragment();
        }

        //проверка версии
        VersionManager.getInstance().checkVersion(this);

        mSignOutMenu = findViewById(R.id.signout_menu);
        mMenuList = findViewById(R.id.menu_list);

        mSignOutMenu.setOnClickListener(v -> signOutMenu());
        mSignOutMenu.setContentDescription("SignOut");
        // Hidden at start; only the header arrow handler shows it.
        mSignOutMenu.setVisibility(View.GONE);

        RepliesManager repliesManager = RepliesManager.getInstance();
        // Starts with an empty RepliesManager cache; signOut clears it the same way.
        repliesManager.clearCache();

        initialiseSdkZendesk();
        checkBlockUser();
        // Runs the app link handler on the launch intent. It runs after the start fragment is
        // committed, so a screen opened by a link replaces that fragment.
        onNewIntent(getIntent());// обработка ссылки из интента
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mChangePhotoReceiver,
                        new IntentFilter("ru.lorrenia.navigation.activity.change.photo.broadcast"));
        //chat
        mChatServerConnection = new ChatServerConnection();
        mChatServerConnection.connect(this);
        mChatServerConnection.start();

        loadProfilePhoto();
        sendVkGet();
    }

    /**
     * Runs off the main thread because the Play services call getAdvertisingIdInfo blocks and must
     * not run on the main thread. It reads the advertising id, requests the URL that
     * LinkHelper.getVkUrl builds from it, and logs the reply; each of the three checked failures
     * is only printed.
     */
    private void sendVkGet() {
        // A new single-thread executor is created on every call.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(App.getContext()).getId();
                    String res = HttpManager.jsonGet(LinkHelper.getVkUrl(id));
                    Log.d("VK_RESPONSE", res);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the profile asynchronously. On success it stores the photo URL, which is null when the
     * profile has no photo, rebuilds the drawer and then applies the unread and request counters.
     * A failure is only logged, and the drawer stays as it was.
     */
    private void loadProfilePhoto() {
        ProfileManager.getInstance().loadProfile(new ProfileManager.LoadProfileCallback() {
            @Override
            public void success(GsonProfile.Profile profile, GsonMetaData.Counters profileCounters) {
                if (profile != null) {
                    String url = null;
                    if (profile.photo != null) {
                        url = profile.photo.url;
                    }
                    AuthUtils.saveUserPhoto(url);
                    onChangeDrawerNavigation();
                }

                if (profileCounters != null) {
                    // setProfileCounters calls notifyDataSetChanged on mMenuListAdapter, so it
                    // depends on onChangeDrawerNavigation having built the adapter; when the
                    // profile is non-null, that rebuild has just happened above.
                    setProfileCounters(profileCounters);
                }
            }

            @Override
            public void failure() {
                Log.d("!!!LoadProfile", "failure");
            }
        });
    }

    /**
     * Signs out and resets the drawer. signOut may switch to search, then the drawer is closed and
     * rebuilt for the signed-out menu, the menu list is shown again with the sign-out row hidden,
     * the recover-from-URL flag is cleared and both badge counters are zeroed. The blocked-account
     * dialog also calls this method.
     */
    public void signOutMenu() {
        signOut();
        mDrawerLayout.closeDrawers();
        mDrawerLayout.refreshDrawableState();
        onChangeDrawerNavigation();
        mMenuList.setVisibility(View.VISIBLE);
        mSignOutMenu.setVisibility(View.GONE);
        recoverFromUrl();
        mUnread = 0;
        mRequested = 0;
    }

    /**
     * Maps app links by their first path segment; a link with no path segments or an unknown first
     * segment is ignored. onCreate calls it for the launch intent, and the system calls it for
     * intents delivered to an existing instance.
     */
    @Override
    protected void onNewIntent(Intent appLinkIntent) {
        super.onNewIntent(appLinkIntent);
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            List<String> recipeIds = appLinkData.getPathSegments();
            if (recipeIds.size() == 0) {
                return;
            }
            switch (recipeIds.get(0)) {
                case "vacancy":
                    String query;
                    // A bare /vacancy link opens search with the q parameter as the query; when q
                    // is absent the query is null.
                    if (recipeIds.size() == 1) {
                        query = appLinkData.getQueryParameter("q");
                        getSupportActionBar().hide();
                        Fragment fragment = SearchMainFragment.newInstance(query);
                        showFragment(fragment);
                    }
                    // With two segments the id comes from the id query parameter after every
                    // non-digit is stripped, e.g. id=vac-12a3 gives 123. With no digits, or more
                    // digits than an int can hold, parseInt throws and the id stays 0. Without an
                    // id parameter nothing happens.
                    if (recipeIds.size() == 2) {
                        if (appLinkData.getQueryParameter("id") != null) {
                            int id = 0;
                            try {
                                id = Integer.parseInt(appLinkData.getQueryParameter("id").replaceAll("\\D+", ""));
                            } catch (Exception e) {
                                Log.d("Deep link", "parse exception");
                            }
                            getSupportActionBar().hide();
                            Fragment fragment = SearchMainFragment.newInstance(id);
                            showFragment(fragment);
                        }
                    }
                    // Three or more segments take the id from the third one, e.g. /vacancy/it/4512
                    // gives 4512; a non-numeric third segment leaves the id at 0, and later
                    // segments are ignored.
                    if (recipeIds.size() >= 3) {
                        int id = 0;
                        try {
                            id = Integer.parseInt(recipeIds.get(2));
                        } catch (Exception e) {
                            Log.d("Deep link", "parse exception");
                        }
                        getSupportActionBar().hide();
                        Fragment fragment = SearchMainFragment.newInstance(id);
                        showFragment(fragment);
                    }
                    break;
                case "change-password":
                    // Only a bare /change-password link is handled. The recover flag is written
                    // before the activity starts, so onResume and onChangeDrawerNavigation can see
                    // that recovery is in progress.
                    if (recipeIds.size() == 1) {
                        String code = appLinkData.getQueryParameter("code");
                        String user_id = appLinkData.getQueryParameter("user_id");
                        SharedPreferences preferences = App.getContext()
                                .getSharedPreferences("ru.lorrenia.setting.recover.from.url",
                                        Context.MODE_PRIVATE);
                        preferences.edit().putBoolean("ru.lorrenia.key.recover.from.url", true).apply();
                        Intent intentRecoverFromUrl = new Intent(getApplicationContext(), RecoverFromUrlActivity.class);
                        intentRecoverFromUrl.putExtra("recover.pass.code", code);
                        intentRecoverFromUrl.putExtra("recover.pass.user.id", user_id);
                        // LOG_IN_INTENT is reused, so a RESULT_OK from recovery is handled like a
                        // completed login.
                        startActivityForResult(intentRecoverFromUrl, LOG_IN_INTENT);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * With the drawer open, back closes it and rebuilds the menu. Otherwise two presses within
     * 2000 ms leave: a first press at time t shows the toast, and a second at t+1500 passes
     * because t+2000 is greater than t+1500. The time is recorded on every press, so a third press
     * after a slow second one is measured from the second.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
            mDrawerLayout.refreshDrawableState();
            onChangeDrawerNavigation();
        } else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                // showFragment never adds to a back stack, so this step does not return to the
                // previous drawer screen.
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.duble_press), Toast.LENGTH_SHORT).show();
            }

            back_pressed = System.currentTimeMillis();
        }
    }

    /**
     * Choose the instance of fragment that should be opened on screen
     */
    public void showStartFragment() {
        // Chooses the opening screen from push extras in a fixed order: conversation id, chat id,
        // subscription, vacancy, resume, resume views, recommendation push, else plain search.
        // Because the checks run in order, a push that carries both a subscription and a vacancy
        // id opens the subscription when signed in and the vacancy when signed out. Only the
        // vacancy and recommendation branches work while signed out.
        Fragment fragment;
        if (conversationId != null && !conversationId.isEmpty() && AuthManager.userIsAuth()) {
            // if activity input contains some information (message id) then open correctly the corresponded screen
            fragment = ChatsListFragment.newInstance(conversationId);
        } else if (conversationChatId != null && !conversationChatId.isEmpty() && AuthManager.userIsAuth()) {
            fragment = ChatsListFragment.newInstance(conversationChatId);
        } else if (subscriptionId != 0 && AuthManager.userIsAuth()) {
            fragment = SubscriptionsListFragment.newInstance(subscriptionId);
        } else if (vacancyId != 0) {
            // Search screens run with the action bar hidden; the other branches leave the bar as
            // it is.
            getSupportActionBar().hide();
            fragment = SearchMainFragment.newInstance(vacancyId);
        } else if (!TextUtils.isEmpty(resumeId) && AuthManager.userIsAuth()) {
            fragment = ResumesMainMVPFragment.newInstance(resumeApproved);
        } else if (!TextUtils.isEmpty(resumeViewsId) && AuthManager.userIsAuth()) {
            fragment = ResumesMainMVPFragment.newInstance(resumeViewsId, resumePosition);
        } else if (isRecomendationPush) {
            // 10 is no menu position in any of the three menus. It marks the recommendations screen
            // so that signOut and the login result can recognise it.
            mLastFragment = 10;
            isRecomendationPush = false;
            fragment = VacanciesRecyclerFragment.newInstance();
        } else {
            getSupportActionBar().hide();
            fragment = SearchMainFragment.newInstance();
        }
        showFragment(fragment);
        // A contact push is handled on top of whichever screen was chosen above, by opening
        // ContactActivity.
        if (!TextUtils.isEmpty(contactId) && AuthManager.userIsAuth()) {
            openContact();
        }
    }

    private void openContact() {
        Intent intentContactId = new Intent(getApplicationContext(), ContactActivity.class);
        intentContactId.putExtra("ru.lorrenia.io.notification.NotificationHandler.push.contact.user.id.from", contactId);
        startActivityForResult(intentContactId, OPEN_CONTACT_INTENT_CODE);
    }

    /**
     * Sets up the Zendesk SDK from string resources, then sets an anonymous identity that carries
     * login, id and name only when signed in. If the locally stored Zendesk profile has an email,
     * a JWT identity on that email replaces the anonymous one. The ticket form and custom fields
     * are set last, and their values are captured once here, so battery level and free space
     * reflect the moment the activity was created.
     */
    void initialiseSdkZendesk() {
        ZendeskConfig.INSTANCE.init(this, getResources().getString(R.string.zd_url),
                getResources().getString(R.string.zd_appid), getResources().getString(R.string.zd_oauth));
        Identity anonymousIdentity;
        if (AuthManager.userIsAuth()) {
            String userLogin = AuthManager.getUser().getLogin();
            String userId = AuthManager.getUser().getUserId();
            String userName = AuthManager.getUser().getUsername();
            anonymousIdentity = new AnonymousIdentity.Builder()
                    .withEmailIdentifier(userLogin)
                    .withExternalIdentifier(userId)
                    .withNameIdentifier(userName)
                    .build();
        } else {
            anonymousIdentity = new AnonymousIdentity.Builder()
                    .build();
        }
        ZendeskConfig.INSTANCE.setIdentity(anonymousIdentity);

        ZendeskUserProfileStorage mStorage = new ZendeskUserProfileStorage(this);
        ZendeskUserProfile profile = mStorage.getProfile();

        if (StringUtils.hasLength(profile.getEmail())) {
            Logger.i("Identity", "Setting identity");
            ZendeskConfig.INSTANCE.setIdentity(new JwtIdentity(profile.getEmail()));
        }
        ZendeskConfig.INSTANCE.setTicketFormId(TICKET_FORM_ID);
        ZendeskConfig.INSTANCE.setCustomFields(getCustomFieldsZendesk());
    }

    /**
     * Builds a newline-joined text block: app version, OS version, device name, free space in the
     * data directory and, only when signed in, the user id. It is static and uses the application
     * context, so it needs no activity instance.
     */
    public static String getInfoStrZendesk() {
        ArrayList<String> resultList = new ArrayList<>();
        DeviceInfo deviceInfo = new DeviceInfo(App.getContext());
        resultList.add(String.format(Locale.US, "Версия приложения: %s", "2.0.2"));
        resultList.add(String.format(Locale.US, "OS: Android %s, Version %s", deviceInfo.getVersionName(), deviceInfo.getVersionCode()));
        resultList.add(String.format(Locale.US, "Устройство: %s", SystemInfo.getDeviceName()));
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The cast to long before multiplying keeps the product from overflowing int: 4096-byte
        // blocks times 1,000,000 free blocks is 4,096,000,000, above Integer.MAX_VALUE of
        // 2,147,483,647.
        long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        resultList.add("Свободной памяти: " + FileUtils.humanReadableFileSize(bytesAvailable));
        if (AuthManager.userIsAuth()) {
            resultList.add("UserId: " + AuthManager.getUser().getUserId());
        }
        return ru.lorrenia.util.StringUtils.join(resultList, "\n");
    }

    /**
     * Collects six custom fields for new tickets, each value paired with its field id constant.
     */
    private List<CustomField> getCustomFieldsZendesk() {
        DeviceInfo deviceInfo = new DeviceInfo(this);
        MemoryInformation memoryInformation = new MemoryInformation(this);
        String appVersion = String.format(Locale.US, "version_%s", "2.0.2");
        String osVersion = String.format(Locale.US, "Android %s, Version %s", deviceInfo.getVersionName(), deviceInfo.getVersionCode());
        String deviceModel = String.format(Locale.US, "%s, %s, %s", deviceInfo.getModelName(), deviceInfo.getModelDeviceName(), deviceInfo.getModelManufacturer());
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Uses the same long cast as getInfoStrZendesk to avoid int overflow.
        long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        String freeSpace = FileUtils.humanReadableFileSize(bytesAvailable);
        // One decimal and a trailing percent sign, e.g. 45.0 %.
        String batteryLevel = String.format(Locale.US, "%.1f %s", getBatteryLevel(), "%");
        List<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(TICKET_FIELD_APP_VERSION, appVersion));
        customFields.add(new CustomField(TICKET_FIELD_OS_VERSION, osVersion));
        customFields.add(new CustomField(TICKET_FIELD_DEVICE_MODEL, deviceModel));
        customFields.add(new CustomField(TICKET_FIELD_DEVICE_MEMORY, memoryInformation.formatMemoryUsage()));
        customFields.add(new CustomField(TICKET_FIELD_DEVICE_FREE_SPACE, freeSpace));
        customFields.add(new CustomField(TICKET_FIELD_DEVICE_BATTERY_LEVEL, batteryLevel));

        return customFields;
    }

    /**
     * Reads the sticky battery-changed broadcast by registering a null receiver, so nothing has to
     * be unregistered. Example: level 45 and scale 100 give 45.0; if either extra is missing (-1),
     * it returns 50.0 instead.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level == -1 || scale == -1 ? 50.0f : ((float) level / (float) scale) * 100.0f;
    }

    private void signOut() {
        boolean isUserHR = AuthManager.isUserHr();

        // The analytics event and the logout stat are sent before the session is reloaded and the
        // user is logged out.
        App.sendEventAnalytics("eventLogout", App.getAppResources().getString(R.string.main));
        // send stat data on logout
        PushReceiversManager.sendUserStat(App.getAppResources().getString(R.string.action_logout),
                App.getAppResources().getString(R.string.app_entity_user), 0);
        App.reloadSession();
        AuthManager.logOut();

        // Listeners for LOGOUT_BROADCAST get it after logOut, so they already see the signed-out
        // state.
        Intent intentReloadItem = new Intent(LOGOUT_BROADCAST);
        App.sendLocalBroadcast(intentReloadItem);

        RepliesManager repliesManager = RepliesManager.getInstance();
        repliesManager.clearCache();
        // After logout, the user leaves screens that need an account and is sent to search. For HR
        // that means positions 3 to 5. For an applicant it means 3 to 6 and 10, where 10 is set only
        // for the recommendation push in showStartFragment. isUserHR is read before
        // AuthManager.logOut, because the role is needed after the session is gone.
        if ((isUserHR && (mLastFragment == 3 || mLastFragment == 4 || mLastFragment == 5))
                || (!isUserHR && (mLastFragment == 3 || mLastFragment == 4 || mLastFragment == 5 || mLastFragment == 6
                || mLastFragment == 10))) {
            getSupportActionBar().hide();
            showFragment(SearchMainFragment.newInstance());
        }
    }

    /**
     * Stores the current fragment's arguments and the drawer position; onRestoreInstanceState
     * reads both keys back and skips any that are absent.
     */
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);

        // keep the arguments of the current fragment
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.details);
        if (fragment != null) {
            // getArguments returns null for a fragment built without arguments, and putBundle then
            // stores null.
            saveInstanceState.putBundle(SAVE_INSTANCE_FRAGMENT_BUNDLE, fragment.getArguments());
        }

        saveInstanceState.putInt(SAVE_INSTANCE_FRAGMENT, mLastFragment);
    }

    /**
     * Also called directly from onCreate; a null bundle, as on a fresh launch, leaves the defaults
     * untouched.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVE_INSTANCE_FRAGMENT)) {
                mLastFragment = savedInstanceState.getInt(SAVE_INSTANCE_FRAGMENT);
            }

            if (savedInstanceState.containsKey(SAVE_INSTANCE_FRAGMENT_BUNDLE)) {
                mSaveStateFragment = savedInstanceState.getBundle(SAVE_INSTANCE_FRAGMENT_BUNDLE);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after the state is restored, so the toolbar icon matches whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle take the home button to open or close the drawer before normal menu
        // handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * While the recover-from-URL flag set by onNewIntent is on, this resume clears it instead of
     * rebuilding the drawer; later resumes rebuild as usual.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean recover = App
                .getBoolPreference("ru.lorrenia.key.recover.from.url", false,
                        "ru.lorrenia.setting.recover.from.url");
        if (!recover) {
            onChangeDrawerNavigation();
        } else {
            recoverFromUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Change the drawer navigation when the user is logged in or out
     */
    public void onChangeDrawerNavigation() {
        // Removes the old sign-in header and adapter, then builds a new adapter from three arrays
        // chosen by sign-in state and role. Signed out, a sign-in header row is added unless
        // recovery from a URL is in progress, and the user header is hidden. Signed in, the user
        // header shows name, login and photo, and its arrow swaps the menu list for the sign-out
        // row. The list header shifts click positions by one, which is why position 0 in
        // caseFragment's signed-out menu is sign-in.
        ListView drawerList;
        drawerList = findViewById(R.id.menu_list);
        if (drawerList.getHeaderViewsCount() != 0) {
            drawerList.removeHeaderView(mSignInHeader);
        }
        // Detaching the adapter first lets the header be added before setAdapter, which older
        // platform versions require.
        drawerList.setAdapter(null);

        String[] items = getStringArray();
        int[] images = getImageArray();
        int[] ids = getIdsArray();

        // fill the menu list
        mMenuListAdapter = new MenuListAdapter(items, images, ids);
        ViewGroup viewGroup = findViewById(R.id.menu_list);
        View headerMenu = findViewById(R.id.header_menu);
        if (!AuthManager.userIsAuth()) {
            if (drawerList.getHeaderViewsCount() == 0) {
                boolean recover = App
                        .getBoolPreference("ru.lorrenia.key.recover.from.url", false,
                                "ru.lorrenia.setting.recover.from.url");
                if (!recover) {
                    mSignInHeader = getMenuHeader(viewGroup);
                    drawerList.addHeaderView(mSignInHeader);
                }
            }
            headerMenu.setVisibility(View.GONE);
        } else {
            String userLogin = null;
            String userName = null;
            String url = null;
            User user = AuthManager.getUser();
            if (user != null) {
                userLogin = user.getLogin();
                userName = user.getUsername();
                url = App
                        .getContext()
                        .getSharedPreferences("ru.joun.manager.AuthManager.user.settings", Context.MODE_PRIVATE)
                        .getString("ru.lorrenia.manager.AuthManager.user.settings.photo", null);
            }

            // The header is filled only when the user has a login or a name; a non-null but empty
            // name is still written.
            if (!TextUtils.isEmpty(userLogin) || !TextUtils.isEmpty(userName)) {
                if (userName != null) {
                    ((TextView) headerMenu.findViewById(R.id.user_name)).setText(userName);
                }

                if (userLogin != null && !userLogin.isEmpty()) {
                    ((TextView) headerMenu.findViewById(R.id.user_login)).setText(userLogin);
                }

                // The cover drawable is set first, so a missing URL or a slow load shows it;
                // Picasso uses the same cover as placeholder and error image.
                ImageView imageViewRound = headerMenu.findViewById(R.id.user_photo);
                ((ImageView) headerMenu.findViewById(R.id.user_photo))
                        .setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.cover));

                if (!TextUtils.isEmpty(url)) {
                    Picasso
                            .with(this)
                            .load(url)
                            .transform(new CropSquareTransformation())
                            .placeholder(R.drawable.cover)
                            .error(R.drawable.cover)
                            .into(imageViewRound);
                    Log.d("!!!onChangeDrawer", "success != null");
                }

                // Tapping the photo opens the profile for a confirmed user and records position 5,
                // which signOut treats as an account screen for both roles; an unconfirmed user is
                // sent to code confirmation instead.
                imageViewRound.setOnClickListener(v -> {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    getSupportActionBar().show();
                    if (AuthManager.isUserConfirmed()) {
                        showFragment(ProfileCheckFragment
                                .newInstance(ProfileCheckFragment.LastScreen.PROFILE.ordinal()));
                        mLastFragment = 5;
                    } else {
                        Intent intent = new Intent(getApplicationContext(), SignUpCodeActivity.class);
                        startActivityForResult(intent, 0);
                    }
                });
            }
            headerMenu.setVisibility(View.VISIBLE);
            // Each click flips isDown: from down, it hides the menu list, shows the sign-out row
            // and an up arrow; from up, it restores both. The listener is replaced on every
            // rebuild, but isDown persists, which is why getMenuHeader resets it.
            headerMenu.findViewById(R.id.poligon).setOnClickListener(v -> {
                if (isDown) {
                    ((ImageView) v)
                            .setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_menu_up));
                    findViewById(R.id.menu_list).setVisibility(View.GONE);
                    findViewById(R.id.signout_menu).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) v)
                            .setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_menu_down));
                    findViewById(R.id.menu_list).setVisibility(View.VISIBLE);
                    findViewById(R.id.signout_menu).setVisibility(View.GONE);
                }
                isDown = !isDown;
            });
        }
        drawerList.setAdapter(mMenuListAdapter);
        drawerList.setOnItemClickListener(this);
        drawerList.setDividerHeight(0);
    }

    /**
     * Undoes what onCreate set up: the photo receiver, the chat connection and any Rx
     * subscriptions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mChangePhotoReceiver);
        mChatServerConnection.disconnect();
        compositeSubscription.clear();
    }

    /**
     * Create the drawer toggle
     *
     * @param toolbar the created widget toolbar
     */
    private ActionBarDrawerToggle createActionBarDrawerToggle(Toolbar toolbar) {
        // The toggle hides the soft keyboard of the focused view when the drawer opens, so the
        // keyboard does not cover the menu.
        return new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                View focus = getCurrentFocus();
                if (focus != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                super.onDrawerOpened(drawerView);
            }
        };

    }

    /**
     * Replace the main fragment's container with the new instance of fragment sent into param
     *
     * @param fragment instance of object that extends {@link Fragment}
     */
    private void showFragment(Fragment fragment) {
        // Replaces the fragment without adding to the back stack, so each call discards the
        // previous screen. The commit runs asynchronously and throws if it is made after the state
        // has been saved.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.details, fragment)
                .commit();
    }

    /**
     * Handle the click on the left side
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // caseFragment runs before mLastFragment is updated, so it can compare the old position
        // with the new one. Position 0 is never stored: signed out it opens sign-in, signed in it
        // is search.
        caseFragment(position);
        if (position != 0) {
            mLastFragment = position;
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Open the correct screen according the authorization state and menu click
     *
     * @param position index of menu
     */
    private void caseFragment(int position) {
        // reset the saved fragment state when another item is chosen
        if (mLastFragment != position) {
            mSaveStateFragment = null;
        }
        // Maps a list position to a screen in one of three menus. Signed out, 0 is the sign-in
        // header and 1 to 6 are search, companies, favorites, call history, support chat and
        // settings. HR uses positions 0 to 6 and applicants 0 to 9; applicant positions 3 to 5
        // open ProfileCheckFragment for a confirmed user and code confirmation otherwise.
        // Positions outside a menu do nothing, and the action bar is hidden again only for search.
        getSupportActionBar().show();
        if (!AuthManager.userIsAuth()) {
            switch (position) {
                case 0: {
                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                    startActivityForResult(intent, LOG_IN_INTENT);
                    break;
                }
                case 1: {
                    getSupportActionBar().hide();
                    Fragment fragment = SearchMainFragment.newInstance();
                    showFragment(fragment);
                    break;
                }
                case 2:
                    showFragment(CompaniesListFragment.newInstance());
                    break;
                case 3:
                    showFragment(FavoritesListFragmentNew.newInstance());

                    break;
                case 4:
                    showFragment(CallHistoryListFragment.newInstance());
                    break;
                case 5:
                    showFragment(ChatsZendeskFragment.newInstance());
                    break;
                case 6:
                    showFragment(SettingsFragment.newInstance());
                    break;
                default:
                    break;
            }
        } else {
            if (AuthManager.isUserHr()) {
                switch (position) {
                    case 0: {
                        getSupportActionBar().hide();
                        Fragment fragment = SearchMainFragment.newInstance();
                        showFragment(fragment);
                        break;
                    }
                    case 1:
                        showFragment(CompaniesListFragment.newInstance());
                        break;
                    case 2:
                        showFragment(FavoritesListFragmentNew.newInstance());
                        break;
                    case 3:
                        showFragment(SubscriptionsListFragment.newInstance());
                        break;
                    case 4:
                        showFragment(ChatsZendeskFragment.newInstance());
                        break;
                    case 5:
                        showFragment(VacancyAddFragment.newInstance());
                        break;
                    case 6:
                        showFragment(SettingsFragment.newInstance());
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0: {
                        getSupportActionBar().hide();
                        Fragment fragment = SearchMainFragment.newInstance();
                        showFragment(fragment);
                        break;
                    }
                    case 1:
                        showFragment(CompaniesListFragment.newInstance());
                        break;
                    case 2:
                        showFragment(FavoritesListFragmentNew.newInstance());
                        break;
                    case 3:
                        if (AuthManager.isUserConfirmed()) {
                            showFragment(ProfileCheckFragment
                                    .newInstance(ProfileCheckFragment.LastScreen.RESUME.ordinal()));
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SignUpCodeActivity.class);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 4:
                        if (AuthManager.isUserConfirmed()) {
                            showFragment(ProfileCheckFragment
                                    .newInstance(ProfileCheckFragment.LastScreen.CHATS.ordinal()));
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SignUpCodeActivity.class);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 5:
                        if (AuthManager.isUserConfirmed()) {
                            showFragment(ProfileCheckFragment
                                    .newInstance(ProfileCheckFragment.LastScreen.CONTACTS.ordinal()));
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SignUpCodeActivity.class);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 6:
                        showFragment(SubscriptionsListFragment.newInstance());
                        break;
                    case 7:
                        showFragment(CallHistoryListFragment.newInstance());
                        break;
                    case 8:
                        showFragment(ChatsZendeskFragment.newInstance());
                        break;
                    case 9:
                        showFragment(SettingsFragment.newInstance());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Get the header view of the list menu
     *
     * @param parent list view
     */
    private View getMenuHeader(ViewGroup parent) {
        // Inflates the sign-in row with the menu item layout. Building it also resets the user
        // header arrow to down and isDown to true, so the arrow state is right the next time a
        // user signs in.
        View view = getLayoutInflater().inflate(R.layout.list_item_menu, parent, false);
        ((ImageView) view.findViewById(R.id.menu_image_view)).setImageResource(R.drawable.ic_login_yellow);
        ((TextView) view.findViewById(R.id.menu_text_view)).setText(R.string.sign_in_job_title);
        view.setContentDescription("SignIn");
        ImageView imageView = (ImageView) findViewById(R.id.header_menu).findViewById(R.id.poligon);
        imageView.setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_menu_down));
        isDown = true;
        return view;
    }

    /**
     * Get the list of menu's text elements according the authorization state
     *
     * @return array of strings
     */
    private String[] getStringArray() {
        // The chosen string array sets the adapter's item count and must match getImageArray by
        // index.
        String[] arr;
        if (AuthManager.userIsAuth()) {
            if (AuthManager.isUserHr()) {
                arr = getResources().getStringArray(R.array.menu_items_hr);
            } else {
                arr = getResources().getStringArray(R.array.menu_items_applicant);

            }
        } else {
            arr = getResources().getStringArray(R.array.menu_items_not_auth);
        }
        return arr;
    }

    /**
     * Get the list of menu's images elements according the authorization state
     *
     * @return array of integers (resources drawable id)
     */
    private int[] getImageArray() {
        // Icons per state, 6 signed out, 7 for HR and 10 for applicants; each entry matches the
        // string array at the same index.
        int[] arr;
        if (!AuthManager.userIsAuth()) {
            arr = new int[]{R.drawable.ic_search_yellow, R.drawable.ic_tie_yellow, R.drawable.ic_star_yellow,
                    R.drawable.ic_phone, R.drawable.ic_mail_yellow, R.drawable.ic_settings};
        } else {
            if (AuthManager.isUserHr()) {
                arr = new int[]{R.drawable.ic_search_yellow, R.drawable.ic_tie_yellow, R.drawable.ic_star_yellow,
                        R.drawable.ic_save_yellow, R.drawable.ic_mail_yellow, R.drawable.ic_note_plus,
                        R.drawable.ic_settings};
            } else {
                arr = new int[]{R.drawable.ic_search_yellow, R.drawable.ic_tie_yellow, R.drawable.ic_star_yellow,
                        R.drawable.ic_resume_yellow, R.drawable.ic_message_reply_text, R.drawable.ic_resume_yellow,
                        R.drawable.ic_save_yellow, R.drawable.ic_phone, R.drawable.ic_mail_yellow, R.drawable.ic_settings};
            }
        }
        return arr;
    }

    /**
     * Get the list of resources id of the left menu
     *
     * @return array of integers
     */
    private int[] getIdsArray() {
        // View id resources per state, with the same counts as getImageArray: 6, 7 or 10 entries.
        int[] arr;
        if (!AuthManager.userIsAuth()) {
            arr = new int[]{R.id.id_menu_search, R.id.id_menu_company, R.id.id_menu_phone_log,
                    R.id.id_menu_favorites, R.id.id_menu_mail, R.id.id_menu_settings};
        } else {
            if (AuthManager.isUserHr()) {
                arr = new int[]{R.id.id_menu_search, R.id.id_menu_company, R.id.ic_saved_searches,
                        R.id.id_menu_favorites, R.id.id_menu_mail, R.id.id_create_vacancy, R.id.id_menu_settings};
            } else {
                arr = new int[]{R.id.id_menu_search, R.id.id_menu_company, R.id.id_menu_phone_log,
                        R.id.ic_saved_searches, R.id.ic_resumes, R.id.id_menu_chats, R.id.id_menu_contacts,
                        R.id.id_menu_favorites, R.id.id_menu_mail, R.id.id_menu_settings};
            }
        }
        return arr;
    }

    /**
     * Open the activation code activity
     */
    private void userIsConfirmed() {
        // Opens activation only for a signed-in user who is not confirmed; checkBlockUser calls it
        // once the account is found active.
        if (AuthManager.userIsAuth() && !AuthManager.isUserConfirmed()) {
            Intent intent = new Intent(this, SignUpCodeActivity.class);
            intent.putExtra("ru.lorrenia.manager.AuthManager.user.code.activate", true);
            startActivityForResult(intent, SIGN_UP_CODE_INTENT);
        }
    }

    /**
     * Get the drawer layout
     *
     * @return drawer layout
     */
    public DrawerLayout getDrawer() {
        return mDrawerLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and other request codes are not acted on here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2167) {
                // The tour has closed, so the start screen is chosen again from the push extras.
                showStartFragment();
            }
            // login result
            if (requestCode == LOG_IN_INTENT) {
                // After login or password recovery, the drawer switches to the signed-in menu and
                // the photo and counters are reloaded.
                onChangeDrawerNavigation();
                loadProfilePhoto();
                // Position 10 comes from a recommendation push; showStartFragment runs again with
                // the now signed-in state, so branches gated on sign-in can be taken.
                if (mLastFragment == 10) {
                    showStartFragment();
                }
            }
        }
    }

    /**
     * Requests the message of the day and shows only the first message in a dialog. Its type
     * chooses title and buttons: info gets OK, error gets an OK that ends the process, warning
     * gets Cancel and an upgrade button that opens the store page through RateManager; any other
     * type gets neither title nor button. An empty list, a missing body or a failed call shows
     * nothing.
     */
    private void checkVersion() {
        MOTD motd = MOTD.service.create(MOTD.class);
        Call<GsonMessages> calls = motd.getMessageOfTheDay();
        calls.enqueue(new retrofit2.Callback<GsonMessages>() {
            @Override
            public void onResponse(Call<GsonMessages> call, Response<GsonMessages> response) {
                if (response.body() != null && response.body().messages.length != 0) {
                    GsonMessages messages = response.body();

                    AlertDialog alertDialog = new AlertDialog.Builder(NavigationActivity.this).create();
                    switch (messages.messages[0].type) {
                        case "info":
                            alertDialog.setTitle(getString(R.string.info));
                            break;
                        case "warning":
                            alertDialog.setTitle(getString(R.string.cancel_dialog_header));
                            break;
                        case "error":
                            alertDialog.setTitle(getString(R.string.error));
                            break;
                        default:
                            break;
                    }
                    alertDialog.setMessage(messages.messages[0].text);

                    switch (messages.messages[0].type) {
                        case "info":
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                    });
                            break;
                        case "error":
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok),
                                    (dialog, which) -> {
                                        System.exit(1);
                                        dialog.dismiss();
                                    });
                            break;
                        case "warning":
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.upgrade_version_dialog), (dialog, which) -> {
                                        RateManager.getInstance().openGooglePlayLink(NavigationActivity.this);
                                        dialog.dismiss();
                                    });
                            break;
                        default:
                            break;
                    }
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<GsonMessages> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the user profile and looks only at the first user's state. A state of deactivated
     * shows a dialog whose OK signs out through signOutMenu; any other non-empty state goes on to
     * userIsConfirmed. No body, no users, a null first user, an empty state or a failed call do
     * nothing.
     */
    private void checkBlockUser() {
        API api = APIUtils.createActualAPI();
        Call<GsonUserProfile> calls = api.userProfile();
        calls.enqueue(new retrofit2.Callback<GsonUserProfile>() {
            @Override
            public void onResponse(Call<GsonUserProfile> call, Response<GsonUserProfile> response) {
                if (response.body() != null && response.body().getUsers() != null
                        && response.body().getUsers().length != 0) {
                    GsonUserProfile profile = response.body();
                    if (profile.getUsers() != null && profile.getUsers()[0] != null && !TextUtils.isEmpty(profile
                            .getUsers()[0].state)) {
                        if (profile.getUsers()[0].state.equals("deactivated")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(NavigationActivity.this).create();
                            alertDialog.setTitle(getString(R.string.cancel_dialog_header));
                            alertDialog.setMessage(getString(R.string.account_blocked_call_to_service));
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok),
                                    (dialog, which) -> {
                                        signOutMenu();
                                        dialog.dismiss();
                                    });
                            alertDialog.show();
                        } else {
                            userIsConfirmed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GsonUserProfile> call, Throwable t) {
            }
        });
    }

    /**
     * Clears the flag that onNewIntent sets for a password-change link; apply writes to disk
     * asynchronously, but readers of the preferences see the change at once.
     */
    private void recoverFromUrl() {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("ru.lorrenia.setting.recover.from.url", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("ru.lorrenia.key.recover.from.url", false).apply();
    }

    /**
     * Copies the server counters into the badge fields and redraws the list; both conversations
     * and friends must be non-null.
     */
    private void setProfileCounters(GsonMetaData.Counters profileCounters) {
        mUnread = profileCounters.conversations.unread;
        mRequested = profileCounters.friends.requested;
        mMenuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewMessage(String message) {
        // Each raw socket message is handed back to the connection; the counters change only
        // through the callbacks below.
        mChatServerConnection.incomingMessage(message);
    }

    @Override
    public void onStatusChange(EchoConnectionStatus status) {
    }

    @Override
    public void onAddUnread() {
        // Each unread event adds one and redraws the badge.
        mUnread += 1;
        mMenuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIsRead() {
        // The count never drops below 0: at 0 a read event changes nothing and skips the redraw.
        if (mUnread > 0) {
            mUnread -= 1;
            mMenuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequested() {
        // Each request event adds one and redraws the badge.
        mRequested += 1;
        mMenuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRejected() {
        // Same floor as onIsRead: at 0 a rejection is ignored.
        if (mRequested > 0) {
            mRequested -= 1;
            mMenuListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * List adapter of the main activity's navigation slider panel
     */
    private class MenuListAdapter extends ArrayAdapter<String> {

        /**
         * Parallel arrays indexed by adapter position. Item count comes from the list passed to
         * super, so the images array must be at least that long. These positions do not count the
         * signed-out list header, while onItemClick receives positions that do.
         */
        final String[] mList;
        final int[] mImages;
        final int[] mIds;

        MenuListAdapter(String[] list, int[] images, int[] ids) {
            // The base adapter gets resource id 0 because getView inflates its own layout.
            super(NavigationActivity.this.getApplicationContext(), 0, list);
            mList = list;
            mImages = images;
            mIds = ids;
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            // A recycled row is reused, so icon, text, visibility and badge are set again for each
            // position below.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_item_menu, parent, false);
                assert view != null;
            }
            view.setContentDescription("menu_item_" + String.valueOf(position));
            ((ImageView) view.findViewById(R.id.menu_image_view)).setImageResource(mImages[position]);
            ((TextView) view.findViewById(R.id.menu_text_view)).setText(mList[position]);
            View itemView = view.findViewById(R.id.item);
            itemView.setVisibility(View.VISIBLE);
            // The first row gets 16 pixels of top padding only when signed in, since no list
            // header sits above it then.
            if (AuthManager.userIsAuth() && position == 0) {
                view.setPadding(0, 16, 0, 0);
            }
            // For applicants, position 4 (chats) shows mUnread and position 5 (contacts) shows
            // mRequested when non-zero: mUnread of 3 shows "3", and 0 hides the badge. Every other
            // position hides the badge.
            switch (position) {
                case 4:
                    if (!AuthManager.isUserHr()) {
                        if (mUnread != 0) {
                            view.findViewById(R.id.unread_count).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.unread_count)).setText(String.valueOf(mUnread));
                        } else {
                            view.findViewById(R.id.unread_count).setVisibility(View.GONE);
                        }
                    }
                    break;
                case 5:
                    if (!AuthManager.isUserHr()) {
                        if (mRequested != 0) {
                            view.findViewById(R.id.unread_count).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.unread_count)).setText(String.valueOf(mRequested));
                        } else {
                            view.findViewById(R.id.unread_count).setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    view.findViewById(R.id.unread_count).setVisibility(View.GONE);
                    break;
            }

            return view;
        }

    }

}
