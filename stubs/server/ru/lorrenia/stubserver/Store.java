package ru.lorrenia.stubserver;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.WebSocket;

/**
 * Part of the stand-in server (stubs/server): the in-memory store, seeded from
 * stubs/server/data.json. Each top-level array of the file becomes a named collection of JSON
 * objects; routes read and change them, and {@link #reset()} brings them back to the file. A
 * feature area may keep its own collections here ({@link #list(String)} creates an empty one).
 */
public final class Store {

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The open chat sockets (ChatSocket) and the user each said HELLO as. */
    private final Map<WebSocket, Integer> sockets = new HashMap<>();
    private JsonObject dictionaries;

    Store(File dir) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + new File(dir, "data.json"), e);
        }
        reset();
    }

    /**
     * The folder of data.json and the keys: -Dstubserver.dir, else stubs/server under the working
     * folder, else stubs/server above the folder this class was loaded from.
     */
    static File dir() {
        String property = System.getProperty("stubserver.dir");
        if (property != null) {
            return new File(property);
        }
        File fromWorkingDir = new File(System.getProperty("user.dir"), "stubs/server");
        if (new File(fromWorkingDir, "data.json").isFile()) {
            return fromWorkingDir;
        }
        try {
            File location = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = location; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server");
                if (new File(candidate, "data.json").isFile()) {
                    return candidate;
                }
            }
        } catch (Exception ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("stubs/server/data.json not found; set -Dstubserver.dir");
    }

    /**
     * Drops every change: collections come back from the data file (vacancy dates moved so their
     * age is as written), and tokens and messages of the day are cleared.
     */
    public synchronized void reset() {
        collections.clear();
        tokens.clear();
        sockets.clear();
        long shift = Dates.nowMillis() - Dates.parse(seed.get("dates_anchor").getAsString());
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                items.add(Json.copy(item.getAsJsonObject()));
            }
            collections.put(entry.getKey(), items);
        }
        for (JsonObject vacancy : list("vacancies")) {
            for (String field : new String[]{"add_date", "mod_date"}) {
                String date = Json.string(vacancy, field);
                if (date != null) {
                    vacancy.addProperty(field, Dates.format(Dates.parse(date) + shift));
                }
            }
        }
        dictionaries = Json.copy(seed.getAsJsonObject("dictionaries"));
    }

    /** The live list of a collection (created empty if it does not exist). */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> items = collections.get(name);
        if (items == null) {
            items = new ArrayList<>();
            collections.put(name, items);
        }
        return items;
    }

    /** The item of a collection whose "id" is this id (number or text), or null. */
    public synchronized JsonObject find(String name, Object id) {
        String wanted = String.valueOf(id);
        for (JsonObject item : list(name)) {
            if (Json.sameId(item.get("id"), wanted)) {
                return item;
            }
        }
        return null;
    }

    /** One more than the largest numeric id of the collection (1 for an empty one). */
    public synchronized int nextId(String name) {
        int max = 0;
        for (JsonObject item : list(name)) {
            max = Math.max(max, Json.integer(item, "id", 0));
        }
        return max + 1;
    }

    /** Adds an item, giving it the next id when it has none; returns it. */
    public synchronized JsonObject add(String name, JsonObject item) {
        if (!item.has("id") || item.get("id").isJsonNull()) {
            item.addProperty("id", nextId(name));
        }
        list(name).add(item);
        return item;
    }

    /** The values of a dictionary of the data file, or null. */
    public synchronized JsonArray dictionary(String name) {
        JsonElement values = dictionaries.get(name);
        return values != null && values.isJsonArray() ? values.getAsJsonArray() : null;
    }

    /** A top-level value of the data file that is not a collection (e.g. "current_geo_id"). */
    public JsonElement setting(String name) {
        return seed.get(name);
    }

    /** A new token for the user; it is valid until the next reset. */
    public synchronized String issueToken(int userId) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    public synchronized Integer userIdByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A chat socket that said HELLO with a token of this user (ChatSocket). */
    synchronized void addSocket(int userId, WebSocket socket) {
        sockets.put(socket, userId);
    }

    synchronized void removeSocket(WebSocket socket) {
        sockets.remove(socket);
    }

    /**
     * Sends {"event": event, "data": data} to every chat socket of the user (chats.app
     * ChatServerConnection reads it as GsonChat). Events: conversation.message.created,
     * conversation.read, conversation.unread (sent by ConversationRoutes) and friendship.requested,
     * friendship.confirmed, friendship.rejected (for the routes that change friendships). data must
     * be an object (the app reads data.conversation of every event); {} when there is nothing to say.
     */
    public synchronized void publish(int userId, String event, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.add("data", data == null ? new JsonObject() : Json.copy(data));
        String text = Json.GSON.toJson(frame);
        for (Map.Entry<WebSocket, Integer> entry : sockets.entrySet()) {
            if (entry.getValue() == userId) {
                entry.getKey().send(text);
            }
        }
    }

    synchronized void addMessageOfTheDay(String type, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("text", text);
        add("motd", message);
    }

    synchronized String dump(String name) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list(name)) {
            array.add(Json.copy(item));
        }
        return Json.GSON.toJson(array);
    }
}
