/*
 * Runs VacanciesManager the way the app calls it: a Search with an optional query and a city goes
 * through SearchHelper into query parameters, and next() gets those parameters plus an offset. The
 * answer comes back asynchronously to a Pages recorder. load() blocks until that recorder gains a
 * page or records a failure, so the assertions read only finished results. The manager comes from
 * VacanciesManager.getInstance(), and its getTotalCount() and getVacancies() are read after the
 * loads.
 */
package ru.lorrenia.manager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.util.SearchHelper;

import static org.junit.Assert.assertEquals;

/**
 * The app's own search path (Search → SearchHelper → VacanciesManager → service.API) against the
 * stand-in server's data file.
 */
public class VacanciesManagerTest extends AppTestCase {

    /** What the callbacks got: the ids of each page and the total, or -1 on failure. */
    private static final class Pages implements VacanciesManager.VacanciesListCallback {
        /**
         * One entry per successful callback, in arrival order, so index 1 is the second page
         * loaded through the same recorder.
         */
        final List<List<Integer>> pages = new ArrayList<>();
        /**
         * Holds the total from the latest success, not the page size. A failure overwrites it with
         * -1, which load() accepts as an end to its wait.
         */
        int total;

        @Override
        public void successVacancies(List<Vacancy> vacancyList, int count) {
            List<Integer> ids = new ArrayList<>();
            for (Vacancy vacancy : vacancyList) {
                ids.add(vacancy.getIdentifier());
            }
            pages.add(ids);
            total = count;
        }

        @Override
        public void failureVacancies() {
            total = -1;
        }
    }

    /**
     * A null query leaves the post_or_company key out entirely, so only the city filters the
     * results. geoId becomes the City identifier.
     */
    private static List<QueryParameter> params(String query, int geoId) {
        Search search = new Search();
        if (query != null) {
            search.putString("post_or_company", query);
        }
        City city = new City();
        city.setIdentifier(geoId);
        search.setCity(city);
        return SearchHelper.getSearchParams(search);
    }

    private static Pages load(VacanciesManager manager, int offset, List<QueryParameter> params, Pages pages) {
        // The page count before the call is the baseline, so a reused recorder still waits for a
        // new page rather than seeing the one it already has.
        int before = pages.pages.size();
        manager.next(pages, offset, params);
        // The wait also ends on failure so a failed request can't block forever. The get(0) or
        // get(1) that follows then fails with no page.
        waitFor("page at " + offset, () -> pages.pages.size() > before || pages.total == -1);
        return pages;
    }

    @Test
    public void queryAndCityGiveTheMatchingVacancies() {
        VacanciesManager manager = VacanciesManager.getInstance();

        Pages drivers = load(manager, 0, params("водитель", 826), new Pages());
        // The ids are sorted first because the order within a page is not what is checked.
        assertEquals(Arrays.asList(5001, 5002), sorted(drivers.pages.get(0)));
        assertEquals(2, drivers.total);

        Pages accountants = load(manager, 0, params("бухгалтер", 826), new Pages());
        assertEquals(Arrays.asList(5016, 5047), sorted(accountants.pages.get(0)));
        // getTotalCount() follows the latest search, so after the second one it reports that
        // search's 2.
        assertEquals(2, manager.getTotalCount());
    }

    /** Pages of 40 until the total is reached; then no further request is made. */
    @Test
    public void resultsComeInPagesOfFortyUpToTheTotal() {
        VacanciesManager manager = VacanciesManager.getInstance();
        List<QueryParameter> russia = params(null, 1219);

        Pages pages = load(manager, 0, russia, new Pages());
        // The 55 results come in pages of 40: the first page is full, and the total already says
        // 55.
        assertEquals(40, pages.pages.get(0).size());
        assertEquals(55, pages.total);

        // Offset 40 asks for the rest, 55 - 40 = 15. getVacancies() then holds both pages, 40 + 15
        // = 55.
        load(manager, 40, russia, pages);
        assertEquals(15, pages.pages.get(1).size());
        assertEquals(55, manager.getVacancies().size());
        // 55 distinct ids across both pages shows the second page repeats none of the first.
        java.util.Set<Integer> distinct = new java.util.HashSet<>(pages.pages.get(0));
        distinct.addAll(pages.pages.get(1));
        assertEquals(55, distinct.size());

        // No wait follows this call: at offset 55 the total is reached, and right after the call
        // the recorder must still hold exactly 2 pages.
        manager.next(pages, 55, russia);
        assertEquals(2, pages.pages.size());
    }

    /**
     * Sorts a copy so the recorder's lists stay in arrival order.
     */
    private static List<Integer> sorted(List<Integer> ids) {
        List<Integer> copy = new ArrayList<>(ids);
        java.util.Collections.sort(copy);
        return copy;
    }
}
