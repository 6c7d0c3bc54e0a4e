/*
 * Opens Mini Özet from a subject's home shortcut and checks the topic list, a row's extra menu and
 * its two boxes, and the summary a row opens. It also covers the filter stored in secilenler and
 * reused when the list opens again, a ticked box after a rebind and the single list fragment after
 * recreation.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branovel.kpsshazirlik.miniozet.miniozet_container;
import com.branovel.kpsshazirlik.miniozet.miniozetlist_fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J4: Mini Özet from its home shortcut. */
public class MiniOzetTest extends AppTest {

    @Test
    public void listToolsAndSummary() throws Exception {
        Activity a = open(R.id.tarih_mini);
        assertEquals("Tarih Mini Özetleri", text(a.getWindow().getDecorView(), R.id.dersadi));
        ListView list = a.findViewById(R.id.mList);
        assertEquals(2, list.getAdapter().getCount());
        View r = row(list, 0);
        // The ⏰ prefix goes with a set hatirlatma; once the hatirlat tap stores 0, the same row's
        // title asserted below loses it.
        assertEquals("\u23F0 Orta Asya Türk Devletleri", text(r, R.id.miniozetkonuadi));
        // checked shows ekmenu before the row's two boxes are tapped.
        r.findViewById(R.id.checked).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ekmenu).getVisibility());
        r.findViewById(R.id.konubittimi).performClick();
        r.findViewById(R.id.hatirlat).performClick();
        assertEquals("1", query("SELECT bitirdimi FROM icerikler WHERE id=1"));
        assertEquals("0", query("SELECT hatirlatma FROM icerikler WHERE id=1"));
        assertEquals("Orta Asya Türk Devletleri", text(r, R.id.miniozetkonuadi));

        r.performClick();
        idle();
        assertEquals("Orta Asya Türk Devletleri", text(a.getWindow().getDecorView(), R.id.baslik));
        // The body must be the icerik text of row 1 exactly as stored.
        assertEquals(query("SELECT icerik FROM icerikler WHERE id=1"), text(a.getWindow().getDecorView(), R.id.icerik));
    }

    @Test
    public void filterIsRemembered() throws Exception {
        MainActivity home = home();
        tap(home, R.id.turkce_mini);
        Activity a = follow(home);
        tap(a, R.id.filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.showbitirdigim).performClick();
        idle();
        assertEquals("1", query("SELECT minilistradio FROM secilenler WHERE id=1"));
        assertEquals(1, ((ListView) a.findViewById(R.id.mList)).getAdapter().getCount());

        // A new open from home reads minilistradio back, so it shows only the one row the filter
        // kept.
        tap(home, R.id.turkce_mini);
        ListView list = follow(home).findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cümlenin Ögeleri", text(row(list, 0), R.id.miniozetkonuadi));
    }

    @Test
    public void tickedBoxSurvivesRebind() throws Exception {
        ListView list = open(R.id.tarih_mini).findViewById(R.id.mList);
        View r = row(list, 0);
        r.findViewById(R.id.konubittimi).performClick();
        r = list.getAdapter().getView(0, r, list);
        assertEquals("1", query("SELECT bitirdimi FROM icerikler WHERE id=1"));
        // Checks the rebound box, not only the stored bitirdimi value.
        assertEquals(true, ((CheckBox) r.findViewById(R.id.konubittimi)).isChecked());
    }

    @Test
    public void recreateKeepsTheList() throws Exception {
        MainActivity home = home();
        tap(home, R.id.tarih_mini);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<miniozet_container> c = Robolectric.buildActivity(miniozet_container.class, intent).setup();
        // recreate passes a saved state; the container must restore its one list fragment and back
        // stack entry, not add another.
        c.recreate();
        idle();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(miniozetlist_fragment.class, c.get().getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }
}
