package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): conversations, replies to vacancies and chats, in
 * the shapes of conversation.mvp.model.gson (GsonConversations, GsonConversationMessages,
 * GsonReplyTemplate), and the chat socket events they set off (ChatSocket, Store.publish).
 *
 * <p>Store: "conversations" {id, type (reply, invite, im), recipients[{user_id, is_read,
 * is_deleted}] (is_read: that member has read everything sent to him), vacancy{id, header},
 * resume{id, header}, company{id, header}, employer{id}, applicant{id}, createdAt, updatedAt};
 * "conversations_messages" {id, conversation{id}, sender_id, message, is_read (read by the other
 * side), created_at, file_id}. The badge counter conversations.unread of each member
 * (ProfileRoutes, profiles/self) is the number of his unread conversations.
 * <ul>
 * <li>GET conversations: the user's conversations (an HR user without scope=private also sees
 * his company's), newest first; type, resume_ids[], recipient_ids[] (all of them members) filter,
 * last_messages_count keeps the last messages only; limit (20) and offset page;</li>
 * <li>POST conversations: a reply ({message:{message}, resume:{id}, vacancy:{id}}) to the
 * vacancy's owner, or with type=im and recipient_ids[] a chat message ({message:{message,
 * file_id}}) into the chat with that user, made on the first message; answers conversations[0]
 * with its messages, the new one last;</li>
 * <li>GET conversations/{id}; POST conversations/{id} {is_read} marks it read (or unread) for the
 * user;</li>
 * <li>GET conversations/{id}/messages (newest first, limit 20, offset); POST
 * conversations/{id}/messages {message, file_id};</li>
 * <li>POST reply_templates/render?vacancy_id&amp;resume_id: the cover letter filled in with the
 * vacancy, its company, the resume and the user's name.</li>
 * </ul>
 * Every message carries conversation{id}, sender{id, name} and a file object ({} when it has no
 * file). Events: a posted message sends conversation.message.created to the other members, and
 * conversation.unread to those for whom the conversation was read; reading an unread conversation
 * sends conversation.read {recipient_id, conversation{id, isRead, messages[last]}} to all members.
 */
public final class ConversationRoutes {

    private static final int DEFAULT_LIMIT = 20;

