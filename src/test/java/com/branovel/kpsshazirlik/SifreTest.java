package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J5: Şifreler from the home shortcut. */
public class SifreTest extends AppTest {

    static Activity open(int shortcut) throws Exception {
        MainActivity home = home();
        tap(home, shortcut);
        return follow(home);
    }

    /** A view of the fragment on top (sifre_fragment is added over the list). */
    static <T extends View> T top(Activity a, int id) {
        List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1).getView().findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) top(a, id)).getText().toString();
    }

    static ListView laid(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listToSifre() throws Exception {
        Activity a = open(R.id.sifre_turkce);
        assertEquals("turkce Şifreleri", text(a, R.id.dersbasligi));
        ListView list = laid(a.findViewById(R.id.keyList));
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals(query("SELECT sifre FROM sifreler WHERE id=96"), ((TextView) row.findViewById(R.id.sifre)).getText().toString());
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        idle();
        assertEquals("96", query("SELECT secilenid FROM secilenler WHERE id=1"));
        assertEquals(query("SELECT sifre FROM sifreler WHERE id=96"), text(a, R.id.baslik));
        assertEquals(query("SELECT kisa FROM sifreler WHERE id=96"), text(a, R.id.kisa));
        ListView details = laid(top(a, R.id.mList));
        assertEquals(Integer.parseInt(query("SELECT count(*) FROM sifreler_details WHERE sifreno=96")), details.getAdapter().getCount());
        assertEquals(query("SELECT aciklama FROM sifreler_details WHERE sifreno=96"), ((TextView) details.getChildAt(0).findViewById(R.id.aciklama)).getText().toString());
    }

    @Test
    public void randomStaysInSubject() throws Exception {
        Activity a = open(R.id.vatandaslik_sifre);
        ListView list = laid(a.findViewById(R.id.keyList));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        idle();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            top(a, R.id.random).performClick();
            idle();
            String id = query("SELECT id FROM sifreler WHERE kisa=?", text(a, R.id.kisa));
            assertTrue(id, Integer.parseInt(id) >= 107 && Integer.parseInt(id) <= 128);
            seen.add(id);
        }
        assertTrue(seen.size() > 1);
    }
}
