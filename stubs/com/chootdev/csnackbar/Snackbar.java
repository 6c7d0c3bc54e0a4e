// Stand-in for csnackbar (com.chootdev.csnackbar), which no registry serves: show() shows the message as a Toast.
package com.chootdev.csnackbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class Snackbar {
    private static final Snackbar INSTANCE = new Snackbar();
    private static Context context;
    private static CharSequence message;

    public static Snackbar with(Context ctx, View view) {
        context = ctx;
        return INSTANCE;
    }

    public static Snackbar type(Type type) {
        return INSTANCE;
    }

    public static Snackbar type(Type type, int color) {
        return INSTANCE;
    }

    public static Snackbar message(CharSequence text) {
        message = text;
        return INSTANCE;
    }

    public static Snackbar duration(Duration duration) {
        return INSTANCE;
    }

    public static Snackbar fillParent(boolean fill) {
        return INSTANCE;
    }

    public static Snackbar textAlign(Align align) {
        return INSTANCE;
    }

    /**
     * Only the context and message are kept; type, color, duration and alignment are ignored, and
     * nothing shows unless the context is an Activity.
     */
    public static void show() {
        if (context instanceof Activity) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
