package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): places. Answers geo (io.gson.GsonGeo: id, name,
 * level, full_title, domain, country, parent, parent_level, parent_ids, subways[], districts[]),
 * geo/{id}, POST geo/current, districts (io.gson.GsonDistricts), subway_lines
 * (io.gson.GsonSubwayLines) and subways (io.gson.GsonSubways) from the store's "geo",
 * "districts", "subway_lines" and "subways".
 */
final class GeoRoutes {

    private static final int RUSSIA = 1219;

    private GeoRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/geo", GeoRoutes::list);
        router.route("GET", "/v1/geo/(\\d+)", req -> {
            JsonObject geo = req.store().find("geo", req.group(1));
            if (geo == null) {
                return Json.error(404, "Населённый пункт не найден", "id");
            }
            return Json.ok(Json.one("geo", render(req.store(), geo)));
        });
        // The place of the caller's address; every caller here is 127.0.0.1, so the data file's
        // current_geo_id.
        router.route("POST", "/v1/geo/current", req -> {
            JsonObject geo = req.store().find("geo", req.store().setting("current_geo_id").getAsInt());
            return Json.ok(Json.one("geo", render(req.store(), geo)));
        });
        router.route("GET", "/v1/districts", req -> {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject district : req.store().list("districts")) {
                if (!req.has("geo_id") || Json.sameId(district.get("city_id"), req.param("geo_id"))) {
                    result.add(Json.copy(district));
                }
            }
            return Json.ok(Json.page("districts", result, req, 100));
        });
        router.route("GET", "/v1/subway_lines", req -> {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject line : req.store().list("subway_lines")) {
                if (!req.has("geo_id") || Json.sameId(line.get("geo_id"), req.param("geo_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", line.get("id"));
                    item.add("title", line.get("title"));
                    item.add("color", line.get("color"));
                    result.add(item);
                }
            }
            return Json.ok(Json.page("subway_lines", result, req, 100));
        });
        router.route("GET", "/v1/subways", req -> {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject station : req.store().list("subways")) {
                if (req.has("geo_id") && !Json.sameId(station.get("geo_id"), req.param("geo_id"))) {
                    continue;
                }
                if (req.has("line_id") && !Json.sameId(station.get("line_id"), req.param("line_id"))) {
                    continue;
                }
                JsonObject line = req.store().find("subway_lines", station.get("line_id").getAsInt());
                JsonObject lineItem = new JsonObject();
                lineItem.add("id", line.get("id"));
                lineItem.add("title", line.get("title"));
                JsonObject item = new JsonObject();
                item.add("id", station.get("id"));
                item.add("name", station.get("name"));
                item.add("line", lineItem);
                result.add(item);
            }
            return Json.ok(Json.page("subways", result, req, 100));
        });
    }

    /**
     * geo with level (a repeated level counts by its last value), parent_id, ids, q (start of the
     * name or of a word in it; the exact name first), with_abroad_cities (when given as false,
     * cities outside Russia are left out), limit (40 by default) and offset.
     */
    private static MockResponse list(Req req) {
        Store store = req.store();
        String level = req.param("level");
        String parentId = req.param("parent_id");
        Set<String> ids = req.list("ids");
        String q = req.has("q") ? Json.fold(req.param("q").trim()) : null;
        boolean withoutAbroad = req.has("with_abroad_cities") && !req.flag("with_abroad_cities");

        List<JsonObject> exact = new ArrayList<>();
        List<JsonObject> starts = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject geo : store.list("geo")) {
            if (level != null && !level.equals(Json.string(geo, "level"))) {
                continue;
            }
            if (parentId != null && !Json.sameId(geo.get("parent_id"), parentId)) {
                continue;
            }
            if (!ids.isEmpty() && !ids.contains(geo.get("id").getAsString())) {
                continue;
            }
            if (withoutAbroad && "city".equals(Json.string(geo, "level")) && countryOf(store, geo) != RUSSIA) {
                continue;
            }
            if (q == null) {
                others.add(render(store, geo));
                continue;
            }
            String name = Json.fold(Json.string(geo, "name"));
            if (name.equals(q)) {
                exact.add(render(store, geo));
            } else if (name.startsWith(q)) {
                starts.add(render(store, geo));
            } else if (name.contains(" " + q) || name.contains("-" + q)) {
                others.add(render(store, geo));
            }
        }
        List<JsonObject> result = new ArrayList<>(exact);
        result.addAll(starts);
        result.addAll(others);
        return Json.ok(Json.page("geo", result, req, 40));
    }

    /** The ids of the place and of all its parents, the place first. */
    static List<Integer> chain(Store store, int geoId) {
        List<Integer> result = new ArrayList<>();
        JsonObject geo = store.find("geo", geoId);
        while (geo != null && !result.contains(geo.get("id").getAsInt())) {
            result.add(geo.get("id").getAsInt());
            geo = store.find("geo", Json.integer(geo, "parent_id", 0));
        }
        return result;
    }

    /** True when the place is the area or lies inside it (a city in a region or country). */
    static boolean within(Store store, int geoId, int areaId) {
        return chain(store, geoId).contains(areaId);
    }

    private static int countryOf(Store store, JsonObject geo) {
        List<Integer> chain = chain(store, geo.get("id").getAsInt());
        return chain.get(chain.size() - 1);
    }

    /** The geo object as the API gives it, with its parents, country, subways and districts. */
    static JsonObject render(Store store, JsonObject geo) {
        int id = geo.get("id").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.add("name", geo.get("name"));
        result.add("level", geo.get("level"));
        result.add("domain", geo.get("domain"));

        List<Integer> chain = chain(store, id);
        JsonArray parentIds = new JsonArray();
        StringBuilder fullTitle = new StringBuilder(Json.string(geo, "name"));
        JsonObject country = store.find("geo", chain.get(chain.size() - 1));
        for (int i = 1; i < chain.size(); i++) {
            JsonObject parent = store.find("geo", chain.get(i));
            parentIds.add(chain.get(i));
            boolean isCountry = i == chain.size() - 1;
            if (!isCountry || chain.get(i) != RUSSIA) {
                fullTitle.append(", ").append(Json.string(parent, "name"));
            }
        }
        result.addProperty("full_title", fullTitle.toString());
        result.add("parent_ids", parentIds);
        if (chain.size() > 1) {
            JsonObject parent = store.find("geo", chain.get(1));
            JsonObject parentItem = new JsonObject();
            parentItem.add("id", parent.get("id"));
            parentItem.add("name", parent.get("name"));
            result.add("parent", parentItem);
            result.add("parent_level", parent.get("level"));
        }
        if (country != null && country != geo) {
            JsonObject countryItem = new JsonObject();
            countryItem.add("id", country.get("id"));
            countryItem.add("name", country.get("name"));
            result.add("country", countryItem);
        }

        JsonArray subways = new JsonArray();
        for (JsonObject station : store.list("subways")) {
            if (Json.sameId(station.get("geo_id"), String.valueOf(id))) {
                JsonObject item = new JsonObject();
                item.add("id", station.get("id"));
                item.add("title", station.get("name"));
                subways.add(item);
            }
        }
        JsonArray districts = new JsonArray();
        for (JsonObject district : store.list("districts")) {
            if (Json.sameId(district.get("city_id"), String.valueOf(id))) {
                JsonObject item = new JsonObject();
                item.add("id", district.get("id"));
                item.add("title", district.get("name"));
                districts.add(item);
            }
        }
        result.add("subways", subways);
        result.add("districts", districts);
        return result;
    }
}
