package ru.lorrenia.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.chatszendesk.ui.activity.ContactUsZendeskActivity;

public class RateManager {

    /**
     * Twelve hours is 12 * 60 * 60 * 1000 = 43,200,000 ms; saveDate adds it to the current time so
     * isTimeOver stays false until then.
     */
    private static final long RATE_DIALOG_TIMEOUT = 43_200_000L; // 12 ч.

    /**
     * Дата для рейтинга
     */
    public static final String RATE_DATE_KEY = "ru.lorrenia.rate.manager.date";
    public static final String RATE_SETTINGS = "ru.lorrenia.rate.manager.settings";

    private RateManager() {

    }

    /**
     * Holder-class idiom: the instance is created lazily on first call and class loading makes the
     * creation thread-safe.
     */
    public static RateManager getInstance() {
        return RateManagerHolder.sInstance;
    }

    private static class RateManagerHolder {
        private static final RateManager sInstance = new RateManager();
    }

    /**
     * Очистка даты в SharedPreferences
     */
    public static void clearRateDate() {
        saveDate(false);
    }

    /**
     * Метод отправки бродкаст интента для показа диалогового окна рейтинга
     */
    public void sendConversationSuccessBroadcast() {
        // Создаем таймер
        Timer myTimer = new Timer();
        // The Handler is bound to the calling thread's looper, so this method must run on a thread
        // that has one, normally the main thread; the Timer fires on its own background thread and
        // posts back here.
        final Handler uiHandler = new Handler();
        myTimer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                uiHandler.post(() -> {
                    Intent intentConversationSuccess = new Intent("ru.lorrenia.ui.activity.conversation.success.broadcast");
                    App.sendLocalBroadcast(intentConversationSuccess);
                });
            }
        }, 30000L); // интервал - 30 секунд 30000L
    }

    /**
     * Сохранение даты в SahredPreferences
     *
     * @param isAccept - принимает true, если диалог был просмотрен, и false для сброса даты.
     */
    public static void saveDate(boolean isAccept) {

        long date;
        if (isAccept) {
            // The stored value is the moment the dialog may show again, not the moment it was
            // seen, so readers compare it directly with the current time.
            date = System.currentTimeMillis() + RATE_DIALOG_TIMEOUT; // время текущее + 12 часов в милассекундах
        } else {
            date = 0L; // дата сброшена
        }

        SharedPreferences activitySettings = App.getContext().getSharedPreferences(RATE_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activitySettings.edit();

        editor.putLong(RATE_DATE_KEY, date);
        // apply writes asynchronously, so a read right after this call sees the new value in
        // memory but the disk write may still be pending.
        editor.apply();
    }

    /**
     * Метод открытия диалогового окна отзыва
     *
     * @param activity - экземпляр активити, в которой будет открываться диалог
     */
    public void showAcceptFeedbackDialog(Activity activity) {
        if (null != activity) {
            // Building and showing the dialog must happen on the UI thread, so callers may invoke
            // this from any thread; a null activity silently does nothing.
            activity.runOnUiThread(() -> {
                // Создаем диалог
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.create();
                dialog.setTitle(App.getAppResources().getString(R.string.accept_dialog_header));
                dialog.setMessage(App.getAppResources().getString(R.string.accept_feedback_dialog_text));

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        App.getAppResources().getString(R.string.accept_dialog_negative),
                        (dialogInterface, which) -> {
                            App.sendEventAnalytics("eventFeedbackCancel", App.getAppResources().getString(R.string.rate_dialog_header));
                            dialog.dismiss();
                        });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.accept_dialog_positive),
                        (dialogInterface, which) -> {
                            Intent intentContactUs = new Intent(App.getContext(), ContactUsZendeskActivity.class);
                            // The activity is started from the application context, which has no
                            // task of its own, so NEW_TASK is required or startActivity throws.
                            intentContactUs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getContext().startActivity(intentContactUs);
                            dialog.dismiss();
                        });
                dialog.show();
            });
        }
    }

    /**
     * Метод открытия ссылки на страницу в google play
     * Метод запускается при нажатии на кнопку в диалоге оценки (AlertDialog)
     *
     * @param activity - активити, из которой открывается ссылка
     */
    public void openGooglePlayLink(Activity activity) {
        String appPackageName = activity.getPackageName();

        try {
            // The market scheme opens the store app; if no app handles it, the same page is opened
            // over https in whatever handles web links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));

        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Возвращает true если пришло время для показа рейтинга
     *
     * @return true, если дата не сохранена или уже наступила
     */
    public boolean isTimeOver() {
        SharedPreferences settings = App.getContext().getSharedPreferences(RATE_SETTINGS, Context.MODE_PRIVATE);
        long setsDate = settings.getLong(RATE_DATE_KEY, 0L);

        // A stored 0 means the date was reset or never saved, so the dialog is allowed at once;
        // otherwise it is allowed once the saved moment has passed.
        return setsDate == 0 || System.currentTimeMillis() >= setsDate;
    }
}
