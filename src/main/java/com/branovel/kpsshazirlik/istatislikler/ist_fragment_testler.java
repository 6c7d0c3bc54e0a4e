/*
 * Shows a vertical chart for the course picked on the statistics screen, with one bar per test the
 * user has finished, giving its question count, and a jump line giving its correct answers.
 * onCreateView drives everything in order. unit opens kpss.db and turns the stored selection into
 * a course key. Count queries and four list loaders then read sinavlist for that key, and
 * chart_testler builds the chart from the lists. Any exception along the way is caught and shown
 * as an error snackbar, and the database handle is closed in onDestroyView.
 */
package com.branovel.kpsshazirlik.istatislikler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Bar;
import com.anychart.core.cartesian.series.JumpLine;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.HoverMode;
import com.anychart.enums.TooltipDisplayMode;
import com.anychart.enums.TooltipPositionMode;
import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

import java.util.ArrayList;
import java.util.List;

public class ist_fragment_testler extends Fragment {
    View view;
    AnyChartView anyChartView;
    SQLiteDatabase db;
    Typeface font;

    /**
     * selected holds the raw istatislik value from secilenler; setDersadi derives denemetype from
     * it.
     */
    int selected, denemetype;
    /**
     * str_selected is the display name, while str_selected_forozet is the value matched against
     * the dersadi column in every sinavlist query.
     */
    String str_selected;
    String str_selected_forozet;

    /**
     * Four parallel lists filled from sinavlist rows with ct other than "yok"; chart_testler pairs
     * them by index, so they must hold the same number of entries.
     */
    ArrayList<String> testadi_items = new ArrayList<>();
    ArrayList<String> dogrusayisi_items = new ArrayList<>();
    ArrayList<String> yanlissayisi_items = new ArrayList<>();
    ArrayList<String> testsorusayisi_items = new ArrayList<>();

    /**
     * Set by getTotalTest (every row for the course) and getBitenTest (only rows whose ct is not
     * "yok").
     */
    int totaltest, bitentest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // unit must run first because it opens db and sets str_selected_forozet, which every query
        // uses; the lists must be filled before chart_testler reads them.
        try {
            view = inflater.inflate(R.layout.ist_fragment_testler, container, false);
            unit(view);
            getTotalTest(str_selected_forozet);
            getBitenTest(str_selected_forozet);
            getAllDogruSayisi(str_selected_forozet);
            getAllYanlisSayisi(str_selected_forozet);
            getAllSoruSayisi(str_selected_forozet);
            getAllTestName(str_selected_forozet);
            chart_testler(view);
        } catch (Exception e) {
            // Any exception lands here, including a missing settings row or non-numeric counts; if
            // inflation itself threw, view is still null and that is what gets returned.
            Snackbar.with(getActivity(), null)
                    .type(Type.ERROR)
                    .message("BU BÖLÜM İÇİN TELEFONUN ANDROİD SÜRÜMÜ EN AZ 6.0 VE YA ÜSTÜ OLMALIDIR.")
                    .duration(Duration.LONG)
                    .fillParent(true)
                    .textAlign(Align.LEFT)
                    .show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // db is still null when onCreateView failed before opening it.
        if (db != null) {
            db.close();
        }
    }

    public void unit(View view) {
        //SINAV UNİT

        anyChartView = view.findViewById(R.id.any_chart_view2);

        // Opens the app-private database by name, creating an empty one if it is absent, in which
        // case the secilenler query in getStatics throws.
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        // The stored selection must be read before setDersadi can map it to a course key.
        selected = getStatics();
        setDersadi(selected);
    }

