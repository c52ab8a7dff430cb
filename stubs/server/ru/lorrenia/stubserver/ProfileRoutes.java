package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): the signed-in user's profile from the store's
 * "profiles", in the shape of profile.mvp.model.gson.GsonProfileKtl / GsonProfile (profiles[0];
 * with enable_counters=1 also metadata.counters.conversations.unread and friends.requested).
 * PATCH profiles/{user_id} stores the fields it is sent (the privacy field "hidden" too); a later
 * GET returns them. Also another user's profile (profiles/{id}), the profile's skills
 * (profiles/self/skills), skill suggestions (skills), institutions with their faculties and
 * specialities (institutions, institutions/{id}). The photo upload (files?type=img) is
 * FileRoutes' POST files.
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
            JsonObject body = Json.one("profiles", render(profile));
            if (req.flag("enable_counters")) {
                body.getAsJsonObject("metadata").add("counters", counters(req.store(), user));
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
            Json.copyFields(changes, profile, OWN_FIELDS);
            profile.addProperty("updated_at", Dates.now());
            String first = Json.string(profile, "name.first_name");
            String last = Json.string(profile, "name.last_name");
            if (first != null || last != null) {
                user.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
            }
            return Json.ok(Json.one("profiles", render(profile)));
        });
        // Another user's profile (service.API.getPhotoProfileById); a hidden one is shown to its
        // owner only.
        router.route("GET", "/v1/profiles/(\\d+)", req -> {
            JsonObject profile = req.store().find("profiles", req.group(1));
            JsonObject user = req.user();
            boolean own = user != null && Json.sameId(user.get("id"), req.group(1));
            if (profile == null || (Json.bool(profile, "hidden") && !own)) {
                return Json.error(404, "Профиль не найден", null);
            }
            return Json.ok(Json.one("profiles", render(profile)));
        });
        router.route("POST", "/v1/profiles/self/skills", ProfileRoutes::addSkill);
        router.route("DELETE", "/v1/profiles/self/skills/([^/]+)", ProfileRoutes::deleteSkill);
        router.route("GET", "/v1/skills", ProfileRoutes::suggestSkills);
        router.route("GET", "/v1/institutions", ProfileRoutes::institutions);
        router.route("GET", "/v1/institutions/(\\d+)", req -> {
            JsonObject institution = req.store().find("institutions", req.group(1));
            if (institution == null) {
                return Json.error(404, "Учебное заведение не найдено", null);
            }
            return Json.ok(Json.one("institutions", Json.copy(institution)));
        });
    }

    /**
     * POST profiles/self/skills: adds a skill (body GsonSkillKtl, title) to the user's profile and
     * answers GsonSkillsKtl with it (profile_skills[0], metadata.resultset.count 1).
     */
    private static MockResponse addSkill(Req req) {
        JsonObject profile = profileOf(req.store(), req.requireUser());
        String title = Json.string(req.body(), "title");
        if (title == null || title.trim().isEmpty()) {
            return Json.error(400, "Укажите название навыка", "title");
        }
        JsonArray skills = skillsOf(profile);
        for (JsonElement skill : skills) {
            if (Json.fold(Json.string(skill.getAsJsonObject(), "title")).equals(Json.fold(title.trim()))) {
                return Json.error(400, "Такой навык уже есть в профиле", "title");
            }
        }
        JsonObject skill = new JsonObject();
        skill.addProperty("id", String.valueOf(nextSkillId(req.store())));
        skill.addProperty("title", title.trim());
        skill.add("users", new JsonArray());
        skills.add(skill);
        profile.addProperty("updated_at", Dates.now());
        return Json.ok(Json.one("profile_skills", Json.copy(skill)));
    }

    /**
     * DELETE profiles/self/skills/{id}: removes the skill from the user's profile and answers
     * GsonSkillsKtl with the skills left.
     */
    private static MockResponse deleteSkill(Req req) {
        JsonObject profile = profileOf(req.store(), req.requireUser());
        JsonArray skills = skillsOf(profile);
        JsonElement found = null;
        for (JsonElement skill : skills) {
            if (Json.sameId(skill.getAsJsonObject().get("id"), req.group(1))) {
                found = skill;
            }
        }
        if (found == null) {
            return Json.error(404, "Навык не найден", null);
        }
        skills.remove(found);
        profile.addProperty("updated_at", Dates.now());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement skill : skills) {
            items.add(Json.copy(skill.getAsJsonObject()));
        }
        return Json.ok(Json.all("profile_skills", items));
    }

    /**
     * GET skills?q= (skills.module.SkillsApi, GsonSuggestSkills): titles of the store's "skills"
     * and of the skills in profiles that contain q, each title once, at most 20.
     */
    private static MockResponse suggestSkills(Req req) {
        String q = Json.fold(req.param("q")).trim();
        List<JsonObject> found = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        List<JsonObject> candidates = new ArrayList<>(req.store().list("skills"));
        for (JsonObject profile : req.store().list("profiles")) {
            for (JsonElement skill : skillsOf(profile)) {
                candidates.add(skill.getAsJsonObject());
            }
        }
        for (JsonObject candidate : candidates) {
            String title = Json.string(candidate, "title");
            if (q.isEmpty() || title == null || !Json.fold(title).contains(q) || !titles.add(Json.fold(title))
                    || found.size() >= 20) {
                continue;
            }
            JsonObject skill = new JsonObject();
            skill.add("id", candidate.get("id"));
            skill.addProperty("title", title);
            skill.add("users", new JsonArray());
            found.add(skill);
        }
        return Json.ok(Json.all("skills", found));
    }

    /**
     * GET institutions?geo_id=&q= (GsonInstitutions): the institutions of the city whose name or
     * short name contains q, without their faculties.
     */
    private static MockResponse institutions(Req req) {
        int geoId = req.intParam("geo_id", 0);
        String q = Json.fold(req.param("q")).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject institution : req.store().list("institutions")) {
            if (geoId != 0 && Json.integer(institution, "city_id", 0) != geoId) {
                continue;
            }
            if (!Json.fold(Json.string(institution, "name")).contains(q)
                    && !Json.fold(Json.string(institution, "short_name")).contains(q)) {
                continue;
            }
            JsonObject item = Json.copy(institution);
            item.remove("faculties");
            found.add(item);
        }
        return Json.ok(Json.all("institutions", found));
    }

    /** The profile's skills array (created empty when missing). */
    private static JsonArray skillsOf(JsonObject profile) {
        JsonElement skills = profile.get("skills");
        if (skills == null || !skills.isJsonArray()) {
            skills = new JsonArray();
            profile.add("skills", skills);
        }
        return skills.getAsJsonArray();
    }

    /** One more than the largest skill id of all profiles. */
    private static int nextSkillId(Store store) {
        int max = 0;
        for (JsonObject profile : store.list("profiles")) {
            for (JsonElement skill : skillsOf(profile)) {
                max = Math.max(max, Json.integer(skill.getAsJsonObject(), "id", 0));
            }
        }
        return max + 1;
    }

    /**
     * The badge counters of a user, {conversations:{unread}, friends:{requested}}, worked out from
     * the conversations and the friendships.
     */
    private static JsonObject counters(Store store, JsonObject user) {
        JsonObject conversations = new JsonObject();
        conversations.addProperty("unread", ConversationRoutes.unreadCount(store, user.get("id").getAsInt()));
        JsonObject friends = new JsonObject();
        friends.addProperty("requested", ContactRoutes.requestedCount(store, user.get("id").getAsString()));
        JsonObject result = new JsonObject();
        result.add("conversations", conversations);
        result.add("friends", friends);
        return result;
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
        parts += Json.nonEmptyArray(profile, "jobs") ? 1 : 0;
        parts += Json.nonEmptyArray(profile, "educations") ? 1 : 0;
        parts += Json.nonEmptyArray(profile, "skills") ? 1 : 0;
        parts += filled(profile, "about") ? 1 : 0;
        parts += Json.integer(profile, "education_level.id", 0) != 0 ? 1 : 0;
        return parts * 10;
    }

    private static boolean filled(JsonObject object, String path) {
        String value = Json.string(object, path);
        return value != null && !value.trim().isEmpty();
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
