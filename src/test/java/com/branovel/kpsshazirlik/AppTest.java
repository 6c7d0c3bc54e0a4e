package com.branovel.kpsshazirlik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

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

    /** Taps a shortcut or tile on the home screen and returns the screen it opens. */
    protected static <T extends Activity> T open(int shortcut) throws Exception {
        MainActivity home = home();
        tap(home, shortcut);
        return follow(home);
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

    /** Lays the list out and returns its row at pos. */
    protected static View row(AbsListView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(pos);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of the fragment on top of the container. */
    protected static View top(Activity a) {
        List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1).getView();
    }
}
