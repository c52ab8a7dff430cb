/*
 * Checks that the empty-vacancies screen, started with no extras, shows its empty-state text and
 * closes itself when the toolbar's up item is selected.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EmptyVacanciesActivityTest extends AppTestCase {

    @Test
    public void saysNothingWasFoundAndGoesBackUp() {
        // As the resume list opens it for a resume without vacancies: no extras.
        EmptyVacanciesActivity activity = Robolectric.buildActivity(EmptyVacanciesActivity.class).setup().get();
        TextView empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Подходящих вакансий пока нет", empty.getText().toString());

        // A RoboMenuItem with android.R.id.home plays the role of the up arrow; the activity has
        // handled it when it has called finish, which isFinishing then reports.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
