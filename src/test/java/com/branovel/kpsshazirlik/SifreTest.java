/*
 * Tests the Şifreler screens opened from the home shortcuts. The list fragment fills keyList, and
 * a row click stores the chosen id in secilenler and puts a detail view on top. The random button
 * on the detail view moves between entries of the same subject. Expected texts are read back with
 * query instead of being written out, so the checks follow whatever kpss.db holds. The last test
 * checks that recreating the screen keeps one list fragment.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branovel.kpsshazirlik.sifreler.sifre_container;
import com.branovel.kpsshazirlik.sifreler.sifrelist_fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** J5: Şifreler from the home shortcut. */
public class SifreTest extends AppTest {

    @Test
    public void listToSifre() throws Exception {
        Activity a = open(R.id.sifre_turkce);
        assertEquals("turkce Şifreleri", text(top(a), R.id.dersbasligi));
        ListView list = a.findViewById(R.id.keyList);
        assertEquals(12, list.getAdapter().getCount());
        View row = row(list, 1);
        // Row position 1 is expected to show the sifre text of id 96, the id whose selection is
        // checked below.
        assertEquals(query("SELECT sifre FROM sifreler WHERE id=96"), text(row, R.id.sifre));
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        idle();
        assertEquals("96", query("SELECT secilenid FROM secilenler WHERE id=1"));
        assertEquals(query("SELECT sifre FROM sifreler WHERE id=96"), text(top(a), R.id.baslik));
        assertEquals(query("SELECT kisa FROM sifreler WHERE id=96"), text(top(a), R.id.kisa));
        ListView details = top(a).findViewById(R.id.mList);
        // The detail list must have one row per sifreler_details entry with sifreno 96, and its
        // first row shows the first aciklama.
        assertEquals(Integer.parseInt(query("SELECT count(*) FROM sifreler_details WHERE sifreno=96")), details.getAdapter().getCount());
        assertEquals(query("SELECT aciklama FROM sifreler_details WHERE sifreno=96"), text(row(details, 0), R.id.aciklama));
    }

    @Test
    public void randomStaysInSubject() throws Exception {
        Activity a = open(R.id.vatandaslik_sifre);
        ListView list = a.findViewById(R.id.keyList);
        list.performItemClick(row(list, 0), 0, list.getItemIdAtPosition(0));
        idle();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            top(a).findViewById(R.id.random).performClick();
            idle();
            // The shown entry's id is found by looking up the kisa text displayed after each
            // random tap.
            String id = query("SELECT id FROM sifreler WHERE kisa=?", text(top(a), R.id.kisa));
            // The id is the failure message, so a failing run reports which id fell outside 107 to
            // 128.
            assertTrue(id, Integer.parseInt(id) >= 107 && Integer.parseInt(id) <= 128);
            seen.add(id);
        }
        // More than one distinct id across 20 taps shows that the button does not keep showing the
        // same entry.
        assertTrue(seen.size() > 1);
    }

    @Test
    public void recreateKeepsTheList() throws Exception {
        MainActivity home = home();
        tap(home, R.id.sifre_turkce);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Builds the container from the intent the home tap recorded, then recreate runs a full
        // destroy and create cycle. The checks require that restoring adds no second list fragment
        // and no second back stack entry.
        ActivityController<sifre_container> c = Robolectric.buildActivity(sifre_container.class, intent).setup();
        c.recreate();
        idle();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(sifrelist_fragment.class, c.get().getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }
}
