/*
 * Holds one shared, paged list of vacancies together with the server's total, and offers static
 * helpers for one-off vacancy and employer requests. next() loads pages: offset 0 clears the
 * cache, a request stops once the offset reaches the known total, and without query parameters it
 * uses recommendation feeds instead of a search. Each parsed page is marked with visited state,
 * appended to the cache, and then passed to VacanciesListCallback. isNeedLoad compares the total
 * with the cached size. The static helpers each make one request and report through
 * VacancyCallback, often using a new Vacancy only to carry one value.
 */
package ru.lorrenia.manager;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.BuildConfig;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.contacts.manager.ContactManager;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.util.ParseUtils;
import ru.lorrenia.util.SearchHelper;

/*
Класс для работы со списком вакансий

 */
public class VacanciesManager {
    /**
     * Created once and handed out by getIntent; nothing in this class writes to it.
     */
    private Intent mIntent = new Intent();
    /**
     * The live cache: getVacancies and getVacanciesList both return this same list object, not a
     * copy.
     */
    private List<Vacancy> mVacancies = new ArrayList<>();
    /**
     * Server total from the latest page's metadata; 0 means unknown, so next() then always sends a
     * request.
     */
    private int mCount = 0;
    /**
     * Only stored and returned here; this class does not read it for any decision.
     */
    private boolean isNeedAuth;

    private static class VacanciesManagerHolder {
        private static final VacanciesManager sInstance = new VacanciesManager();
    }

    public static VacanciesManager getInstance() {
        return VacanciesManagerHolder.sInstance;
    }

    public void setVacancies(List<Vacancy> vacancies) {
        // Clearing and refilling keeps the same list object, so references from getVacancies see
        // the new content; mCount is left unchanged.
        mVacancies.clear();
        mVacancies.addAll(vacancies);
    }

    public boolean isEmpty() {
        return mVacancies.isEmpty();
    }

    public void clearAll() {
        mVacancies.clear();
        mCount = 0;
    }

    /*
    Загрузка дополнительных данных по вакансии
     */
    public static void loadVacancyDetails(int jobId, final VacancyCallback callback) {
        // No authorization check; only the first returned vacancy is parsed and reported, and an
        // empty or missing list gives failure.
        API api = APIUtils.createActualAPI();
        Call<GsonVacancies> call = api.getVacancyPhones(jobId);
        call.enqueue(new Callback<GsonVacancies>() {
            @Override
            public void onResponse(Call<GsonVacancies> call, Response<GsonVacancies> response) {
                if (response != null && response.body() != null) {
                    List<GsonVacancies.Vacancy> vacancies = response.body().getVacancies();
                    if (vacancies != null && vacancies.size() != 0) {
                        callback.success(ParseUtils.getVacancy(vacancies.get(0)));
                        return;
                    }
                }
                callback.failure();
            }

            @Override
            public void onFailure(Call<GsonVacancies> call, Throwable t) {
                callback.failure();
            }
        });
    }

    private Call<GsonVacancies> getCall(int pagerCount, List<QueryParameter> queryParameters) {
        // This method only builds the request; next() enqueues it.
        API api = APIUtils.createActualAPI();
        Call<GsonVacancies> call = null;
        // Without query parameters the recommendation feed for the last chosen city is used, 40
        // items at a time; next() reads a different list field in that case.
        if (queryParameters == null) {
            int geoId = LocationHelper.getCityLast().getIdentifier();
            if (AuthManager.isUserAuth()) {
                // The user id is parsed from a string; text that is not a number throws, and
                // next() then reports failureVacancies.
                int userId = Integer.parseInt(AuthManager.getUser().getUserId());
                call = api.getUserRecommendedVacancies(userId, geoId, 40, pagerCount);
            } else {
                // Guests are identified to the recommendation endpoint by their push token.
                String uid = PushReceiversManager.getPushToken();
                call = api.getGuestRecommendedVacancies(uid, geoId, 40, pagerCount);
            }
        } else {
            // With parameters, the filters are turned into a query map by SearchHelper and
            // pagerCount is passed as the paging value.
            call = api.getVacancies(SearchHelper.buildUrlMap(queryParameters), pagerCount);
        }
        return call;
    }

    public void next(final VacanciesListCallback callback, final int count) {
        // Without query parameters the recommendation feed is loaded.
        next(callback, count, null);
    }

