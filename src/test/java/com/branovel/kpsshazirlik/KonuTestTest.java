/*
 * Follows the topic-test path from a home shortcut: exam_container shows the topic list, a topic
 * row pushes the test list on top, and a test row starts the exam activity with its extras; exam()
 * chains those taps. The tests check choice colors, the right and wrong counters, results written
 * to sinavlist, the results grid and its question dialog, and the topic list across a rebind and a
 * recreation.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branovel.kpsshazirlik.exams.MainAfterExam;
import com.branovel.kpsshazirlik.exams.exam_container;
import com.branovel.kpsshazirlik.exams.exam_konulist_fragment;
import com.branovel.kpsshazirlik.exams.konutest_exam;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J7 topic tests and J9 taking a test, from the home screen's test shortcuts. */
public class KonuTestTest extends AppTest {

    static int color(View v) {
        // Reads the solid color of a view's background; throws ClassCastException if the
        // background is not a GradientDrawable.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    /** Home shortcut, topic row, test row: the exam screen that opens. */
    static <T extends FragmentActivity> T exam(int shortcut, int topic, int test) throws Exception {
        // topic and test are row positions in the two lists, not database ids.
        MainActivity home = home();
        tap(home, shortcut);
        FragmentActivity c = follow(home);
        row(c.findViewById(R.id.mList), topic).performClick();
        idle();
        // top(c) is the last added fragment, the test list pushed over the topic list.
        row(top(c).findViewById(R.id.mList), test).performClick();
        idle();
        return follow(c);
    }

    @Test
    public void topicListFilterTestListToExam() throws Exception {
        FragmentActivity c = open(R.id.turkce_test);
        assertEquals("Türkçe Test Başlıkları", text(c.getWindow().getDecorView(), R.id.dersadi));
        AbsListView topics = c.findViewById(R.id.mList);
        assertEquals(2, topics.getCount());
        c.findViewById(R.id.filter).performClick();
        // showhatirlatma leaves one of the two topics, shown with the ⏰ prefix, and stores 4 in
        // konulistradio.
        ShadowDialog.getLatestDialog().findViewById(R.id.showhatirlatma).performClick();
        idle();
        assertEquals("4", query("SELECT konulistradio FROM secilenler WHERE id=1"));
        assertEquals("⏰ Sözcükte Anlam", text(row(topics, 0), R.id.testkonuadi));
        assertEquals(1, topics.getCount());

        row(topics, 0).performClick();
        idle();
        View tests = top(c);
        // The test list's header repeats the topic name as shown, prefix included.
        assertEquals("⏰ Sözcükte Anlam", text(tests, R.id.dersadi));
        AbsListView list = tests.findViewById(R.id.mList);
        assertEquals("Sözcükte Anlam Test 2", text(row(list, 1), R.id.testadi));
        assertEquals("5 Soru / Henüz Çözmediniz.", text(row(list, 1), R.id.test_desc));
        // Marks test 2 as a favourite: favorimi becomes 1 and the box text changes at once.
        row(list, 1).findViewById(R.id.favekle).performClick();
        assertEquals("1", query("SELECT favorimi FROM sinavlist WHERE id=2"));
        assertEquals("Test Listeme Ekli", text(row(list, 1), R.id.favekle));

        row(list, 0).performClick();
        idle();
        konutest_exam e = follow(c);
        assertEquals("61", e.getIntent().getStringExtra("kategori"));
        assertEquals("1", e.getIntent().getStringExtra("sinavno"));
        assertEquals("4", e.getIntent().getStringExtra("sorusayisi"));
        assertEquals("Sözcükte Anlam Test 1", e.getIntent().getStringExtra("dersadi"));
    }

    @Test
    public void answerRightWrongSaveAndResults() throws Exception {
        konutest_exam e = exam(R.id.turkce_test, 0, 0);
        // Waits up to 100 × 20 ms, about 2 s, for the test table to hold the four questions; after
        // that it goes on, and later asserts fail.
        for (int i = 0; i < 100 && !"4".equals(query("SELECT count(*) FROM test")); i++) Thread.sleep(20);
        tap(e, R.id.answerc);
        // On question 1, answerc is the right choice and takes 0xFF2E7D32.
        assertEquals(0xFF2E7D32, color(e.findViewById(R.id.answerc)));
        tap(e, R.id.sonrakisoru);
        tap(e, R.id.answera);
        // A wrong pick colors the picked choice 0xFFC62828 and the right one, answerd, 0xFF2E7D32.
        assertEquals(0xFFC62828, color(e.findViewById(R.id.answera)));
        assertEquals(0xFF2E7D32, color(e.findViewById(R.id.answerd)));
        tap(e, R.id.sonrakisoru);
        // The bottom sheet is expanded before cevabiogren is tapped.
        BottomSheetBehavior.from(e.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        tap(e, R.id.cevabiogren);
        assertEquals(0xFF2E7D32, color(e.findViewById(R.id.answerd)));
        // Revealing question 3 marks answerd and makes the choices unclickable.
        assertFalse(e.findViewById(R.id.answera).isClickable());
        tap(e, R.id.sonrakisoru);
        tap(e, R.id.answerb);
        // Trace: q1 right, q2 wrong, q3 revealed and counted as neither, q4 b right, giving 2D -
        // 1Y out of 4.
        assertEquals("2D - 1Y", text(e.getWindow().getDecorView(), R.id.dysayilari));
        assertEquals("    4 Soruda : 2 Doğru - 1 Yanlış", text(e.getWindow().getDecorView(), R.id.dogruyanlis));

        tap(e, R.id.sinavend);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Ending the exam stores ct|ds|dy as 1|2|1 for test 1 of sinavtipi 61.
        assertEquals("1|2|1", query("SELECT ct||'|'||ds||'|'||dy FROM sinavlist WHERE id=1 AND sinavtipi=61"));
        MainAfterExam r = follow(e);
        assertEquals("Doğru : 2", text(r.getWindow().getDecorView(), R.id.dogruitem));
        assertEquals("Yanlış : 1", text(r.getWindow().getDecorView(), R.id.yanlisitem));
        // 1.75 matches 2 − 1 × 0.25: the two rights less a quarter per wrong.
        assertEquals("Net : 1.75", text(r.getWindow().getDecorView(), R.id.puanitem));
        GridView grid = r.findViewById(R.id.tablo);
        assertEquals(0xFF2E7D32, color(row(grid, 0).findViewById(R.id.sorunumarasi)));
        assertEquals(0xFFC62828, color(row(grid, 1).findViewById(R.id.sorunumarasi)));
        // The revealed question's cell is marked by text color rather than background, so
        // getCurrentTextColor is read instead.
        assertEquals(0xFFE8BE42, ((TextView) row(grid, 2).findViewById(R.id.sorunumarasi)).getCurrentTextColor());
        // Tapping cell 1 opens question 2 in a dialog with its right choice colored.
        grid.performItemClick(row(grid, 1), 1, 2);
        Dialog q = ShadowDialog.getLatestDialog();
        assertEquals("Aşağıdaki sözcüklerden hangisi isimdir?", text(q.getWindow().getDecorView(), R.id.question2));
        assertEquals(0xFF2E7D32, color(q.findViewById(R.id.answerd)));
    }

    @Test
    public void mathExamScoresOnceAndSaves() throws Exception {
        konutest_exam_m e = exam(R.id.matematik_test, 0, 1);
        tap(e, R.id.answera);
        // A second tap on the same question must not count, so three taps over two questions give
        // 1D - 1Y.
        tap(e, R.id.answerb);
        tap(e, R.id.sonrakisoru);
        tap(e, R.id.answera);
        assertEquals("1D - 1Y", text(e.getWindow().getDecorView(), R.id.dysayilari));
        tap(e, R.id.txtsinavbitir);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The math exam saves 1|1|1 and finishes without starting a results screen, unlike
        // konutest_exam.
        assertEquals("1|1|1", query("SELECT ct||'|'||ds||'|'||dy FROM sinavlist WHERE id=6 AND sinavtipi=71"));
        assertTrue(e.isFinishing());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void revealLocksTheQuestionAndNextOneIsOpen() throws Exception {
        konutest_exam e = exam(R.id.turkce_test, 0, 0);
        tap(e, R.id.cevapnedir);
        // cevapnedir alone locks answerc on konutest_exam.
        assertFalse(e.findViewById(R.id.answerc).isClickable());

        konutest_exam_m m = exam(R.id.matematik_test, 0, 1);
        BottomSheetBehavior.from(m.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        tap(m, R.id.cevabiogren);
        tap(m, R.id.sonrakisoru);
        // The lock after a reveal must not carry over: the next question's choices take taps
        // again.
        assertTrue(m.findViewById(R.id.answera).isClickable());
    }

    @Test
    public void recreatedTopicListStaysAlone() throws Exception {
        MainActivity home = home();
        tap(home, R.id.turkce_test);
        ActivityController<exam_container> c = Robolectric.buildActivity(exam_container.class, shadowOf(home).getNextStartedActivity()).setup();
        c.recreate();
        idle();
        FragmentManager fm = c.get().getSupportFragmentManager();
        // Recreation must keep one back stack entry with exam_konulist_fragment in examcontainer,
        // not stack a second list.
        assertEquals(1, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(R.id.examcontainer) instanceof exam_konulist_fragment);
    }

    @Test
    public void tickedTopicSurvivesRebind() throws Exception {
        AbsListView topics = open(R.id.turkce_test).findViewById(R.id.mList);
        View r = row(topics, 1);
        r.findViewById(R.id.konubittimi).performClick();
        r = topics.getAdapter().getView(1, r, topics);
        assertTrue(((CheckBox) r.findViewById(R.id.konubittimi)).isChecked());
        // The box must read back checked after a rebind, and bittimi must be 1 in the
        // categorykonular row whose id the adapter reports.
        assertEquals("1", query("SELECT bittimi FROM categorykonular WHERE id=" + topics.getItemIdAtPosition(1)));
    }
}
