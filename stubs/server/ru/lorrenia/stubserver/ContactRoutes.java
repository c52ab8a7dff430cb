package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): contacts (contacts.app.ContactApi, and the
 * profiles?ids[] lookup of ProfileApi).
 * <ul>
 * <li>GET profiles: the store's "profiles" filtered by ids[], exclude_ids, q (name), geo_id,
 * company_id / company_title, job_position, institution, sex, age_min / age_max,
 * friendship_status[] (with friendship_user_id, else the signed-in user), paged by limit and
 * offset; each profile carries its friendship with the signed-in user (null when there is
 * none), in the shape of profile.mvp.model.gson.GsonProfileKtl.</li>
 * <li>POST friends?user_id_to=: asks (no body) or bans ({"status":"banned"}) a user;
 * POST friends/{id} {"status"}: approved / rejected (the asked user), deleted / banned (either
 * side). Both answer {friends:[friendship], metadata.resultset}, which FriendshipsKtl and the
 * GsonProfileKtl the app reads both take. Friendships are kept in the store's "friends".</li>
 * <li>POST / DELETE profiles/{id}/skills/{skillId}: like / unlike, the liker's id in the
 * skill's users; answers GsonSkillsKtl.</li>
 * </ul>
 * The badge counter friends.requested (ProfileRoutes) is a user's number of incoming requests.
 * Each change is told to the chat sockets (Store.publish): a request to the asked user
 * (friendship.requested), an answer to the one who answered (friendship.confirmed /
 * friendship.rejected, on which the app lowers its requests badge).
 */
public final class ContactRoutes {

    private static final String FRIENDS = "friends";
    /**
     * Page size that search hands to Json.page.
     */
    private static final int PAGE = 40;

