/*
 * Draws a mosaic chart of how many topic summaries of the selected course are finished. unit opens
 * kpss.db and uses the istatislik value of secilenler row 1 to set str_selected_forozet.
 * getTotalOzet and getBitenOzet match that key against the kategori column of detayliozetler.
 * chart_konular turns the two counts into one data entry drawn as three series. db stays open from
 * unit until onDestroyView, and any exception along the way shows an error snackbar instead of the
 * chart.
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
import com.anychart.charts.Mekko;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.Orientation;
import com.anychart.enums.TooltipDisplayMode;
import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

import java.util.ArrayList;
import java.util.List;

public class ist_fragment_konuozetleri extends Fragment {
    SQLiteDatabase db;
    View view;
    AnyChartView anyChartView;
    /**
     * totalozet and bitenozet are overwritten each time the count methods run, so they hold the
     * most recent counts.
     */
    int selected,totalozet,bitenozet,denemetype;
    String str_selected,str_selected_forozet;
    Typeface font;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try{
        view = inflater.inflate(R.layout.ist_fragment_konuozetleri, container, false);
        unit(view);
        // Each count method runs twice, once on its own and once in the chart_konular arguments.
        // The fields end with the second result, which is also the one charted.
        getTotalOzet(str_selected_forozet);
        getBitenOzet(str_selected_forozet);
        chart_konular(view, getTotalOzet(str_selected_forozet), getBitenOzet(str_selected_forozet), anyChartView);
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
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        selected=getStatics();
        // setDersadi gets the value already stored in selected, so the secilenler row is read only
        // once here.
        setDersadi(selected);


    }  public void chart_konular(View view, int toplam, int biten, AnyChartView anyChartView) {
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));
        Mekko mekko = AnyChart.mosaic();
        List<DataEntry> data = new ArrayList<>();
        // bitmeyen counts the unfinished summaries, so with toplam 12 and biten 5 it is 7. It
        // cannot go below 0, because getBitenOzet counts a subset of the rows getTotalOzet counts.
        int bitmeyen = toplam - biten;
        // Stored as value=12, value3=7, value4=5 and value5=12 in the example.
        data.add(new CustomDataEntry("Konu Durum", toplam,bitmeyen,biten,toplam));
        Set set = Set.instantiate();
        set.data(data);
        // Only value3, value4 and value5 are mapped, in that order: unfinished, finished and the
        // total again. The plain value field is stored but not drawn.
        Mapping series1Mapping = set.mapAs("{ x: 'x', value: 'value3' }");
        Mapping series2Mapping = set.mapAs("{ x: 'x', value: 'value4' }");
        Mapping series3Mapping = set.mapAs("{ x: 'x', value: 'value5' }");

        mekko.mekko(series1Mapping).color("#FFAB40").name("Bitmeyen Konu");
        mekko.mekko(series2Mapping).color("#FF9100").name("Biten Konu");
        mekko.mekko(series3Mapping).color("#FF6D00").name("Toplam Konu");
        mekko.xAxis(0).orientation(Orientation.TOP);
        // In UNION mode one tooltip lists the values of all three series.
        mekko.tooltip().displayMode(TooltipDisplayMode.UNION);

        anyChartView.setChart(mekko);
    }

    private class CustomDataEntry extends ValueDataEntry {

        /**
         * value goes to the default key. The other three are stored under the names that
         * chart_konular's mappings look up.
         */
        CustomDataEntry(String x, Number value, Number value3, Number value4, Number value5) {
            super(x, value);
            setValue("value3", value3);
            setValue("value4", value4);
            setValue("value5", value5);
        }

    }

    private int getTotalOzet(String detayozet_dbkey) {
        // Counts every summary in the course's kategori. For an unknown course id the key stays
        // null, and string concatenation turns it into the text null.
        String selectQuery = "SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler WHERE kategori="+"\""+detayozet_dbkey+"\"";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            totalozet = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }

    }




    private String setDersadi(int dersid) {
        // The queries in this class read only str_selected_forozet from this mapping. Ids outside
        // 1 to 5 leave every field as it was.
        if(dersid ==1){
            str_selected = "Türkçe";
            str_selected_forozet = "turkce";
            denemetype=666;
        }else if(dersid ==2){
            str_selected = "Matematik";
            str_selected_forozet = "matematik";
            denemetype=666;
        }else if(dersid ==3){
            str_selected = "Tarih";
            str_selected_forozet = "tarih";
            denemetype=111;
        }else if(dersid ==4){
            str_selected = "Coğrafya";
            str_selected_forozet = "cografya";
            denemetype=777;
        }else if(dersid ==5){
            str_selected = "Vatandaşlık";
            str_selected_forozet = "anayasa";
            denemetype=222;
        }
        return str_selected;
    }private int getStatics() {
        // Reads the istatislik column of secilenler row 1. If no such row exists, getInt throws
        // into the catch in onCreateView.
        Cursor cursor = db
                .rawQuery(
                        "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1",
                        null);
        cursor.moveToFirst();
        int istatislik = cursor.getInt(cursor.getColumnIndex("istatislik"));
        cursor.close();
        return istatislik;
    } private int getBitenOzet(String detayozet_dbkey) {
        // Adds bitirdimi=1 to getTotalOzet's filter. The result therefore never exceeds the total
        // counted against the same data.
        String selectQuery = "SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler WHERE kategori="+"\""+detayozet_dbkey+"\""+" AND bitirdimi=1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            bitenozet = cursor.getCount();
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
