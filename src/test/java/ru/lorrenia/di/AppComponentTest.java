/*
 * Calls services of App's component directly, blocking on their Rx observables, and checks the raw
 * requests and error bodies that StubServer sees.
 */
package ru.lorrenia.di;

import org.junit.Test;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.gson.GsonAuth;
import ru.lorrenia.auth.mvp.service.AuthService;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.util.SystemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The services of the component App.onCreate builds reach the API under GC.URL + GC.V1.
 */
public class AppComponentTest extends AppTestCase {

    @Test
    public void serviceCallCarriesTheThreeHeaders() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        // toBlocking().first() returns only after the first value arrives, so the request has
        // reached the server before lastRequest reads it.
        GsonGeo geo = App.getAppComponent().getGeoSearchService().getGeoById("826").toBlocking().first();

        assertEquals(826, geo.getGeo().get(0).id);
        String request = StubServer.lastRequest("/v1/geo/826");
        assertTrue(request, request.startsWith("GET /v1/geo/826 HTTP/1.1\n"));
        assertTrue(request, request.contains("\nHost: api.jobs.example"));
        // The user agent, token and device values are matched as whole lines between newlines, so
        // a value that is only a prefix of a longer one doesn't pass.
        assertTrue(request, request.contains("\nUser-Agent: " + SystemInfo.getUserAgent() + "\n"));
        assertTrue(request, request.contains("\nAuthorization: token " + AuthManager.getInstance().getToken() + "\n"));
        assertTrue(request, request.contains("\nDevice: " + PushReceiversManager.getPushToken() + "\n"));
        // Rules out "0" as the push token, so the Device check above can't pass on that value.
        assertFalse(PushReceiversManager.getPushToken().equals("0"));
    }

    @Test
    public void signInGivesATokenAndAWrongPasswordTheServersMessage() throws Exception {
        AuthService service = App.getAppComponent().getAuthService();

        GsonAuth auth = service.signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD).toBlocking().first();
        assertFalse(auth.getToken().isEmpty());

        try {
            // A wrong password makes the call throw HttpException. Its error body, run through
            // AppError.getMessageClear, must give the server's message followed by a newline.
            service.signIn(APPLICANT_LOGIN, "anna2023").toBlocking().first();
            fail("a wrong password signed in");
        } catch (HttpException e) {
            String shown = AppError.getMessageClear(e.response().errorBody().string());
            assertEquals("Неверный логин или пароль\n", shown);
        }
    }
}
