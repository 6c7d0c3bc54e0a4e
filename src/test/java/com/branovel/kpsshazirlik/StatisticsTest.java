package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;

/** The statistics tiles on home: the subject summary and its five chart cards. */
public class StatisticsTest extends AppTest {

    /** Taps a card and returns the texts of the chart fragment it put on top. */
    private static String chart(Activity a, int card) {
        tap(a, card);
        ViewGroup top = a.findViewById(R.id.fragment);
        StringBuilder out = new StringBuilder();
        AppStart.collect(top.getChildAt(top.getChildCount() - 1), out);
        return out.toString();
    }

    /** Türkçe statistics with one solved test and one solved mock exam; the other Türkçe tests are unsolved (ds 999, ct "yok"). */
    private static FragmentActivity solvedTurkce() throws Exception {
        MainActivity home = home();
        db().execSQL("UPDATE sinavlist SET ct=1, ds=3, dy=1 WHERE id IN (1,21)");
        tap(home, R.id.rl_istatislik_turkce);
        return follow(home);
    }

    @Test
    public void summaryAndChartsLeaveUnsolvedTestsOut() throws Exception {
        Activity s = solvedTurkce();

        assertEquals("Türkçe Genel Durumunuz", text(s, R.id.dersadi));
        assertEquals("3 Doğru - 1 Yanlış", text(s, R.id.text_dogru));
        assertEquals("16 Toplam Soru", text(s, R.id.text_sorusayisisayisi));
        assertEquals("4 Konu Testi", text(s, R.id.text_testsayisi));
        assertEquals("2 Deneme Sınavı", text(s, R.id.text_denemesayisi));
        assertEquals("2 Konu", text(s, R.id.txt_ozetsayisi));

        assertEquals(" [Doğru Cevaplanan Soru Sayısı: 3 / 4\nDoğru Cevap: 3\nYanlış Cevap: 1]", chart(s, R.id.card_dy));
        assertEquals(" [Çözülen Soru Sayısı: 4 / 16\nÇözülen Soru: 4\nÇözülmeyen Soru: 12]", chart(s, R.id.card_tumsorular));
        assertEquals(" [Listeden Testleri İnceleyebilirsiniz.\nBar\nTürkçe Deneme 1: 3\nJumpLine\nTürkçe Deneme 1: 3]",
                chart(s, R.id.card_tumdenemeler));
        assertEquals(" [Listeden Testleri İnceleyebilirsiniz.\nBar\nSözcükte Anlam Test 1: 4\nJumpLine\nSözcükte Anlam Test 1: 3]",
                chart(s, R.id.card_tumtestler));
        assertEquals(" [\nBitmeyen Konu\nKonu Durum: 1\nBiten Konu\nKonu Durum: 1\nToplam Konu\nKonu Durum: 2]",
                chart(s, R.id.card_konuozetleri));
    }

    /** Detaches and attaches the chart fragment with this tag, so its view is made again, and returns its texts. */
    private static String again(FragmentActivity a, String tag) {
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(tag);
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        StringBuilder out = new StringBuilder();
        AppStart.collect(f.getView(), out);
        return out.toString();
    }

    /** A test or mock-exam chart whose view is made again shows each one once. */
    @Test
    public void chartsMadeAgainShowEachTestOnce() throws Exception {
        FragmentActivity s = solvedTurkce();
        assertEquals(chart(s, R.id.card_tumtestler), again(s, "testfragment2"));
        assertEquals(chart(s, R.id.card_tumdenemeler), again(s, "testfragment22"));
    }

    /** With one Türkçe (666) and one Coğrafya (333) mock exam gone, each subject counts its own. */
    @Test
    public void mathAndGeographyCountTheirOwnMockExams() throws Exception {
        MainActivity home = home();
        db().execSQL("DELETE FROM sinavlist WHERE id IN (22,28)");
        tap(home, R.id.rl_istatislik_matematik);
        assertEquals("2 Deneme Sınavı", text(follow(home), R.id.text_denemesayisi));
        tap(home, R.id.rl_istatislik_cografya);
        assertEquals("1 Deneme Sınavı", text(follow(home), R.id.text_denemesayisi));
    }
}
