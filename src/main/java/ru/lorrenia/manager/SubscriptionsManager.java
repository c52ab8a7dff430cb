/*
 * Fetches, creates and deletes the signed-in user's vacancy-search subscriptions on the server
 * through asynchronous Retrofit calls, and turns server objects into Subscription models. Listing
 * goes through next(), which requests one page, maps each item with getSubscription and then makes
 * a second request through loadCityNames to fill city names before ListCallback gets the page and
 * the server's total. Creating a subscription turns a Search into a POST body with
 * createSubscriptionBody. Results arrive only through the callback interfaces. When the user is
 * not authorized, next and deleteSubscription send nothing and call no callback, while
 * addSubscription reports failureItem.
 */
package ru.lorrenia.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonAddSubscription;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.subscription.mvp.gson.GsonSubscription;
import ru.lorrenia.subscription.mvp.gson.GsonSubscriptions;
import ru.lorrenia.subscription.mvp.model.Subscription;
import ru.lorrenia.util.SearchHelper;
import ru.lorrenia.util.StringUtils;

/*
Class для работы с подписками
*/
public class SubscriptionsManager {
    /**
     * Page size for every list request; the caller picks the offset, so offset 40 asks for the 20
     * items that follow the first 40.
     */
    private static int LIMIT = 20;

