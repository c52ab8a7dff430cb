package ru.lorrenia.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-start tour, started by NavigationActivity: a job title and a city chosen through the
 * pickers end up in the start screen's search.
 */
public class TourTest extends AppTestCase {

    @Before
    public void gpsOff() {
        LocationManager manager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @Test
    public void tourChoicesReachTheStartScreen() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class,
                App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia")).setup().get();
        ShadowActivity.IntentForResult tourIntent = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(2167, tourIntent.requestCode);
        TourMVPActivity tour = Robolectric.buildActivity(TourMVPActivity.class, tourIntent.intent).setup().get();

        // With GPS off the city page asks geo/current and keeps the city of the caller's address.
        EditText city = tour.findViewById(R.id.city_text);
        waitFor("geo/current", () -> city.isEnabled() && "Новосибирск".equals(city.getText().toString()));

        // Job title page: the picker suggests titles from positions.
        PickersTest.touch(tour.findViewById(R.id.q_text));
        ShadowActivity.IntentForResult qIntent = shadowOf(tour).getNextStartedActivityForResult();
        QSearchActivity q = Robolectric.buildActivity(QSearchActivity.class, qIntent.intent).setup().get();
        ((EditText) q.findViewById(R.id.search_city_view)).setText("клад");
        PickersTest.clickRow(q, "Старший кладовщик");
        shadowOf(tour).receiveResult(qIntent.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        assertEquals("Старший кладовщик", ((EditText) tour.findViewById(R.id.q_text)).getText().toString());

        tour.findViewById(R.id.action_start_navigation_activity).performClick();

        // City page: the picker gets the detected city and returns the one chosen instead.
        PickersTest.touch(city);
        ShadowActivity.IntentForResult geoIntent = shadowOf(tour).getNextStartedActivityForResult();
        GeoSearchActivity geo = Robolectric.buildActivity(GeoSearchActivity.class, geoIntent.intent).setup().get();
        EditText geoText = geo.findViewById(R.id.search_city_view);
        assertEquals("Новосибирск", geoText.getText().toString());
        // The given city asks for suggestions at once; a later answer to it would replace those
        // for the typed text, so typing starts once its list is there, as a user sees it.
        RecyclerView suggestions = geo.findViewById(R.id.content);
        waitFor("suggestions for Новосибирск", () -> suggestions.getAdapter().getItemCount() > 0);
        geoText.setText("Том");
        PickersTest.clickRow(geo, "Томск");
        shadowOf(tour).receiveResult(geoIntent.intent, shadowOf(geo).getResultCode(), shadowOf(geo).getResultIntent());
        assertEquals("Томск", city.getText().toString());

        tour.findViewById(R.id.action_start_navigation_activity).performClick();
        assertEquals(true, tour.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tour).getResultCode());

        shadowOf(nav).receiveResult(tourIntent.intent, shadowOf(tour).getResultCode(), shadowOf(tour).getResultIntent());
        waitFor("the start screen with the tour's choices", () ->
                "Старший кладовщик".equals(((FloatingSearchView) nav.findViewById(R.id.floating_search_view)).getQuery())
                        && "Томск".equals(((TextView) nav.findViewById(R.id.city_text)).getText().toString()));

        // The job-title picker now suggests the titles of the chosen city.
        QSearchActivity again = Robolectric.buildActivity(QSearchActivity.class, qIntent.intent).setup().get();
        ((EditText) again.findViewById(R.id.search_city_view)).setText("клад");
        waitFor("suggestions for Томск", () -> StubServer.lastRequest("/v1/positions").contains("geo_id=840&"));
    }

    /**
     * Opening the picker is a one-time command: after a rotation the tour page must not open it
     * again.
     */
    @Test
    public void rotationDoesNotReopenThePicker() {
        ActivityController<TourMVPActivity> controller = Robolectric.buildActivity(TourMVPActivity.class).setup();
        TourMVPActivity tour = controller.get();
        EditText city = tour.findViewById(R.id.city_text);
        waitFor("geo/current", () -> city.isEnabled() && city.getText().length() > 0);
        tour.findViewById(R.id.action_start_navigation_activity).performClick();

        PickersTest.touch(city);
        Intent opened = shadowOf(tour).getNextStartedActivity();
        assertEquals(GeoSearchActivity.class.getName(), opened.getComponent().getClassName());
        PickersTest.touch(tour.findViewById(R.id.q_text));
        assertEquals(QSearchActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());

        controller.recreate();
        waitFor("recreated tour", () -> controller.get().findViewById(R.id.city_text) != null);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
