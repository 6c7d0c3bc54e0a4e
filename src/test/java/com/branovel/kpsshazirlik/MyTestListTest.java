/*
 * Drives the favourites list screen opened from the home tile. The first test checks the rows
 * drawn from sinavlist. It also checks that tapping a row opens the exam with that test's category
 * and number as extras, and that clearing every favorimi flag replaces the list with the empty
 * message. The second test checks what a favourite toggle writes to the database when the adapter
 * reuses a row view for another position.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branovel.kpsshazirlik.MyTestList.mytestlist_container;
import com.branovel.kpsshazirlik.exams.konutest_exam;

import org.junit.Test;

/** J12 Test Listem, from the home screen's favourites tile. */
public class MyTestListTest extends AppTest {

    @Test
    public void listsFavouritesThenEmptyState() throws Exception {
        MainActivity home = home();
        tap(home, R.id.rl_favlist);
        mytestlist_container c = follow(home);
        ListView list = c.findViewById(R.id.mList);
        assertEquals(5, list.getCount());
        assertEquals("Sözcükte Anlam Test 1", text(row(list, 0), R.id.testadi));
        row(list, 0).performClick();
        idle();
        konutest_exam e = follow(c);
        assertEquals("61", e.getIntent().getStringExtra("kategori"));
        assertEquals("1", e.getIntent().getStringExtra("sinavno"));

        // Clears favorimi on every row, so the next opening of the screen has nothing to list; the
        // same home activity is reused to tap the tile again.
        db().execSQL("UPDATE sinavlist SET favorimi=0");
        tap(home, R.id.rl_favlist);
        mytestlist_container empty = follow(home);
        assertEquals(View.GONE, empty.findViewById(R.id.mList).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.notset).getVisibility());
        assertTrue(text(empty.getWindow().getDecorView(), R.id.text_notset).startsWith("Test Listenizde Ekli Test Yok!"));
    }

    @Test
    public void recycledRowLeavesPreviousRowsFavourite() throws Exception {
        ListView list = ((mytestlist_container) open(R.id.rl_favlist)).findViewById(R.id.mList);
        View first = row(list, 0);
        first.findViewById(R.id.favekle).performClick();
        assertEquals("0", query("SELECT favorimi FROM sinavlist WHERE id=1"));
        // Passing the tapped row as convertView makes the adapter rebind that same view for
        // position 1. The checks then require the box to stay ticked and the stored flag of id 1
        // to stay 0 after the rebind.
        list.getAdapter().getView(1, first, list);
        assertTrue(((CheckBox) first.findViewById(R.id.favekle)).isChecked());
        assertEquals("0", query("SELECT favorimi FROM sinavlist WHERE id=1"));
    }
}
