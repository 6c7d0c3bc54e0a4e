/*
 * Shows a pie chart of correct against wrong answers for the course picked on the statistics
 * screen. onCreateView inflates the layout, then unit opens kpss.db and reads the course number
 * from the istatislik column of secilenler row 1. setDersadi turns that number into a name, a
 * lowercase key and denemetype. Only after that can setAnyChartView sum sinavlist by that key and
 * draw the chart. The handle opened in unit is held in db until onDestroyView closes it, and any
 * exception on the way ends in an error snackbar instead of the chart.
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
import com.anychart.charts.Pie;
import com.anychart.enums.LegendLayout;
import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

import java.util.ArrayList;
import java.util.List;

public class ist_fragment_DY extends Fragment {

    SQLiteDatabase db;
    View view;
    AnyChartView anyChartView;
    /**
     * getQuestionCozulen writes dogru and yanlis and setAnyChartView reads them. sorusayisi keeps
     * the last getQuestionCount result, and denemetype is the sinavtipi code chosen by setDersadi.
     */
    int selected,sorusayisi,dogru,yanlis,cozulen,denemetype;
    /**
     * str_selected is the display name and str_selected_forozet the lowercase key compared with
     * sinavlist.dersadi. Both stay null until setDersadi meets a course id it knows.
     */
    String str_selected,str_selected_forozet;
    Typeface font;

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container,final Bundle savedInstanceState){
        // Inflation, database setup and chart drawing share one try. A failure at any step, such
        // as a missing secilenler row, skips the steps after it. The view field keeps its earlier
        // value, which is null for a new fragment if inflate itself failed.
        try{
        view = inflater.inflate(R.layout.ist_fragment_dy,container,false);
        unit(view);
        setAnyChartView();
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
        anyChartView = view.findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));
        // openOrCreateDatabase creates an empty kpss.db when none exists. The secilenler query
        // below then fails, and the catch in onCreateView handles it.
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        // getStatics runs twice here, once for selected and once to feed setDersadi. Both calls
        // read the same row.
        selected=getStatics();
        setDersadi(getStatics());



    }  private int getStatics() {
        // Only istatislik is taken from this wide select. The result of moveToFirst is not
        // checked, so if no row has id 1, getInt throws and the caller's catch takes over.
        Cursor cursor = db
                .rawQuery(
                        "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1",
                        null);
        cursor.moveToFirst();
        int istatislik = cursor.getInt(cursor.getColumnIndex("istatislik"));
        cursor.close();
        return istatislik;
    } public void setAnyChartView() {
        anyChartView.setVisibility(View.VISIBLE);
        Pie pie = AnyChart.pie();
        List<DataEntry> data = new ArrayList<>();
        // getQuestionCozulen sets dogru and yanlis, the sums of ds and dy over the solved tests,
        // which the slices and the title read. With ds 25 and dy 10 the slices are 25 and 10.
        getQuestionCozulen(str_selected_forozet);
        data.add(new ValueDataEntry("Doğru Cevap", dogru));
        data.add(new ValueDataEntry("Yanlış Cevap", yanlis));
        pie.data(data);
        // In the example above the title reads 25 / 35.
        pie.title("Doğru Cevaplanan Soru Sayısı: "+dogru+" / "+(dogru+yanlis));
        pie.labels().position("outside");
        pie.legend().position("center-bottom").itemsLayout(LegendLayout.HORIZONTAL)
                .align(com.anychart.enums.Align.CENTER);
        anyChartView.setChart(pie);
    } public int getQuestionCount(String dersadi) {
        // Sums soru over every sinavlist row of the course, solved or not, and also stores the
        // total in sorusayisi. With no matching rows SQLite's sum gives NULL, which the cursor
        // window reads as 0.
        Cursor cursor = db
                .rawQuery(
                        "SELECT sum(soru) FROM sinavlist WHERE dersadi=\""+dersadi+"\"",
                        null);
        cursor.moveToFirst();
        sorusayisi = cursor.getInt(0);
        cursor.close();
        return sorusayisi;
    } private String setDersadi(int dersid) {
        // Maps course ids 1 to 5 to a display name, the sinavlist key and a sinavtipi code. Any
        // other id leaves all three fields as they were.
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
    }    public int getQuestionCozulen(String dersadi) {
        // Rows whose ct is yok are left out. Rows with a NULL ct drop out too, because a
        // comparison with NULL is never true in SQL. A course with no solved rows sums to NULL,
        // which reads as 0, so both slices come out 0.
        Cursor cursor = db
                .rawQuery(
                        "SELECT sum(ds) FROM sinavlist WHERE dersadi=\""+dersadi+"\" AND ct!=\"yok\"",
                        null);
        cursor.moveToFirst();
         dogru = cursor.getInt(0);
        cursor.close();

        cursor = db
                .rawQuery(
                        "SELECT sum(dy) FROM sinavlist WHERE dersadi=\""+dersadi+"\" AND ct!=\"yok\"",
                        null);
        cursor.moveToFirst();
        yanlis = cursor.getInt(0);
        cursor.close();

        // The sum is the number of answered questions. setAnyChartView ignores this return value
        // and reads the fields instead.
        return dogru + yanlis;

    }

}
