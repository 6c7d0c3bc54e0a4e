/*
 * Shows the items the user marked for reminding, one table per tab: rows with hatirlatma=1 from
 * detayliozetler, icerikler and categorykonular. Tab selection goes through setList to the
 * matching setAdapter method. That method replaces the ListView's cursor adapter and shows a
 * message in text_notset when the list is empty. Tapping a row stores the chosen item in
 * secilenler and opens the detail, mini summary or test list screen, and the test tab first plays
 * a short animation on the row. The kpss.db connection lives from onCreate to onDestroy.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.branovel.kpsshazirlik.MainActivity;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;

public class MyHatirlatmaListesi extends AppCompatActivity {

    ImageView notset;
    TextView text_notset;
    Typeface fontbold;
    SQLiteDatabase db;
    String sorgu;
    ListView detaylist;
    /**
     * There is one adapter per tab, and each is replaced only by its own setAdapter method, which
     * closes the previous cursor first.
     */
    cp_detayozetlist_adapter detayozetlistadapter;
    cp_miniozetlist_adapter miniozetlist_adapter;
    cp_exam_konu_adapter konulistadapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hatirlatma_listesi);

        fontbold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/nunitosemibold.ttf");


        detaylist = findViewById(R.id.list_ozetler);
        notset = findViewById(R.id.notset);

        text_notset = findViewById(R.id.text_notset);
        text_notset.setTypeface(fontbold);

        db = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);


        // Tab 0 is the default, so the detailed summary reminders are loaded before the tabs are
        // even built.
        setAdapterOzet();


        // The tab order fixes the positions tested in setList and in the row click branches: 0
        // detailed, 1 mini, 2 test.
        final TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Detaylı Özet"));
        tabLayout.addTab(tabLayout.newTab().setText("Mini Özet"));
        tabLayout.addTab(tabLayout.newTab().setText("Test"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setList(getSelectedTabPosition(tabLayout));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        detaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // The branch depends on the current tab, because each adapter fills rows with
                // different view ids.
                if (getSelectedTabPosition(tabLayout) == 0) {
                    TextView pid = view.findViewById(R.id.detayidd);
                    // The trimmed id goes into secilendetay, the same column the study plan screen
                    // writes before opening cp_detayview.
                    String secilenid = pid.getText().toString().trim();
                    String sorgu = "UPDATE secilenler SET secilendetay=?";
                    db.execSQL(sorgu, new Object[]{secilenid});
                    startActivity(new Intent(getApplicationContext(), cp_detayview.class));


                } else if (getSelectedTabPosition(tabLayout) == 1) {
                    // For mini summary rows, the untrimmed detayidd text is written through
                    // DbSorgulari.UpdateMiniOzetAdi into secilenminiozetadi.
                    String miniozetid = ((TextView) view.findViewById(R.id.detayidd)).getText().toString();
                    DbSorgulari.UpdateMiniOzetAdi(db, miniozetid, getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), cp_miniview.class));


                } else if (getSelectedTabPosition(tabLayout) == 2) {
                    // Starts the row animation first, so it is visible before the screen changes.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.an);
                    view.startAnimation(animation);

                    // A single 100 ms timer delays the write and the navigation until the
                    // animation has begun; onTick does nothing.
                    new CountDownTimer(100, 100) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            // The tapped row is captured as a final variable, and its text is read
                            // when the timer finishes, not at tap time.
                            TextView textView = view.findViewById(R.id.konukod);
                            TextView textView1 = view.findViewById(R.id.testkonuadi);
                            String testid = textView.getText().toString().trim();
                            String testkonuadi = textView1.getText().toString().trim();


                            // Uses the same code ÇÇÇ name format as the study plan's test tab. For
                            // example, code 5 and name Cografya give 5ÇÇÇCografya.
                            String text = testid + "ÇÇÇ" + testkonuadi;
                            String update = "UPDATE secilenler SET secilenderstest=?";

                            db.execSQL(update, new Object[]{text});


                            startActivity(new Intent(getApplicationContext(), cp_testlist.class));
                        }
                    }.start();


                }

            }
        });


    }

    public int getSelectedTabPosition(TabLayout tabLayout) {
        return tabLayout.getSelectedTabPosition();
    }

    /**
     * Only positions 0 to 2 exist here; any other value leaves the current list in place.
     */
    public void setList(int tabposition) {
        if (tabposition == 0) {
            detaylist.setAdapter(null);
            setAdapterOzet();
        } else if (tabposition == 1) {
            detaylist.setAdapter(null);
            setAdapterMiniOzet();
        } else if (tabposition == 2) {
            detaylist.setAdapter(null);
            setAdapterTest();
        }

    }

    /**
     * Lists mini summaries from icerikler with hatirlatma=1 and aliases ID as _id, as the cursor
     * adapter requires.
     */
    private void setAdapterMiniOzet() {
        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
        sorgu = "SELECT " +
                "ID as _id," +
                "id, " +
                "kacinci," +
                "baslik," +
                "kategori," +
                "icerik," +
                "favorimi," +
                "bitirdimi," +
                "hatirlatma" +
                " FROM icerikler WHERE hatirlatma=1";
        // Closes only the previous mini summary cursor before a new query replaces it.
        if (miniozetlist_adapter != null) miniozetlist_adapter.getCursor().close();
        miniozetlist_adapter = new cp_miniozetlist_adapter(getApplicationContext(), db.rawQuery(sorgu, null));

        detaylist.setAdapter(miniozetlist_adapter);
        miniozetlist_adapter.notifyDataSetChanged();

        // With zero rows, the list is hidden and the empty reminder message is shown instead.
        if (miniozetlist_adapter.getCount() == 0) {
            detaylist.setVisibility(View.GONE);
            text_notset.setText("Hatirlatma Listenizde Mini Özet Yok.");
        } else {
            detaylist.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Selects the same categorykonular columns as the study plan's topic list, but filters on
     * hatirlatma=1 instead of a date.
     */
    private void setAdapterTest() {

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


                " FROM categorykonular WHERE hatirlatma =1";
        if (konulistadapter != null) konulistadapter.getCursor().close();
        konulistadapter = new cp_exam_konu_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(konulistadapter);
        konulistadapter.notifyDataSetChanged();
        if (konulistadapter.getCount() == 0) {

            detaylist.setVisibility(View.GONE);
            text_notset.setText("Hatırlatılması Gereken Test Konusu Yok.");

        } else {
            detaylist.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Lists the detailed summaries marked for reminding. It runs from onCreate and again each time
     * tab 0 is selected.
     */
    public void setAdapterOzet() {


        detaylist.setVisibility(View.VISIBLE);
        detaylist.setAdapter(null);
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


                " FROM detayliozetler WHERE hatirlatma =1";
        if (detayozetlistadapter != null) detayozetlistadapter.getCursor().close();
        detayozetlistadapter = new cp_detayozetlist_adapter(getApplicationContext(), db.rawQuery(sorgu, null));
        detaylist.setAdapter(detayozetlistadapter);
        detayozetlistadapter.notifyDataSetChanged();
        if (detayozetlistadapter.getCount() == 0) {
            detaylist.setVisibility(View.GONE);
            text_notset.setText("Hatirlatma Listenizde Detaylı Özet Yok.");
        } else {
            detaylist.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed here; cursors still held by the adapters came
        // from this connection.
        db.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes and starts MainActivity explicitly, as the study plan screen does, before
        // super.onBackPressed runs.
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();

    }
}
