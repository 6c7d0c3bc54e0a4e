package com.branovel.kpsshazirlik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the job tests: open home as a returning user, tap, follow the started screen, read kpss.db. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity after the intro and the popup were seen once. */
    protected static MainActivity home() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("stepper", 1).putInt("popup", 1).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets timers, animations and posted work run. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    protected static SQLiteDatabase db() {
        return app().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
    }

    protected static String query(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = db().rawQuery(sql, a)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
