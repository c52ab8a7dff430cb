package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Part of the stand-in server (stubs/server): one request as a handler sees it: path groups,
 * query parameters, JSON body and the signed-in user of its token.
 */
public final class Req {

    private final RecordedRequest raw;
    private final Matcher matcher;
    private final Store store;
    private final HttpUrl url;

    Req(RecordedRequest raw, Matcher matcher, Store store) {
        this.raw = raw;
        this.matcher = matcher;
        this.store = store;
        this.url = HttpUrl.parse("http://stub" + (raw.getPath() == null ? "/" : raw.getPath()));
    }

    public RecordedRequest raw() {
        return raw;
    }

    public Store store() {
        return store;
    }

    /** A group of the route's path expression. */
    public String group(int index) {
        return matcher.group(index);
    }

    public int intGroup(int index) {
        return Integer.parseInt(matcher.group(index));
    }

    /** Every value of a query parameter, in order. */
    public List<String> params(String name) {
        return url == null ? Collections.<String>emptyList() : url.queryParameterValues(name);
    }

    /**
     * The last value of a query parameter (a repeated parameter counts by its last value), or null.
     */
    public String param(String name) {
        List<String> values = params(name);
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i) != null) {
                return values.get(i);
            }
        }
        return null;
    }

    public boolean has(String name) {
        String value = param(name);
        return value != null && !value.trim().isEmpty();
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** True for "1" and "true". */
    public boolean flag(String name) {
        String value = param(name);
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }

    /**
     * The values of name and of name[] (repeated, or comma-joined in one value), e.g. "rubric_id".
     */
    public Set<String> list(String name) {
        Set<String> result = new LinkedHashSet<>();
        List<String> values = new ArrayList<>(params(name));
        values.addAll(params(name + "[]"));
        for (String value : values) {
            if (value == null) {
                continue;
            }
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    result.add(part.trim());
                }
            }
        }
        return result;
    }

    /** The request body as text ("" when there is none); the recorded body is left unread. */
    public String bodyText() {
        return raw.getBody() == null ? "" : raw.getBody().clone().readUtf8();
    }

    /** The JSON object of the body, or an empty object when the body is empty or not an object. */
    public JsonObject body() {
        String text = bodyText();
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Router.Halt(Json.error(400, "Некорректный JSON в теле запроса", null));
        }
    }

    /**
     * The token of "Authorization: token X" (any of the headers, as the app may send it twice), or
     * of the auth_token parameter.
     */
    public String token() {
        for (String header : raw.getHeaders().values("Authorization")) {
            String value = header.trim();
            if (value.regionMatches(true, 0, "token ", 0, 6)) {
                value = value.substring(6).trim();
            }
            if (store.userIdByToken(value) != null) {
                return value;
            }
        }
        String param = param("auth_token");
        return param != null && store.userIdByToken(param) != null ? param : null;
    }

    /** The signed-in user of the request (the stored users object), or null for a guest. */
    public JsonObject user() {
        String token = token();
        Integer id = token == null ? null : store.userIdByToken(token);
        return id == null ? null : store.find("users", id);
    }

    /** The signed-in user; without a valid token the request ends with the error shape. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new Router.Halt(Json.error(403, "Необходимо авторизоваться", "token"));
        }
        return user;
    }

    public int userId() {
        return requireUser().get("id").getAsInt();
    }
}
