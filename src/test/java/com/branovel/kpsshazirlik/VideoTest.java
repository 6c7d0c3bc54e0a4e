/*
 * Tests the video section opened from the Tarih shortcut. The container shows a teacher list, and
 * tapping a teacher replaces it with that teacher's videos. Rows in the video list save the
 * watched flag, set or clear a plan date through a calendar dialog, and start the player. The
 * field a holds the container activity that videos assigns, and top reads the current fragment
 * view from it, so top works only after a has been set. The helpers walk view trees directly
 * because the calendar's day cells are found by class name and label, not by id.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branovel.kpsshazirlik.video.hocalist_fragment;
import com.branovel.kpsshazirlik.video.video_container;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** J6: teachers, their videos and the player, from the Tarih video shortcut. */
public class VideoTest extends AppTest {

    /**
     * Assigned in videos; top dereferences it, so calling top first throws.
     */
    Activity a;

    /** The view of the list fragment on top (Glide adds a headless fragment too). */
    View top() {
        View v = null;
        // Keeps the last fragment in the manager's list that has a view, so fragments without a
        // view are skipped.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (f.getView() != null) v = f.getView();
        return v;
    }

    /** Row pos of the fragment's keyList. */
    static View row(View fragment, int pos) {
        // Finds keyList inside the given fragment view and passes it to the base row helper.
        return row((ListView) fragment.findViewById(R.id.keyList), pos);
    }

    /** Opens Tarih's teachers and taps the first: Fatma Çelik's videos (videolist 9, 10). */
    View videos() throws Exception {
        MainActivity home = home();
        tap(home, R.id.tarih_video);
        a = follow(home);
        assertEquals("Tarih Kanalları", text(top(), R.id.dersbasligi));
        assertEquals(2, ((ListView) top().findViewById(R.id.keyList)).getAdapter().getCount());
        View teacher = row(top(), 0);
        assertEquals("Fatma Çelik", text(teacher, R.id.hocaadi));
        // idle lets the fragment replacement finish, so the top() returned next is the video list
        // and not the teacher list.
        teacher.performClick();
        idle();
        return top();
    }

    /** Rotating the screen on the teacher list keeps that list, alone on the back stack. */
    @Test
    public void rotationKeepsTeacherList() throws Exception {
        MainActivity home = home();
        tap(home, R.id.tarih_video);
        // Builds the container under a controller from the intent the home tap recorded, so that
        // it can be recreated.
        ActivityController<video_container> c = Robolectric.buildActivity(video_container.class, shadowOf(home).getNextStartedActivity()).setup();
        c.recreate();
        idle();
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertEquals(1, fm.getBackStackEntryCount());
        // The remaining fragment in miniozetcontainer must be the teacher list.
        assertEquals(hocalist_fragment.class, fm.findFragmentById(R.id.miniozetcontainer).getClass());
    }

    @Test
    public void teacherToVideos() throws Exception {
        View list = videos();
        assertEquals("Fatma Çelik Videoları", text(list, R.id.dersbasligi));
        assertEquals(2, ((ListView) list.findViewById(R.id.keyList)).getAdapter().getCount());
        assertEquals("Tarih Ders 2", text(row(list, 1), R.id.miniozetkonuadi));
    }

    @Test
    public void watchedAndPlanSaved() throws Exception {
        View r = row(videos(), 0);
        r.findViewById(R.id.checked).performClick();
        // Taps checked and then konubittimi on the same row; izledim for id 9 must be 1 after
        // both.
        r.findViewById(R.id.konubittimi).performClick();
        assertEquals("1", query("SELECT izledim FROM videolist WHERE id=9"));

        r.findViewById(R.id.calismaplani).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Gives a day from 1 to 28 that exists in every month and always differs from today; for
        // example, on the 5th it gives 6, and on the 28th, 28 % 28 + 1 gives 1.
        int day = c.get(Calendar.DAY_OF_MONTH) % 28 + 1;
        // day returns null if no shown cell has that label, and the click would then throw.
        day(d.findViewById(R.id.calendarView), "" + day).performClick();
        d.findViewById(R.id.add).performClick();
        // The date is stored as day, month and year separated by spaces, while the row shows it
        // joined by dots.
        assertEquals(day + " " + (c.get(Calendar.MONTH) + 1) + " " + c.get(Calendar.YEAR), query("SELECT calismaplani FROM videolist WHERE id=9"));
        assertEquals(day + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR) + " Tarihli Planda Ekli.", text(r, R.id.calismaplani));

        r.findViewById(R.id.calismaplani).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.clear).performClick();
        assertEquals("yok", query("SELECT calismaplani FROM videolist WHERE id=9"));
    }

    /** The shown day cell of the calendar with this label. */
    static View day(View v, String label) {
        // Matches on the simple class name DayView and on isShown, so cells with the same number
        // that are not displayed are passed over.
        if (v.getClass().getSimpleName().equals("DayView") && v.isShown() && ((TextView) v).getText().toString().equals(label)) return v;
        // Searches depth-first, and the first match in child order wins.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = day(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void tapPlaysThatVideo() throws Exception {
        row(videos(), 1).performClick();
        idle();
        Activity player = follow(a);
        // Tapping row 1 must store its video id in secilenler, and the player's first child must
        // show that same id.
        assertEquals("jR3j1twdTKW", query("SELECT videoid FROM secilenler WHERE id=1"));
        assertEquals("jR3j1twdTKW", ((TextView) ((ViewGroup) player.findViewById(R.id.player)).getChildAt(0)).getText().toString());
    }
}