    public void chart_testler(View view) {

        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));

        Cartesian cartesian = AnyChart.vertical();

        cartesian.animation(true)
                .title("Listeden Testleri İnceleyebilirsiniz.");

        List<DataEntry> seriesData = new ArrayList<>();


        // Example: a finished test "Test 1" with soru "20" and ds "15" becomes an entry drawn as a
        // 20-question bar with the jump line at 15.
        for (int i = 0; i < testadi_items.size(); i++)
        {
            // Integer.parseInt throws on a null or non-numeric soru or ds value, which sends
            // control to the catch block in onCreateView.
            seriesData.add(new CustomDataEntry_test(testadi_items.get(i), Integer.parseInt(testsorusayisi_items.get(i)), Integer.parseInt(dogrusayisi_items.get(i))));
            System.out.println("ASD" + testadi_items.get(i));
            System.out.println("ASD" + testsorusayisi_items.get(i));
            System.out.println("ASD" + dogrusayisi_items.get(i));
            System.out.println("ASD" + yanlissayisi_items.get(i));

        }


        Set set = Set.instantiate();
        set.data(seriesData);
        // Both mappings read the same Set and share the x field; the bar takes 'value' (question
        // count) and the jump line takes the 'jumpLine' key that CustomDataEntry_test stores.
        Mapping series1Mapping = set.mapAs("{ x: 'x', value: 'value' }");
        Mapping series2Mapping = set.mapAs("{ x: 'x', value: 'jumpLine' }");


        // The bar series is created first and the jump line second, and the union tooltip below
        // relies on that order through points[0] and points[1].
        Bar series1 = cartesian.bar(series1Mapping);
        series1.labels().format("{%Value} Soru");
        series1.color("#FFB74D");
        JumpLine series2 = cartesian.jumpLine(series2Mapping);

        series2.stroke("2 #60727B");

        series2.labels().enabled(false);

        // Pinning the minimum at 0 keeps bar lengths proportional to question counts rather than
        // to the smallest value in the data.
        cartesian.yScale().minimum(0d);


        cartesian.labels(true);

        // In union mode, points[1] is the jump line and points[0] is the bar, so a 20-question
        // test with 15 correct shows "Doğru: 15" and "Soru: 20" on separate lines.
        cartesian.tooltip()
                .fontColor("#FF6D00")
                .displayMode(TooltipDisplayMode.UNION)
                .positionMode(TooltipPositionMode.POINT)
                .unionFormat("function() {\n" +
                        "      return 'Doğru: ' + this.points[1].value + ' ' +\n" +
                        "        '\\n' + 'Soru: ' + this.points[0].value + ' ';\n" +
                        "    }");

        // Hovering any part of a category highlights both series at that x together, which the
        // union tooltip needs.
        cartesian.interactivity().hoverMode(HoverMode.BY_X);

        cartesian.xAxis(true);
        cartesian.yAxis(true);
        cartesian.yAxis(0).labels().format("{%Value} Soru");

        anyChartView.setChart(cartesian);

    }


    ////////////////////////////////////sinav hesaplama fonk.//////////////////////////////
    private int getTotalTest(String ders_adi) {
        // Counts every test row for the course, whatever its ct value.
        String selectQuery = "SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=" + "\"" + ders_adi + "\"";

        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        try {
            // getCount reports the row total regardless of cursor position; the count is stored in
            // totaltest as well as returned.
            totaltest = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private int getBitenTest(String ders_adi) {
        // Rows whose ct is NULL also drop out, because in SQL a comparison with NULL is never
        // true.
        String selectQuery = "SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=" + "\"" + ders_adi + "\"" + " AND ct!=" + "\"yok\"";

        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        try {
            bitentest = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    ////////////////////////////////////sinav hesaplama fonk.//////////////////////////////


    private String setDersadi(int selectedder) {
        // A value outside 1–5 leaves all three fields unchanged, which means null strings and 0 on
        // a first call.
        if (selectedder == 1) {
            str_selected = "Türkçe";
            str_selected_forozet = "turkce";
            denemetype = 666;
        } else if (selectedder == 2) {
            str_selected = "Matematik";
            str_selected_forozet = "matematik";
            denemetype = 666;
        } else if (selectedder == 3) {
            str_selected = "Tarih";
            str_selected_forozet = "tarih";
            denemetype = 111;
        } else if (selectedder == 4) {
            str_selected = "Coğrafya";
            str_selected_forozet = "cografya";
            denemetype = 777;
        } else if (selectedder == 5) {
            str_selected = "Vatandaşlık";
            str_selected_forozet = "anayasa";
            denemetype = 222;
        }
        return str_selected;
    }

    /**
     * Reads the istatislik column from the single settings row with id 1.
     */
    private int getStatics() {
        String secilenlerQuery = "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1";

        Cursor cursor = db.rawQuery(secilenlerQuery, null);

        cursor.moveToFirst();

        // If there is no row with id 1, the cursor is empty and getInt throws, which is caught in
        // onCreateView.
        int istatislik = cursor.getInt(cursor.getColumnIndex("istatislik"));
        cursor.close();
        return istatislik;
    }

    /**
     * Packs a test's name, its question count under 'value', and its correct count under the
     * 'jumpLine' key that series2Mapping reads.
     */
    private class CustomDataEntry_test extends ValueDataEntry {

        public CustomDataEntry_test(String x, Number value, Number value2) {
            super(x, value);
            setValue("jumpLine", value2);

        }

    }

    /**
     * Clears the list first, so calling the loader again replaces the names instead of appending a
     * second copy.
     */
    public void getAllTestName(String q_ders_adi) {
        testadi_items.clear();
        String TABLE_NAME = "sinavlist";
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM " + TABLE_NAME + " WHERE dersadi=" + "\"" + q_ders_adi + "\"" + " AND ct!=" + "\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // moveToNext starts before the first row, so every row is visited; an empty result
            // leaves the list empty.
            while (cursor.moveToNext()) {
                testadi_items.add(cursor.getString(cursor.getColumnIndex("sinavadi")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same filter as the other loaders, collecting soru as text; chart_testler parses it back to
     * an int for the bar value.
     */
    public void getAllSoruSayisi(String q_ders_adi) {
        testsorusayisi_items.clear();
        String TABLE_NAME = "sinavlist";
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM " + TABLE_NAME + " WHERE dersadi=" + "\"" + q_ders_adi + "\"" + " AND ct!=" + "\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                testsorusayisi_items.add(cursor.getString(cursor.getColumnIndex("soru")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Collects ds, the correct count, which becomes the jump line height after parsing.
     */
    public void getAllDogruSayisi(String q_ders_adi) {
        dogrusayisi_items.clear();
        String TABLE_NAME = "sinavlist";
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM " + TABLE_NAME + " WHERE dersadi=" + "\"" + q_ders_adi + "\"" + " AND ct!=" + "\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                dogrusayisi_items.add(cursor.getString(cursor.getColumnIndex("ds")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Collects dy, the wrong count; chart_testler prints it to standard output but does not put it
     * on the chart.
     */
    public void getAllYanlisSayisi(String q_ders_adi) {
        yanlissayisi_items.clear();
        String TABLE_NAME = "sinavlist";
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM " + TABLE_NAME + " WHERE dersadi=" + "\"" + q_ders_adi + "\"" + " AND ct!=" + "\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                yanlissayisi_items.add(cursor.getString(cursor.getColumnIndex("dy")));
            }
        } finally {
            cursor.close();
        }
    }
}
