/*
 * Each test sets the returning-user flags through home(), taps a deneme shortcut and checks the
 * list in deneme_container against kpss.db. It covers the row texts, the extras of the exam a row
 * starts, the stored filter choice, the favourite box across a rebind and the back stack after
 * recreation.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branovel.kpsshazirlik.deneme.deneme_container;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J8 mock exams, from the home screen's deneme shortcuts. */
public class DenemeTest extends AppTest {

    @Test
    public void mockExamListToExamAndFilter() throws Exception {
        deneme_container c = open(R.id.matematik_deneme);
        assertEquals("Matematik Denemeleri", text(c.getWindow().getDecorView(), R.id.dersadi));
        ListView list = c.findViewById(R.id.mList);
        assertEquals("Matematik Deneme 1", text(row(list, 0), R.id.testadi));
        assertEquals("5 Soru / Henüz Çözmediniz.", text(row(list, 0), R.id.test_desc));
        // Row 1 is tapped so the extras prove they come from the tapped row, not the first one.
        row(list, 1).performClick();
        idle();
        konutest_exam_m e = follow(c);
        assertEquals("777", e.getIntent().getStringExtra("kategori"));
        assertEquals("24", e.getIntent().getStringExtra("sinavno"));
        assertEquals("3", e.getIntent().getStringExtra("sorusayisi"));
        assertEquals("Matematik Deneme 2", e.getIntent().getStringExtra("dersadi"));

        c.findViewById(R.id.filter).performClick();
        // Choosing showcozdugum leaves no rows here and writes 1 to denemeradio in secilenler row
        // 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.showcozdugum).performClick();
        idle();
        assertEquals(0, list.getCount());
        assertEquals("1", query("SELECT denemeradio FROM secilenler WHERE id=1"));
    }

    @Test
    public void favouriteBoxShowsFavorimi() throws Exception {
        ListView list = open(R.id.turkce_deneme).findViewById(R.id.mList);
        CheckBox fav = row(list, 0).findViewById(R.id.favekle);
        assertTrue(fav.isChecked());
        assertEquals("Test Listeme Ekli", fav.getText().toString());
        // Binding row 1 into row 0's view must clear the box, so a checked state left over from
        // recycling fails here.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertFalse(((CheckBox) recycled.findViewById(R.id.favekle)).isChecked());
        assertEquals("1", query("SELECT favorimi FROM sinavlist WHERE id=21"));
    }

    @Test
    public void recreatedListStaysAlone() throws Exception {
        MainActivity home = home();
        tap(home, R.id.turkce_deneme);
        ActivityController<deneme_container> c = Robolectric.buildActivity(deneme_container.class, shadowOf(home).getNextStartedActivity()).setup();
        // recreate passes a saved state, taking the branch in deneme_container that skips adding a
        // second list.
        c.recreate();
        idle();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
