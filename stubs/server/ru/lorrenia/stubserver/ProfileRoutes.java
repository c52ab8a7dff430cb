package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server (stubs/server): the signed-in user's profile from the store's
 * "profiles", in the shape of profile.mvp.model.gson.GsonProfileKtl / GsonProfile (profiles[0];
 * with enable_counters=1 also metadata.counters.conversations.unread and friends.requested).
 * PATCH profiles/{user_id} stores the fields it is sent; a later GET returns them.
 */
public final class ProfileRoutes {

    /** Fields the server keeps for itself; a PATCH does not change them. */
    private static final String[] OWN_FIELDS = {
            "id", "created_at", "updated_at", "completeness", "is_blocked", "friendship"};

    private ProfileRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/profiles/self", req -> {
            JsonObject user = req.requireUser();
            JsonObject profile = profileOf(req.store(), user);
            List<JsonObject> items = new ArrayList<>();
            items.add(render(profile));
            JsonObject body = Json.all("profiles", items);
            if (req.flag("enable_counters")) {
                body.getAsJsonObject("metadata").add("counters",
                        Json.copy(req.store().counters(user.get("id").getAsInt())));
            }
            return Json.ok(body);
        });
        // EditProfilePresenter reads this route's errors in the older single-object shape
        // (AppError.getMessageOld), so they are sent that way.
        router.route("PATCH", "/v1/profiles/(self|\\d+)", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Json.errorObject(403, "Необходимо авторизоваться");
            }
            if (!req.group(1).equals("self") && !Json.sameId(user.get("id"), req.group(1))) {
                return Json.errorObject(403, "Нельзя изменить чужой профиль");
            }
            JsonObject changes = req.body();
            String birthday = Json.string(changes, "personal.birthday");
            if (birthday != null && !birthday.isEmpty() && !ageAllowed(birthday)) {
                return Json.errorObject(500, "birthday (Ограничение по возрасту с 14 до 100)");
            }
            JsonObject profile = profileOf(req.store(), user);
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                if (!isOwnField(entry.getKey())) {
                    profile.add(entry.getKey(), Json.copy(entry.getValue()));
                }
            }
            profile.addProperty("updated_at", Dates.now());
            String first = Json.string(profile, "name.first_name");
            String last = Json.string(profile, "name.last_name");
            if (first != null || last != null) {
                user.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
            }
            List<JsonObject> items = new ArrayList<>();
            items.add(render(profile));
            return Json.ok(Json.all("profiles", items));
        });
    }

    /** The stored profile of the user; a user without one gets an empty profile. */
    public static JsonObject profileOf(Store store, JsonObject user) {
        JsonObject profile = store.find("profiles", user.get("id").getAsString());
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("id", user.get("id").getAsString());
            profile.addProperty("created_at", Dates.now());
            profile.addProperty("hidden", false);
            profile.addProperty("is_blocked", false);
            store.add("profiles", profile);
        }
        return profile;
    }

    /** The profile as sent: a copy with its completeness worked out from what is filled in. */
    public static JsonObject render(JsonObject profile) {
        JsonObject result = Json.copy(profile);
        result.addProperty("completeness", completeness(profile));
        return result;
    }

    /** Ten parts of 10 % each: name, photo, birthday, city, phone, jobs, educations, skills, about, education level. */
    static int completeness(JsonObject profile) {
        int parts = 0;
        parts += filled(profile, "name.first_name") && filled(profile, "name.last_name") ? 1 : 0;
        parts += filled(profile, "photo.url") ? 1 : 0;
        parts += filled(profile, "personal.birthday") ? 1 : 0;
        parts += filled(profile, "personal.city.id") ? 1 : 0;
        parts += filled(profile, "contact.phone.number") ? 1 : 0;
        parts += nonEmptyArray(profile, "jobs") ? 1 : 0;
        parts += nonEmptyArray(profile, "educations") ? 1 : 0;
        parts += nonEmptyArray(profile, "skills") ? 1 : 0;
        parts += filled(profile, "about") ? 1 : 0;
        parts += Json.integer(profile, "education_level.id", 0) != 0 ? 1 : 0;
        return parts * 10;
    }

    private static boolean filled(JsonObject object, String path) {
        String value = Json.string(object, path);
        return value != null && !value.trim().isEmpty();
    }

    private static boolean nonEmptyArray(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() && element.getAsJsonArray().size() > 0;
    }

    private static boolean isOwnField(String name) {
        for (String own : OWN_FIELDS) {
            if (own.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean ageAllowed(String birthday) {
        long born = Dates.parse(birthday);
        if (born == 0) {
            return false;
        }
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.YEAR, -100);
        Calendar youngest = Calendar.getInstance();
        youngest.add(Calendar.YEAR, -14);
        return born >= oldest.getTimeInMillis() && born <= youngest.getTimeInMillis();
    }
}
