package ru.lorrenia.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server (stubs/server): vacancy search and one vacancy, in the shape of
 * io.gson.GsonVacancies (vacancies[] as ParseUtils.getVacancy reads them, metadata.resultset).
 * The search takes the parameters of util.SearchHelper.buildUrlMap. Other areas narrow or extend
 * it without editing this file: {@link #addFilter} (e.g. is_favorited) and {@link #addDecorator}
 * (e.g. the user's favorite flag); {@link #search} and {@link #render} serve their own lists.
 */
public final class VacancyRoutes {

    /** Keeps or drops a stored vacancy for a request. */
    public interface Filter {
        boolean keep(JsonObject vacancy, Req req);
    }

    /** Changes the copy of a vacancy that is about to be sent. */
    public interface Decorator {
        void apply(JsonObject vacancy, Req req);
    }

    /** Parameters that name one dictionary value of a vacancy, and where the vacancy holds it. */
    private static final String[][] SINGLE = {
            {"schedule_id", "schedule.id"},
            {"working_type_id", "working_type.id"},
            {"experience_length_id", "experience_length.id"},
            {"education_id", "education.id"},
            {"district_id", "contact.district_id"},
            {"subway_id", "contact.subway.id"},
    };

    private static final List<Filter> FILTERS = new CopyOnWriteArrayList<>();
    private static final List<Decorator> DECORATORS = new CopyOnWriteArrayList<>();

    private VacancyRoutes() {
    }

    public static void addFilter(Filter filter) {
        FILTERS.add(filter);
    }

    public static void addDecorator(Decorator decorator) {
        DECORATORS.add(decorator);
    }

    /**
     * Also drops the filters and decorators of an earlier start, as the other areas, registered
     * after this one, add theirs again.
     */
    static void register(Router router) {
        FILTERS.clear();
        DECORATORS.clear();
        router.route("GET", "/v1/vacancies", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject vacancy : search(req)) {
                found.add(render(vacancy, req));
            }
            return Json.ok(Json.page("vacancies", found, req, 40));
        });
        router.route("GET", "/v1/vacancies/(\\d+)", req -> {
            JsonObject vacancy = req.store().find("vacancies", req.group(1));
            if (vacancy == null) {
                return Json.error(404, "Вакансия не найдена", "id");
            }
            return Json.ok(Json.one("vacancies", render(vacancy, req)));
        });
    }

    /** The copy of a stored vacancy as it is sent, after the decorators. */
    public static JsonObject render(JsonObject vacancy, Req req) {
        JsonObject copy = Json.copy(vacancy);
        for (Decorator decorator : DECORATORS) {
            decorator.apply(copy, req);
        }
        return copy;
    }

    /**
     * The stored vacancies that match the request's parameters, in the order asked for (the stored
     * objects themselves: render them before sending).
     * <ul>
     * <li>state (list; active ones, state 1, when absent), company_id, geo_id (the place or any
     * place inside it), q (every word starts a word of the title or of the company name);</li>
     * <li>salary (the top of the vacancy's range reaches it; with currency_id, in that currency),
     * is_notempty_salary, is_removal (remote), is_new_only (added in the last 3 days), period
     * (changed in the last today/three/week/month: 1, 3, 7, 30 days);</li>
     * <li>rubric_id, speciality_id, schedule_id, working_type_id, experience_length_id,
     * education_id, district_id, subway_id (comma lists or name[] repeated), employees (company
     * size) and employer_group=direct (no agencies);</li>
     * <li>sort=salary or sort=date; otherwise title matches of q first, then the newest.</li>
     * </ul>
     */
    public static List<JsonObject> search(Req req) {
        Store store = req.store();
        String[] words = req.has("q") ? words(req.param("q")) : new String[0];
        Set<String> states = req.list("state");
        Set<String> geoIds = req.list("geo_id");
        int salary = req.intParam("salary", 0);
        long now = Dates.nowMillis();
        long periodFrom = periodStart(req.param("period"), now);
        boolean byCompany = req.has("company_id");
        Set<String> companyIds = req.list("company_id");
        Set<String> rubrics = req.list("rubric_id");
        Set<String> specialities = req.list("speciality_id");
        List<Set<String>> single = new ArrayList<>();
        for (String[] pair : SINGLE) {
            single.add(req.list(pair[0]));
        }

        List<JsonObject> result = new ArrayList<>();
        for (JsonObject vacancy : store.list("vacancies")) {
            if (!inList(states.isEmpty() ? Collections.singleton("1") : states, vacancy.get("state"))) {
                continue;
            }
            if (byCompany && !inList(companyIds, Json.at(vacancy, "company.id"))) {
                continue;
            }
            if (!geoIds.isEmpty() && !inGeo(store, vacancy, geoIds)) {
                continue;
            }
            if (words.length > 0
                    && !matchesAll(Json.string(vacancy, "header") + " " + Json.string(vacancy, "company.title"), words)) {
                continue;
            }
            if (salary > 0 && !reachesSalary(vacancy, salary, req.param("currency_id"))) {
                continue;
            }
            if (req.flag("is_notempty_salary") && top(vacancy) == 0) {
                continue;
            }
            if (req.flag("is_removal") && !Json.bool(vacancy, "removal")) {
                continue;
            }
            if (req.flag("is_new_only") && Dates.parse(Json.string(vacancy, "add_date")) < now - 3 * Dates.DAY) {
                continue;
            }
            if (periodFrom > 0 && Dates.parse(Json.string(vacancy, "mod_date")) < periodFrom) {
                continue;
            }
            if (!matchesDictionaries(vacancy, rubrics, specialities, single)) {
                continue;
            }
            if (!matchesCompany(req, store, vacancy)) {
                continue;
            }
            boolean kept = true;
            for (Filter filter : FILTERS) {
                kept = kept && filter.keep(vacancy, req);
            }
            if (kept) {
                result.add(vacancy);
            }
        }
        sort(result, req.param("sort"), words);
        return result;
    }

    /** single holds the wanted ids of each parameter of SINGLE, in its order. */
    private static boolean matchesDictionaries(JsonObject vacancy, Set<String> rubrics, Set<String> specialities,
            List<Set<String>> single) {
        if (!rubrics.isEmpty() && !anyRubric(vacancy, rubrics, false)) {
            return false;
        }
        if (!specialities.isEmpty() && !anyRubric(vacancy, specialities, true)) {
            return false;
        }
        for (int i = 0; i < SINGLE.length; i++) {
            Set<String> wanted = single.get(i);
            if (!wanted.isEmpty() && !inList(wanted, Json.at(vacancy, SINGLE[i][1]))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesCompany(Req req, Store store, JsonObject vacancy) {
        if (!req.has("employees") && !req.has("employer_group")) {
            return true;
        }
        JsonObject company = store.find("companies", Json.string(vacancy, "company.id"));
        if (company == null) {
            return false;
        }
        if (req.has("employees") && !Json.sameId(Json.at(company, "employees.id"), req.param("employees"))) {
            return false;
        }
        return !req.has("employer_group")
                || req.param("employer_group").equals(Json.string(company, "employer_group"));
    }

    /** Whether a rubric of the vacancy (or, with specialities, one of their specialities) has one of the ids. */
    static boolean anyRubric(JsonObject vacancy, Set<String> ids, boolean specialities) {
        JsonElement rubrics = vacancy.get("rubrics");
        if (rubrics == null || !rubrics.isJsonArray()) {
            return false;
        }
        for (JsonElement rubric : rubrics.getAsJsonArray()) {
            if (!specialities) {
                if (inList(ids, rubric.getAsJsonObject().get("id"))) {
                    return true;
                }
                continue;
            }
            JsonElement list = rubric.getAsJsonObject().get("specialities");
            if (list != null && list.isJsonArray()) {
                for (JsonElement speciality : list.getAsJsonArray()) {
                    if (inList(ids, speciality.getAsJsonObject().get("id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean inGeo(Store store, JsonObject vacancy, Set<String> geoIds) {
        int cityId = Json.integer(vacancy, "contact.city.id", 0);
        for (String geoId : geoIds) {
            try {
                if (GeoRoutes.within(store, cityId, Integer.parseInt(geoId))) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // not an id: matches nothing
            }
        }
        return false;
    }

    /** Whether every word starts a word of the text. */
    static boolean matchesAll(String text, String[] words) {
        String[] parts = words(text);
        for (String word : words) {
            if (!anyStartsWith(parts, word)) {
                return false;
            }
        }
        return true;
    }

    private static int titleMatches(JsonObject vacancy, String[] words) {
        String[] header = words(Json.string(vacancy, "header"));
        int count = 0;
        for (String word : words) {
            if (anyStartsWith(header, word)) {
                count++;
            }
        }
        return count;
    }

    /** The words of a text, folded ("Водитель-экспедитор" gives "водитель", "экспедитор"). */
    static String[] words(String text) {
        String folded = Json.fold(text).trim();
        return folded.isEmpty() ? new String[0] : folded.split("[^\\p{L}\\p{N}]+");
    }

    private static boolean anyStartsWith(String[] words, String start) {
        for (String word : words) {
            if (word.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The top of the salary range (salary_max, else salary_min), 0 when none is given. */
    private static int top(JsonObject vacancy) {
        int max = Json.integer(vacancy, "salary_max", 0);
        return max > 0 ? max : Json.integer(vacancy, "salary_min", 0);
    }

    private static boolean reachesSalary(JsonObject vacancy, int salary, String currencyId) {
        if (currencyId != null && !currencyId.isEmpty() && !Json.sameId(Json.at(vacancy, "currency.id"), currencyId)) {
            return false;
        }
        return top(vacancy) >= salary;
    }

    private static long periodStart(String period, long now) {
        if (period == null) {
            return 0;
        }
        switch (period) {
            case "today":
                return now - Dates.DAY;
            case "three":
                return now - 3 * Dates.DAY;
            case "week":
                return now - 7 * Dates.DAY;
            case "month":
                return now - 30 * Dates.DAY;
            default:
                return 0;
        }
    }

    private static boolean inList(Set<String> ids, JsonElement id) {
        return id != null && id.isJsonPrimitive() && ids.contains(id.getAsString());
    }

    private static void sort(List<JsonObject> vacancies, String sort, String[] words) {
        Comparator<JsonObject> newest = Comparator.comparingLong(v -> -Dates.parse(Json.string(v, "mod_date")));
        Comparator<JsonObject> order;
        if ("salary".equals(sort)) {
            order = Comparator.<JsonObject>comparingInt(v -> -top(v)).thenComparing(newest);
        } else if ("date".equals(sort) || words.length == 0) {
            order = newest;
        } else {
            order = Comparator.<JsonObject>comparingInt(v -> -titleMatches(v, words)).thenComparing(newest);
        }
        vacancies.sort(order);
    }
}
