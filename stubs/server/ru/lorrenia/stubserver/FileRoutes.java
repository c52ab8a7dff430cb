package ru.lorrenia.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Part of the stand-in server (stubs/server): uploaded files, as io.gson.GsonFiles reads them
 * (files[] {id, title, url, download_url}).
 * <ul>
 * <li>POST files?type=attachment (multipart, conversation.app.FilesService) or type=img (the
 * profile photo): the form part "filename" with its file name ("filename=" or, for a name that
 * is not ASCII, RFC 5987 "filename*=UTF-8''...") is stored with its bytes in "files"; the answer
 * is files[0] with the new id;</li>
 * <li>GET files/{ids} (one id or ids joined by commas): the files the user uploaded or that were
 * sent in one of the user's conversations;</li>
 * <li>GET files/{id}/download?key=... (the download_url; opened by a viewer without a token, so
 * the key in the address is what admits it): the stored bytes.</li>
 * </ul>
 */
final class FileRoutes {

    /** The host part of download_url (GC.URL); the stand-in serves it. */
    private static final String BASE = "https://api.jobs.example/v1/files/";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private FileRoutes() {
    }

    static void register(Router router) {
        // Also the profile photo (type=img, profile.app.ProfileApi), which must be a JPEG or PNG;
        // the upload errors come in the older single-object shape that the photo upload reads.
        router.route("POST", "/v1/files", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Json.errorObject(403, "Необходимо авторизоваться");
            }
            String type = req.param("type");
            if (!"img".equals(type) && !"attachment".equals(type)) {
                return Json.errorObject(400, "Неизвестный тип файла");
            }
            JsonObject file = readFilePart(req);
            if (file == null || Json.integer(file, "size", 0) == 0) {
                return Json.errorObject(400, "Файл не передан");
            }
            if ("img".equals(type) && !isImage(Base64.getDecoder().decode(Json.string(file, "content")))) {
                return Json.errorObject(400, "Файл не является изображением");
            }
            file.addProperty("type", type);
            file.add("owner_id", user.get("id"));
            file.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
            file.addProperty("created_at", Dates.now());
            file.addProperty("id", String.valueOf(req.store().nextId("files")));
            req.store().add("files", file);
            return Json.ok(Json.one("files", render(file)));
        });
        router.route("GET", "/v1/files/([^/]+)", req -> {
            int userId = req.userId();
            List<JsonObject> items = new ArrayList<>();
            for (String id : req.group(1).split(",")) {
                JsonObject file = req.store().find("files", id.trim());
                if (file != null && mayRead(req.store(), file, userId)) {
                    items.add(render(file));
                }
            }
            return Json.ok(Json.all("files", items));
        });
        router.route("GET", "/v1/files/(\\d+)/download", req -> {
            JsonObject file = req.store().find("files", req.group(1));
            if (file == null || !Json.sameId(file.get("key"), String.valueOf(req.param("key")))) {
                return Json.error(404, "Файл не найден", null);
            }
            String name = Json.string(file, "name");
            String type = URLConnection.guessContentTypeFromName(name);
            return new MockResponse()
                    .setHeader("Content-Type", type != null ? type : "application/octet-stream")
                    .setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + encode(name))
                    .setBody(new Buffer().write(Base64.getDecoder().decode(Json.string(file, "content"))));
        });
    }

    /** The file as the API gives it (without its bytes, owner and key). */
    static JsonObject render(JsonObject file) {
        JsonObject result = new JsonObject();
        result.add("id", file.get("id"));
        result.add("title", file.get("title"));
        result.add("name", file.get("name"));
        result.add("type", file.get("type"));
        result.add("size", file.get("size"));
        String url = BASE + Json.string(file, "id") + "/download?key=" + Json.string(file, "key");
        result.addProperty("url", url);
        result.addProperty("download_url", url);
        return result;
    }

    /** The uploader, and the members of a conversation one of whose messages carries the file. */
    static boolean mayRead(Store store, JsonObject file, int userId) {
        if (Json.integer(file, "owner_id", 0) == userId) {
            return true;
        }
        for (JsonObject message : store.list("conversations_messages")) {
            if (Json.sameId(message.get("file_id"), Json.string(file, "id"))) {
                JsonObject conversation = store.find("conversations", Json.string(message, "conversation.id"));
                if (conversation != null && ConversationRoutes.isMember(conversation, userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first part of the multipart body with a file name: {title, name, size, content (base64),
     * content_type}, or null.
     */
    private static JsonObject readFilePart(Req req) throws UnsupportedEncodingException {
        String contentType = req.raw().getHeader("Content-Type");
        Matcher boundaryMatcher = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!boundaryMatcher.find()) {
            return null;
        }
        byte[] body = req.raw().getBody().clone().readByteArray();
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                return null;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String fileName = fileName(headers);
            if (fileName != null && headers.contains("name=\"filename\"")) {
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                JsonObject file = new JsonObject();
                file.addProperty("title", fileName);
                file.addProperty("name", fileName);
                file.addProperty("size", content.length);
                file.addProperty("content_type", headerValue(headers, "Content-Type"));
                file.addProperty("content", Base64.getEncoder().encodeToString(content));
                return file;
            }
            start = next;
        }
        return null;
    }

    private static boolean isImage(byte[] content) {
        boolean jpeg = content.length > 3 && (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8;
        boolean png = content.length > 8 && (content[0] & 0xff) == 0x89 && content[1] == 'P' && content[2] == 'N'
                && content[3] == 'G';
        return jpeg || png;
    }

    /** filename*=UTF-8''... (RFC 5987) before filename="...". */
    private static String fileName(String headers) throws UnsupportedEncodingException {
        String disposition = headerValue(headers, "Content-Disposition");
        if (disposition == null) {
            return null;
        }
        Matcher extended = Pattern.compile("filename\\*=UTF-8''([^;\\s]+)", Pattern.CASE_INSENSITIVE)
                .matcher(disposition);
        if (extended.find()) {
            return URLDecoder.decode(extended.group(1).replace("+", "%2B"), "UTF-8");
        }
        Matcher plain = Pattern.compile("filename=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(disposition);
        return plain.find() ? plain.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static String headerValue(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
    }
}
