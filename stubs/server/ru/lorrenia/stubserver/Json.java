package ru.lorrenia.stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): JSON answers in the shapes the app's Gson models
 * read: lists with metadata.resultset, and the error shapes.
 */
public final class Json {

    static final Gson GSON = new Gson();

    private Json() {
    }

    public static MockResponse ok(JsonElement body) {
        return respond(200, body);
    }

    public static MockResponse respond(int status, JsonElement body) {
        return respond(status, body, GSON);
    }

    /** The body written by the given Gson (e.g. one that keeps null members). */
    public static MockResponse respond(int status, JsonElement body, Gson gson) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /**
     * The errors list that auth.mvp.model.gson.GsonAuthError (AuthError, CompanyError) and
     * di.model.GsonErrorsV2 (AppError) parse: {"errors":[{"code":403,"message":"…","field":"…"}]}.
     */
    public static MockResponse error(int status, String message, String field) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        if (field != null) {
            error.addProperty("field", field);
        }
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return respond(status, body);
    }

    /**
     * The older single-object shape that di.model.GsonError (AppError.getMessageOld) parses:
     * {"errors":{"code":"500","message":"…"}}.
     */
    public static MockResponse errorObject(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("errors", error);
        return respond(status, body);
    }

    /**
     * {key:[items from offset, at most limit], metadata:{resultset:{count,limit,offset}}}; count is
     * the size of the whole list.
     */
    public static JsonObject page(String key, List<JsonObject> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, limit)));
        JsonArray items = new JsonArray();
        for (JsonObject item : all.subList(from, to)) {
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add(key, items);
        body.add("metadata", metadata(all.size(), limit, offset));
        return body;
    }

    /** The page of the request's offset (0) and limit (defaultLimit). */
    public static JsonObject page(String key, List<JsonObject> all, Req req, int defaultLimit) {
        return page(key, all, req.intParam("offset", 0), req.intParam("limit", defaultLimit));
    }

    /** A page holding all of the given items. */
    public static JsonObject all(String key, List<JsonObject> items) {
        return page(key, items, 0, items.size());
    }

    /** A page holding the one item. */
    public static JsonObject one(String key, JsonObject item) {
        return all(key, Collections.singletonList(item));
    }

    public static JsonObject metadata(int count, int limit, int offset) {
        JsonObject resultset = new JsonObject();
        resultset.addProperty("count", count);
        resultset.addProperty("limit", limit);
        resultset.addProperty("offset", offset);
        JsonObject metadata = new JsonObject();
        metadata.add("resultset", resultset);
        return metadata;
    }

    /** A deep copy (Gson 2.7 has no public deepCopy). */
    @SuppressWarnings("unchecked")
    public static <T extends JsonElement> T copy(T element) {
        if (element == null || element.isJsonNull()) {
            return element == null ? null : (T) JsonNull.INSTANCE;
        }
        if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                result.add(entry.getKey(), copy(entry.getValue()));
            }
            return (T) result;
        }
        if (element.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(copy(item));
            }
            return (T) result;
        }
        return element;
    }

    /** The element at a dotted path ("contact.city.id"), or null when any step is missing. */
    public static JsonElement at(JsonObject object, String path) {
        JsonElement current = object;
        for (String step : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(step);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    public static String string(JsonObject object, String path) {
        JsonElement element = at(object, path);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public static int integer(JsonObject object, String path, int fallback) {
        JsonElement element = at(object, path);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject object, String path) {
        JsonElement element = at(object, path);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    /** Two ids are equal when their texts are ("826" and 826). */
    public static boolean sameId(JsonElement id, String other) {
        return id != null && id.isJsonPrimitive() && other != null && id.getAsString().equals(other.trim());
    }

    /** Lower case with "ё" as "е", for matching search text. */
    public static String fold(String text) {
        return text == null ? "" : text.toLowerCase(new Locale("ru")).replace('ё', 'е');
    }

    /** Whether the name is one of the names. */
    public static boolean oneOf(String name, String[] names) {
        for (String each : names) {
            if (each.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Copies (deep) every member of from into to, except those named in skipped. */
    public static void copyFields(JsonObject from, JsonObject to, String[] skipped) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (!oneOf(entry.getKey(), skipped)) {
                to.add(entry.getKey(), copy(entry.getValue()));
            }
        }
    }

    /** Whether the member is an array with at least one item. */
    public static boolean nonEmptyArray(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() && element.getAsJsonArray().size() > 0;
    }
}
