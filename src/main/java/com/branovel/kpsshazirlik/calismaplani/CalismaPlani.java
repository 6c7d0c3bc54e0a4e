/*
 * Shows the study plan for one day. A horizontal calendar picks the date, and four tabs choose
 * between detailed summaries, test topics, videos and practice exams. A single ListView shows the
 * rows whose calismaplani column equals that date. Tab changes go through setList to the matching
 * setAdapter method, which queries kpss.db, swaps in a new cursor adapter and hides the list with
 * a message when nothing matches. Tapping a row writes the chosen item into secilenler or into
 * Intent extras and opens the matching screen, and a preloaded interstitial ad is shown on tab
 * changes and row taps when ready.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.branovel.kpsshazirlik.MainActivity;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.exams.konutest_exam;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;
import com.branovel.kpsshazirlik.video.videoplayer_activity;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalismaPlani extends AppCompatActivity {

    ImageView notset;
    TextView text_notset;
    Typeface fontbold;
    /**
     * Opened in onCreate and closed in onDestroy; every query and update on this screen goes
     * through this connection.
     */
    SQLiteDatabase db;
    String sorgu;
    ListView detaylist;
    /**
     * There is one adapter per tab. Each setAdapter method closes only the cursor of its own
     * previous adapter before replacing it.
     */
    cp_detayozetlist_adapter detayozetlistadapter;
    cp_exam_konu_adapter konulistadapter;
    cp_videolist_adapter videolistadapter;
    cp_deneme_list_adapter testlist_adapter;

    /**
     * This stays false until a date is picked on the calendar. While it is false, every setAdapter
     * method ignores its date argument and queries today's date instead.
     */
    boolean isCalendar=false;
    private InterstitialAd mInterstitialAd;


    /**
     * Holds the date picked on the calendar, in the same d M yyyy text form as getNowDate. It is
     * null until the first pick, and then isCalendar is still false, so the setAdapter methods use
     * today.
     */
    String selectedcalendar;

    EditText saat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_acty);

        fontbold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/nunitosemibold.ttf");

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad is requested once here; the tab and row listeners only show it if isLoaded
        // reports true at that moment.
        mInterstitialAd= new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        saat=findViewById(R.id.saat);

        detaylist = findViewById(R.id.list_ozetler);
        notset = findViewById(R.id.notset);

        text_notset = findViewById(R.id.text_notset);
        text_notset.setTypeface(fontbold);

        db = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);


        // The first fill shows today's summaries, because isCalendar starts false and position 0
        // is the first tab added below.
        setAdapterOzet(getNowDate(), isCalendar);


        // The tab order fixes the positions that setList and the row click branches test: 0
        // summaries, 1 test topics, 2 videos, 3 exams.
        final TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Özet"));
        tabLayout.addTab(tabLayout.newTab().setText("Test"));
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Deneme"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectedcalendar may still be null here; the setAdapter methods then fall back
                // to today because isCalendar is false.
                setList(getSelectedTabPosition(tabLayout),selectedcalendar);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        // calendar range: from 2 months ago to 5 months ahead
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -2);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 5);

        // Seven days are shown at once. Each cell has the month abbreviation on top, the day
        // number in the middle and the weekday name below.
        HorizontalCalendar horizontalCalendar =new HorizontalCalendar.Builder(this,R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EE")
                .end()
                .build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // This must match getNowDate and the stored calismaplani text, because the queries
                // compare the strings for equality. Day and month get no leading zero, so the
                // seventh day of the third month starts as "7 3 ".
                SimpleDateFormat format = new SimpleDateFormat("d M yyyy");
                selectedcalendar =format.format(date.getTime());
                // Selecting tab 0 can run onTabSelected before isCalendar is set, which would load
                // today's list. The explicit setAdapterOzet call below is what loads the picked
                // date.
                tabLayout.getTabAt(0).select();
                // From here on, tab changes use selectedcalendar instead of today's date.
                isCalendar=true;
                setAdapterOzet(selectedcalendar,isCalendar);



            }
        });





        detaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                // The branch depends on the current tab, since each tab's adapter fills rows with
                // different view ids.
                if (getSelectedTabPosition(tabLayout) == 0) {
                    TextView pid = view.findViewById(R.id.detayidd);
                    // The trimmed id of the detailed summary is stored in secilendetay before
                    // cp_detayview opens.
                    String secilenid = pid.getText().toString().trim();
                    String sorgu = "UPDATE secilenler SET secilendetay=?";
                    db.execSQL(sorgu, new Object[]{secilenid});

                    startActivity(new Intent(getApplicationContext(), cp_detayview.class));


                } else if (getSelectedTabPosition(tabLayout) == 1) {
                    TextView textView = view.findViewById(R.id.konukod);
                    TextView textView1 = view.findViewById(R.id.testkonuadi);
                    String testid = textView.getText().toString().trim();
                    String testkonuadi = textView1.getText().toString().trim();


                    // Joins topic code and topic name with ÇÇÇ between them. For example, code 12
                    // and name Tarih give 12ÇÇÇTarih, which is stored as a single column value.
                    String text = testid + "ÇÇÇ" + testkonuadi;
                    String update = "UPDATE secilenler SET secilenderstest=?";

                    db.execSQL(update, new Object[]{text});


                    startActivity(new Intent(getApplicationContext(), cp_testlist.class));
                } else if (getSelectedTabPosition(tabLayout) == 2) {

                    TextView textView = view.findViewById(R.id.detayidd);
                    TextView textView1 = view.findViewById(R.id.miniozetkonuadi);
                    // The video tab reads the video id from the row's detayidd view. It is not
                    // trimmed, unlike the ids in the other branches.
                    String videoid = textView.getText().toString();


                    DbSorgulari.UpdateVideoID(db, videoid);
                    startActivity(new Intent(getApplicationContext(), videoplayer_activity.class));


                } else if (getSelectedTabPosition(tabLayout) == 3) {

                    TextView textView1 = view.findViewById(R.id.sinavtipi);
                    TextView textView2 = view.findViewById(R.id.testadi);
                    TextView textView3 = view.findViewById(R.id.testid);
                    TextView textView4 = view.findViewById(R.id.sorusayisi);

                    String sinav_tipi = textView1.getText().toString().trim();
                    String testadi = textView2.getText().toString().trim();
                    String testid = textView3.getText().toString().trim();
                    String sorusayisi = textView4.getText().toString().trim();


                    // A sinavtipi text of exactly 777 opens konutest_exam_m, and any other type
                    // opens konutest_exam. All four extras travel as Strings, so the receiving
                    // screen gets sorusayisi as text.
                    Intent intent = new Intent(getApplicationContext(), sinav_tipi.equals("777") ? konutest_exam_m.class : konutest_exam.class);
                    intent.putExtra("kategori", sinav_tipi);
                    intent.putExtra("sinavno", testid);
                    intent.putExtra("sorusayisi", sorusayisi);
                    intent.putExtra("dersadi", testadi);

                    startActivity(intent);

                }

            }
        });



    }


    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and starts MainActivity explicitly; super.onBackPressed then runs
        // on an activity that is already finishing.
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }


    /**
     * Returns today's date in d M yyyy form, the key that the calismaplani columns are compared
     * with.
     */
    public String getNowDate() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("d M yyyy");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }


    /**
     * Lists the detayliozetler rows planned for the date. When iscalendar is false, the argument
     * is replaced by today's date.
     */
    public void setAdapterOzet(String selecteddate,boolean iscalendar) {

        String calisma_tarihi=selecteddate;
        if(!iscalendar){

             calisma_tarihi=getNowDate();

        }

        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
        // Aliasing ID as _id gives the cursor the _id column that Android's CursorAdapter
        // requires.
        sorgu = "SELECT " + "ID as _id ,"
                + "id,"
                + "kategori,"
                + "baslik,"
                + "icerik,"
                + "category,"
                + "favorimi,"
                + "bitirdimi,"
                + "hatirlatma,"
                + "calismaplani" +


                " FROM detayliozetler WHERE calismaplani =" +
                "\"" + calisma_tarihi + "\"";
        // Closes only the previous summary cursor; cursors held by the other three adapters stay
        // open.
        if (detayozetlistadapter != null) detayozetlistadapter.getCursor().close();
        detayozetlistadapter = new cp_detayozetlist_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(detayozetlistadapter);
        detayozetlistadapter.notifyDataSetChanged();

        // With zero rows, the list is hidden and text_notset gets the message for an empty summary
        // plan.
        if (detayozetlistadapter.getCount() == 0) {
            detaylist.setVisibility(View.GONE);
            text_notset.setText("Bu Tarihli Çalışma Planınızda Özet Okumak Yok.");
        } else {
            detaylist.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Lists the categorykonular test topics planned for the date, with the same today fallback and
     * empty message handling as setAdapterOzet.
     */
    public void setAdapterKonu(String selecteddate,boolean iscalendar) {

        String calisma_tarihi=selecteddate;
        if(!iscalendar){

            calisma_tarihi=getNowDate();

        }

        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
        sorgu = "SELECT " + "ID as _id ,"
                + "id,"
                + "ad,"
                + "kod,"
                + "primari,"
                + "hatirlatma,"
                + "calismaplani,"
                + "bittimi" +


                " FROM categorykonular WHERE calismaplani =" +
                "\"" + calisma_tarihi + "\"";
        if (konulistadapter != null) konulistadapter.getCursor().close();
        konulistadapter = new cp_exam_konu_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(konulistadapter);
        konulistadapter.notifyDataSetChanged();
        if (konulistadapter.getCount() == 0) {

            detaylist.setVisibility(View.GONE);
            text_notset.setText("Bu Tarihli Çalışma Planınızda Test Konusu Yok.");

        } else {
            detaylist.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Lists the videolist rows planned for the date. Their detayidd row view later supplies the
     * video id written on tap.
     */
    public void setAdapterVideo(String selecteddate,boolean iscalendar) {

        String calisma_tarihi=selecteddate;
        if(!iscalendar){

            calisma_tarihi=getNowDate();

        }

        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
        sorgu = "SELECT " + "ID as _id,"
                + "id,"
                + "hocaid,"
                + "videoadi,"
                + "videoid,"
                + "izledim,"
                + "calismaplani" +


                " FROM videolist WHERE calismaplani=\""+calisma_tarihi+"\"";
        if (videolistadapter != null) videolistadapter.getCursor().close();
        videolistadapter = new cp_videolist_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(videolistadapter);
        videolistadapter.notifyDataSetChanged();
        if (videolistadapter.getCount() == 0) {

            detaylist.setVisibility(View.GONE);
            text_notset.setText("Bu Tarihli Çalışma Planınızda Vizeo İzlemek Yok.");

        } else {
            detaylist.setVisibility(View.VISIBLE);
        }

    }

    public void setAdapterDeneme(String selecteddate,boolean iscalendar) {

        String calisma_tarihi=selecteddate;
        if(!iscalendar){

            calisma_tarihi=getNowDate();

        }

        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
        // Besides matching the date, a row must have a sinavtipi of 111, 222, 333, 444, 555, 666
        // or 777. Planned rows of any other type are left out.
        sorgu = "SELECT " + "ID as _id,"
                + "id,"
                + "sinavadi,"
                + "sinavtipi,"
                + "soru,"
                + "ds,"
                + "dy,"
                + "ct,"
                + "favorimi,"
                + "calismaplani" +


                " FROM sinavlist WHERE calismaplani=\""+calisma_tarihi+"\" AND (sinavtipi=111 OR sinavtipi=222 OR sinavtipi=333 " +
                "OR sinavtipi=444 OR sinavtipi=555 OR sinavtipi=666 OR sinavtipi=777) ";


        if (testlist_adapter != null) testlist_adapter.getCursor().close();
        testlist_adapter = new cp_deneme_list_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(testlist_adapter);
        testlist_adapter.notifyDataSetChanged();
        if (testlist_adapter.getCount() == 0) {

            detaylist.setVisibility(View.GONE);
            text_notset.setText("Bu Tarihli Çalışma Planınızda Deneme Çözmek Yok.");

        } else {
            detaylist.setVisibility(View.VISIBLE);
        }

    }



    public int getSelectedTabPosition(TabLayout tabLayout) {

        return tabLayout.getSelectedTabPosition();
    }

    /**
     * Positions 0 to 3 must match the tab order added in onCreate; any other position leaves the
     * list as it was.
     */
    public void setList(int tabposition,String selecteddate) {

        if (tabposition == 0) {
            detaylist.setAdapter(null);
            setAdapterOzet(selecteddate,isCalendar);

        } else if (tabposition == 1) {
            detaylist.setAdapter(null);
            setAdapterKonu(selecteddate,isCalendar);

        } else if (tabposition == 2) {
            setAdapterVideo(selecteddate,isCalendar);

        }
        else if (tabposition==3){
            setAdapterDeneme(selecteddate,isCalendar);
        }
    }


}
