package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server (stubs/server): the dictionaries the forms load
 * (io.gson.GsonDictionaries and resume.mvp.model.gson.GsonDictionaries:
 * dictionaries[0].values[].{id,parent_id,value,value_name,alias}) and the job title suggestions
 * (tour.mvp.model.GsonPositions: positions[].{id,title}, metadata.resultset.count).
 */
final class DictionaryRoutes {

    private DictionaryRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/dictionaries/([A-Za-z_]+)", req -> {
            String name = req.group(1);
            JsonArray values = req.store().dictionary(name);
            if (values == null) {
                return Json.error(404, "Справочник не найден", "name");
            }
            JsonObject dictionary = new JsonObject();
            dictionary.addProperty("name", name);
            dictionary.add("values", Json.copy(values));
            return Json.ok(Json.one("dictionaries", dictionary));
        });
        // Titles containing q, those starting with it first; type (vacancy_search, resume_add)
        // and geo_id do not narrow the list.
        router.route("GET", "/v1/positions", req -> {
            String q = req.has("q") ? Json.fold(req.param("q").trim()) : "";
            List<JsonObject> starts = new ArrayList<>();
            List<JsonObject> contains = new ArrayList<>();
            for (JsonObject position : req.store().list("positions")) {
                String title = Json.fold(Json.string(position, "title"));
                if (title.startsWith(q)) {
                    starts.add(Json.copy(position));
                } else if (title.contains(q)) {
                    contains.add(Json.copy(position));
                }
            }
            starts.addAll(contains);
            return Json.ok(Json.page("positions", starts, req, 5));
        });
    }
}