    public void next(final VacanciesListCallback callback, final int count, final List<QueryParameter> queryParameters) {
        try {
            // Offset 0 starts a new listing, so the cached list and total are dropped first.
            if (count == 0) {
                clearAll();
            }
            // Stops at the end of the list: with a total of 85 and count 85 nothing is sent and no
            // callback runs; a total of 0 never stops a request.
            if (getTotalCount() != 0 && count >= getTotalCount()) {
                return;
            }

            Call<GsonVacancies> call = getCall(count, queryParameters);
            call.enqueue(new Callback<GsonVacancies>() {
                @Override
                public void onResponse(Call<GsonVacancies> call, Response<GsonVacancies> response) {
                    if (response.body() == null) {
                        // A missing body is always a failure; it is logged to Crashlytics only for
                        // HTTP codes of 400 and above and only when analytics are enabled.
                        if (!BuildConfig.DISABLE_ANALYTICS && response.raw().code() >= 400) {
                            Crashlytics.getInstance();
                            Crashlytics.log(0, VacanciesListCallback.class.getSimpleName(), String.valueOf(response.raw().code()));
                        }
                        callback.failureVacancies();
                        return;
                    }
                    List<GsonVacancies.Vacancy> vacancies;
                    // The list field must match the endpoint getCall chose: search results with
                    // parameters, recommendations without.
                    if (queryParameters != null) {
                        vacancies = response.body().getVacancies();
                    } else {
                        vacancies = response.body().getRecommendedVacancies();
                    }
                    GsonMetaData metadata = response.body().getMetadata();
                    if (vacancies == null || metadata == null) {
                        callback.failureVacancies();
                        return;
                    }
                    ArrayList<Vacancy> nextList = new ArrayList<>();
                    for (GsonVacancies.Vacancy v : vacancies) {
                        Vacancy updatedVacancy = ParseUtils.getVacancy(v, false, "");
                        // Each vacancy's visited flag is looked up in VisitedManager under
                        // category 1, the same category setAsVisited writes.
                        boolean isVisited = VisitedManager.getInstance().isVisited(1, updatedVacancy.getIdentifier());
                        updatedVacancy.setVisited(isVisited);
                        nextList.add(updatedVacancy);
                    }
                    // The cache and total are updated before the callback, so isNeedLoad already
                    // reflects this page when the caller reacts.
                    mVacancies.addAll(nextList);
                    mCount = metadata.resultset.count;
                    callback.successVacancies(nextList, metadata.resultset.count);
                }

                @Override
                public void onFailure(Call<GsonVacancies> call, Throwable t) {
                    callback.failureVacancies();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Also covers exceptions thrown while building the request, such as a non-numeric user
            // id.
            callback.failureVacancies();
        }
    }

    public int getTotalCount() {
        return mCount;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public List<Vacancy> getVacancies() {
        return mVacancies;
    }

    public List<Vacancy> getVacanciesList() {
        return mVacancies;
    }

    public void setAsVisited(int position) {
        // An empty cache or a position past the end is ignored; the visit is stored both in
        // VisitedManager and on the cached item.
        if (mVacancies.size() == 0)
            return;
        try {
            VisitedManager visitedManager = VisitedManager.getInstance();
            if (mVacancies.size() > 0 && mVacancies.size() > position) {
                visitedManager.setVisited(1, mVacancies.get(position).getIdentifier());
                mVacancies.get(position).setVisited(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setFavorites(int itemId) {
        // Toggles only the first cached vacancy with that id, locally; no request is sent.
        if (mVacancies.size() == 0)
            return;
        try {
            for (Vacancy item : mVacancies) {
                if (item.getIdentifier() == itemId) {
                    item.setFavorite(!item.isFavorite());
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback runs only when the server reports more than zero positions; an empty result, a
     * missing body or a network failure produce no callback at all.
     */
    public void getPositionsList(int geoId, String text, final PositionCallback callback) {
        try {
            API api = APIUtils.createActualAPI();
            Call<GsonPositions> call = api.getPositionsSearch(geoId, text);
            call.enqueue(new Callback<GsonPositions>() {
                @Override
                public void onResponse(Call<GsonPositions> call, Response<GsonPositions> response) {
                    if (response == null || response.body() == null) return;
                    GsonMetaData metaData = response.body().getMetadata();
                    if (metaData == null || metaData.resultset == null || metaData.resultset.count <= 0)
                        return;
                    List<GsonPositions.Position> positions = response.body().getPositions();
                    callback.successPositions(positions);
                }

                @Override
                public void onFailure(Call<GsonPositions> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNeedAuth(boolean isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
    }

    public boolean isNeedAuth() {
        return isNeedAuth;
    }

    /*
    Добавляет статистику для конкретной вакансии.
     */
    public static void sendCompanyContactsViewsStat(int id, final VacancyCallback callback) {
        // success(null) runs only when the response body is null; a response that has a body gets
        // no callback.
        API api = APIUtils.createActualAPI();
        Call<GsonEmployers> call = api.sendCompanyContactsViewsStat(id);
        call.enqueue(new Callback<GsonEmployers>() {
            @Override
            public void onResponse(Call<GsonEmployers> call, Response<GsonEmployers> response) {
                if (response != null && response.body() == null) {
                    callback.success(null);
                }
            }

            @Override
            public void onFailure(Call<GsonEmployers> call, Throwable t) {
                callback.failure();
            }
        });
    }

    /*
    Добавляет статистику для конкретной компании.
     */
    public static void sendCompanyViewsStat(int id, final VacancyCallback callback) {
        // Same handling as the contact-views statistic: a null body gives success(null), a
        // non-null body gives no callback.
        API api = APIUtils.createActualAPI();
        Call<GsonEmployers> call = api.sendCompanyViewsStat(id);
        call.enqueue(new Callback<GsonEmployers>() {
            @Override
            public void onResponse(Call<GsonEmployers> call, Response<GsonEmployers> response) {
                if (response != null && response.body() == null) {
                    callback.success(null);
                }
            }

            @Override
            public void onFailure(Call<GsonEmployers> call, Throwable t) {
                callback.failure();
            }
        });
    }

    public boolean isNeedLoad() {
        // For example a total of 85 with 40 cached gives true; after clearAll both are 0 and it
        // gives false.
        return getTotalCount() > getVacanciesList().size();
    }

    /*
    Загрузка фото профиля работодателя по id профиля
     */
    public static void loadVacancyPhoto(int id, final VacancyCallback callback) {
        // The first returned profile becomes ContactManager's current contact before the photo is
        // reported.
        API api = APIUtils.createActualAPI();
        Call<GsonProfileKtl> call = api.getPhotoProfileById(id);
        call.enqueue(new Callback<GsonProfileKtl>() {
            @Override
            public void onResponse(Call<GsonProfileKtl> call, Response<GsonProfileKtl> response) {
                if (response != null && response.body() != null) {
                    List<ProfileKtl> profiles = response.body().getProfiles();
                    if (profiles != null && profiles.size() != 0) {
                        ContactManager.getInstance().setCurrentContact(profiles.get(0));
                        callback.success(ParseUtils.getProfilePhoto(profiles.get(0)));
                        return;
                    }
                }
                callback.failure();
            }

            @Override
            public void onFailure(Call<GsonProfileKtl> call, Throwable t) {
                callback.failure();
            }
        });
    }

    /*
    Загрузка идентификатора чатов по id профиля работодателя
     */
    public static void getConversationMessagesById(int id, final VacancyCallback callback) {
        // The endpoint takes a list, so the single employer id is wrapped in a one-element list.
        API api = APIUtils.createActualAPI();
        ArrayList<Integer> employerIds = new ArrayList<>();
        employerIds.add(id);
        Call<GsonConversations> call = api.getConversationMessagesById(employerIds);
        call.enqueue(new Callback<GsonConversations>() {
            @Override
            public void onResponse(Call<GsonConversations> call, Response<GsonConversations> response) {
                if (response != null && response.body() != null && response.body().getConversations() != null) {
                    List<GsonConversations.ConversationItem> items = response.body().getConversations();
                    Vacancy vacancy = new Vacancy();
                    // A Vacancy is used only to carry the conversation id; no conversations still
                    // counts as success, with an empty id.
                    if (items.size() != 0) {
                        vacancy.setConversationId(items.get(0).id);
                        callback.success(vacancy);
                    } else {
                        vacancy.setConversationId("");
                        callback.success(vacancy);
                    }
                    return;
                }
                callback.failure();
            }

            @Override
            public void onFailure(Call<GsonConversations> call, Throwable t) {
                callback.failure();
            }
        });
    }

    /*
    Загрузка дополнительные преимущества работодателя
    по id вакансии
     */
    public static void loadVacancyBenefits(int id, final VacancyCallback callback) {
        // Builds one line per benefit that has a value, such as " - A\n - B\n" for two benefits;
        // an empty list gives success with empty text, while a missing body or benefits list gives
        // no callback.
        API api = APIUtils.createActualAPI();
        Call<GsonVacancies> call = api.sendCompanyBenefitsStat(id);
        call.enqueue(new Callback<GsonVacancies>() {
            @Override
            public void onResponse(Call<GsonVacancies> call, Response<GsonVacancies> response) {
                if (response != null && response.body() != null && response.body().getBenefits() != null) {
                    StringBuilder benefitsBuilder = new StringBuilder();
                    for (GsonVacancies.Benefit benefit : response.body().getBenefits()) {
                        if (benefit.value != null)
                            benefitsBuilder.append(" - ").append(benefit.value.title).append("\n");
                    }
                    Vacancy vacancy = new Vacancy();
                    vacancy.setBenefits(benefitsBuilder.toString());
                    callback.success(vacancy);
                }
            }

            @Override
            public void onFailure(Call<GsonVacancies> call, Throwable t) {
                callback.failure();
            }
        });
    }

    /*
    Интерфейс для работы с ответом сервера
     */
    public interface VacanciesListCallback {
        /**
         * count is the server total from metadata, which next() also stores as the cached total.
         */
        void successVacancies(List<Vacancy> vacancyList, int count);

        void failureVacancies();
    }

    /**
     * Vacancy serves as a general result carrier; the statistics calls pass null to success.
     */
    public interface VacancyCallback {

        void success(Vacancy vacancy);

        void failure();
    }

    /**
     * There is no failure method, so getPositionsList reports nothing when no positions are found.
     */
    public interface PositionCallback {
        void successPositions(List<GsonPositions.Position> positionList);
    }
}
