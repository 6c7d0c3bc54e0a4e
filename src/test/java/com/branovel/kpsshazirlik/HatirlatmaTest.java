/*
 * Opens the reminder list from the rl_hatirlatma tile and walks its three tabs through
 * PlanTest.tab and PlanTest.click. It checks each tab's row count, the screen its row 1 opens, the
 * selections saved in secilenler, the empty-tab text and toggled boxes after a rebind.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.branovel.kpsshazirlik.calismaplani.cp_detayview;
import com.branovel.kpsshazirlik.calismaplani.cp_miniview;
import com.branovel.kpsshazirlik.calismaplani.cp_testlist;

import org.junit.Test;

/** J13: the reminder list's tabs list the rows with a reminder and open them. */
public class HatirlatmaTest extends AppTest {

    /**
     * Takes the home activity so a test can change kpss.db after home() sets the flags but before
     * the list is built.
     */
    private static Activity open(MainActivity home) throws Exception {
        tap(home, R.id.rl_hatirlatma);
        return follow(home);
    }

    @Test
    public void tabsListRemindersAndOpen() throws Exception {
        Activity a = open(home());
        // Index-matched with the tab number: tab 0 has 3 rows and opens cp_detayview, tab 1 has 4
        // rows and opens cp_miniview, and tab 2 has 3 rows and opens cp_testlist.
        int[] counts = {3, 4, 3};
        Class<?>[] screens = {cp_detayview.class, cp_miniview.class, cp_testlist.class};
        for (int t = 0; t < 3; t++) {
            PlanTest.tab(a, t);
            assertEquals(counts[t], ((ListView) a.findViewById(R.id.list_ozetler)).getCount());
            assertEquals(screens[t].getName(), PlanTest.click(a, 1));
        }
        assertEquals("3 4 71ÇÇÇ", query("SELECT secilendetay||' '||secilenminiozetadi||' '||substr(secilenderstest,1,5) FROM secilenler"));
    }

    @Test
    public void emptyMiniOzetTabSaysMiniOzet() throws Exception {
        MainActivity home = home();
        db().execSQL("UPDATE icerikler SET hatirlatma=0");
        Activity a = open(home);
        PlanTest.tab(a, 1);
        assertEquals("Hatirlatma Listenizde Mini Özet Yok.", ((TextView) a.findViewById(R.id.text_notset)).getText().toString());
    }

    @Test
    public void tickedRowsSurviveRebind() throws Exception {
        Activity a = open(home());
        for (int t = 0; t < 3; t++) {
            PlanTest.tab(a, t);
            ListView list = a.findViewById(R.id.list_ozetler);
            View r = row(list, 0);
            // Reads the starting state, so the toggle check holds whichever way row 0 starts.
            boolean done = ((CheckBox) r.findViewById(R.id.konubittimi)).isChecked();
            r.findViewById(R.id.konubittimi).performClick();
            r = list.getAdapter().getView(0, r, list);
            assertEquals(!done, ((CheckBox) r.findViewById(R.id.konubittimi)).isChecked());
        }
    }
}
