/*
 * Builds FilePickerActivity with no extras and checks two things: its theme's action bar shows the
 * Up arrow, and selecting android.R.id.home finishes the picker with RESULT_CANCELED.
 */
package ru.lorrenia.materialfilepicker;

import android.app.Activity;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.materialfilepicker.ui.FilePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilePickerActivityTest extends AppTestCase {

    /** The picker installs no Toolbar: its theme's action bar gives the Up button that cancels. */
    @Test
    public void upButtonOfItsActionBarCancelsThePick() {
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();

        ActionBar actionBar = picker.getSupportActionBar();
        // The mask checks only DISPLAY_HOME_AS_UP; other display options may be set too.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
