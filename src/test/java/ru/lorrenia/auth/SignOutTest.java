package ru.lorrenia.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Sign-out from the drawer: the session goes and the screens listening for it are told.
 */
public class SignOutTest extends AppTestCase {

    @Test
    public void signOutFromTheDrawer() {
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter(AuthManager.AUTH_BROADCAST));
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The sign-in is announced once the user's replies are loaded.
        waitFor("sign-in broadcast", () -> broadcasts.get() == 1);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(View.VISIBLE, nav.findViewById(R.id.header_menu).getVisibility());

        nav.findViewById(R.id.poligon).performClick();
        nav.findViewById(R.id.signout_menu).performClick();

        assertFalse(AuthManager.userIsAuth());
        assertEquals("", AuthManager.getUser().getUserId());
        assertEquals(APPLICANT_LOGIN, AuthManager.getLastLogin());
        waitFor("sign-out broadcast", () -> broadcasts.get() == 2);
        assertEquals(View.GONE, nav.findViewById(R.id.header_menu).getVisibility());
    }
}
