package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): the applicant's resumes and what hangs on them.
 * <ul>
 * <li>v2 resumes (resume.mvp.model.gson.GsonResumesV2: resumes[], metadata.resultset): list by
 * owner_id and state (scope=private: the owner's own, any visibility), one resume, POST (create),
 * PATCH with a body (edit), PATCH with state/updated_at parameters (publish, archive, refresh),
 * DELETE;</li>
 * <li>the black list: PATCH resumes/{id}/ with {"companies_blacklist":[{"id":"…"}]} replaces it,
 * GET resumes/{id}/companies_blacklist and DELETE …/companies_blacklist/{company_id}
 * (company.mvp.model.gson.GsonCompaniesBlackList: resume_companies_blacklist[].id);</li>
 * <li>v1 resumes/{id}/stat: the companies that viewed the resume (GsonResumesStat: resumes_stat[]
 * {date, id{id}, company{id,title}}); a signed-in employer reading another's resume through v2
 * adds a view;</li>
 * <li>v1 rubrics (GsonRubrics) from the rubrics and specialities dictionaries: the top rubrics,
 * one rubric with its children, entity=vacancy&amp;q (the rubric whose specialities match q) and
 * entity=resume&amp;parent_id&amp;q (that rubric's specialities matching q).</li>
 * </ul>
 * The store keeps "resumes" (the sent shape plus owner_id) and "resume_views".
 */
final class ResumeRoutes {

    /**
     * Fields the server keeps for itself, and state (set apart, by create and the state
     * parameter); an edit does not copy them.
     */
    private static final String[] OWN_FIELDS = {"id", "owner_id", "url_pdf", "reject_reason", "updated_at", "state"};

    private ResumeRoutes() {
    }

    static void register(Router router) {
        router.route("GET", "/v2/resumes", ResumeRoutes::list);
        router.route("POST", "/v2/resumes", ResumeRoutes::create);
        router.route("GET", "/v2/resumes/(\\d+)", req -> {
            JsonObject resume = readable(req, req.group(1));
            JsonObject viewer = req.user();
            if (viewer != null && !isOwner(viewer, resume) && viewer.has("company")) {
                addView(req.store(), resume, viewer.getAsJsonObject("company"));
            }
            return Json.ok(one(resume));
        });
        router.route("PATCH", "/v2/resumes/(\\d+)", ResumeRoutes::update);
        router.route("DELETE", "/v2/resumes/(\\d+)", req -> {
            JsonObject resume = own(req, req.group(1));
            req.store().list("resumes").remove(resume);
            req.store().list("resume_views").removeIf(view -> Json.sameId(view.get("resume_id"), req.group(1)));
            return Json.ok(Json.all("resumes", new ArrayList<>()));
        });
        router.route("GET", "/v2/resumes/(\\d+)/companies_blacklist", req ->
                Json.ok(blackList(own(req, req.group(1)))));
        router.route("DELETE", "/v2/resumes/(\\d+)/companies_blacklist/(\\d+)", req -> {
            JsonObject resume = own(req, req.group(1));
            JsonArray kept = new JsonArray();
            for (JsonElement id : ids(resume)) {
                if (!Json.sameId(id.getAsJsonObject().get("id"), req.group(2))) {
                    kept.add(id);
                }
            }
            resume.add("companies_blacklist", kept);
            return Json.ok(blackList(resume));
        });
        router.route("GET", "/v1/resumes/(\\d+)/stat", req -> {
            own(req, req.group(1));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject view : req.store().list("resume_views")) {
                if (Json.sameId(view.get("resume_id"), req.group(1))) {
                    JsonObject item = new JsonObject();
                    item.add("date", view.get("date"));
                    JsonObject id = new JsonObject();
                    id.add("id", view.get("resume_id"));
                    item.add("id", id);
                    item.add("company", Json.copy(view.get("company")));
                    views.add(item);
                }
            }
            views.sort(Comparator.comparingLong(v -> -Dates.parse(Json.string(v, "date"))));
            return Json.ok(Json.page("resumes_stat", views, req, 40));
        });
        router.route("GET", "/v1/rubrics", ResumeRoutes::rubrics);
        router.route("GET", "/v1/rubrics/(\\d+)", req -> {
            JsonObject rubric = dictionaryItem(req.store(), "rubrics", req.group(1));
            if (rubric == null) {
                return Json.error(404, "Рубрика не найдена", "id");
            }
            JsonObject item = rubric(rubric);
            JsonArray children = new JsonArray();
            for (JsonElement speciality : req.store().dictionary("specialities")) {
                JsonObject value = speciality.getAsJsonObject();
                if (Json.sameId(value.get("parent_id"), req.group(1))) {
                    JsonObject child = new JsonObject();
                    child.add("id", value.get("id"));
                    child.add("parent_id", value.get("parent_id"));
                    child.add("value", value.get("value"));
                    children.add(child);
                }
            }
            item.add("children", children);
            return Json.ok(Json.one("rubrics", item));
        });
    }

    private static MockResponse list(Req req) {
        Set<String> states = req.list("state");
        boolean own = "private".equals(req.param("scope"));
        JsonObject user = own ? req.requireUser() : req.user();
        if (own && req.has("owner_id") && !Json.sameId(user.get("id"), req.param("owner_id"))) {
            return Json.error(403, "Нет доступа к чужим резюме", "owner_id");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject resume : req.store().list("resumes")) {
            if (own && !isOwner(user, resume)) {
                continue;
            }
            if (!own && (Json.integer(resume, "state", 0) != 1 || !visibleTo(resume, user))) {
                continue;
            }
            if (req.has("owner_id") && !Json.sameId(resume.get("owner_id"), req.param("owner_id"))) {
                continue;
            }
            if (!states.isEmpty() && !states.contains(String.valueOf(Json.integer(resume, "state", -1)))) {
                continue;
            }
            found.add(Json.copy(resume));
        }
        found.sort(Comparator.comparingLong(r -> -Dates.parse(Json.string(r, "updated_at"))));
        return Json.ok(Json.page("resumes", found, req, 50));
    }

    private static MockResponse create(Req req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.body();
        MockResponse invalid = validate(body);
        if (invalid != null) {
            return invalid;
        }
        JsonObject resume = new JsonObject();
        Json.copyFields(body, resume, OWN_FIELDS);
        int state = Json.integer(body, "state", 1);
        resume.addProperty("state", state == 0 ? 0 : 1);
        resume.add("owner_id", user.get("id"));
        int id = Math.max(req.store().nextId("resumes"), 3001);
        resume.addProperty("id", id);
        resume.addProperty("updated_at", Dates.now());
        resume.addProperty("url_pdf", "https://api.jobs.example/v2/resumes/" + id + ".pdf");
        req.store().add("resumes", resume);
        return Json.respond(201, one(resume));
    }

    /**
     * A body with companies_blacklist replaces the black list; another body edits the resume; the
     * state and updated_at parameters move or refresh it. The answer carries both the resume and
     * its black list, as the two callers of this path read one or the other.
     */
    private static MockResponse update(Req req) {
        JsonObject resume = own(req, req.group(1));
        JsonObject body = req.body();
        if (body.has("companies_blacklist")) {
            JsonArray ids = new JsonArray();
            JsonElement sent = body.get("companies_blacklist");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement item : sent.getAsJsonArray()) {
                    String id = item.isJsonObject() ? Json.string(item.getAsJsonObject(), "id") : null;
                    if (id == null || req.store().find("companies", id) == null) {
                        return Json.error(400, "Компания не найдена", "companies_blacklist");
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", id);
                    ids.add(entry);
                }
            }
            resume.add("companies_blacklist", ids);
        } else if (body.size() > 0) {
            MockResponse invalid = validate(body);
            if (invalid != null) {
                return invalid;
            }
            Json.copyFields(body, resume, OWN_FIELDS);
            resume.addProperty("updated_at", Dates.now());
        }
        if (req.has("state")) {
            int state = req.intParam("state", -1);
            if (state != 0 && state != 1) {
                return Json.error(400, "Недопустимое состояние резюме", "state");
            }
            resume.addProperty("state", state);
            resume.add("reject_reason", null);
        }
        if (req.has("updated_at")) {
            resume.addProperty("updated_at", Dates.parse(req.param("updated_at")) > 0 ? req.param("updated_at") : Dates.now());
        }
        JsonObject answer = one(resume);
        answer.add("resume_companies_blacklist", ids(resume));
        return Json.ok(answer);
    }

    /** Position, a rubric and a city are required, as the editor asks for them. */
    private static MockResponse validate(JsonObject body) {
        String position = Json.string(body, "position");
        if (position == null || position.trim().isEmpty()) {
            return Json.error(400, "Укажите желаемую должность", "position");
        }
        if (!Json.nonEmptyArray(body, "rubrics")) {
            return Json.error(400, "Укажите сферу деятельности", "rubrics");
        }
        if (!Json.nonEmptyArray(body, "cities_references")) {
            return Json.error(400, "Укажите город", "cities_references");
        }
        return null;
    }

    private static MockResponse rubrics(Req req) {
        String entity = req.param("entity");
        String q = req.has("q") ? Json.fold(req.param("q").trim()) : "";
        List<JsonObject> items = new ArrayList<>();
        if ("vacancy".equals(entity)) {
            // The rubric of the first speciality that the text names, or that names the text.
            for (JsonElement element : req.store().dictionary("specialities")) {
                JsonObject speciality = element.getAsJsonObject();
                if (!q.isEmpty() && matches(Json.string(speciality, "value"), q)) {
                    JsonObject rubric = dictionaryItem(req.store(), "rubrics", Json.string(speciality, "parent_id"));
                    if (rubric != null) {
                        items.add(rubric(rubric));
                    }
                    break;
                }
            }
        } else if ("resume".equals(entity)) {
            String parent = req.param("parent_id");
            for (JsonElement element : req.store().dictionary("specialities")) {
                JsonObject speciality = element.getAsJsonObject();
                if (Json.sameId(speciality.get("parent_id"), parent)
                        && (q.isEmpty() || matches(Json.string(speciality, "value"), q))) {
                    items.add(rubric(speciality));
                }
            }
        } else {
            for (JsonElement element : req.store().dictionary("rubrics")) {
                items.add(rubric(element.getAsJsonObject()));
            }
        }
        return Json.ok(Json.all("rubrics", items));
    }

    /** Either text holds the other (folded): "Логист" matches "логист по доставке". */
    private static boolean matches(String title, String q) {
        String folded = Json.fold(title);
        return !folded.isEmpty() && (folded.contains(q) || q.contains(folded));
    }

    private static JsonObject rubric(JsonObject value) {
        JsonObject rubric = new JsonObject();
        rubric.add("id", value.get("id"));
        rubric.add("parent_id", value.get("parent_id"));
        rubric.add("title", value.get("value"));
        return rubric;
    }

    private static JsonObject dictionaryItem(Store store, String dictionary, String id) {
        JsonArray values = store.dictionary(dictionary);
        if (values != null) {
            for (JsonElement value : values) {
                if (Json.sameId(value.getAsJsonObject().get("id"), id)) {
                    return value.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The resume as the owner or, when it is published and visible to them, another reader sees it. */
    private static JsonObject readable(Req req, String id) {
        JsonObject resume = req.store().find("resumes", id);
        JsonObject user = req.user();
        if (resume == null || (!isOwner(user, resume)
                && (Json.integer(resume, "state", 0) != 1 || !visibleTo(resume, user)))) {
            throw new Router.Halt(Json.error(404, "Резюме не найдено", "id"));
        }
        return resume;
    }

    /** The signed-in user's own resume; another's or a missing one ends the request. */
    private static JsonObject own(Req req, String id) {
        JsonObject user = req.requireUser();
        JsonObject resume = req.store().find("resumes", id);
        if (resume == null) {
            throw new Router.Halt(Json.error(404, "Резюме не найдено", "id"));
        }
        if (!isOwner(user, resume)) {
            throw new Router.Halt(Json.error(403, "Нет доступа к чужому резюме", "id"));
        }
        return resume;
    }

    private static boolean isOwner(JsonObject user, JsonObject resume) {
        return user != null && Json.sameId(resume.get("owner_id"), user.get("id").getAsString());
    }

    private static boolean visibleTo(JsonObject resume, JsonObject user) {
        String visibility = Json.string(resume, "visibility_type");
        if ("viewNobody".equals(visibility)) {
            return false;
        }
        if (!"viewRegistered".equals(visibility)) {
            return true;
        }
        if (user == null) {
            return false;
        }
        // Registered readers, except the companies on the resume's black list.
        JsonObject company = user.getAsJsonObject("company");
        for (JsonElement id : ids(resume)) {
            if (company != null && Json.sameId(id.getAsJsonObject().get("id"), company.get("id").getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static void addView(Store store, JsonObject resume, JsonObject company) {
        JsonObject view = new JsonObject();
        view.add("resume_id", resume.get("id"));
        view.addProperty("date", Dates.now());
        view.add("company", Json.copy(company));
        store.add("resume_views", view);
    }

    private static JsonArray ids(JsonObject resume) {
        JsonElement ids = resume.get("companies_blacklist");
        return ids != null && ids.isJsonArray() ? Json.copy(ids.getAsJsonArray()) : new JsonArray();
    }

    private static JsonObject blackList(JsonObject resume) {
        JsonArray ids = ids(resume);
        JsonObject body = new JsonObject();
        body.add("resume_companies_blacklist", ids);
        body.add("metadata", Json.metadata(ids.size(), 100, 0));
        return body;
    }

    private static JsonObject one(JsonObject resume) {
        JsonObject copy = Json.copy(resume);
        copy.remove("companies_blacklist");
        return Json.one("resumes", copy);
    }
}
