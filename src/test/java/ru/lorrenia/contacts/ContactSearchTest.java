/*
 * Drives the people search screen, signed in as the first applicant, and checks how each filter
 * narrows the shown rows and changes the count text. openSearch builds the screen for each test
 * and waits until both known people are listed, so later checks can compare against that full
 * list. Filters are set in several ways: by touching a field and handing back the picker's result
 * through pick, by the gender radios, by the name field and by setAge. The clear button, the name
 * field and setAge use helpers shared with ContactsTest. After each change the test polls with
 * waitFor instead of asserting at once, because the list and the count refresh later than the
 * action.
 */
package ru.lorrenia.contacts;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.contacts.ui.activity.ContactSearchActivity;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.ui.activity.EducationSuggestActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.tour.ui.fragment.SearchQMVPFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static java.util.Arrays.asList;
import static ru.lorrenia.contacts.ContactsTest.findList;
import static ru.lorrenia.contacts.ContactsTest.rowNames;
import static ru.lorrenia.contacts.ContactsTest.searchByName;
import static ru.lorrenia.contacts.ContactsTest.setAge;

/**
 * People search: the filter drawer's pickers, gender and clear, and the age rules; the
 * list and its total follow each change.
 */
public class ContactSearchTest extends AppTestCase {

    private static final String IGOR = "Игорь Дмитриевич Волков";
    private static final String PETROV = "Евгений Андреевич Петров";

    /**
     * Built fresh for each test by openSearch; both tests and pick act on it.
     */
    private Activity search;

    @Before
    public void openSearch() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        // Both names must be listed before a test reads its baseline; a partly loaded list would
        // make the baseline size too small.
        waitFor("people", () -> rowNames(search).contains(IGOR) && rowNames(search).contains(PETROV));
    }

    @Test
    public void filtersFromThePickersNarrowTheListAndClearBringsItBack() {
        // Baseline row count, which clearing and the matching city must restore.
        int everybody = rowNames(search).size();

        City city = new City();
        city.setIdentifier(827);
        city.setName("Бердск");
        pick(R.id.edit_city, GeoSearchActivity.class,
                new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, city));
        waitFor("nobody in Berdsk", () -> "0".equals(text(search, R.id.count_text_view)));
        assertEquals(App.getContext().getString(R.string.empty_search), text(search, R.id.empty_list_chat_text));
        assertEquals("Бердск", text(search, R.id.edit_city));

        // The same City object is changed and sent in a new Intent; the list returning to full
        // size shows that the second pick replaces the first city rather than adding to it.
        city.setIdentifier(826);
        city.setName("Новосибирск");
        pick(R.id.edit_city, GeoSearchActivity.class,
                new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, city));
        waitFor("Novosibirsk", () -> rowNames(search).size() == everybody);

        pick(R.id.edit_company, CompanySuggestActivity.class,
                new Intent().putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param",
                        new DialogData(2, "ОбьТехСервис")));
        // Igor drives for the company; its HR works there too.
        waitFor("company", () -> asList(IGOR, "Мария Андреевна Кузнецова").equals(rowNames(search)));
        // The count text must agree with the two rows just matched.
        assertEquals("2", text(search, R.id.count_text_view));

        search.findViewById(R.id.search_clear).performClick();
        waitFor("cleared", () -> rowNames(search).size() == everybody);
        // Clear also empties the picker field's text, not only the filter behind it.
        assertEquals("", text(search, R.id.edit_company));

        pick(R.id.edit_position, QSearchActivity.class,
                new Intent().putExtra(SearchQMVPFragment.Q_REQUEST_PARAM, "менеджер"));
        waitFor("position", () -> asList(PETROV).equals(rowNames(search)));
        // Cleared before the next picker so that the position and institution filters are each
        // checked on their own.
        search.findViewById(R.id.search_clear).performClick();

        EducationSuggestParcelable institution = new EducationSuggestParcelable();
        institution.setInstitutionName("Новосибирский строительный колледж");
        pick(R.id.edit_institution, EducationSuggestActivity.class,
                new Intent().putExtra("ru.lorrenia.profile.ui.fragment.education.enum.key", institution));
        waitFor("institution", () -> asList(IGOR).equals(rowNames(search)));
        search.findViewById(R.id.search_clear).performClick();

        search.findViewById(R.id.female_radio).performClick();
        // Female keeps the count at 0 because the list holds no other women.
        waitFor("no other women", () -> "0".equals(text(search, R.id.count_text_view)));
        search.findViewById(R.id.male_radio).performClick();
        // Male must show both known people, and the count text must equal the number of laid-out
        // rows.
        waitFor("men", () -> rowNames(search).contains(IGOR) && rowNames(search).contains(PETROV)
                && String.valueOf(rowNames(search).size()).equals(text(search, R.id.count_text_view)));

        searchByName(search, "петров");
        // The name search combines with the male gender still selected.
        waitFor("name and gender", () -> asList(PETROV).equals(rowNames(search)));
        search.findViewById(R.id.search_clear).performClick();
        // Clear keeps the name typed in the search field.
        waitFor("name kept", () -> asList(PETROV).equals(rowNames(search)));
    }

    /**
     * Ages outside 14-70, or "from" above "to", are marked on the field and not searched (the list
     * is not replaced); a fixed pair is.
     */
    @Test
    public void agesOutside14To70OrFromAboveToAreRefused() {
        TextInputLayout from = search.findViewById(R.id.input_layout_age_from);
        TextInputLayout to = search.findViewById(R.id.input_layout_age_to);
        RecyclerView shown = findList(search);

        // Only "from" is set, and 10 is below 14.
        setAge(search, "10", null);
        assertEquals("14-70", String.valueOf(from.getError()));
        // "From" keeps its 10 while "to" becomes 71, above 70.
        setAge(search, null, "71");
        assertEquals("14-70", String.valueOf(to.getError()));
        setAge(search, "45", "30");
        assertEquals("От<До", String.valueOf(from.getError()));
        assertEquals("До>От", String.valueOf(to.getError()));
        // None of the refused entries since the first setAge swapped the list view for a new one.
        assertSame(shown, findList(search));

        // The age is computed from a fixed birth date against today's calendar, so the expected
        // value follows the current date.
        String igorAge = String.valueOf(ageOf(1997, 7, 21));
        setAge(search, igorAge, igorAge);
        waitFor("Igor's age", () -> asList(IGOR).equals(rowNames(search)));
        assertEquals("1", text(search, R.id.count_text_view));
        // A valid pair drops the error state on both fields.
        assertFalse(from.isErrorEnabled() || to.isErrorEnabled());
    }

    /** Touches the filter field, as a user does, and returns the picker's answer to the screen. */
    private void pick(int field, Class<? extends Activity> picker, Intent result) {
        View view = search.findViewById(field);
        // A down event and then an up event 10 ms later at the same point form one complete tap on
        // the field.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        answer(search, picker, result);
    }

    /**
     * Whole years from the birth date to today. For example, with a year difference of 27 and
     * today in month 7 before day 21, the birthday has not come yet, so the result is 26; from day
     * 21 on it stays 27.
     */
    private static int ageOf(int year, int month, int day) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int age = today.get(java.util.Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so 1 is added to compare with the month given from 1 to
        // 12.
        int monthNow = today.get(java.util.Calendar.MONTH) + 1;
        if (monthNow < month || monthNow == month && today.get(java.util.Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        return age;
    }
}
