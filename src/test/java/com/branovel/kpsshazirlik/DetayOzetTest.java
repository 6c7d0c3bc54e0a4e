/*
 * Opens the detayozet container from a subject's home shortcut and checks the list by its adapter
 * ids, which are kpss.db row ids. ids() joins those ids into one string, and pick() chooses a
 * spinner entry through the dialog the click shows. The tests then check the WebView page a row
 * tap loads, the stored filter, a ticked box after a rebind and the fragments left after
 * recreation.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branovel.kpsshazirlik.detayozet.detayozet_container;
import com.branovel.kpsshazirlik.detayozet.detayozetlist_fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J10: a subject's "detay" shortcut lists its summaries; the spinner, the filter and a row tap. */
public class DetayOzetTest extends AppTest {

    private static String ids(Activity a) {
        ListView list = a.findViewById(R.id.detayList);
        String s = "";
        // Gives e.g. "3 4" for ids 3 and 4, and an empty string for an empty list.
        for (int i = 0; i < list.getCount(); i++) s += " " + list.getItemIdAtPosition(i);
        return s.trim();
    }

    private static void pick(Activity a, int item) {
        a.findViewById(R.id.spinner1).performClick();
        // Needs the spinner to show its entries as an alert dialog, which clickOnItem then taps by
        // position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void shortcutListsItsSubject() throws Exception {
        assertEquals("3 4", ids(open(R.id.matematik_detay)));
    }

    @Test
    public void spinnerPickListsThatSubject() throws Exception {
        Activity a = open(R.id.turkce_detay);
        // Entry 2 switches the list away from the Türkçe shortcut's rows to rows 5 and 6.
        pick(a, 2);
        assertEquals("5 6", ids(a));
    }

    @Test
    public void rowOpensItsPage() throws Exception {
        Activity a = open(R.id.tarih_detay);
        row(a.findViewById(R.id.detayList), 1).performClick();
        idle();
        WebView page = a.findViewById(R.id.detayview);
        assertEquals("https://example.com/ozet/tarih-2.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void filterAfterPickKeepsPickedSubject() throws Exception {
        Activity a = open(R.id.turkce_detay);
        // The filter must act on the picked entry's rows: only row 8 is left and 4 is stored in
        // detayozetradio.
        pick(a, 3);
        tap(a, R.id.filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.showhatirlatma).performClick();
        idle();
        assertEquals("8", ids(a));
        assertEquals("4", query("SELECT detayozetradio FROM secilenler"));
    }

    @Test
    public void tickedBoxSurvivesRebind() throws Exception {
        ListView list = open(R.id.matematik_detay).findViewById(R.id.detayList);
        View r = row(list, 0);
        r.findViewById(R.id.konubittimi).performClick();
        // What the list does when the row scrolls back in: bind it again into a recycled view.
        r = list.getAdapter().getView(0, r, list);
        assertEquals("1", query("SELECT bitirdimi FROM detayliozetler WHERE id=3"));
        // Checks the rebound box, not only the stored value, so a bind that ignores bitirdimi
        // fails.
        assertEquals(true, ((CheckBox) r.findViewById(R.id.konubittimi)).isChecked());
    }

    @Test
    public void recreateKeepsOneList() throws Exception {
        MainActivity home = home();
        tap(home, R.id.tarih_detay);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<detayozet_container> c = Robolectric.buildActivity(detayozet_container.class, intent).setup();
        c.recreate();
        idle();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
        // After recreation the container must hold one list fragment and one back stack entry, not
        // a restored one plus a new one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(detayozetlist_fragment.class, c.get().getSupportFragmentManager().getFragments().get(0).getClass());
    }
}
