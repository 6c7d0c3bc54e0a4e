/*
 * Shows a pie chart of solved against unsolved questions for the course picked on the statistics
 * screen. unit opens kpss.db and reads the selection from the secilenler row with id 1, and
 * setDersadi maps it to the dersadi key. setAnyChartView then builds the pie from aggregate
 * queries. Solved means the sum of correct plus wrong answers over tests whose ct is not "yok",
 * and the total is the sum of soru over every test of the course. Failures show an error snackbar,
 * and the database is closed in onDestroyView.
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

public class ist_fragment_tumsorular extends Fragment {
    View view;
    AnyChartView anyChartView;
    SQLiteDatabase db;
    Typeface font;

    int selected, denemetype;
    String str_selected;
    String str_selected_forozet;

    /**
     * Holding fields overwritten by the query methods on every call; the pie reads the return
     * values instead.
     */
    int dogru, yanlis, sorusayisi, cozulen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any exception in inflation, setup or the queries is caught below and reported with a
            // snackbar.
            view = inflater.inflate(R.layout.ist_fragment_sorular, container, false);
            unit(view);
            setAnyChartView();
        } catch (Exception e) {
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

    public void unit(View view){
        anyChartView = view.findViewById(R.id.any_chart_view);
        // The progress bar is attached before the chart is set, so it shows while the chart loads.
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));

        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        // getStatics runs twice here, once for selected and once for setDersadi, so the settings
        // row is queried twice.
        selected = getStatics();
        setDersadi(getStatics());
    }

    /**
     * Throws on an empty cursor if there is no settings row with id 1; the exception is caught in
     * onCreateView.
     */
    private int getStatics(){
        String secilenlerQuery = "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1";

        Cursor cursor = db.rawQuery(secilenlerQuery, null);

        cursor.moveToFirst();

        int istatislik = cursor.getInt(cursor.getColumnIndex("istatislik"));
        cursor.close();
        return istatislik;
    }

    public void setAnyChartView() {
        anyChartView.setVisibility(View.VISIBLE);
        // Entries are added in the order solved, then unsolved, and the pie slices and legend
        // follow that order.
        Pie pie = AnyChart.pie();
        List<DataEntry> data = new ArrayList<>();
        // getQuestionCozulen runs two queries per call and is called three times here. Example:
        // sum(soru)=120, sum(ds)=50, sum(dy)=20 gives 70 solved, 50 unsolved and the title "70 /
        // 120".
        data.add(new ValueDataEntry("Çözülen Soru", getQuestionCozulen(str_selected_forozet)));
        data.add(new ValueDataEntry("Çözülmeyen Soru", getQuestionCount(str_selected_forozet)-getQuestionCozulen(str_selected_forozet)));
        pie.data(data);

        pie.title("Çözülen Soru Sayısı: "+getQuestionCozulen(str_selected_forozet)+" / " + getQuestionCount(str_selected_forozet));

        pie.labels().position("outside");

        pie.legend().position("center-bottom").itemsLayout(LegendLayout.HORIZONTAL).align(com.anychart.enums.Align.CENTER);

        anyChartView.setChart(pie);
    }



    /**
     * An unmatched value leaves the course key null, and the queries then match no rows.
     */
    private String setDersadi(int selectedder){
        if(selectedder == 1){
            str_selected = "Türkçe";
            str_selected_forozet ="turkce";
            denemetype = 666;
        }
        else if(selectedder == 2){
            str_selected = "Matematik";
            str_selected_forozet ="matematik";
            denemetype = 777;
        }
        else if(selectedder == 3){
            str_selected = "Tarih";
            str_selected_forozet ="tarih";
            denemetype = 111;
        }
        else if(selectedder == 4){
            str_selected = "Coğrafya";
            str_selected_forozet ="cografya";
            denemetype = 333;
        }
        else if(selectedder == 5){
            str_selected = "Vatandaşlık";
            str_selected_forozet ="anayasa";
            denemetype = 222;
        }
        return str_selected;
    }

    /**
     * Sums soru over all tests of the course, including ones not yet finished. SUM over no rows
     * yields NULL, which getInt reads as 0.
     */
    public int getQuestionCount(String dersadi){

        String selectQuery = "SELECT sum(soru) FROM sinavlist WHERE dersadi=" + "\"" + dersadi+ "\"";
        Cursor cursor = db.rawQuery(selectQuery, null);


        cursor.moveToFirst();

        sorusayisi = cursor.getInt(0);
        cursor.close();
        return sorusayisi;
    }

    /**
     * Only tests whose ct is not "yok" count, and wrong answers count as solved alongside correct
     * ones.
     */
    public int getQuestionCozulen(String dersadi){
        String selectQuery = "SELECT sum(ds) FROM sinavlist WHERE dersadi=" + "\"" + dersadi+ "\"" + " AND ct!=" + "\"yok\"";
        Cursor dogruCursor = db.rawQuery(selectQuery, null);
        dogruCursor.moveToFirst();
        dogru = dogruCursor.getInt(0);
        dogruCursor.close();

        String selectQuery2 = "SELECT sum(dy) FROM sinavlist WHERE dersadi=" + "\"" + dersadi+ "\"" + " AND ct!=" + "\"yok\"";
        Cursor yanlisCursor = db.rawQuery(selectQuery2, null);
        yanlisCursor.moveToFirst();
        yanlis = yanlisCursor.getInt(0);
        yanlisCursor.close();

        // Example: ds totals 50 and dy totals 20, so 70 is returned; both partial sums also stay
        // in dogru and yanlis.
        return dogru + yanlis;
    }
}
