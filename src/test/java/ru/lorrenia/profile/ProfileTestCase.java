package ru.lorrenia.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.ui.fragment.ProfileSelfFragment;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the profile tests: My profile opened from the drawer avatar, screens started for a
 * result run for real and their results handed back, touch-only fields and the date picker.
 */
public abstract class ProfileTestCase extends AppTestCase {

    /**
     * This account's profile starts incomplete, so the profile gate sends it to the first screen.
     * It is also used as a second account after the applicant signs out.
     */
    protected static final String NEW_APPLICANT_LOGIN = "o.lebedeva@mail.example";
    protected static final String NEW_APPLICANT_PASSWORD = "olga2025";

    protected NavigationActivity navigation;

    /** Signs in and starts the launcher. */
    protected NavigationActivity startSignedIn(String login, String password) {
        signIn(login, password);
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        // setup() runs the activity through create, start, resume and visible, so the drawer views
        // exist when callers click them.
        navigation = Robolectric.buildActivity(NavigationActivity.class, launcher).setup().get();
        return navigation;
    }

    /** Signs in, starts the launcher and taps the drawer avatar (the profile gate). */
    protected NavigationActivity tapDrawerAvatar(String login, String password) {
        startSignedIn(login, password);
        navigation.findViewById(R.id.user_photo).performClick();
        return navigation;
    }

    /** My profile of the user, loaded, as the drawer avatar opens it. */
    protected ProfileSelfFragment openMyProfile(String login, String password) {
        tapDrawerAvatar(login, password);
        // A fragment that exists while its progress view still shows has not loaded the profile.
        // Only GONE means the fields hold server data.
        waitFor("my profile", () -> {
            ProfileSelfFragment f = find(navigation, ProfileSelfFragment.class);
            return f != null && f.getView() != null
                    && f.getView().findViewById(R.id.progress).getVisibility() == View.GONE;
        });
        return find(navigation, ProfileSelfFragment.class);
    }

    /** The first fragment of this class in the activity, at any depth. */
    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * The search is depth-first: a fragment's children are searched before its later siblings, and
     * the first match in that order wins. It returns null when none matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // The manager's list may hold null entries, so they are skipped rather than
            // dereferenced.
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A screen the caller started for a result, run for real. */
    protected static final class Started<A extends Activity> {
        public final A activity;
        final Activity caller;
        final ShadowActivity.IntentForResult request;

        Started(A activity, Activity caller, ShadowActivity.IntentForResult request) {
            this.activity = activity;
            this.caller = caller;
            this.request = request;
        }

        /** Waits until the screen finishes and hands its result to the caller. */
        public void returnResult() {
            // The wait fails by timeout if the screen never finishes, for example when a save is
            // refused.
            waitFor(activity.getClass().getSimpleName() + " to finish", activity::isFinishing);
            // Robolectric matches the request by its intent. The result then reaches the caller's
            // onActivityResult with the code it started with.
            shadowOf(caller).receiveResult(request.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
            // This lets the caller handle the result and finish any work it triggers before the
            // test reads the screen.
            idle();
        }
    }

    /** Starts, with the caller's own intent, the screen the caller last started for a result. */
    protected static <A extends Activity> Started<A> started(Activity caller, Class<A> type) {
        // Each call takes one request off the caller's queue. A second call for the same start
        // finds nothing and fails the assertNotNull.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " started", request);
        // This stops the wrong screen from running when the caller started something else first.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // The screen is built with the caller's own intent, so it sees the extras it was started
        // with.
        A activity = Robolectric.buildActivity(type, request.intent).setup().get();
        idle();
        return new Started<>(activity, caller, request);
    }

    /** Answers the outside screen (e.g. the camera) the caller last started for a result. */
    protected static void answer(Activity caller, String action, Intent data) {
        // The outside screen never runs. RESULT_OK and the given data go straight to the caller.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(action + " started", request);
        assertEquals(action, request.intent.getAction());
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** A city as the geo search returns it. */
    protected static Intent city(int id, String name) {
        return city(id, name, false);
    }

    /**
     * hasDistricts decides whether a screen taking this city then shows its district field.
     */
    protected static Intent city(int id, String name, boolean hasDistricts) {
        City city = new City();
        city.setHasDistricts(hasDistricts);
        city.setIdentifier(id);
        city.setName(name);
        city.setFullTitle(name);
        city.setLevel("city");
        return new Intent().putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city);
    }

    /** The texts of the shown TextViews under a view, joined by "|". */
    protected static String texts(View view) {
        StringBuilder result = new StringBuilder();
        collect(view, result);
        return result.toString();
    }

    private static void collect(View view, StringBuilder result) {
        // Views that are not VISIBLE are skipped along with all their children, so only what the
        // user could see is joined.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Every text is followed by "|", so two views give "a|b|". A check for "|x|" then
            // matches one whole text.
            result.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }

    /** Clicks the row of a RecyclerView at the position once it is laid out. */
    protected static void clickRow(android.support.v7.widget.RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // The list is measured and laid out at 1080x1920 on every try, because a RecyclerView
            // without a layout pass binds no rows and finds no holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The wait fails by timeout if the adapter never holds this position.
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A finger lifted on a field that opens a picker on touch. */
    protected static void touch(View view) {
        // These fields react to the touch itself rather than a click, so performClick would not
        // open their pickers. Down and up are sent at one time and point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Picks a date in the open date dialog (month and day 1-based; 0 leaves the wheel). */
    protected static void pickDate(int year, int month, int day) {
        // The date dialog is taken as the latest dialog, so nothing else may open a dialog between
        // the touch and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("date dialog", dialog);
        ((NumberPicker) dialog.findViewById(R.id.year_picker)).setValue(year);
        // Month 0 leaves the wheel as it was: pickDate(2016, 0, 0) sets the year only.
        if (month != 0) {
            ((NumberPicker) dialog.findViewById(R.id.month_picker)).setValue(month);
        }
        if (day != 0) {
            ((NumberPicker) dialog.findViewById(R.id.day_picker)).setValue(day);
        }
        dialog.findViewById(R.id.ok_button).performClick();
        idle();
    }
}
