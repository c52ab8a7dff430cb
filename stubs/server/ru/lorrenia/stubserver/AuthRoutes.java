package ru.lorrenia.stubserver;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): sign-in and the signed-in user. POST auth checks
 * login and password against the store's "users" and answers auth.mvp.model.gson.GsonAuth
 * (auth[0].token); users/self answers auth.mvp.model.gson.GsonUserProfile (users[0]).
 */
public final class AuthRoutes {

    static final String WRONG_LOGIN = "Неверный логин или пароль";

    private AuthRoutes() {
    }

    static void register(Router router) {
        // Login and password come in the JSON body (AuthApi.signIn) or as query parameters
        // (LinkHelper.getUrlAuth).
        router.route("POST", "/v1/auth", req -> {
            JsonObject body = req.body();
            String login = body.has("login") ? Json.string(body, "login") : req.param("login");
            String password = body.has("password") ? Json.string(body, "password") : req.param("password");
            JsonObject user = findByLogin(req.store(), login);
            if (user == null || password == null || !password.equals(Json.string(user, "password"))) {
                return Json.error(403, WRONG_LOGIN, "password");
            }
            return signedIn(req.store(), user);
        });
        router.route("GET", "/v1/users/self", req -> {
            return Json.ok(Json.one("users", render(req.requireUser())));
        });
    }

    /** The answer of a sign-in (GsonAuth): a new token of the user. */
    static MockResponse signedIn(Store store, JsonObject user) {
        JsonObject auth = new JsonObject();
        auth.addProperty("token", store.issueToken(user.get("id").getAsInt()));
        auth.add("user_id", user.get("id"));
        return Json.ok(Json.one("auth", auth));
    }

    /** The user with this login (case and spaces aside), or null. */
    public static JsonObject findByLogin(Store store, String login) {
        if (login == null) {
            return null;
        }
        for (JsonObject user : store.list("users")) {
            String stored = Json.string(user, "login");
            if (stored != null && stored.trim().equalsIgnoreCase(login.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user as the API gives it: without the password and the company link. */
    public static JsonObject render(JsonObject user) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            if (!entry.getKey().equals("password") && !entry.getKey().equals("company_id")) {
                result.add(entry.getKey(), Json.copy(entry.getValue()));
            }
        }
        return result;
    }
}