    private ConversationRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v1/conversations", ConversationRoutes::list);
        router.route("POST", "/v1/conversations", ConversationRoutes::create);
        router.route("GET", "/v1/conversations/(\\d+)", req -> {
            int userId = req.userId();
            return Json.ok(Json.one("conversations", render(req.store(), member(req, userId), userId, -1)));
        });
        router.route("POST", "/v1/conversations/(\\d+)", req -> {
            int userId = req.userId();
            JsonObject conversation = member(req, userId);
            JsonElement flag = req.body().get("is_read");
            if (flag == null || !flag.isJsonPrimitive()) {
                return Json.error(400, "Не указан признак прочтения", "is_read");
            }
            setRead(req.store(), conversation, userId, "true".equalsIgnoreCase(flag.getAsString()));
            return Json.ok(Json.one("conversations", render(req.store(), conversation, userId, -1)));
        });
        router.route("GET", "/v1/conversations/(\\d+)/messages", req -> {
            int userId = req.userId();
            JsonObject conversation = member(req, userId);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : messagesOf(req.store(), conversation)) {
                messages.add(renderMessage(req.store(), message));
            }
            Collections.reverse(messages);
            return Json.ok(Json.page("conversations_messages", messages, req, DEFAULT_LIMIT));
        });
        router.route("POST", "/v1/conversations/(\\d+)/messages", req -> {
            int userId = req.userId();
            JsonObject conversation = member(req, userId);
            JsonObject body = req.body();
            String text = Json.string(body, "message");
            String fileId = Json.string(body, "file_id");
            checkMessage(req.store(), userId, text, fileId);
            JsonObject message = post(req.store(), conversation, userId, text, fileId);
            return Json.ok(Json.one("conversations_messages", renderMessage(req.store(), message)));
        });
        router.route("POST", "/v1/reply_templates/render", ConversationRoutes::renderTemplate);
    }

    private static MockResponse list(Req req) {
        JsonObject user = req.requireUser();
        int userId = user.get("id").getAsInt();
        boolean company = !"private".equals(req.param("scope")) && user.has("company_id");
        String type = req.param("type");
        Set<String> resumeIds = req.list("resume_ids");
        Set<String> recipientIds = req.list("recipient_ids");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject conversation : req.store().list("conversations")) {
            boolean visible = isMember(conversation, userId) || company
                    && Json.sameId(Json.at(conversation, "company.id"), Json.string(user, "company_id"));
            if (!visible
                    || type != null && !type.isEmpty() && !type.equals(Json.string(conversation, "type"))
                    || !resumeIds.isEmpty() && !resumeIds.contains(Json.string(conversation, "resume.id"))) {
                continue;
            }
            boolean withAll = true;
            for (String recipientId : recipientIds) {
                withAll &= isMember(conversation, Integer.parseInt(recipientId));
            }
            if (withAll) {
                found.add(conversation);
            }
        }
        found.sort((a, b) -> {
            int byDate = Long.compare(Dates.parse(Json.string(b, "updatedAt")), Dates.parse(Json.string(a, "updatedAt")));
            return byDate != 0 ? byDate : Integer.compare(Json.integer(b, "id", 0), Json.integer(a, "id", 0));
        });
        int lastMessages = req.intParam("last_messages_count", -1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject conversation : found) {
            items.add(render(req.store(), conversation, userId, lastMessages));
        }
        return Json.ok(Json.page("conversations", items, req, DEFAULT_LIMIT));
    }

    /** A reply to a vacancy, or (type=im) a chat message to a user. */
    private static MockResponse create(Req req) {
        JsonObject user = req.requireUser();
        int userId = user.get("id").getAsInt();
        JsonObject body = req.body();
        Store store = req.store();
        JsonObject conversation;
        String text = Json.string(body, "message.message");
        if ("im".equals(req.param("type"))) {
            Set<String> recipientIds = req.list("recipient_ids");
            JsonObject recipient = recipientIds.size() == 1 ? store.find("users", recipientIds.iterator().next()) : null;
            if (recipient == null) {
                return Json.error(404, "Собеседник не найден", "recipient_ids");
            }
            int recipientId = recipient.get("id").getAsInt();
            if (recipientId == userId) {
                return Json.error(400, "Нельзя написать самому себе", "recipient_ids");
            }
            String fileId = Json.string(body, "message.file_id");
            checkMessage(store, userId, text, fileId);
            conversation = null;
            for (JsonObject item : store.list("conversations")) {
                if ("im".equals(Json.string(item, "type")) && isMember(item, userId) && isMember(item, recipientId)) {
                    conversation = item;
                }
            }
            if (conversation == null) {
                conversation = newConversation(store, "im", userId, recipientId);
            }
            post(store, conversation, userId, text, fileId);
        } else {
            JsonObject vacancy = store.find("vacancies", String.valueOf(Json.string(body, "vacancy.id")));
            if (vacancy == null) {
                return Json.error(404, "Вакансия не найдена", "vacancy");
            }
            JsonObject resume = store.find("resumes", String.valueOf(Json.string(body, "resume.id")));
            if (resume == null || !ownResume(resume, userId)) {
                return Json.error(404, "Резюме не найдено", "resume");
            }
            for (JsonObject item : store.list("conversations")) {
                if (Json.sameId(Json.at(item, "vacancy.id"), Json.string(vacancy, "id"))
                        && Json.sameId(Json.at(item, "resume.id"), Json.string(resume, "id"))) {
                    return Json.error(400, "Вы уже откликнулись на эту вакансию этим резюме", "vacancy");
                }
            }
            checkMessage(store, userId, text, null);
            int employerId = Json.integer(vacancy, "owner_id", 0);
            conversation = newConversation(store, "reply", userId, employerId);
            JsonObject vacancyRef = new JsonObject();
            vacancyRef.add("id", vacancy.get("id"));
            vacancyRef.add("header", vacancy.get("header"));
            conversation.add("vacancy", vacancyRef);
            JsonObject resumeRef = new JsonObject();
            resumeRef.addProperty("id", Json.integer(resume, "id", 0));
            resumeRef.addProperty("header", resumeHeader(resume));
            conversation.add("resume", resumeRef);
            JsonObject companyRef = new JsonObject();
            companyRef.add("id", Json.at(vacancy, "company.id"));
            companyRef.add("header", Json.at(vacancy, "company.title"));
            conversation.add("company", companyRef);
            conversation.add("employer", idObject(employerId));
            conversation.add("applicant", idObject(userId));
            post(store, conversation, userId, text, null);
        }
        return Json.ok(Json.one("conversations", render(store, conversation, userId, -1)));
    }

    private static MockResponse renderTemplate(Req req) {
        JsonObject user = req.requireUser();
        JsonObject vacancy = req.store().find("vacancies", String.valueOf(req.param("vacancy_id")));
        if (vacancy == null) {
            return Json.error(404, "Вакансия не найдена", "vacancy_id");
        }
        JsonObject resume = req.store().find("resumes", String.valueOf(req.param("resume_id")));
        if (resume == null || !ownResume(resume, user.get("id").getAsInt())) {
            return Json.error(404, "Резюме не найдено", "resume_id");
        }
        String message = "Здравствуйте!\n\nМеня заинтересовала вакансия «" + Json.string(vacancy, "header")
                + "» в компании «" + Json.string(vacancy, "company.title") + "». Прошу рассмотреть моё резюме «"
                + resumeHeader(resume) + "».\n\nС уважением, " + nameOf(req.store(), user.get("id").getAsInt());
        JsonObject template = new JsonObject();
        template.addProperty("id", "vacancy_user");
        template.addProperty("message", message);
        return Json.ok(Json.one("reply_templates", template));
    }

    /** Whether the user is one of the conversation's recipients. */
    static boolean isMember(JsonObject conversation, int userId) {
        return recipient(conversation, userId) != null;
    }

    private static JsonObject recipient(JsonObject conversation, int userId) {
        for (JsonElement item : conversation.getAsJsonArray("recipients")) {
            if (Json.integer(item.getAsJsonObject(), "user_id", 0) == userId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The conversation of the path, which the user must be a member of. */
    private static JsonObject member(Req req, int userId) {
        JsonObject conversation = req.store().find("conversations", req.group(1));
        if (conversation == null || !isMember(conversation, userId)) {
            throw new Router.Halt(Json.error(404, "Переписка не найдена", null));
        }
        return conversation;
    }

    private static boolean ownResume(JsonObject resume, int userId) {
        return Json.integer(resume, "owner_id", 0) == userId;
    }

    /** The resume's title: its header, or (a v2 resume) its position. */
    private static String resumeHeader(JsonObject resume) {
        String header = Json.string(resume, "header");
        return header != null ? header : Json.string(resume, "position");
    }

    private static JsonObject newConversation(Store store, String type, int userId, int otherId) {
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", String.valueOf(store.nextId("conversations")));
        conversation.addProperty("type", type);
        JsonArray recipients = new JsonArray();
        recipients.add(recipientEntry(userId));
        recipients.add(recipientEntry(otherId));
        conversation.add("recipients", recipients);
        conversation.addProperty("createdAt", Dates.now());
        conversation.addProperty("updatedAt", Dates.now());
        conversation.addProperty("status", "active");
        return store.add("conversations", conversation);
    }

    private static JsonObject recipientEntry(int userId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("is_read", true);
        entry.addProperty("is_deleted", false);
        return entry;
    }

    /** {id} of the conversation, its id as text. */
    private static JsonObject reference(JsonObject conversation) {
        JsonObject object = new JsonObject();
        object.addProperty("id", Json.string(conversation, "id"));
        return object;
    }

    private static JsonObject idObject(int id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        return object;
    }

    /** A message needs text or a file, and the file must be one the sender uploaded. */
    private static void checkMessage(Store store, int userId, String text, String fileId) {
        boolean hasFile = fileId != null && !fileId.trim().isEmpty();
        if (!hasFile && (text == null || text.trim().isEmpty())) {
            throw new Router.Halt(Json.error(400, "Введите сообщение", "message"));
        }
        if (hasFile) {
            JsonObject file = store.find("files", fileId.trim());
            if (file == null || Json.integer(file, "owner_id", 0) != userId) {
                throw new Router.Halt(Json.error(400, "Файл не найден", "file_id"));
            }
        }
    }

    /**
     * Stores a message from the user (checked by the caller with checkMessage) and tells the other
     * members: the message, and that the conversation is unread for those who had read it.
     */
    private static JsonObject post(Store store, JsonObject conversation, int senderId, String text, String fileId) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(store.nextId("conversations_messages")));
        message.add("conversation", reference(conversation));
        message.addProperty("sender_id", senderId);
        message.addProperty("message", text == null ? "" : text.trim());
        message.addProperty("is_read", false);
        message.addProperty("created_at", Dates.now());
        if (fileId != null && !fileId.trim().isEmpty()) {
            message.addProperty("file_id", fileId.trim());
        }
        store.add("conversations_messages", message);
        conversation.addProperty("updatedAt", Dates.now());
        JsonObject rendered = renderMessage(store, message);
        for (JsonElement item : conversation.getAsJsonArray("recipients")) {
            JsonObject entry = item.getAsJsonObject();
            int memberId = Json.integer(entry, "user_id", 0);
            if (memberId == senderId) {
                continue;
            }
            boolean wasRead = Json.bool(entry, "is_read");
            entry.addProperty("is_read", false);
            if (wasRead) {
                publishUnread(store, conversation, memberId);
            }
            store.publish(memberId, "conversation.message.created", rendered);
        }
        return message;
    }

    /**
     * Reading marks the messages of the others read; when the conversation was unread for the
     * user, every member hears of it.
     */
    private static void setRead(Store store, JsonObject conversation, int userId, boolean read) {
        JsonObject entry = recipient(conversation, userId);
        boolean wasRead = Json.bool(entry, "is_read");
        entry.addProperty("is_read", read);
        if (!read) {
            if (wasRead) {
                publishUnread(store, conversation, userId);
            }
            return;
        }
        List<JsonObject> messages = messagesOf(store, conversation);
        for (JsonObject message : messages) {
            if (Json.integer(message, "sender_id", 0) != userId) {
                message.addProperty("is_read", true);
            }
        }
        if (wasRead) {
            return;
        }
        JsonObject readConversation = new JsonObject();
        readConversation.addProperty("id", Json.string(conversation, "id"));
        readConversation.addProperty("isRead", true);
        JsonArray last = new JsonArray();
        if (!messages.isEmpty()) {
            last.add(renderMessage(store, messages.get(messages.size() - 1)));
        }
        readConversation.add("messages", last);
        JsonObject data = new JsonObject();
        data.addProperty("recipient_id", userId);
        data.add("conversation", readConversation);
        for (JsonElement item : conversation.getAsJsonArray("recipients")) {
            store.publish(Json.integer(item.getAsJsonObject(), "user_id", 0), "conversation.read", data);
        }
    }

    /** conversation.unread {conversation{id}} to the member. */
    private static void publishUnread(Store store, JsonObject conversation, int userId) {
        JsonObject data = new JsonObject();
        data.add("conversation", reference(conversation));
        store.publish(userId, "conversation.unread", data);
    }

    /** The number of the user's conversations that he has not read. */
    static int unreadCount(Store store, int userId) {
        int unread = 0;
        for (JsonObject conversation : store.list("conversations")) {
            JsonObject entry = recipient(conversation, userId);
            if (entry != null && !Json.bool(entry, "is_read")) {
                unread++;
            }
        }
        return unread;
    }

    /** The messages of a conversation, oldest first. */
    private static List<JsonObject> messagesOf(Store store, JsonObject conversation) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.list("conversations_messages")) {
            if (Json.sameId(Json.at(message, "conversation.id"), Json.string(conversation, "id"))) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> Integer.compare(Json.integer(a, "id", 0), Json.integer(b, "id", 0)));
        return messages;
    }

    /**
     * The conversation as the user sees it: isRead is his own flag, hasAnswer tells whether the
     * other side wrote, messages oldest first (the last lastMessages of them when it is not -1).
     */
    private static JsonObject render(Store store, JsonObject conversation, int userId, int lastMessages) {
        JsonObject result = Json.copy(conversation);
        JsonObject entry = recipient(conversation, userId);
        result.addProperty("isRead", entry == null || Json.bool(entry, "is_read"));
        List<JsonObject> messages = messagesOf(store, conversation);
        boolean hasAnswer = false;
        int applicantId = Json.integer(conversation, "applicant.id", 0);
        for (JsonObject message : messages) {
            hasAnswer |= applicantId != 0 && Json.integer(message, "sender_id", 0) != applicantId;
        }
        result.addProperty("hasAnswer", hasAnswer);
        int from = lastMessages < 0 ? 0 : Math.max(0, messages.size() - lastMessages);
        JsonArray rendered = new JsonArray();
        for (JsonObject message : messages.subList(from, messages.size())) {
            rendered.add(renderMessage(store, message));
        }
        result.add("messages", rendered);
        return result;
    }

    /** A message as the API gives it: conversation{id}, sender{id, name}, file ({} without one). */
    static JsonObject renderMessage(Store store, JsonObject message) {
        JsonObject result = new JsonObject();
        result.add("id", message.get("id"));
        result.add("conversation", Json.copy(message.get("conversation")));
        int senderId = Json.integer(message, "sender_id", 0);
        JsonObject sender = idObject(senderId);
        sender.addProperty("name", nameOf(store, senderId));
        result.add("sender", sender);
        result.add("message", message.get("message"));
        result.add("is_read", message.get("is_read"));
        result.add("created_at", message.get("created_at"));
        JsonObject file = store.find("files", String.valueOf(Json.string(message, "file_id")));
        result.add("file", file != null && message.has("file_id") ? FileRoutes.render(file) : new JsonObject());
        return result;
    }

    /** The name of a user: from his profile, else his account, else his login. */
    private static String nameOf(Store store, int userId) {
        JsonObject profile = store.find("profiles", userId);
        if (profile != null) {
            String name = ((nonNull(Json.string(profile, "name.first_name")) + " "
                    + nonNull(Json.string(profile, "name.last_name")))).trim();
            if (!name.isEmpty()) {
                return name;
            }
        }
        JsonObject user = store.find("users", userId);
        if (user == null) {
            return "";
        }
        String name = nonNull(Json.string(user, "name")).trim();
        return name.isEmpty() ? nonNull(Json.string(user, "login")) : name;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
