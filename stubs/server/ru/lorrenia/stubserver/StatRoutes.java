package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server (stubs/server): what the app reports and the message of the day.
 * <ul>
 * <li>POST v1/events on the stat host stores the event (io.gson.GsonMobileStat.MobileStat or
 * io.gson.GsonEvents) in "events" and answers GsonMobileStat (mobile_stat);</li>
 * <li>POST v1/push_receivers stores the receiver in "push_receivers" (one per push token) and
 * answers io.gson.GsonPushReceiver, whose list is read from the "list" key;</li>
 * <li>a GET on the message-of-the-day host (v1/messages; the host serves nothing else, so any
 * path) answers io.gson.GsonMessages: the messages added by StubServer.addMessageOfTheDay, none
 * by default.</li>
 * </ul>
 */
final class StatRoutes {

    private StatRoutes() {
    }

    static void register(Router router) {
        router.route(Router.STAT, "POST", "/v1/events", req -> {
            JsonObject event = req.body();
            event.remove("id");
            event.addProperty("received_at", Dates.now());
            req.store().add("events", event);
            JsonObject body = new JsonObject();
            body.add("mobile_stat", Json.copy(event));
            return Json.respond(201, body);
        });
        router.route("POST", "/v1/push_receivers", req -> {
            JsonObject receiver = req.body();
            String token = Json.string(receiver, "push_token");
            String device = Json.string(receiver, "device");
            JsonObject stored = null;
            for (JsonObject item : req.store().list("push_receivers")) {
                boolean sameToken = token != null && !token.isEmpty() && token.equals(Json.string(item, "push_token"));
                boolean sameDevice = (token == null || token.isEmpty()) && device != null
                        && device.equals(Json.string(item, "device"));
                if (sameToken || sameDevice) {
                    stored = item;
                }
            }
            receiver.remove("id");
            if (stored == null) {
                stored = req.store().add("push_receivers", receiver);
            } else {
                for (Map.Entry<String, JsonElement> entry : receiver.entrySet()) {
                    stored.add(entry.getKey(), entry.getValue());
                }
            }
            return Json.ok(Json.one("list", Json.copy(stored)));
        });
        router.route(Router.MOTD, "GET", ".*", req -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : req.store().list("motd")) {
                JsonObject item = new JsonObject();
                item.add("type", message.get("type"));
                item.add("text", message.get("text"));
                messages.add(item);
            }
            return Json.ok(Json.all("messages", messages));
        });
    }
}
