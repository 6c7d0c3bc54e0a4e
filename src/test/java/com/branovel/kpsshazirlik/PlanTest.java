/*
 * Exercises the study plan screen. Each test writes a date string into a row's calismaplani column
 * and opens the plan from the home tile. It then switches tabs, picks days or taps rows, and
 * checks which activity is started and what is saved into secilenler. The database must be changed
 * before the screen is opened, because the screen reads the planned rows when it opens. idle
 * follows each click or tab change so that queued work runs before any assertion.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovel.kpsshazirlik.calismaplani.cp_detayview;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;
import com.branovel.kpsshazirlik.video.videoplayer_activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/** J11: the study plan lists the chosen day's rows per tab and opens them. */
public class PlanTest extends AppTest {

    /**
     * Fires the list's item click with the row's real view and id. It then returns the class name
     * of the activity the click asked to start, which the shadow records without launching it. If
     * nothing was started, getNextStartedActivity returns null and this throws.
     */
    static String click(Activity a, int pos) {
        ListView list = a.findViewById(R.id.list_ozetler);
        list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
        idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void tab(Activity a, int t) {
        ((TabLayout) a.findViewById(R.id.sliding_tabs)).getTabAt(t).select();
        idle();
    }

    /**
     * Gives today shifted by the given number of days, written as day, month and year without zero
     * padding and separated by spaces; for example, day 5 of month 3 comes out as "5 3 " followed
     * by the four-digit year.
     */
    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plus);
        return new SimpleDateFormat("d M yyyy").format(c.getTime());
    }

    private static void set(String table, int id, int plus) {
        // Date and id are bound as parameters, but the table name is joined into the SQL text, so
        // only the fixed table names used in these tests are passed.
        db().execSQL("UPDATE " + table + " SET calismaplani=? WHERE id=?", new Object[]{day(plus), id});
    }

    /** Plans the row (after home() has made kpss.db) and opens the plan screen. */
    private static Activity plan(String table, int id, int plus) throws Exception {
        MainActivity home = home();
        set(table, id, plus);
        tap(home, R.id.rl_plan);
        return follow(home);
    }

    private static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.list_ozetler)).getCount();
    }

    @Test
    public void todaysRowShowsAndOpens() throws Exception {
        Activity a = plan("detayliozetler", 3, 0);
        assertEquals(1, count(a));
        assertEquals(cp_detayview.class.getName(), click(a, 0));
        assertEquals("3", query("SELECT secilendetay FROM secilenler"));
    }

    @Test
    public void dayPickedOnStripShowsItsRows() throws Exception {
        Activity a = plan("videolist", 5, 1);
        // The video row is planned for tomorrow, so today's default view has no rows and shows the
        // empty message instead.
        assertEquals(View.GONE, a.findViewById(R.id.list_ozetler).getVisibility());
        assertEquals("Bu Tarihli Çalışma Planınızda Özet Okumak Yok.", ((TextView) a.findViewById(R.id.text_notset)).getText().toString());
        ViewGroup days = (ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0);
        // The index is the number of days from two months ago to tomorrow, so the strip's first
        // cell is taken to be the day two months back. For example, if those two months span 61
        // days, tomorrow is child 62.
        days.getChildAt((int) ChronoUnit.DAYS.between(LocalDate.now().minusMonths(2), LocalDate.now().plusDays(1))).performClick();
        // Tab 2 lists videolist rows; the count of 1 and the video player opening below show this.
        tab(a, 2);
        assertEquals(1, count(a));
        assertEquals(videoplayer_activity.class.getName(), click(a, 0));
        assertEquals("umfXfKm-r5k", query("SELECT videoid FROM secilenler"));
    }

    @Test
    public void mathMockExamOpensMathScreen() throws Exception {
        Activity a = plan("sinavlist", 23, 0);
        // Tab 3 holds the sinavlist rows, and mock exam 23 must open the maths exam screen.
        tab(a, 3);
        assertEquals(konutest_exam_m.class.getName(), click(a, 0));
    }

    @Test
    public void reboundVideoRowLeavesPreviousRowWatchedFlag() throws Exception {
        MainActivity home = home();
        set("videolist", 5, 0);
        set("videolist", 6, 0);
        db().execSQL("UPDATE videolist SET izledim=1 WHERE id=6");
        tap(home, R.id.rl_plan);
        Activity a = follow(home);
        tab(a, 2);
        ListView list = a.findViewById(R.id.list_ozetler);
        ListAdapter adapter = list.getAdapter();
        // Row 0's view is handed back as convertView for row 1, so one view is bound first to id 5
        // and then to id 6. Id 6 has izledim=1, and the check is that this rebind leaves id 5's
        // flag at 0.
        adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("0", query("SELECT izledim FROM videolist WHERE id=5"));
    }

    @Test
    public void temizleClearsPlanDateInEveryTab() throws Exception {
        // The tables and ids are index-aligned with tab positions 0 to 3, and each pair is planned
        // for today.
        String[] tables = {"detayliozetler", "categorykonular", "videolist", "sinavlist"};
        int[] ids = {3, 1, 5, 23};
        MainActivity home = home();
        for (int t = 0; t < 4; t++) set(tables[t], ids[t], 0);
        tap(home, R.id.rl_plan);
        Activity a = follow(home);
        for (int t = 0; t < 4; t++) {
            tab(a, t);
            row(a.findViewById(R.id.list_ozetler), 0).findViewById(R.id.calismaplani).performClick();
            // The dialog comes from the row's plan date button. Its clear button must store "yok"
            // and drop the row from that tab, which brings the count to 0.
            ShadowDialog.getLatestDialog().findViewById(R.id.clear).performClick();
            assertEquals("yok", query("SELECT calismaplani FROM " + tables[t] + " WHERE id=?", ids[t]));
            assertEquals(0, count(a));
        }
    }

    @Test
    public void detailKeepsOneFragmentAfterRotation() throws Exception {
        Activity a = plan("detayliozetler", 3, 0);
        click(a, 0);
        // A fresh detail activity is built because click only recorded the start intent. recreate
        // then checks that a rotation leaves a single back stack entry.
        ActivityController<cp_detayview> c = Robolectric.buildActivity(cp_detayview.class).setup();
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