    /**
     * next and getSubscription are static and need no instance; deleteSubscription and
     * addSubscription are reached through this singleton.
     */
    public static SubscriptionsManager getInstance() {
        return SubscriptionsManagerHolder.sInstance;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily.
     */
    private static class SubscriptionsManagerHolder {
        private static final SubscriptionsManager sInstance = new SubscriptionsManager();
    }

    /*
    Получение с сервера списка подписок
     */
    public static void next(final ListCallback callback, int offset) {
        // The whole request setup is wrapped so that an exception thrown before enqueue is only
        // printed; in that case the callback is never called.
        try {
            if (AuthManager.userIsAuth()) {
                final API api = APIUtils.createActualAPI();
                // The server returns up to LIMIT items starting at offset; the paging position is
                // kept by the caller, not by this class.
                Call<GsonSubscriptions> call = api.getSubscriptions(LIMIT, offset);
                call.enqueue(new Callback<GsonSubscriptions>() {
                    @Override
                    public void onResponse(Call<GsonSubscriptions> call, Response<GsonSubscriptions> response) {
                        // An error response or a missing body is reported as failure.
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.failure();
                            return;
                        }
                        GsonSubscription[] gsonSubscriptions = response.body().getSubscriptions();
                        final GsonMetaData metadata = response.body().getMetadata();
                        // The metadata carries the total count that ListCallback needs, so a page
                        // without it is reported as failure rather than as a partial result.
                        if (metadata == null) {
                            callback.failure();
                            return;
                        }
                        final ArrayList<Subscription> nextList = new ArrayList<>();
                        // Missing metadata is reported as failure above; if the array is missing
                        // the list stays empty.
                        if (gsonSubscriptions != null) {
                            for (GsonSubscription gs : gsonSubscriptions) {
                                nextList.add(getSubscription(gs));
                            }
                        }
                        // City names need a second request; both branches report success, so a
                        // failed name lookup only leaves the names unset.
                        loadCityNames(nextList, new GeoCallback() {
                            @Override
                            public void success(List<Subscription> subscriptionWithCities) {
                                callback.success(subscriptionWithCities, metadata.resultset.count);
                            }

                            @Override
                            public void failure() {
                                // Falls back to the page as mapped, without city names, and still
                                // passes the total from the first response.
                                callback.success(nextList, metadata.resultset.count);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<GsonSubscriptions> call, Throwable t) {
                        callback.failure();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are only printed here; the caller gets neither success nor failure.
            e.printStackTrace();
        }
    }

    /*
    Удаление на сервере подписки
     */
    public void deleteSubscription(final ItemCallback callback, final int subcscriptionId) {
        // Deletion also does nothing when the user is not authorized, and no callback runs in that
        // case.
        try {
            if (AuthManager.userIsAuth()) {
                API api = APIUtils.createActualAPI();
                Call<GsonSubscriptions> call = api.deleteSubscription(subcscriptionId);
                call.enqueue(new Callback<GsonSubscriptions>() {
                    @Override
                    public void onResponse(Call<GsonSubscriptions> call, Response<GsonSubscriptions> response) {
                        // The response body is not read; on any 2xx status the id passed in is
                        // echoed back, so the caller can remove that item locally.
                        if (response.isSuccessful()) {
                            callback.success(subcscriptionId);
                        } else {
                            callback.failureItem();
                        }
                    }

                    @Override
                    public void onFailure(Call<GsonSubscriptions> call, Throwable t) {
                        callback.failureItem();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the fields one by one; geo_id becomes the city id, and the city name stays unset
     * until loadCityNames fills it. Passing null throws NullPointerException on the first field
     * read.
     */
    public static Subscription getSubscription(GsonSubscription gsonSubscriptions) {
        Subscription sub = new Subscription();
        sub.setId(gsonSubscriptions.id);
        sub.setEmail(gsonSubscriptions.email);
        sub.setTitle(gsonSubscriptions.title);
        sub.setEntity(gsonSubscriptions.entity);
        sub.setSearchKey(gsonSubscriptions.search_key);
        sub.setSearchQuery(gsonSubscriptions.search_query);
        sub.setHash(gsonSubscriptions.hash);
        sub.setCityId(gsonSubscriptions.geo_id);
        sub.setAddDate(gsonSubscriptions.add_date);
        sub.setModDate(gsonSubscriptions.mod_date);
        sub.setLastSeen(gsonSubscriptions.last_seen);
        sub.setIsConfirmed(gsonSubscriptions.is_confirmed);
        return sub;
    }

    /*
    Метод, загружающий с сервера названия городов по их id
     */
    private static void loadCityNames(final List<Subscription> subscriptions, final GeoCallback callback) {
        // Unlike the public methods, this does no authorization check; it is reached only from
        // next() after the list request has succeeded.
        try {
            final API api = APIUtils.createActualAPI();
            // Asks only for the id and name fields of the listed city ids, which is all
            // getCityNameById reads.
            Call<GsonGeo> call = api.getGeoListIdName(getCityIds(subscriptions), "id,name");
            call.enqueue(new Callback<GsonGeo>() {
                @Override
                public void onResponse(Call<GsonGeo> call, Response<GsonGeo> response) {
                    if (response != null && response.body() != null) {
                        List<GsonGeo.Geo> geo = response.body().getGeo();
                        // A body with no geo entries counts as failure, so next() then passes on
                        // the page without names instead of an empty-name page.
                        if (geo != null && geo.size() != 0) {
                            for (Subscription item : subscriptions) {
                                // Every subscription gets a name: a city id missing from the
                                // response gives an empty string.
                                item.setCityName(getCityNameById(item.getCityId(), geo));
                            }
                            callback.success(subscriptions);
                            return;
                        }
                    }
                    callback.failure();
                }

                @Override
                public void onFailure(Call<GsonGeo> call, Throwable t) {
                    callback.failure();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getCityIds(List<Subscription> subscriptions) {
        // Duplicates are kept, so two subscriptions in the same city send that id twice in the
        // joined, comma-separated string.
        ArrayList<String> resultList = new ArrayList<>();
        for (Subscription item : subscriptions) {
            resultList.add(String.valueOf(item.getCityId()));
        }
        return StringUtils.join(resultList, ",");
    }

    private static String getCityNameById(int cityId, List<GsonGeo.Geo> geo) {
        // Linear scan in which the first entry with a matching id wins; it returns an empty
        // string, never null, when nothing matches.
        for (GsonGeo.Geo item : geo) {
            if (item.id == cityId) {
                return item.name;
            }
        }
        return "";
    }

    /*
    Добавление на сервере подписки в случае
    добавления результатов поиска вакансий
     */
    public void addSubscription(Search search, final ItemCallback callback) {
        // Unlike next and deleteSubscription, this always answers the callback: failureItem when
        // not authorized or when setup throws.
        try {
            if (AuthManager.userIsAuth()) {
                API api = APIUtils.createActualAPI();
                GsonAddSubscription body = createSubscriptionBody(search);
                Call<GsonSubscriptions> call;
                // The city id also goes into the request as its own argument; a missing city or
                // identifier 0 sends 1219.
                if (search.getCity() == null || search.getCity().getIdentifier() == 0) {
                    call = api.addSubscription(body, 1219);
                } else {
                    call = api.addSubscription(body, search.getCity().getIdentifier());
                }
                call.enqueue(new Callback<GsonSubscriptions>() {
                    @Override
                    public void onResponse(Call<GsonSubscriptions> call, Response<GsonSubscriptions> response) {
                        // The HTTP status is not checked; success depends only on the body holding
                        // at least one subscription, whose id is passed on as the new
                        // subscription's id.
                        if(response.body() != null && response.body().getSubscriptions() != null && response.body().getSubscriptions().length > 0) {
                            callback.success(response.body().getSubscriptions()[0].id);
                        } else {
                            callback.failureItem();
                        }
                    }

                    @Override
                    public void onFailure(Call<GsonSubscriptions> call, Throwable t) {
                        callback.failureItem();
                    }
                });
            } else {
                callback.failureItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This also covers a NumberFormatException from parsing the salary text in
            // createSubscriptionBody.
            callback.failureItem();
        }
    }

    /*
    Создание тела запроса Post для метода
    addSubscription
     */
    private GsonAddSubscription createSubscriptionBody(Search search) {
        // The entity is fixed to vacancy and a query object always exists, so a null Search still
        // yields a body with an empty query and no city.
        GsonAddSubscription body = new GsonAddSubscription();
        body.entity = "vacancy";
        body.query = new GsonAddSubscription.Query();
        if (search == null) {
            return body;
        }

        body.query.is_new_only = search.getBoolean("is_new_only");
        body.query.is_notempty_salary = search.getBoolean("is_not_empty_salary");

        body.query.q = search.getString("post_or_company");

        // A city whose identifier is 0 is copied here as 0, while addSubscription sends 1219 as
        // the separate city argument in that case; with no city at all both places get 1219.
        if (search.getCity() != null) {
            body.city_id = search.getCity().getIdentifier();
            body.query.geo_id = search.getCity().getIdentifier();
        } else {
            body.city_id = 1219;
            body.query.geo_id = 1219;
        }

        // Режим работы
        List<DialogData> chosenDailyModes = search.getMultiChoice("scheduler");
        // Each multi-choice filter below follows the same rule: a null selection leaves the field
        // unset, while an empty selection sends an empty list.
        if (chosenDailyModes != null) {
            body.query.schedule_id = new ArrayList<>();
            for (DialogData data : chosenDailyModes) {
                body.query.schedule_id.add(data.getIdentifier());
            }
        }

        // Working types carry no heading comment but follow the same null-versus-empty rule as the
        // other filters.
        List<DialogData> workingTypes = search.getMultiChoice("working_types");
        if (workingTypes != null) {
            body.query.working_type_id = new ArrayList<>();
            for (DialogData data : workingTypes) {
                body.query.working_type_id.add(data.getIdentifier());
            }
        }

        // Опыт работы
        List<DialogData> workLengthItems = search.getMultiChoice("work_length");
        if (workLengthItems != null) {
            body.query.experience_length_id = new ArrayList<>();
            for (DialogData data : workLengthItems) {
                body.query.experience_length_id.add(data.getIdentifier());
            }
        }
        // Образование
        List<DialogData> educationItems = search.getMultiChoice("education");
        if (educationItems != null) {
            body.query.education_id = new ArrayList<>();
            for (DialogData data : educationItems) {
                body.query.education_id.add(data.getIdentifier());
            }
        }

        // Районы
        List<DialogData> districtItems = search.getMultiChoice("districts");
        if (districtItems != null) {
            body.query.district_id = new ArrayList<>();
            for (DialogData data : districtItems) {
                body.query.district_id.add(data.getIdentifier());
            }
        }

        // Метро
        List<Subway> subways = search.getSubwayChoice("subways");
        // Subways come from getSubwayChoice, not getMultiChoice, but their identifiers are
        // collected the same way.
        if (subways != null) {
            body.query.subway_id = new ArrayList<>();
            for (Subway data : subways) {
                body.query.subway_id.add(data.getIdentifier());
            }
        }

        // Специальности
        List<DialogData> specialityItems = search.getMultiChoice("specialities");
        if (specialityItems != null) {
            body.query.speciality_id = new ArrayList<>();
            for (DialogData data : specialityItems) {
                body.query.speciality_id.add(data.getIdentifier());
            }
        }

        // Рубрики
        List<DialogData> rubricItems = search.getMultiChoice("rubric");
        if (rubricItems != null) {
            body.query.rubric_id = new ArrayList<>();
            for (DialogData data : rubricItems) {
                body.query.rubric_id.add(data.getIdentifier());
            }
        }

        // The chosen period's value is converted by SearchHelper.getPeriodValue before sending;
        // with no choice the period stays unset.
        if (search.getSingleChoice("period") != null) {
            body.query.period = SearchHelper.getPeriodValue(search.getSingleChoice("period").getValue());
        }

        String salaryStr = search.getString("salary");
        // Empty or null text leaves the salary unset; text that is not an integer throws and ends
        // the whole addSubscription call in failureItem.
        if (!TextUtils.isEmpty(salaryStr)) {
            body.query.salary = Integer.valueOf(salaryStr);
        }

        // Only a true flag sets employer_group to direct; otherwise the field is left unset.
        if(search.getBoolean("besides_hr"))
            body.query.employer_group= "direct";

        return body;
    }

    /*
    Интерфейс для работы с ответом сервера
     */
    public interface ListCallback {
        /**
         * totalCount is the server's count from the page metadata, not the size of the list passed
         * with it.
         */
        void success(List<Subscription> response, int totalCount);

        void failure();
    }

    /**
     * The id is the one passed to deleteSubscription, or the new subscription's id taken from the
     * add response.
     */
    public interface ItemCallback {
        void success(int id);

        void failureItem();
    }

    /**
     * Used only between loadCityNames and next; failure still leads next to report success, just
     * without city names.
     */
    public interface GeoCallback {
        void success(List<Subscription> subscriptionWithCities);

        void failure();
    }
}
