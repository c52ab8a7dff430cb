package ru.lorrenia.stubserver;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Part of the stand-in server (stubs/server): what the search screens and the vacancy card call
 * besides the search itself.
 * <ul>
 * <li>Favourites (favorite.manager.FavoritesManagerNew): POST / DELETE vacancies/{id}/favorite
 * keep the user's "favorites"; the vacancy search takes is_favorited=true and every vacancy sent
 * carries the user's own favorite flag.</li>
 * <li>Subscriptions (manager.SubscriptionsManager, subscription.mvp.gson.GsonSubscriptions):
 * GET subscriptions (limit, offset), POST subscriptions (body io.gson.GsonAddSubscription, geo_id),
 * DELETE subscriptions/{id}, POST subscriptions/{id}?last_seen. A subscription's search_key, passed
 * to the vacancy search, runs the query it was made from.</li>
 * <li>Recommendations (manager.VacanciesManager): users/{id}/recommended_vacancies and
 * guests/{push token}/recommended_vacancies (geo_id, limit, offset) as recommended_vacancies[]:
 * the active vacancies of the place, premium ones first, then the newest; for a user only those
 * of the rubrics of the user's profile, when it names any.</li>
 * <li>Company benefits, companies/{id}/benefits (company_benefits[].value.title), from the store's
 * "company_benefits".</li>
 * <li>POST vacancies/{id}/contacts_views: counted in "contacts_views", answered without a body.</li>
 * </ul>
 */
final class SearchRoutes {

    private static final String[] QUERY_LISTS = {
            "schedule_id", "working_type_id", "experience_length_id", "education_id", "district_id",
            "subway_id", "speciality_id", "rubric_id"};

    private SearchRoutes() {
    }

    static void register(Router router) {
        router.route("POST", "/v1/vacancies/(\\d+)/favorite", req -> favorite(req, true));
        router.route("DELETE", "/v1/vacancies/(\\d+)/favorite", req -> favorite(req, false));
        VacancyRoutes.addFilter((vacancy, req) -> !req.flag("is_favorited") || isFavorite(req, vacancy));
        VacancyRoutes.addDecorator((vacancy, req) -> vacancy.addProperty("favorite", isFavorite(req, vacancy)));

        router.route("GET", "/v1/subscriptions", req -> {
            int userId = req.userId();
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject subscription : req.store().list("subscriptions")) {
                if (Json.integer(subscription, "user_id", 0) == userId) {
                    own.add(renderSubscription(subscription));
                }
            }
            return Json.ok(Json.page("subscriptions", own, req, 20));
        });
        router.route("POST", "/v1/subscriptions", SearchRoutes::addSubscription);
        router.route("DELETE", "/v1/subscriptions/(\\d+)", req -> {
            JsonObject subscription = ownSubscription(req);
            req.store().list("subscriptions").remove(subscription);
            return Json.ok(Json.one("subscriptions", renderSubscription(subscription)));
        });
        router.route("POST", "/v1/subscriptions/(\\d+)", req -> {
            JsonObject subscription = ownSubscription(req);
            if (req.has("last_seen")) {
                subscription.addProperty("last_seen", req.param("last_seen"));
            }
            return Json.ok(Json.one("subscriptions", renderSubscription(subscription)));
        });
        VacancyRoutes.addFilter(SearchRoutes::matchesSearchKey);

        router.route("GET", "/v1/users/(\\d+)/recommended_vacancies", req -> {
            JsonObject user = req.requireUser();
            if (!Json.sameId(user.get("id"), req.group(1))) {
                return Json.error(403, "Нет доступа к рекомендациям другого пользователя", "id");
            }
            JsonObject profile = req.store().find("profiles", req.group(1));
            Set<String> rubrics = new HashSet<>();
            JsonElement list = profile == null ? null : profile.get("rubrics");
            if (list != null && list.isJsonArray()) {
                for (JsonElement rubric : list.getAsJsonArray()) {
                    rubrics.add(Json.string(rubric.getAsJsonObject(), "id"));
                }
            }
            return recommended(req, rubrics);
        });
        router.route("GET", "/v1/guests/([^/]+)/recommended_vacancies",
                req -> recommended(req, Collections.<String>emptySet()));

