/*
 * Exercises the location picker in its cities-only and all-levels modes, and the two-step metro
 * picker: lines, then the stations of a line. Each result is read from the finished activity's
 * result intent. Rows are read back from the ListView inside a given container by asking its
 * adapter for fresh views, so they do not depend on what is laid out. tap clicks the first row
 * whose joined text contains the wanted string. The result keys are repeated here as string
 * literals and must stay equal to the keys the picker writes.
 */
package ru.lorrenia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.ui.fragments.search.LocationSearchFragment;
import ru.lorrenia.ui.fragments.subways.SubwayLinesListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationAndMetroPickersTest extends AppTestCase {

    /**
     * Result extras of the location picker: the chosen place's int id, and a string naming its
     * level, such as region or country.
     */
    private static final String RESULT_ID = "ru.lorrenia.search.location.id";
    private static final String RESULT_LEVEL = "ru.lorrenia.settings.key.level.city";

    /**
     * Joins the text of every TextView under the view, depth first, each followed by '|'. A lone
     * TextView gives its text without the separator, and a view with no TextView gives an empty
     * string. Rows are matched with contains, so the separators only keep neighbouring texts
     * apart.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Because the instanceof test is part of the loop condition, a plain View ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return text.toString();
    }

    /** The rows of the list a container shows, as the user reads them. */
    private static List<String> rows(Activity activity, int container) {
        List<String> rows = new ArrayList<>();
        // The list is looked up by android.R.id.list inside the container. Until it exists and has
        // an adapter, the result is an empty list, which lets waitFor keep polling.
        ListView list = activity.findViewById(container).findViewById(android.R.id.list);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a new row for each position, so every item is
            // read, not only those on screen.
            rows.add(textOf(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Waits for the row with this text and taps it. */
    private static void tap(Activity activity, int container, String text) {
        waitFor("row " + text, () -> rows(activity, container).stream().anyMatch(row -> row.contains(text)));
        ListView list = activity.findViewById(container).findViewById(android.R.id.list);
        int position = 0;
        // position ends at the first row containing the text. The loop relies on the wait above
        // having seen such a row.
        while (!rows(activity, container).get(position).contains(text)) {
            position++;
        }
        // Passes the position as the id too, the way the picker's item listener receives a tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Activity locationPicker(boolean allLevels) {
        // With IS_ALL_LEVELS false only cities can be chosen. With true, the first row of a
        // country or region list chooses that whole place, as the second test shows.
        Intent intent = new Intent().putExtra(LocationSearchFragment.IS_ALL_LEVELS, allLevels);
        return Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
    }

    @Test
    public void aCityIsPickedThroughCountryAndRegionOrByItsName() {
        // As the resume's recommendation form opens it: cities only.
        Activity picker = locationPicker(false);
        // Country and region rows open the next level; only the city row ends the picker with its
        // id.
        tap(picker, R.id.location_list_container, "Россия");
        tap(picker, R.id.location_list_container, "Новосибирская область");
        tap(picker, R.id.location_list_container, "Бердск");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // getIntExtra defaults to 0, so a missing id fails this comparison.
        assertEquals(827, shadowOf(picker).getResultIntent().getIntExtra(RESULT_ID, 0));
        assertTrue(picker.isFinishing());

        Activity typed = locationPicker(false);
        ((EditText) typed.findViewById(R.id.search_city_view)).setText("Томск");
        // The suggestions are shown a second after they arrive.
        waitFor("the suggestions", () -> {
            // Suggestions appear a second after the reply, so each poll advances the main looper's
            // clock by one second before counting rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The wait holds until exactly one suggestion is listed, so tap below has a single
            // Томск row to find.
            return rows(typed, R.id.location_list_container).size() == 1;
        });
        tap(typed, R.id.location_list_container, "Томск");
        assertEquals(840, shadowOf(typed).getResultIntent().getIntExtra(RESULT_ID, 0));
    }

    @Test
    public void withAllLevelsTheFirstRowTakesTheWholePlace() {
        Activity picker = locationPicker(true);
        tap(picker, R.id.location_list_container, "Россия");
        tap(picker, R.id.location_list_container, "Томская область");
        // In all-levels mode this region lists three rows: the whole region first, then its
        // places, with Томск at index 1.
        waitFor("the cities of the region", () -> rows(picker, R.id.location_list_container).size() == 3);
        assertTrue(rows(picker, R.id.location_list_container).get(1).contains("Томск"));
        // Row 0 is the whole region.
        ListView list = picker.findViewById(R.id.location_list_container).findViewById(android.R.id.list);
        // Clicking row 0 returns the region itself: id 1302 with level region.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1302, shadowOf(picker).getResultIntent().getIntExtra(RESULT_ID, 0));
        assertEquals("region", shadowOf(picker).getResultIntent().getStringExtra(RESULT_LEVEL));

        Activity country = locationPicker(true);
        tap(country, R.id.location_list_container, "Россия");
        // Waits until the regions are listed. Row 0 then stands for the whole country, returned as
        // id 1219 with level country.
        waitFor("the regions", () -> rows(country, R.id.location_list_container).size() > 1);
        ListView regions = country.findViewById(R.id.location_list_container).findViewById(android.R.id.list);
        regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);
        assertEquals(1219, shadowOf(country).getResultIntent().getIntExtra(RESULT_ID, 0));
        assertEquals("country", shadowOf(country).getResultIntent().getStringExtra(RESULT_LEVEL));
    }

    @Test
    public void stationsPickedOnALineComeBackFromTheLines() {
        // ARGUMENT_CITY_ID is an int extra here, unlike the String city id the district picker
        // takes.
        Intent open = new Intent().putExtra(SubwayLinesListFragment.ARGUMENT_CITY_ID, 826);
        Activity lines = Robolectric.buildActivity(SubwayLinesListActivity.class, open).setup().get();
        tap(lines, R.id.fragment_first_container, "Ленинская");
        // Tapping a line starts the station list for that line instead of finishing.
        Intent stationsIntent = shadowOf(lines).getNextStartedActivity();
        assertEquals(SubwaysListActivity.class.getName(), stationsIntent.getComponent().getClassName());

        Activity stations = Robolectric.buildActivity(SubwaysListActivity.class, stationsIntent).setup().get();
        // Two stations are tapped in a row; the list stays open, so more than one can be chosen.
        tap(stations, R.id.fragment_first_container, "Площадь Ленина");
        tap(stations, R.id.fragment_first_container, "Октябрьская");
        // Back finishes the stations list with its result. Robolectric does not deliver results,
        // so the result is handed to the lines screen by hand.
        stations.onBackPressed();
        shadowOf(lines).receiveResult(stationsIntent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        // The line's row then shows how many stations are checked on it.
        waitFor("the count on the line", () -> rows(lines, R.id.fragment_first_container).get(0).contains("Выбрано станций: 2"));

        // Back on the lines screen returns the checked stations under RESULT_SUBWAYS as Subway
        // parcelables. Their ids are compared as an ordered list.
        lines.onBackPressed();
        ArrayList<Subway> checked = shadowOf(lines).getResultIntent()
                .getParcelableArrayListExtra(SubwayLinesListFragment.RESULT_SUBWAYS);
        List<Integer> ids = new ArrayList<>();
        for (Subway subway : checked) {
            ids.add(subway.getIdentifier());
        }
        assertEquals(Arrays.asList(204, 205), ids);
    }
}
