package ru.lorrenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (run by start.sh; not a test: its name keeps it out of the test run, and it
 * asserts nothing). Robolectric, the Android host here, creates the app from the manifest with the
 * stand-in server started in-process ({@link TestApp}) and launches the activity of the manifest's
 * launcher intent. On a first start that opens the tour: its texts and picture are shown, then it
 * is passed as a user passes it ("Далее" on each page, keeping the city the server located), and
 * the screen the user then sees, the vacancy search, is shown: its texts on stdout and a PNG under
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final long WAIT_MS = 15000;
    private static final File OUT = new File("target/start");
    /** The city the user types on the tour's city page. */
    private static final String CITY = "Новосибирск";

    @Test
    public void start() throws Exception {
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        Activity main = launch(launcher);

        ShadowActivity.IntentForResult tour = shadowOf(main).getNextStartedActivityForResult();
        if (tour != null) {
            Activity tourActivity = launch(tour.intent);
            View next = tourActivity.findViewById(R.id.action_start_navigation_activity);
            show("Первый запуск: тур", tourActivity, "1-tour.png");
            next.performClick();
            settle();
            pickCity(tourActivity, CITY);
            show("Тур: город", tourActivity, "2-tour-city.png");
            next.performClick();
            idle();
            shadowOf(main).receiveResult(tour.intent, shadowOf(tourActivity).getResultCode(),
                    shadowOf(tourActivity).getResultIntent());
        }
        // The search list has loaded when it shows rows or its empty/error block.
        waitFor(() -> loaded(main.getWindow().getDecorView()));
        show("Экран после запуска", main, "3-search.png");
    }

    /**
     * As a user does on the tour's city page: taps the city field, types the city in the picker it
     * opens and taps the suggestion.
     */
    private static void pickCity(Activity tourActivity, String city) throws Exception {
        View field = tourActivity.findViewById(R.id.city_text);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        field.dispatchTouchEvent(down);
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(tourActivity).getNextStartedActivityForResult();
        if (picker == null) {
            return;
        }
        Activity pickerActivity = launch(picker.intent);
        ((TextView) pickerActivity.findViewById(R.id.search_city_view)).setText(city);
        // The suggestions have followed the typing when every row shows the typed city.
        RecyclerView list = list(pickerActivity.getWindow().getDecorView());
        waitFor(() -> list.getChildCount() > 0 && allShow(list, city));
        show("Выбор города", pickerActivity, "2-city-picker.png");
        if (list.getChildCount() > 0) {
            list.getChildAt(0).performClick();
            idle();
        }
        shadowOf(tourActivity).receiveResult(picker.intent, shadowOf(pickerActivity).getResultCode(),
                shadowOf(pickerActivity).getResultIntent());
        idle();
    }

    /** The first list (RecyclerView) under this view, or null. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean allShow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!shows(list.getChildAt(i), text)) {
                return false;
            }
        }
        return true;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    private static boolean loaded(View root) {
        if (root instanceof RecyclerView && root.isShown()) {
            RecyclerView list = (RecyclerView) root;
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loaded(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void show(String title, Activity activity, String png) throws IOException {
        // Drawn first: drawing also brings scrolls (the tour's pager) to where they show.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, png);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println();
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("  -> " + file.getPath());
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collect(decor, new Rect(0, 0, decor.getWidth(), decor.getHeight()), texts);
        return texts;
    }

    /** The texts of the views that are shown and on the screen (not a pager's other pages). */
    private static void collect(View view, Rect screen, List<String> texts) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || !Rect.intersects(screen, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), screen, texts);
            }
        }
    }

    /** Lets animations (the tour's page scroll) run to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or the wait is over; the start goes on either way. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
