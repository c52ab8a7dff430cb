/*
 * Starts the city and district pickers directly, with the extras their callers put in the intent,
 * and checks the result each one sets before finishing. The results are read from Robolectric's
 * shadow of the picker activity, so no caller is involved. The helpers are shared with TourTest.
 * clickRow lays out the list itself and waits until a row with the exact text appears, findText
 * walks the view tree depth first, and touch sends a bare press.
 */
package ru.lorrenia.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.tour.ui.activity.DistrictsMVPActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.fragment.DistrictsMVPFragment;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared pickers, started with the extras their callers pass (the job-title picker is driven
 * through the tour in TourTest).
 */
public class PickersTest extends AppTestCase {

    /** The city picker as the tour and the profile start it, with the caller's current city. */
    private static GeoSearchActivity cityPicker(String current) {
        // The current city goes in as a String under GEO_REQUEST_PARAM, while the result comes
        // back under the same key as a City parcelable (see city).
        Intent intent = new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, current);
        return Robolectric.buildActivity(GeoSearchActivity.class, intent).setup().get();
    }

    /**
     * Sends the Done editor action to the search field, finishing the picker from the keyboard.
     */
    private static void done(Activity picker) {
        ((EditText) picker.findViewById(R.id.search_city_view)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Reads the City parcelable the picker put under GEO_REQUEST_PARAM in its result intent.
     */
    private static City city(Activity picker) {
        return shadowOf(picker).getResultIntent().getParcelableExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM);
    }

    @Test
    public void cityPickerDoneKey() {
        // Unchanged text: closes, the caller keeps its city.
        GeoSearchActivity unchanged = cityPicker("Новосибирск");
        // Text equal to the given city counts as no choice. The picker finishes with
        // RESULT_CANCELED, so the caller keeps what it had.
        done(unchanged);
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        // Emptied: an empty city, which clears the caller's choice.
        GeoSearchActivity emptied = cityPicker("Новосибирск");
        // After the clear button empties the field, Done returns RESULT_OK with a City whose name
        // is null, which is a real result and not a cancel.
        emptied.findViewById(R.id.clear_edit_text).performClick();
        done(emptied);
        assertEquals(Activity.RESULT_OK, shadowOf(emptied).getResultCode());
        assertNull(city(emptied).getName());

        // New text: the first place found for it.
        GeoSearchActivity typed = cityPicker("Новосибирск");
        ((EditText) typed.findViewById(R.id.search_city_view)).setText("бердск");
        // Typed lower-case text is looked up on the server, so the picker finishes asynchronously.
        // It returns the first match with the server's spelling, Бердск, and identifier 827.
        done(typed);
        waitFor("Бердск returned", typed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(typed).getResultCode());
        assertEquals("Бердск", city(typed).getName());
        assertEquals(827, city(typed).getIdentifier());

        // Text that names no place: a message, the picker stays open.
        GeoSearchActivity unknown = cityPicker(null);
        ((EditText) unknown.findViewById(R.id.search_city_view)).setText("Атлантида");
        // Started with no current city. Text the server cannot match leaves the picker open and
        // shows a message, which is found by its visible text.
        done(unknown);
        waitFor("geo_not_found", () -> findText(unknown.getWindow().getDecorView(), "Город не найден") != null);
        assertFalse(unknown.isFinishing());
    }

    /** The citizenship field asks for countries (level extra) including those abroad. */
    @Test
    public void cityPickerInCountryMode() {
        // Both extras are booleans. With them, the three typed letters list Казахстан as a row,
        // and tapping it returns RESULT_OK at once without a Done key.
        Intent intent = new Intent()
                .putExtra(SearchGeoMVPFragment.GEO_LEVEL_KEY, true)
                .putExtra(SearchGeoMVPFragment.GEO_REQUEST_WITH_ABROAD_CITIES, true);
        GeoSearchActivity picker = Robolectric.buildActivity(GeoSearchActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.search_city_view)).setText("Каз");
        clickRow(picker, "Казахстан");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1221, city(picker).getIdentifier());
    }

    @Test
    public void districtPickerReturnsTheDistrictOfTheCity() {
        // The district picker takes the city id as a String extra, not an int, and returns the
        // chosen district's id and name as String extras.
        Intent intent = new Intent().putExtra(DistrictsMVPFragment.CITY_ID, "826");
        DistrictsMVPActivity picker = Robolectric.buildActivity(DistrictsMVPActivity.class, intent).setup().get();
        clickRow(picker, "Советский");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("109", result.getStringExtra(DistrictsMVPFragment.PARAM_DISTRICT_ID));
        assertEquals("Советский", result.getStringExtra(DistrictsMVPFragment.PARAM_DISTRICT_NAME));
        // For city 826 the stub data gives ten districts, all listed.
        assertEquals(10, ((RecyclerView) picker.findViewById(R.id.content)).getAdapter().getItemCount());
    }

    /** A finger put down on the view. */
    static void touch(View view) {
        // A single ACTION_DOWN at (1,1) with no ACTION_UP. TourTest opens the pickers with it, so
        // the tour fields act on the press itself, which performClick would not send.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        // The event goes back to the pool once dispatched and must not be used after this.
        down.recycle();
    }

    /** Waits for a row with this text in the picker's list (id content) and taps it. */
    static void clickRow(Activity picker, String text) {
        RecyclerView list = picker.findViewById(R.id.content);
        waitFor("row " + text, () -> {
            // Each poll measures and lays the list out at a fixed 1080×1920 so its adapter binds
            // rows into that area. A row that would fall below that area is not created and cannot
            // be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return findText(list, text) != null;
        });
        // The match is usually a TextView inside a row. Climbing parents until the direct child of
        // the list gives the item view, and that view is clicked.
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Depth-first search, children in index order, for a TextView whose text equals the string
     * exactly. It returns the first one found or null, and hidden views are searched as well.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
