/*
 * Shows study statistics for one subject, read from the local SQLite database "kpss.db".
 * onCreateView first calls unit, which binds the views, opens the database and reads the chosen
 * subject from the secilenler row with id 1. unit then maps that choice through setDersadi to a
 * display name, the key used in the tables and a sinavtipi code. The query methods then count
 * summaries, tests and trial exams and sum the correct, wrong and total question numbers, writing
 * each result into a label. The five cards each add a detail fragment into the activity's
 * R.id.fragment container, and onDestroyView closes the database that unit opened.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.anychart.AnyChartView;
import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

import java.util.ArrayList;

public class istatislik_fragment extends Fragment {


    /**
     * Holds the inflated layout returned by onCreateView; if inflation throws, it keeps its
     * earlier value, which is null on the first call.
     */
    View view;

    TextView text1,text2,text3;


    CardView card_dy,card_soru,card_deneme,card_konu,  card_test;

    //getstatics()//
    int selected;
    /**
     * Header label; unit sets it to the subject name followed by " Genel Durumunuz".
     */
    TextView dersadi;
    /**
     * Opened in unit and shared by every query method below; it must be open before any of them
     * runs, and onDestroyView closes it.
     */
    SQLiteDatabase db;
    String str_selected;

    //setDersadi(str)//
    String str_selected_forozet;

    AnyChartView anyChartView;
    TextView text_dogru,text_sorusayisisayisi,txt_denemesayisi,text_testsayisi,txt_ozetsayisi;

    /**
     * Counters written by the query methods as a side effect of their counts. denemetype is the
     * sinavtipi code chosen in setDersadi and is read by getTotalDeneme.
     */
    int totalozet,bitenozet,totaltest,bitentest,totaldeneme,bitendeneme,
    denemetype;

    /**
     * These four lists are filled by getAllTestName, getAllDogruSayisi, getAllYanlisSayisi and
     * getAllSoruSayisi. Each method runs the same sinavlist filter for the subject and appends one
     * entry per matching row.
     */
    private ArrayList<String> testadi_items = new ArrayList<String>();
    private ArrayList<Integer> dogrusayisi_items = new ArrayList<Integer>();
    private ArrayList<Integer> yanlissayisi_items = new ArrayList<Integer>();
    private ArrayList<Integer> testsorusayisi_items = new ArrayList<Integer>();

    Typeface font;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * unit has to run before the queries, because it opens db and sets str_selected_forozet and
     * denemetype through setDersadi. Any exception thrown anywhere in the block, including a
     * failed query, ends the setup and shows the error snackbar instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view= inflater.inflate(R.layout.fragment_statics, container, false);

            unit(view);

            // str_selected_forozet is the table key, such as "tarih", that setDersadi stored
            // during unit.
            getTotalTest(str_selected_forozet);
            getBitenTest(str_selected_forozet);

            // Trial exams are matched by sinavtipi code rather than by subject key, so this uses
            // denemetype.
            getTotalDeneme(denemetype);
            getAllTestName();
            getAllDogruSayisi();
            getAllYanlisSayisi();
            getAllSoruSayisi();

            getTotalOzet(str_selected_forozet);

            getQuestionCozulen(str_selected_forozet);
            getQuestionCount(str_selected_forozet);

            // Each card click adds another detail fragment over this one.
            card_konu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragmentOzetler();
                }
            });

            card_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragmentTestler();
                }
            });

            card_deneme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragmentDenemeler();
                }
            });

            card_soru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragmentSorular();
                }
            });

            card_dy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragmentDY();
                }
            });



        }catch (Exception e){
            // The csnackbar calls configure a snackbar through static methods one after another;
            // show then displays it with the chosen settings.
            Snackbar.with(getActivity(),null);
            Snackbar.type(Type.ERROR);
            Snackbar.message("BU BÖLÜM İÇİN TELEFONUN ANDROİD SÜRÜMÜ EN AZ 6.0 VE YA ÜSTÜ OLMALIDIR.");
            Snackbar.duration(Duration.LONG);
            Snackbar.fillParent(true);
            Snackbar.textAlign(Align.LEFT);
            Snackbar.show();
        }

        // Returned even after a caught exception, so the caller may get a partly set-up layout or
        // null.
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

    /**
     * Binds every view, applies the asset font, opens the database and sets the header from the
     * stored selection. The fields that this sets are needed by the query methods, so it must come
     * first.
     */
    public void unit(View view){
        fragmentManager = getActivity().getSupportFragmentManager();

        card_dy= view.findViewById(R.id.card_dy);
        card_soru= view.findViewById(R.id.card_tumsorular);
        card_deneme= view.findViewById(R.id.card_tumdenemeler);
        card_konu= view.findViewById(R.id.card_konuozetleri);
        card_test= view.findViewById(R.id.card_tumtestler);

        anyChartView= view.findViewById(R.id.any_chart_view);
        text_dogru= view.findViewById(R.id.text_dogru);
        text_sorusayisisayisi= view.findViewById(R.id.text_sorusayisisayisi);
        txt_denemesayisi= view.findViewById(R.id.text_denemesayisi);
        text_testsayisi= view.findViewById(R.id.text_testsayisi);
        txt_ozetsayisi= view.findViewById(R.id.txt_ozetsayisi);

        text1= view.findViewById(R.id.text1);
        text2= view.findViewById(R.id.text2);
        text3= view.findViewById(R.id.text3);
        font=Typeface.createFromAsset(getActivity().getAssets(),"fonts/nunitosemibold.ttf");
        //FONT//
        txt_denemesayisi.setTypeface(font);
        txt_ozetsayisi.setTypeface(font);
        text_testsayisi.setTypeface(font);
        text1.setTypeface(font);
        text2.setTypeface(font);
        text3.setTypeface(font);

        //getStatics()//
        dersadi= view.findViewById(R.id.dersadi);
        // openOrCreateDatabase creates an empty file if none exists; the secilenler query in
        // getStatics would then fail, and the catch in onCreateView handles that.
        db= getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        dersadi.setTypeface(font);
        selected=getStatics();
        // setDersadi also fills str_selected_forozet and denemetype. For example, if getStatics
        // returns 3, the header reads "Tarih Genel Durumunuz", the key is "tarih" and denemetype
        // is 111.
        dersadi.setText(setDersadi(getStatics())+" Genel Durumunuz");



    }



    /**
     * Returns the istatislik column of the secilenler row with id 1. The result of moveToFirst is
     * not checked, so if that row is missing, getInt throws and the catch in onCreateView shows
     * the snackbar.
     */
    private int getStatics() {
        Cursor altcursor = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik FROM secilenler WHERE id=1", null);
        altcursor.moveToFirst();
        int secim = altcursor.getInt(altcursor.getColumnIndex("istatislik"));
        altcursor.close();
        return secim;
    }

    /**
     * This maps the selection to a display name, the key stored in the database, and denemetype.
     * Vatandaşlık is stored under "anayasa". For any other value, the fields keep whatever they
     * held before.
     */
    private String setDersadi(int secim){

        if (secim==1){
            str_selected="Türkçe";
            str_selected_forozet="turkce";
            denemetype=666;
        }
        else if(secim==2){
            str_selected="Matematik";
            str_selected_forozet="matematik";

            denemetype=777;

        }
        else if (secim==3){
            str_selected="Tarih";
            str_selected_forozet="tarih";

            denemetype=111;
        }
        else if (secim==4){
            str_selected="Coğrafya";
            str_selected_forozet="cografya";

            denemetype=333;
        }
        else if (secim==5){
            str_selected="Vatandaşlık";
            str_selected_forozet="anayasa";

            denemetype=222;
        }
        return str_selected;
    }

    /**
     * Counts the detayliozetler rows whose kategori equals the key and shows the count as "N
     * Konu". The key is placed inside double quotes in the SQL text, and getCount does not depend
     * on the cursor position.
     */
    private int getTotalOzet(String s) {
        Cursor altcursor = db.rawQuery("SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler WHERE kategori=\""+s+"\"", null);
        altcursor.moveToFirst();
        try {
            totalozet=altcursor.getCount();
            txt_ozetsayisi.setText(totalozet+" Konu");
            return altcursor.getCount();
        } finally {
            altcursor.close();
        }
    }

    /**
     * Counts only the summaries of the subject that are marked bitirdimi=1 and stores the count in
     * bitenozet.
     */
    private int getBitenOzet(String s) {
        Cursor altcursor = db.rawQuery("SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler WHERE kategori=\""+s+"\" AND bitirdimi=1", null);
        altcursor.moveToFirst();
        try {
            bitenozet=altcursor.getCount();
            return altcursor.getCount();
        } finally {
            altcursor.close();
        }
    }



    /**
     * Counts every sinavlist row for the subject, solved or not, and shows the count as "N Konu
     * Testi".
     */
    private int getTotalTest(String s) {
        String sorgu="SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+s+"\"";
        Cursor altcursor = db.rawQuery(sorgu, null);
        altcursor.moveToFirst();
        try {
            totaltest=altcursor.getCount();
            text_testsayisi.setText(totaltest+" Konu Testi");
            return altcursor.getCount();
        } finally {
            altcursor.close();
        }
    }

    /**
     * A test counts as finished when ct is anything other than "yok". Rows where ct is NULL fail
     * the != test in SQLite, so they are not counted.
     */
    private int getBitenTest(String s) {
        String sorgu="SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+s+"\" AND ct!=\""+"yok"+"\"";
        Cursor altcursor = db.rawQuery(sorgu, null);
        altcursor.moveToFirst();
        try {
            bitentest=altcursor.getCount();
            return altcursor.getCount();
        } finally {
            altcursor.close();
        }
    }


    /**
     * Filters by sinavtipi alone, with no dersadi condition. For Türkçe the code is 666, so every
     * sinavlist row with sinavtipi 666 is counted.
     */
    private int getTotalDeneme(int tip) {
        String sorgu="SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE sinavtipi="+tip;
        Cursor altcursor = db.rawQuery(sorgu, null);
        altcursor.moveToFirst();
        try {
            totaldeneme=altcursor.getCount();
            txt_denemesayisi.setText(totaldeneme+" Deneme Sınavı");
            return altcursor.getCount();
        } finally {
            altcursor.close();
        }
    }



    /**
     * Appends the sinavadi of each test for the subject, in the order the cursor returns them.
     */
    public void getAllTestName(){
        String sorgu ="SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+str_selected_forozet+"\"";
        Cursor  altcursor = db.rawQuery(sorgu, null);
        try {
            while (altcursor.moveToNext()) {
                String testadi = altcursor.getString(altcursor.getColumnIndex("sinavadi"));
                testadi_items.add(testadi);
            }

        } finally {
            altcursor.close();
        }
    }

    /**
     * Adds 0 for an unsolved test (ct "yok") and the ds value otherwise. For example, a row with
     * ct "yok" and ds 7 adds 0. If ct is NULL, getString returns null and the equals call throws.
     */
    public void getAllDogruSayisi(){
        String sorgu ="SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+str_selected_forozet+"\"";
        Cursor  altcursor = db.rawQuery(sorgu, null);
        try {
            while (altcursor.moveToNext()) {

                String cozultest = altcursor.getString(altcursor.getColumnIndex("ct"));
                if(cozultest.equals("yok")){
                    dogrusayisi_items.add(0);
                }
                else {
                    int dogru = altcursor.getInt(altcursor.getColumnIndex("ds"));
                    dogrusayisi_items.add(dogru);
                }


            }

        } finally {
            altcursor.close();
        }
    }


    /**
     * Follows the same rule as getAllDogruSayisi but reads dy: unsolved tests add 0, and solved
     * ones add their wrong count.
     */
    public void getAllYanlisSayisi(){
        String sorgu ="SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+str_selected_forozet+"\"";
        Cursor  altcursor = db.rawQuery(sorgu, null);
        try {
            while (altcursor.moveToNext()) {

                String cozultest = altcursor.getString(altcursor.getColumnIndex("ct"));
                if(cozultest.equals("yok")){
                    yanlissayisi_items.add(0);
                }
                else {
                    int yanlis = altcursor.getInt(altcursor.getColumnIndex("dy"));
                    yanlissayisi_items.add(yanlis);
                }


            }

        } finally {
            altcursor.close();
        }
    }


    /**
     * Adds the soru value of every test for the subject, solved or not.
     */
    public void getAllSoruSayisi(){
        String sorgu ="SELECT ID as _id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani,dersadi FROM sinavlist WHERE dersadi=\""+str_selected_forozet+"\"";
        Cursor  altcursor = db.rawQuery(sorgu, null);
        try {
            while (altcursor.moveToNext()) {
                int soru = altcursor.getInt(altcursor.getColumnIndex("soru"));
                testsorusayisi_items.add(soru);
            }

        } finally {
            altcursor.close();
        }
    }


    /**
     * These sums cover the solved tests of the subject, leaving out those whose ct is "yok". SUM
     * over no rows yields NULL, which getInt reads as 0. With ds totalling 40
     * and dy totalling 10, the label shows "40 Doğru - 10 Yanlış" and the method returns 50.
     */
    public int getQuestionCozulen(String d){
        Cursor c = db.rawQuery("SELECT sum(ds) FROM sinavlist WHERE dersadi=\"" +d + "\" AND ct!=\"yok\"", null);
        c.moveToFirst();
        int toplamdogrusayisi=c.getInt(0);
        c.close();

        Cursor c1 = db.rawQuery("SELECT sum(dy) FROM sinavlist WHERE dersadi=\"" +d + "\" AND ct!=\"yok\"", null);
        c1.moveToFirst();
        int toplamyanlissayisi=c1.getInt(0);
        c1.close();

        text_dogru.setText(toplamdogrusayisi+" Doğru - "+toplamyanlissayisi+" Yanlış");
        return toplamdogrusayisi+toplamyanlissayisi;
    }


    /**
     * Sums soru over all of the subject's tests, solved or not, so it can be larger than the total
     * from getQuestionCozulen. With no rows, SUM gives NULL, which is read as 0.
     */
    public int getQuestionCount(String s){
        Cursor c = db.rawQuery("SELECT sum(soru) FROM sinavlist WHERE dersadi=\"" +s + "\"", null);
        c.moveToFirst();
        int soru=c.getInt(0);
        c.close();
        text_sorusayisisayisi.setText(soru+" Toplam Soru");
        return soru;
    }

    /**
     * Uses add instead of replace, so this view stays underneath the new fragment. A new instance
     * is added on every click, each time under the same tag.
     */
    private void addFragmentOzetler() {
        ist_fragment_konuozetleri fragment = new ist_fragment_konuozetleri();

        fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment,"ozetfragment1");
        fragmentTransaction.commit();

    }

    /**
     * Adds the test list fragment on top in the same way as addFragmentOzetler.
     */
    private void addFragmentTestler() {
        ist_fragment_testler fragment = new ist_fragment_testler();
        fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment,"testfragment2");
        fragmentTransaction.commit();
    }

    /**
     * Adds the trial exam fragment on top in the same way as the other card handlers.
     */
    private void addFragmentDenemeler() {
        ist_fragment_denemeler fragment = new ist_fragment_denemeler();
        fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment,"testfragment22");
        fragmentTransaction.commit();
    }

    /**
     * Adds the fragment for all questions on top, using the same add-and-commit pattern.
     */
    private void addFragmentSorular() {
        ist_fragment_tumsorular fragment = new ist_fragment_tumsorular();
        fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment,"testfragment212322222");
        fragmentTransaction.commit();

    }

    /**
     * Adds the ist_fragment_DY fragment on top, using the same add-and-commit pattern.
     */
    private void addFragmentDY() {
        ist_fragment_DY fragment = new ist_fragment_DY();
        fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment,"testfragment212");
        fragmentTransaction.commit();

    }

}
