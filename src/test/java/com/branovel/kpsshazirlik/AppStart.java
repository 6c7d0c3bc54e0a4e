/*
 * Walks from the launch intent through the screens the app starts on its own. Each activity is
 * built through its full lifecycle, its visible texts are printed, and its next button is clicked
 * until it finishes. The activity it started then becomes the next step. Nothing is asserted; the
 * printed lines are the output.
 */
package com.branovel.kpsshazirlik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The README's start command: opens the launcher activity and follows the app as it hands on. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops when a screen starts nothing or after five screens, so screens that keep starting
        // others cannot loop forever.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Activity a = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            StringBuilder texts = new StringBuilder();
            collect(a.getWindow().getDecorView(), texts);
            System.out.println("== " + a.getClass().getSimpleName() + ":" + texts);
            View next = a.findViewById(R.id.next);
            while (next != null && !a.isFinishing()) next.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(a).getNextStartedActivity();
        }
    }

    static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each non-empty text is appended as " [text]", e.g. " [İleri]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
