package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server (stubs/server): companies, in the shape of
 * company.mvp.model.gson.GsonEmployers (companies[] with id, count, title, official_title, email,
 * url, external_url, description, logo, employees, rubrics, contacts[], add_date, mod_date;
 * metadata.resultset.count). count is the number of the company's active vacancies.
 * <ul>
 * <li>GET v1 companies: ids (comma list) picks those companies; elastic=1 gives suggestions for q
 * (titles holding q, the exact title first, then those starting with it); otherwise geo_id (a
 * contact in the place or inside it) and q (every word starts a word of the title or of the
 * official title), the most vacancies first, paged by offset and limit. fields names the
 * top-level fields sent.</li>
 * <li>GET v1 companies/{id}; POST v1 companies/{id}/views stores the view in "company_views".</li>
 * </ul>
 */
final class CompanyRoutes {

    private CompanyRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/companies", req -> {
            List<JsonObject> found = new ArrayList<>();
            if (req.has("ids")) {
                for (String id : req.list("ids")) {
                    JsonObject company = req.store().find("companies", id);
                    if (company != null) {
                        found.add(company);
                    }
                }
            } else if (req.flag("elastic")) {
                found = suggest(req);
            } else {
                found = search(req);
            }
            List<JsonObject> sent = new ArrayList<>();
            for (JsonObject company : found) {
                sent.add(render(req, company));
            }
            return Json.ok(Json.page("companies", sent, req, 40));
        });
        router.route("GET", "/v1/companies/(\\d+)", req -> {
            JsonObject company = req.store().find("companies", req.group(1));
            if (company == null) {
                return Json.error(404, "Компания не найдена", "id");
            }
            return Json.ok(Json.one("companies", render(req, company)));
        });
        router.route("POST", "/v1/companies/(\\d+)/views", req -> {
            JsonObject company = req.store().find("companies", req.group(1));
            if (company == null) {
                return Json.error(404, "Компания не найдена", "id");
            }
            JsonObject view = new JsonObject();
            view.add("company_id", company.get("id"));
            JsonObject user = req.user();
            if (user != null) {
                view.add("user_id", user.get("id"));
            }
            view.addProperty("date", Dates.now());
            req.store().add("company_views", view);
            return Json.respond(201, Json.one("companies", render(req, company)));
        });
    }

    private static List<JsonObject> search(Req req) {
        Store store = req.store();
        String[] words = VacancyRoutes.words(req.param("q"));
        int geoId = req.intParam("geo_id", 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject company : store.list("companies")) {
            if (geoId != 0 && !inGeo(store, company, geoId)) {
                continue;
            }
            if (!VacancyRoutes.matchesAll(Json.string(company, "title") + " " + Json.string(company, "official_title"),
                    words)) {
                continue;
            }
            result.add(company);
        }
        result.sort(Comparator.<JsonObject>comparingInt(c -> -vacancyCount(store, c))
                .thenComparingInt(c -> Json.integer(c, "id", 0)));
        return result;
    }

    private static List<JsonObject> suggest(Req req) {
        String q = Json.fold(req.param("q")).trim();
        List<JsonObject> exact = new ArrayList<>();
        List<JsonObject> starts = new ArrayList<>();
        List<JsonObject> contains = new ArrayList<>();
        if (q.isEmpty()) {
            return exact;
        }
        for (JsonObject company : req.store().list("companies")) {
            String title = Json.fold(Json.string(company, "title"));
            if (title.equals(q)) {
                exact.add(company);
            } else if (title.startsWith(q)) {
                starts.add(company);
            } else if (title.contains(q)) {
                contains.add(company);
            }
        }
        exact.addAll(starts);
        exact.addAll(contains);
        return exact;
    }

    /** A copy with its vacancy count, holding only the fields asked for (all without fields). */
    private static JsonObject render(Req req, JsonObject company) {
        JsonObject copy = Json.copy(company);
        copy.addProperty("count", vacancyCount(req.store(), company));
        copy.remove("employer_group");
        if (!req.has("fields")) {
            return copy;
        }
        Set<String> fields = new LinkedHashSet<>();
        for (String field : req.param("fields").split(",")) {
            String top = field.trim();
            int dot = top.indexOf('.');
            fields.add(dot >= 0 ? top.substring(0, dot) : top);
        }
        JsonObject result = new JsonObject();
        for (String field : fields) {
            JsonElement value = copy.get(field);
            if (value != null) {
                result.add(field, value);
            }
        }
        return result;
    }

    private static int vacancyCount(Store store, JsonObject company) {
        String id = company.get("id").getAsString();
        int count = 0;
        for (JsonObject vacancy : store.list("vacancies")) {
            if (Json.integer(vacancy, "state", 0) == 1 && Json.sameId(Json.at(vacancy, "company.id"), id)) {
                count++;
            }
        }
        return count;
    }

    private static boolean inGeo(Store store, JsonObject company, int geoId) {
        JsonElement contacts = company.get("contacts");
        if (contacts == null || !contacts.isJsonArray()) {
            return false;
        }
        for (JsonElement contact : contacts.getAsJsonArray()) {
            int cityId = Json.integer(contact.getAsJsonObject(), "city.id", 0);
            if (cityId != 0 && GeoRoutes.within(store, cityId, geoId)) {
                return true;
            }
        }
        return false;
    }
}