    /** Writes the friendship as null when there is none (the app tells "none" by a null object). */
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    private ContactRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/profiles", ContactRoutes::search);
        router.route("POST", "/v1/friends", ContactRoutes::askOrBan);
        router.route("POST", "/v1/friends/(\\d+)", ContactRoutes::changeStatus);
        // The skill-id group takes any text up to the next slash, so skill ids need not be
        // numeric. Like and unlike share one handler, and the flag decides whether the caller's id
        // is added back.
        router.route("POST", "/v1/profiles/(\\d+)/skills/([^/]+)", req -> like(req, true));
        router.route("DELETE", "/v1/profiles/(\\d+)/skills/([^/]+)", req -> like(req, false));
    }

    // ------------------------------------------------------------------ profiles search

    private static MockResponse search(Req req) {
        // The caller's id decides which friendship each found profile carries.
        JsonObject user = req.requireUser();
        String viewerId = user.get("id").getAsString();
        // friendship_user_id moves only the friendship_status filter onto another user's
        // friendships. The friendship shown with each profile stays the caller's (render gets
        // viewerId).
        String friendshipUserId = req.has("friendship_user_id") ? req.param("friendship_user_id").trim() : viewerId;
        Set<String> ids = req.list("ids");
        Set<String> excluded = req.list("exclude_ids");
        Set<String> statuses = req.list("friendship_status");
        String q = req.param("q");
        String geoId = req.param("geo_id");
        String companyId = req.param("company_id");
        String companyTitle = req.param("company_title");
        String position = req.param("job_position");
        String institution = req.param("institution");
        String sex = req.param("sex");
        // A blank or non-numeric age bound becomes null, so it is ignored rather than rejected.
        Integer ageMin = number(req.param("age_min"));
        Integer ageMax = number(req.param("age_max"));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject profile : req.store().list("profiles")) {
            String id = Json.string(profile, "id");
            // exclude_ids wins over ids. An empty ids set means no restriction, and a profile
            // without an id is always skipped.
            if (id == null || excluded.contains(id) || (!ids.isEmpty() && !ids.contains(id))) {
                continue;
            }
            if (!statuses.isEmpty()) {
                // A profile with no friendship record never passes a status filter, so "no
                // friendship" cannot be asked for through friendship_status.
                JsonObject between = friendship(req.store(), friendshipUserId, id);
                if (between == null || !statuses.contains(Json.string(between, "status"))) {
                    continue;
                }
            }
            // && binds tighter than ||, so each "!isBlank(x) && mismatch" pair is one test. geo_id
            // must equal personal.city.id exactly, with no nesting of places as in
            // CompanyRoutes.inGeo. sex is compared exactly after trimming.
            if (!nameMatches(profile, q)
                    || !isBlank(geoId) && !geoId.trim().equals(Json.string(profile, "personal.city.id"))
                    || !companyMatches(profile, companyId, companyTitle)
                    || !anyContains(profile, "jobs", "position", position)
                    || !anyContains(profile, "educations", "institution.title", institution)
                    || !isBlank(sex) && !sex.trim().equals(Json.string(profile, "personal.gender"))
                    || !ageMatches(profile, ageMin, ageMax)) {
                continue;
            }
            // Filtering covers the whole stored list before Json.page cuts out the requested page.
            found.add(render(req.store(), profile, viewerId));
        }
        // GSON_WITH_NULLS is needed here because the "friendship" member may be JsonNull, and it
        // must be written out.
        return Json.respond(200, Json.page("profiles", found, req, PAGE), GSON_WITH_NULLS);
    }

    private static boolean nameMatches(JsonObject profile, String q) {
        if (isBlank(q)) {
            return true;
        }
        // Missing name parts become "" through text(). Otherwise concatenation would write "null"
        // into the name, and the query "null" would match it.
        String name = Json.fold(text(profile, "name.first_name") + " " + text(profile, "name.last_name")
                + " " + text(profile, "name.patronymic_name"));
        // Each query word only has to occur somewhere in the joined name, in any order and
        // possibly inside a word. For example, "Pet Ann" matches "Anna Petrova".
        for (String word : Json.fold(q).trim().split("\\s+")) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A company with a real id (not empty, not "0") is matched by id or title, else by title. */
    private static boolean companyMatches(JsonObject profile, String companyId, String companyTitle) {
        // An id of "0" counts as no company. With both an id and a title, a job matching either
        // one is enough.
        boolean byId = !isBlank(companyId) && !"0".equals(companyId.trim());
        if (!byId && isBlank(companyTitle)) {
            return true;
        }
        // When a company filter is set, a profile without jobs fails it.
        for (JsonObject job : items(profile, "jobs")) {
            if (byId && companyId.trim().equals(Json.string(job, "company.id"))) {
                return true;
            }
            // The title must equal the whole folded, trimmed company title. Position and
            // institution only need to contain their text.
            if (!isBlank(companyTitle) && Json.fold(Json.string(job, "company.title")).trim()
                    .equals(Json.fold(companyTitle).trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyContains(JsonObject profile, String array, String path, String text) {
        if (isBlank(text)) {
            return true;
        }
        for (JsonObject item : items(profile, array)) {
            // path may be dotted, as with "institution.title", and is read inside each array item.
            String value = Json.string(item, path);
            if (value != null && Json.fold(value).contains(Json.fold(text).trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean ageMatches(JsonObject profile, Integer ageMin, Integer ageMax) {
        if (ageMin == null && ageMax == null) {
            return true;
        }
        // When any age bound is set, a profile whose birthday gives 0 here is left out.
        long born = Dates.parse(Json.string(profile, "personal.birthday"));
        if (born == 0) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(born);
        Calendar today = Calendar.getInstance();
        // The age is the difference in years, less one while this year's day-of-year is before the
        // birthday's. For example, born 10 May 1990 and searched on 1 March 2024 gives 34 − 1 =
        // 33. Both bounds are inclusive.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return (ageMin == null || age >= ageMin) && (ageMax == null || age <= ageMax);
    }

    /** The profile as another user sees it: with its completeness and their friendship (or null). */
    private static JsonObject render(Store store, JsonObject profile, String viewerId) {
        // Nulls are stripped before "friendship" is added, so only that member can still be
        // written as null.
        JsonObject result = withoutNulls(ProfileRoutes.render(profile));
        JsonObject between = friendship(store, viewerId, Json.string(profile, "id"));
        result.add("friendship", between == null ? JsonNull.INSTANCE : Json.copy(between));
        return result;
    }

    // ------------------------------------------------------------------ friends

    private static MockResponse askOrBan(Req req) {
        String me = req.requireUser().get("id").getAsString();
        String other = req.param("user_id_to");
        // The asked user must exist in "users"; a profile alone is not enough.
        if (isBlank(other) || req.store().find("users", other.trim()) == null) {
            return Json.error(404, "Пользователь не найден", "user_id_to");
        }
        other = other.trim();
        if (other.equals(me)) {
            return Json.error(400, "Нельзя добавить в контакты самого себя", "user_id_to");
        }
        String status = Json.string(req.body(), "status");
        if (status == null || status.isEmpty()) {
            status = "requested";
        }
        if (!status.equals("requested") && !status.equals("banned")) {
            return Json.error(400, "Недопустимый статус", "status");
        }
        JsonObject between = friendship(req.store(), me, other);
        // A new request is refused over an approved, pending or banned record, by either side. It
        // is allowed only after rejected or deleted, and then the same record and id are reused. A
        // ban skips this check and rewrites whatever record exists.
        if (status.equals("requested") && between != null) {
            String current = Json.string(between, "status");
            if ("approved".equals(current) || "requested".equals(current) || "banned".equals(current)) {
                return Json.error(400, "Запрос уже есть", "user_id_to");
            }
        }
        if (between == null) {
            between = new JsonObject();
            between.addProperty("id", req.store().nextId(FRIENDS));
            req.store().add(FRIENDS, between);
        }
        // The caller becomes user_from, so the latest asker or banner is always the "from" side.
        setStatus(between, status, me, other);
        afterChange(req.store(), between, other);
        return answer(between);
    }

    private static MockResponse changeStatus(Req req) {
        String me = req.requireUser().get("id").getAsString();
        JsonObject between = req.store().find(FRIENDS, req.group(1));
        String from = between == null ? null : Json.string(between, "user_from.id");
        String to = between == null ? null : Json.string(between, "user_to.id");
        // A friendship the caller is not part of gives the same 404 as one that does not exist.
        if (between == null || !me.equals(from) && !me.equals(to)) {
            return Json.error(404, "Заявка не найдена", null);
        }
        String other = me.equals(from) ? to : from;
        String status = Json.string(req.body(), "status");
        String current = Json.string(between, "status");
        if ("approved".equals(status) || "rejected".equals(status)) {
            // Only the asked user answers a request.
            if (!"requested".equals(current) || !me.equals(to)) {
                return Json.error(400, "Нет запроса, на который можно ответить", "status");
            }
            // An answer keeps the original direction, so user_from stays the asker.
            setStatus(between, status, from, to);
        } else if ("deleted".equals(status) || "banned".equals(status)) {
            // A ban is lifted only by the one who set it.
            if ("banned".equals(current) && !me.equals(from)) {
                return Json.error(403, "Пользователь ограничил вам доступ", "status");
            }
            // Here the caller becomes user_from. For example, if B deletes A's request, the record
            // becomes from B to A with status "deleted". Only a record that is already banned
            // limits who may change it.
            setStatus(between, status, me, other);
        } else {
            return Json.error(400, "Недопустимый статус", "status");
        }
        afterChange(req.store(), between, other);
        if ("approved".equals(status)) {
            // The event's sender is user_from, which is still the asker after an answer.
            publish(req.store(), me, "friendship.confirmed", between);
        } else if ("rejected".equals(status)) {
            publish(req.store(), me, "friendship.rejected", between);
        }
        return answer(between);
    }

    /**
     * The user objects are replaced with id-only objects holding string ids. The timestamp member
     * is named after the status (for example "approved_at"). Older ones such as "requested_at"
     * stay, because members are only added or overwritten.
     */
    private static void setStatus(JsonObject friendship, String status, String from, String to) {
        JsonObject userFrom = new JsonObject();
        userFrom.addProperty("id", from);
        JsonObject userTo = new JsonObject();
        userTo.addProperty("id", to);
        friendship.add("user_from", userFrom);
        friendship.add("user_to", userTo);
        friendship.addProperty("status", status);
        friendship.addProperty(status + "_at", Dates.now());
    }

    /** A new request is told to the asked user's sockets. */
    private static void afterChange(Store store, JsonObject friendship, String other) {
        if ("requested".equals(Json.string(friendship, "status"))) {
            publish(store, other, "friendship.requested", friendship);
        }
    }

    /** The user's incoming requests (the badge counter friends.requested). */
    static int requestedCount(Store store, String userId) {
        // Only pending requests addressed to the user count; rejected or deleted ones drop out of
        // the badge.
        int requested = 0;
        for (JsonObject friendship : store.list(FRIENDS)) {
            if ("requested".equals(Json.string(friendship, "status"))
                    && userId.equals(Json.string(friendship, "user_to.id"))) {
                requested++;
            }
        }
        return requested;
    }

    /**
     * A friendship.* event for the user's chat sockets (Store.publish): data {"id",
     * "recipient_id", "sender":{"id"}}.
     */
    private static void publish(Store store, String userId, String event, JsonObject friendship) {
        JsonObject sender = new JsonObject();
        // The ids are kept as strings in the record but sent as numbers in the event. An id that
        // is not numeric throws NumberFormatException here.
        sender.addProperty("id", Integer.parseInt(Json.string(friendship, "user_from.id")));
        JsonObject data = new JsonObject();
        data.add("id", friendship.get("id"));
        data.addProperty("recipient_id", Integer.parseInt(userId));
        data.add("sender", sender);
        store.publish(Integer.parseInt(userId), event, data);
    }

    private static MockResponse answer(JsonObject friendship) {
        return Json.ok(Json.one("friends", Json.copy(friendship)));
    }

    /** The friendship between two users (either direction), or null. */
    static JsonObject friendship(Store store, String userA, String userB) {
        for (JsonObject friendship : store.list(FRIENDS)) {
            String from = Json.string(friendship, "user_from.id");
            String to = Json.string(friendship, "user_to.id");
            // && binds tighter than ||: the record matches A→B or B→A. The first match in list
            // order is returned.
            if (userA.equals(from) && userB.equals(to) || userA.equals(to) && userB.equals(from)) {
                return friendship;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ skill likes

    private static MockResponse like(Req req, boolean like) {
        String me = req.requireUser().get("id").getAsString();
        JsonObject profile = req.store().find("profiles", req.group(1));
        JsonObject skill = null;
        if (profile != null) {
            // There is no break, so if skill ids repeat, the last matching skill wins.
            for (JsonObject item : items(profile, "skills")) {
                if (req.group(2).equals(Json.string(item, "id"))) {
                    skill = item;
                }
            }
        }
        // A missing profile and a missing skill both give this 404.
        if (skill == null) {
            return Json.error(404, "Навык не найден", null);
        }
        if (me.equals(Json.string(profile, "id"))) {
            return Json.error(400, "Нельзя отметить свой навык", null);
        }
        JsonArray users = skill.has("users") && skill.get("users").isJsonArray()
                ? skill.getAsJsonArray("users") : new JsonArray();
        // The array is rebuilt without the caller, and the caller's id is appended on a like. So
        // liking twice keeps one entry, unliking without a like changes nothing, and a like moves
        // the caller to the end: users [5, 7] liked by 5 becomes [7, "5"]. getAsString lets
        // numeric and string ids compare equal.
        JsonArray changed = new JsonArray();
        for (JsonElement id : users) {
            if (!me.equals(id.getAsString())) {
                changed.add(id);
            }
        }
        if (like) {
            changed.add(me);
        }
        skill.add("users", changed);
        return Json.ok(Json.one("profile_skills", Json.copy(skill)));
    }

    // ------------------------------------------------------------------ helpers

    private static List<JsonObject> items(JsonObject object, String name) {
        // A missing member, a non-array member or non-object items give no entries rather than an
        // error.
        List<JsonObject> result = new ArrayList<>();
        JsonElement array = object.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement item : array.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    result.add(item.getAsJsonObject());
                }
            }
        }
        return result;
    }

    /** A copy without null members, so the app's models keep their defaults for them. */
    private static <T extends JsonElement> T withoutNulls(T element) {
        if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // Only object members are dropped. A JsonNull inside an array falls through to the
                // last return, so it is kept.
                if (entry.getValue() != null && !entry.getValue().isJsonNull()) {
                    result.add(entry.getKey(), withoutNulls(entry.getValue()));
                }
            }
            @SuppressWarnings("unchecked")
            T object = (T) result;
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(withoutNulls(item));
            }
            @SuppressWarnings("unchecked")
            T array = (T) result;
            return array;
        }
        return element;
    }

    private static String text(JsonObject object, String path) {
        String value = Json.string(object, path);
        return value == null ? "" : value;
    }

    /**
     * For example, " 25 " gives 25, while "" or "abc" gives null.
     */
    private static Integer number(String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