        router.route("GET", "/v1/companies/(\\d+)/benefits", req -> {
            if (req.store().find("companies", req.group(1)) == null) {
                return Json.error(404, "Компания не найдена", "id");
            }
            List<JsonObject> benefits = new ArrayList<>();
            for (JsonObject benefit : req.store().list("company_benefits")) {
                if (Json.sameId(benefit.get("company_id"), req.group(1))) {
                    benefits.add(Json.copy(benefit));
                }
            }
            return Json.ok(Json.all("company_benefits", benefits));
        });

        router.route("POST", "/v1/vacancies/(\\d+)/contacts_views", req -> {
            if (req.store().find("vacancies", req.group(1)) == null) {
                return Json.error(404, "Вакансия не найдена", "id");
            }
            JsonObject view = new JsonObject();
            view.addProperty("vacancy_id", req.intGroup(1));
            JsonObject user = req.user();
            if (user != null) {
                view.add("user_id", user.get("id"));
            }
            view.addProperty("created_at", Dates.now());
            req.store().add("contacts_views", view);
            return new MockResponse().setResponseCode(204);
        });
    }

    // Favourites

    private static MockResponse favorite(Req req, boolean add) {
        int userId = req.userId();
        JsonObject vacancy = req.store().find("vacancies", req.group(1));
        if (vacancy == null) {
            return Json.error(404, "Вакансия не найдена", "id");
        }
        List<JsonObject> favorites = req.store().list("favorites");
        JsonObject existing = findFavorite(req.store(), userId, req.intGroup(1));
        if (add && existing == null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("user_id", userId);
            favorite.addProperty("vacancy_id", req.intGroup(1));
            favorite.addProperty("add_date", Dates.now());
            req.store().add("favorites", favorite);
        } else if (!add && existing != null) {
            favorites.remove(existing);
        }
        return Json.ok(Json.one("vacancies", VacancyRoutes.render(vacancy, req)));
    }

    private static boolean isFavorite(Req req, JsonObject vacancy) {
        JsonObject user = req.user();
        return user != null
                && findFavorite(req.store(), user.get("id").getAsInt(), Json.integer(vacancy, "id", 0)) != null;
    }

    private static JsonObject findFavorite(Store store, int userId, int vacancyId) {
        for (JsonObject favorite : store.list("favorites")) {
            if (Json.integer(favorite, "user_id", 0) == userId && Json.integer(favorite, "vacancy_id", 0) == vacancyId) {
                return favorite;
            }
        }
        return null;
    }

    // Subscriptions

    private static MockResponse addSubscription(Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.body();
        JsonObject query = body.has("query") && body.get("query").isJsonObject()
                ? body.getAsJsonObject("query") : new JsonObject();
        int geoId = Json.integer(body, "city_id", 0);
        if (geoId == 0) {
            geoId = req.intParam("geo_id", 0);
        }
        if (req.store().find("geo", geoId) == null) {
            return Json.error(400, "Неизвестный город", "city_id");
        }
        String q = Json.string(query, "q");
        q = q == null ? "" : q.trim();
        String now = Dates.now();
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", req.store().nextId("subscriptions"));
        subscription.add("user_id", user.get("id"));
        subscription.add("email", user.get("email"));
        subscription.addProperty("title", q.isEmpty() ? "Все вакансии" : q);
        subscription.addProperty("entity", body.has("entity") ? Json.string(body, "entity") : "vacancy");
        String key = Integer.toHexString(subscription.get("id").getAsInt() * 7919 + 0x1000)
                + Long.toHexString(Dates.nowMillis());
        subscription.addProperty("search_key", key);
        subscription.addProperty("search_query", q);
        subscription.addProperty("hash", Integer.toHexString(key.hashCode()));
        subscription.addProperty("geo_id", geoId);
        subscription.addProperty("add_date", now);
        subscription.addProperty("mod_date", now);
        subscription.addProperty("last_seen", now);
        subscription.addProperty("is_confirmed", true);
        subscription.add("query", Json.copy(query));
        req.store().add("subscriptions", subscription);
        return Json.respond(201, Json.one("subscriptions", renderSubscription(subscription)));
    }

    private static JsonObject ownSubscription(Req req) {
        int userId = req.userId();
        JsonObject subscription = req.store().find("subscriptions", req.group(1));
        if (subscription == null || Json.integer(subscription, "user_id", 0) != userId) {
            throw new Router.Halt(Json.error(404, "Подписка не найдена", "id"));
        }
        return subscription;
    }

    /** The subscription as sent: without the stored query. */
    private static JsonObject renderSubscription(JsonObject subscription) {
        JsonObject result = Json.copy(subscription);
        result.remove("query");
        return result;
    }

    /**
     * With search_key, only the vacancies the subscription's stored query finds are kept (run as
     * a search of its own, which carries no search_key).
     */
    private static boolean matchesSearchKey(JsonObject vacancy, Req req) {
        if (!req.has("search_key")) {
            return true;
        }
        JsonObject subscription = null;
        for (JsonObject item : req.store().list("subscriptions")) {
            if (req.param("search_key").equals(Json.string(item, "search_key"))) {
                subscription = item;
            }
        }
        if (subscription == null) {
            return false;
        }
        for (JsonObject found : VacancyRoutes.search(queryRequest(req, subscription))) {
            if (Json.sameId(found.get("id"), Json.string(vacancy, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The stored query of a subscription as a vacancy search request with its parameters. */
    private static Req queryRequest(Req req, JsonObject subscription) {
        JsonObject query = subscription.getAsJsonObject("query");
        HttpUrl.Builder url = HttpUrl.parse("http://stub/v1/vacancies").newBuilder();
        url.addQueryParameter("geo_id", String.valueOf(Json.integer(subscription, "geo_id", 0)));
        for (Map.Entry<String, JsonElement> entry : query.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull() || "geo_id".equals(entry.getKey())) {
                continue;
            }
            if (value.isJsonArray()) {
                if (Json.oneOf(entry.getKey(), QUERY_LISTS)) {
                    for (JsonElement item : value.getAsJsonArray()) {
                        url.addQueryParameter(entry.getKey(), item.getAsString());
                    }
                }
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                if (value.getAsBoolean()) {
                    url.addQueryParameter(entry.getKey(), "1");
                }
            } else if (value.isJsonPrimitive()) {
                url.addQueryParameter(entry.getKey(), value.getAsString());
            }
        }
        HttpUrl built = url.build();
        String target = built.encodedPath() + (built.encodedQuery() == null ? "" : "?" + built.encodedQuery());
        RecordedRequest raw = new RecordedRequest("GET " + target + " HTTP/1.1", Headers.of(),
                Collections.<Integer>emptyList(), 0, new Buffer(), 0, new LoopbackSocket());
        return new Req(raw, null, req.store());
    }

    /** RecordedRequest reads the address of its socket; a request made here has none. */
    private static final class LoopbackSocket extends Socket {
        @Override
        public InetAddress getInetAddress() {
            return InetAddress.getLoopbackAddress();
        }
    }

    // Recommendations

    private static MockResponse recommended(Req req, Set<String> rubrics) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject vacancy : VacancyRoutes.search(req)) {
            if (rubrics.isEmpty() || VacancyRoutes.anyRubric(vacancy, rubrics, false)) {
                found.add(vacancy);
            }
        }
        found.sort(Comparator.<JsonObject>comparingInt(v -> Json.bool(v, "is_premium") ? 0 : 1)
                .thenComparingLong(v -> -Dates.parse(Json.string(v, "mod_date"))));
        List<JsonObject> rendered = new ArrayList<>();
        for (JsonObject vacancy : found) {
            rendered.add(VacancyRoutes.render(vacancy, req));
        }
        return Json.ok(Json.page("recommended_vacancies", rendered, req, 40));
    }
}
