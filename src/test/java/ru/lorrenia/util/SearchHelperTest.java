/*
 * Checks that SearchHelper turns a Search, filled the way the search form fills it, into the
 * request's name-to-value parameters. Whole maps are compared, so a key left out counts as much as
 * a wrong value. Choices are set through SearchHelper's setters and putSingleChoice, then read
 * back through the parameters helper.
 */
package ru.lorrenia.util;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules that turn the search form's choices into the vacancy search parameters. */
public class SearchHelperTest extends AppTestCase {

    /**
     * Runs two steps in a row: getSearchParams builds the parameters from the search, and
     * buildUrlMap turns them into names and values.
     */
    private static Map<String, String> parameters(Search search) {
        return new HashMap<>(SearchHelper.buildUrlMap(SearchHelper.getSearchParams(search)));
    }

    @Test
    public void specialitiesReplaceTheRubricAndEmptyChoicesAreLeftOut() {
        Search search = new Search();
        search.putString("post_or_company", "Водитель");
        City city = new City();
        city.setIdentifier(826);
        city.setName("Новосибирск");
        search.setCity(city);
        SearchHelper.setRubrics(search, Collections.singletonList(new DialogData(1, "Транспорт, логистика")));
        // Both speciality ids are expected as "101,102", in the order given, and the rubric 1 set
        // just above gives no rubric_id.
        SearchHelper.setSpecialities(search, Arrays.asList(new DialogData(101, "Водитель"), new DialogData(102, "Экспедитор")));
        // A null list of schedulers leaves its key out of the map rather than giving an empty
        // value.
        SearchHelper.setSchedulers(search, null);
        // Single choices are told apart by their label text from the resources, since the id is 0
        // for both.
        search.putSingleChoice("order_by", new DialogData(0, App.getContext().getString(R.string.by_salary)));
        search.putSingleChoice("period", new DialogData(0, App.getContext().getString(R.string.three_day)));

        Map<String, String> expected = new HashMap<>();
        // The query is expected in lower case, although it was put as "Водитель".
        expected.put("q", "водитель");
        expected.put("geo_id", "826");
        expected.put("speciality_id", "101,102");
        expected.put("sort", "salary");
        expected.put("period", "three");
        assertEquals(expected, parameters(search));

        // Without a speciality the rubric is searched; a search without a city keeps the last one.
        Search next = new Search();
        // This half depends on the city stored by the first, so it must run after it and in the
        // same method.
        SearchHelper.setRubrics(next, Collections.singletonList(new DialogData(1, "Транспорт, логистика")));
        SearchHelper.setSpecialities(next, null);
        Map<String, String> nextExpected = new HashMap<>();
        nextExpected.put("rubric_id", "1");
        nextExpected.put("geo_id", "826");
        assertEquals(nextExpected, parameters(next));
    }

    @Test
    public void periodAndSortLabelsGiveTheServersValues() {
        assertEquals("month", SearchHelper.getPeriodValue(App.getContext().getString(R.string.month)));
        assertEquals("week", SearchHelper.getPeriodValue(App.getContext().getString(R.string.week)));
        assertEquals("today", SearchHelper.getPeriodValue(App.getContext().getString(R.string.today)));
        // All periods has no server value, so the search below expects only the date sort and no
        // period key.
        assertNull(SearchHelper.getPeriodValue(App.getContext().getString(R.string.all_period)));

        Search search = new Search();
        search.putSingleChoice("order_by", new DialogData(0, App.getContext().getString(R.string.by_date)));
        search.putSingleChoice("period", new DialogData(0, App.getContext().getString(R.string.all_period)));
        assertEquals(Collections.singletonMap("sort", "date"), parameters(search));
    }
}
