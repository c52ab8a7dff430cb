package ru.lorrenia.manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.model.Replie;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;

/**
 * Класс для работы с откликами клиента на соответствующие вакансии
 *
 */
public class RepliesManager {

    /**
     * Page size for each conversations request; the cache holds at most two pages.
     */
    private static final int LIMIT = 100;
    private static final int MAX_REPLIES_CACHE_SIZE = LIMIT * 2;
    /**
     * Maps a vacancy ID to the reply date string. It is not synchronized: Retrofit callbacks
     * usually run on the main thread, so callers should stay on it as well.
     */
    private final HashMap<Integer, String> mReplies;

    /* Singleton */

    private static class RepliesManagerHolder {
        private static final RepliesManager sInstance = new RepliesManager();
    }

    private RepliesManager() {
        mReplies = new HashMap<>();
    }

    public static RepliesManager getInstance() {
        return RepliesManagerHolder.sInstance;
    }

    /**
     * Функция добавления откликов на вакансии в кеш в HashMap'у
     *
     * @param gsonReplies - список откликов, полученных с сервера
     */
    private void addRepliesToHashMap(List<GsonConversations.ConversationItem> gsonReplies) {
        if (gsonReplies == null || gsonReplies.size() == 0) return;

        final List<Replie> replies = getRepliesFromGson(gsonReplies);

        if (replies != null) {
            for (Replie replie : replies) {
                addReplieToHashMap(replie);
            }
        }
    }

    private void addReplieToHashMap(Replie replie) {
        // A later reply to the same vacancy overwrites the earlier date. Replies without a vacancy
        // are all stored under key 0.
        mReplies.put(replie.getEntityId(), replie.getAddDate());
    }

    /**
     * Функция добавления текущего отклика на вакансию в кеш в HashMap'у,
     * чтобы не ожидать перезагрузки
     *
     * @param id - id вакансии
     */
    public void addCurrentReplieToHashMap(int id) {
        // Uses the same date pattern as the stat events. A new SimpleDateFormat is created per
        // call because that class is not thread-safe.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Calendar.getInstance().getTime());
        mReplies.put(id, todayDate);
    }

    /**
     * Проверка наличия в кеш отклика по id вакансии
     *
     * @param id - id вакансии
     * @return - строку с датой добавления, или null, если отклик отсутствует
     */
    public String getDateReplie(int id) {
        return mReplies.get(id);
    }

    /**
     * Очистка кеша
     */
    public void clearCache() {
        mReplies.clear();
    }

    /**
     * Метод, проверяющий есть ли записи в HashMap'е;
     * если их нет - загружает данные с сервера
     */
    public void getReplies(RepliesListCallback repliesListCallback) {
        // Does nothing for a guest, and the callback is never called in that case.
        if (AuthManager.userIsAuth()) {
            // A non-empty cache goes to getRepliesFromCache, which does nothing and never calls
            // the callback.
            if (mReplies.size() > 0) {
                getRepliesFromCache(repliesListCallback);
            } else {
                loadReplies(repliesListCallback);
            }
        }
    }

    private void getRepliesFromCache(RepliesListCallback repliesListCallback) {
    }


    /**
     * Перегрузка метода {@link #loadReplies(RepliesListCallback, int, int)}
     * для загрузки первой порции откликов
     */
    private void loadReplies(RepliesListCallback repliesListCallback) {
        // Clears the cache first, so data from a previous user or session does not mix with the
        // new load.
        clearCache();
        loadReplies(repliesListCallback, LIMIT, 0);
    }

    /**
     * Функция загрузки с сервера максимального количества последних откликов
     * Учитывается ограничение на максимальное количество загружаемых откликов
     *
     * @param repliesListCallback - интерфейс для уведомления о завершении загрузки
     * @param limit               - максимальное количество запрашиваемых данных
     * @param offset              - смещение от начала
     */
    private void loadReplies(final RepliesListCallback repliesListCallback, final int limit, final int offset) {
        API api = APIUtils.createActualAPI();
        Call<GsonConversations> call = api.getUserConversations(limit, offset);
        call.enqueue(new Callback<GsonConversations>() {
            @Override
            public void onResponse(Call<GsonConversations> call, Response<GsonConversations> response) {
                // A response with no body or no metadata ends the load with a failure.
                if (response == null || response.body() == null || response.body().getMetadata() == null) {
                    repliesListCallback.failure();
                    return;
                }

                List<GsonConversations.ConversationItem> replies = response.body().getConversations();
                int globalCount = response.body().getMetadata().resultset.count;
                // This offset comes from the server's metadata and hides the parameter of the same
                // name; the next page is based on it.
                int offset = response.body().getMetadata().resultset.offset;

                if (replies != null && replies.size() != 0) {
                    // Добавление списка откликов в список
                    addRepliesToHashMap(replies);

                    // Если количество полученных записей в сумме с текущим смещением меньше,
                    // чем их количество на сервере,
                    // (и не превышает ограничение на хранение - MAX_REPLIES_CACHE_SIZE)
                    // - дозагружаем следующую порцию
                    if (replies.size() + offset < Math.min(globalCount, MAX_REPLIES_CACHE_SIZE)) {
                        // Pages load one after another, each started from the previous response,
                        // and success is called only once, after the last page.
                        loadReplies(repliesListCallback, LIMIT, offset + replies.size());
                    }
                    // Иначе загрузка данных завершается
                    else {
                        repliesListCallback.success();
                    }
                } else {
                    // если пришло пустое множество - загрузка данных завершается
                    repliesListCallback.success();
                }
            }

            @Override
            public void onFailure(Call<GsonConversations> call, Throwable t) {
                repliesListCallback.failure();
            }
        });
    }

    /* Вспомогательные методы */

    /**
     * Функция конвертации загруженного с сервера списка откликов
     *
     * @param gsonConversations - загруженный с сервера список откликов
     * @return - список откликов, или null, если исходный список пуст
     */
    private static List<Replie> getRepliesFromGson(List<GsonConversations.ConversationItem> gsonConversations) {
        final List<Replie> replies;

        // Returns null for an empty list instead of an empty one; the caller checks for null.
        if (gsonConversations.size() == 0) {
            replies = null;
        } else {
            replies = new ArrayList<>();
            for (GsonConversations.ConversationItem gsonConversation : gsonConversations) {
                replies.add(getReplie(gsonConversation));
            }
        }

        return replies;
    }

    /**
     * Функция конвертации информации об ответе на вакансию из полученных данных сервера
     *
     * @param conversation - данные сервера об ответе на вакансию
     * @return - сконвертированная информация об отклике
     */
    private static Replie getReplie(GsonConversations.ConversationItem conversation) {
        final Replie replie = new Replie();
        replie.setId(conversation.id);
        replie.setAddDate(conversation.createdAt);
        // A conversation without a vacancy gets entity ID 0.
        replie.setEntityId(conversation.vacancy != null ? conversation.vacancy.id : 0);
        return replie;
    }

    /* Callback интерфейсы */

    public interface RepliesListCallback {
        void success();

        void failure();
    }
}
