/*
 * Builds a bar chart of the exams solved for the selected course, one bar per exam. onCreateView
 * first runs unit, which opens kpss.db and turns the istatislik value of secilenler row 1 into
 * denemetype through setDersadi. The two count methods and the four getAll* list fillers all
 * filter sinavlist by that code. chart_testler then pairs the lists by index, so they line up only
 * while each query returns the same rows in the same order. db stays open from unit until
 * onDestroyView, and any exception along the way ends in an error snackbar.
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

/**
 * Bar chart of questions per exam, with the correct count drawn as a jump line. It covers the
 * solved sinavlist rows whose sinavtipi equals the course's denemetype.
 */
public class ist_fragment_denemeler extends Fragment {
    SQLiteDatabase db;
    View view;
    AnyChartView anyChartView;

    Typeface font;
    /**
     * Each getAll* method clears its list before filling it, so a view made again on the same
     * instance gets one copy of every row.
     */
    ArrayList<String> testadi_items= new ArrayList<String>();
    ArrayList<String> dogrusayisi_items= new ArrayList<String>();
    ArrayList<String> yanlissayisi_items= new ArrayList<String>();
    ArrayList<String> testsorusayisi_items= new ArrayList<String>();
    /**
     * totaltest and bitentest hold the counts from getTotalDeneme and getBitenDeneme. denemetype
     * is the sinavtipi code set by setDersadi and passed to every sinavlist query here.
     */
    int selected,totaltest,bitentest,denemetype;
    /**
     * str_selected is the display name and str_selected_forozet the lowercase course key. Both
     * stay null for a course id outside 1 to 5.
     */
    String str_selected,str_selected_forozet;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
       try{
        view = inflater.inflate(R.layout.ist_fragment_deneme, container, false);
        unit(view);
        // These two calls only fill totaltest and bitentest. The chart is built from the four
        // lists filled next.
        getTotalDeneme(denemetype);
        getBitenDeneme(denemetype);
        getAllDogruSayisi(denemetype);
        getAllYanlisSayisi(denemetype);
        getAllSoruSayisi(denemetype);
        getAllTestName(denemetype);
        // chart_testler must run after the four getAll* calls, because it reads their lists. It
        // parses soru and ds as integers.
        chart_testler(view);
        // Logs each row's four values to standard output. The loop indexes the other three lists
        // by the size of testsorusayisi_items, so all four must be the same length.
        for (int c = 0; c < testsorusayisi_items.size(); c++) {
            System.out.println("ASD"+ testadi_items.get(c));
            System.out.println("ASD"+ testsorusayisi_items.get(c));
            System.out.println("ASD"+ dogrusayisi_items.get(c));
            System.out.println("ASD"+ yanlissayisi_items.get(c));

        }

       }catch (Exception e){
           Snackbar.with(getActivity(),null);
           Snackbar.type(Type.ERROR);
           Snackbar.message("BU BÖLÜM İÇİN TELEFONUN ANDROİD SÜRÜMÜ EN AZ 6.0 VE YA ÜSTÜ OLMALIDIR.");
           Snackbar.duration(Duration.LONG);
           Snackbar.fillParent(true);
           Snackbar.textAlign(Align.LEFT);
           Snackbar.show();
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
        // This layout's chart view has the id any_chart_view2. Its progress bar is attached later,
        // in chart_testler.
        anyChartView = view.findViewById(R.id.any_chart_view2);
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        // getStatics runs twice, once for selected and once for setDersadi. Both calls read the
        // same secilenler row.
        selected=getStatics();
        setDersadi(getStatics());
    }
    public void chart_testler(View view) {
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));
        Cartesian cartesian = AnyChart.vertical();
        cartesian.animation(true).title("Listeden Testleri İnceleyebilirsiniz.");
        List<DataEntry> data = new ArrayList<>();
        for (int c = 0; c < testadi_items.size(); c++) {
            // Each entry stores the exam name as x, the question count as value and the correct
            // count under jumpLine. For an exam with soru 40 and ds 28, the bar reaches 40 and the
            // jump line sits at 28. parseInt throws on a null or non-numeric string.
            data.add(new CustomDataEntry_test(testadi_items.get(c), Integer.parseInt(testsorusayisi_items.get(c)), Integer.parseInt(dogrusayisi_items.get(c))));
            System.out.println("ASD"+ testadi_items.get(c));
            System.out.println("ASD"+ testsorusayisi_items.get(c));
            System.out.println("ASD"+ dogrusayisi_items.get(c));
            System.out.println("ASD"+ yanlissayisi_items.get(c));

        }
        Set set = Set.instantiate();
        set.data(data);
        // Both mappings read the same set. The bar and the jump line of an exam therefore share
        // its x category.
        Mapping series1Mapping = set.mapAs("{ x: 'x', value: 'value' }");
        Mapping series2Mapping = set.mapAs("{ x: 'x', value: 'jumpLine' }");
        Bar series1 = cartesian.bar(series1Mapping);
        series1.labels().format("{%Value} Soru");
        series1.color("#FFB74D");
        JumpLine jumpLine = cartesian.jumpLine(series2Mapping);
        jumpLine.stroke("2 #60727B");
        jumpLine.labels().enabled(false);
        cartesian.yScale().minimum(0d);

        cartesian.labels(true);
        cartesian
                .tooltip()
                .fontColor("#FF6D00")
                .displayMode(TooltipDisplayMode.UNION)
                .positionMode(TooltipPositionMode.POINT)
                .unionFormat("function() {\n" +
                        "      return 'Doğru: ' + this.points[1].value + ' ' +\n" +
                        "        '\\n' + 'Soru: ' + this.points[0].value + ' ';\n" +
                        "    }");
        // Hovering by x highlights the bar and the jump line of one exam together, which gives the
        // union tooltip both points.
        cartesian.interactivity().hoverMode(HoverMode.BY_X);

        cartesian.xAxis(true);
        cartesian.yAxis(true);
        cartesian.yAxis(0).labels().format("{%Value} Soru");
        anyChartView.setChart(cartesian);
    }
    private int getTotalDeneme(int denemetype) {
        // Counts every exam of this sinavtipi, solved or not. getCount gives the row count
        // whatever the cursor position, and the finally closes the cursor after either return.
        String selectQuery = "SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+denemetype;
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            totaltest = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    } private class CustomDataEntry_test extends ValueDataEntry {
        /**
         * value goes to the default value key that series1Mapping reads for the bar. value2 is
         * stored under jumpLine, the key series2Mapping reads.
         */
        public CustomDataEntry_test(String x, Number value, Number value2) {
            super(x, value);
            setValue("jumpLine", value2);
        }

    }
    private int getBitenDeneme(int denemetype) {
        // Uses getTotalDeneme's filter plus ct not equal to yok, so bitentest never exceeds
        // totaltest. Rows with a NULL ct also drop out.
        String selectQuery = "SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+denemetype+" AND ct!="+"\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            bitentest = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }public int getQuestionCount(String dersadi) {
        // Sums soru for a course matched by dersadi rather than by sinavtipi, and returns the sum
        // without storing it in a field.
        Cursor cursor = db
                .rawQuery(
                        "SELECT sum(soru) FROM sinavlist WHERE dersadi=\""+dersadi+"\"",
                        null);
        cursor.moveToFirst();
        int sorusayisi = cursor.getInt(0);
        cursor.close();
        return sorusayisi;
    } private String setDersadi(int dersid) {
        // Maps course ids 1 to 5 to a name, a key and a sinavtipi code. Any other id leaves the
        // fields unchanged, so denemetype stays 0 on a new fragment.
        if(dersid ==1){
            str_selected = "Türkçe";
            str_selected_forozet = "turkce";
            denemetype=666;
        }else if(dersid ==2){
            str_selected = "Matematik";
            str_selected_forozet = "matematik";
            denemetype=777;
        }else if(dersid ==3){
            str_selected = "Tarih";
            str_selected_forozet = "tarih";
            denemetype=111;
        }else if(dersid ==4){
            str_selected = "Coğrafya";
            str_selected_forozet = "cografya";
            denemetype=333;
        }else if(dersid ==5){
            str_selected = "Vatandaşlık";
            str_selected_forozet = "anayasa";
            denemetype=222;
        }
        return str_selected;
    }
    private int getStatics() {
        // Reads the course number from the istatislik column of secilenler row 1. With no such
        // row, getInt throws into onCreateView's catch.
        Cursor cursor = db
                .rawQuery(
                        "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1",
                        null);
        cursor.moveToFirst();
        int istatislik = cursor.getInt(cursor.getColumnIndex("istatislik"));
        cursor.close();
        return istatislik;
    }  public void getAllTestName(int sinavtipi) {
        testadi_items.clear();
        // getAllSoruSayisi and getAllDogruSayisi run this exact query. Their lists match this one
        // row for row only as long as SQLite returns the rows in the same order, since no ORDER BY
        // is given.
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+sinavtipi+" AND ct!="+"\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // moveToNext starts before the first row, so every row is visited. With no rows the
            // list is left empty.
            while (cursor.moveToNext()) {
                testadi_items.add(cursor.getString(cursor.getColumnIndex("sinavadi")));
            }
        } finally {
            cursor.close();
        }

    } public void getAllSoruSayisi(int sinavtipi) {
        testsorusayisi_items.clear();
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+sinavtipi+" AND ct!="+"\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                // soru is read as a string, and chart_testler parses it back to an int.
                testsorusayisi_items.add(cursor.getString(cursor.getColumnIndex("soru")));
            }
        } finally {
            cursor.close();
        }

    }  public void getAllDogruSayisi(int sinavtipi) {
        dogrusayisi_items.clear();
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+sinavtipi+" AND ct!="+"\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                // ds is the correct count that becomes the jump-line value of each entry.
                dogrusayisi_items.add(cursor.getString(cursor.getColumnIndex("ds")));
            }
        } finally {
            cursor.close();
        }

    }   public void getAllYanlisSayisi(int sinavtipi) {
        yanlissayisi_items.clear();
        String selectQuery = "SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+"\""+sinavtipi+"\""+" AND ct!="+"\"yok\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                // dy values are only logged. chart_testler does not put this list into the chart.
                yanlissayisi_items.add(cursor.getString(cursor.getColumnIndex("dy")));
            }
        } finally {
            cursor.close();
        }

    }

}
