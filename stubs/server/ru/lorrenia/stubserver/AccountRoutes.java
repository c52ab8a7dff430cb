package ru.lorrenia.stubserver;

import java.security.SecureRandom;
import java.util.Iterator;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): accounts made and recovered from the app (auth.app.
 * AuthApi). Quick sign-up by phone (POST users?is_quick=1&login=…) makes an unconfirmed applicant
 * and issues a confirm code, kept in the store's "confirm_codes" ({user_id, code}); POST
 * users/{id}/confirm checks it and answers like users/self (GsonUserProfile); resend_confirm_code
 * issues a new one (GsonCreateUser). POST auth/restore_password issues a password code, kept in
 * "password_codes" ({user_id, login, code, link}: link is the site link, LinkHelper.SITE_URL, that the
 * e-mail carries);
 * POST auth/change_password with that code (and login or user_id) sets the new password and answers
 * like POST auth (GsonAuth). Errors come in the errors list that AuthError reads.
 */
final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Router router) {
        router.route("POST", "/v1/users", AccountRoutes::quickSignUp);
        router.route("POST", "/v1/users/(\\d+)/confirm", req -> {
            JsonObject user = ownUser(req);
            JsonObject code = codeOf(req.store(), "confirm_codes", user);
            String sent = Json.string(req.body(), "confirm_code");
            if (sent == null || sent.trim().isEmpty()) {
                return Json.error(400, "Введите код подтверждения", "confirm_code");
            }
            if (code == null || !sent.trim().equals(Json.string(code, "code"))) {
                return Json.error(400, "Неверный код подтверждения", "confirm_code");
            }
            req.store().list("confirm_codes").remove(code);
            user.addProperty("is_confirmed", true);
            return Json.ok(Json.one("users", AuthRoutes.render(user)));
        });
        router.route("POST", "/v1/users/(\\d+)/resend_confirm_code", req -> {
            JsonObject user = ownUser(req);
            if (Json.bool(user, "is_confirmed")) {
                return Json.error(400, "Номер телефона уже подтверждён", "user_id");
            }
            issueCode(req.store(), "confirm_codes", user);
            return Json.ok(Json.one("users", created(user, null)));
        });
        router.route("POST", "/v1/auth/restore_password", req -> {
            String login = Json.string(req.body(), "login");
            JsonObject user = AuthRoutes.findByLogin(req.store(), login);
            if (user == null) {
                return Json.error(404, "Пользователь с таким телефоном или email не найден", "login");
            }
            JsonObject code = issueCode(req.store(), "password_codes", user);
            code.addProperty("login", Json.string(user, "login"));
            code.addProperty("link", "https://zp.ru/change-password?code=" + Json.string(code, "code")
                    + "&user_id=" + user.get("id").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("login", login);
            return Json.ok(body);
        });
        router.route("POST", "/v1/auth/change_password", req -> {
            JsonObject body = req.body();
            String userId = Json.string(body, "user_id");
            JsonObject user = userId != null && !userId.trim().isEmpty()
                    ? req.store().find("users", userId.trim())
                    : AuthRoutes.findByLogin(req.store(), Json.string(body, "login"));
            JsonObject code = user == null ? null : codeOf(req.store(), "password_codes", user);
            String sent = Json.string(body, "code");
            if (code == null || sent == null || !sent.trim().equals(Json.string(code, "code"))) {
                return Json.error(400, "Неверный код восстановления пароля", "code");
            }
            String password = Json.string(body, "new_password");
            if (password == null || password.isEmpty()) {
                return Json.error(400, "Введите новый пароль", "new_password");
            }
            if (!password.equals(Json.string(body, "confirmation"))) {
                return Json.error(400, "Пароли не совпадают", "confirmation");
            }
            req.store().list("password_codes").remove(code);
            user.addProperty("password", password);
            return AuthRoutes.signedIn(req.store(), user);
        });
    }

    /**
     * POST users: only the quick sign-up by phone (is_quick=1, login a Russian mobile number) is
     * served; the new user is signed in at once (auth_token) and waits for the confirm code.
     */
    private static MockResponse quickSignUp(Req req) {
        if (!req.flag("is_quick")) {
            return Json.error(400, "Регистрация доступна только по номеру телефона", "is_quick");
        }
        String login = req.param("login");
        if (login == null || !login.trim().matches("\\+?79\\d{9}")) {
            return Json.error(400, "Некорректный номер телефона", "login");
        }
        String phone = login.trim().startsWith("+") ? login.trim().substring(1) : login.trim();
        if (AuthRoutes.findByLogin(req.store(), phone) != null) {
            return Json.error(400, "Пользователь с таким номером уже зарегистрирован", "login");
        }
        String type = req.has("user_type") ? req.param("user_type") : "applicant";
        JsonObject user = new JsonObject();
        user.addProperty("id", req.store().nextId("users"));
        user.addProperty("login", phone);
        user.addProperty("user_type", type);
        user.addProperty("group", type);
        user.addProperty("name", "");
        user.addProperty("state", "active");
        user.addProperty("is_confirmed", false);
        user.addProperty("is_active", true);
        user.addProperty("add_date", Dates.now());
        user.add("photo", null);
        user.addProperty("geo_id", req.intParam("geo_id", 0));
        user.addProperty("app_id", req.param("app_id"));
        req.store().add("users", user);
        issueCode(req.store(), "confirm_codes", user);
        String token = req.store().issueToken(user.get("id").getAsInt());
        return Json.respond(201, Json.one("users", created(user, token)));
    }

    /** The user of the path's id, who must be the one signed in with the request's token. */
    private static JsonObject ownUser(Req req) {
        JsonObject user = req.requireUser();
        if (!Json.sameId(user.get("id"), req.group(1))) {
            throw new Router.Halt(Json.error(403, "Нет доступа к этому пользователю", "user_id"));
        }
        return user;
    }

    /** The user as GsonCreateUser reads it, with the token when one was issued. */
    private static JsonObject created(JsonObject user, String token) {
        JsonObject result = AuthRoutes.render(user);
        if (token != null) {
            result.addProperty("auth_token", token);
        }
        return result;
    }

    /** The user's code in the collection, or null. */
    private static JsonObject codeOf(Store store, String collection, JsonObject user) {
        for (JsonObject code : store.list(collection)) {
            if (Json.sameId(code.get("user_id"), user.get("id").getAsString())) {
                return code;
            }
        }
        return null;
    }

    /** A new six-digit code for the user, replacing an earlier one. */
    private static JsonObject issueCode(Store store, String collection, JsonObject user) {
        for (Iterator<JsonObject> it = store.list(collection).iterator(); it.hasNext(); ) {
            if (Json.sameId(it.next().get("user_id"), user.get("id").getAsString())) {
                it.remove();
            }
        }
        JsonObject code = new JsonObject();
        code.add("user_id", user.get("id"));
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.list(collection).add(code);
        return code;
    }
}
