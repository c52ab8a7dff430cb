package ru.lorrenia.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;

import org.junit.Test;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The device registers for pushes with its player id on start, and again for the user who signs
 * in; the id is kept as the push token the API calls send.
 */
public class PushReceiversManagerTest extends AppTestCase {

    private static JsonObject receiver() {
        JsonArray receivers = new JsonParser().parse(StubServer.dump("push_receivers")).getAsJsonArray();
        // Null unless exactly one receiver is stored. A second registration instead of an update
        // fails the waits below.
        return receivers.size() == 1 ? receivers.get(0).getAsJsonObject() : null;
    }

    @Test
    public void deviceRegistersWithItsPlayerIdForGuestThenForTheUser() {
        String playerId = OneSignal.getPlayerId();

        waitFor("the guest's registration", () -> receiver() != null);
        assertEquals(playerId, receiver().get("push_token").getAsString());
        // Before sign-in, the registration carries user_id "0".
        assertEquals("0", receiver().get("user_id").getAsString());
        assertEquals(playerId, PushReceiversManager.getPushToken());

        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        // The same single record now has user 1001 and the same push token.
        waitFor("the user's registration", () -> "1001".equals(receiver().get("user_id").getAsString()));
        assertEquals(playerId, receiver().get("push_token").getAsString());
    }
}
