package ru.lorrenia.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NavigationActivityTest extends AppTestCase {

    private static Intent launcherIntent() {
        return App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
    }

    @Test
    public void firstStartOpensTheTour() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, launcherIntent())
                .setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TourMVPActivity.class.getName(), started.getComponent().getClassName());
    }
}
