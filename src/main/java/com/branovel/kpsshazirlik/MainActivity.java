/*
 * Builds the app's home screen: five expandable subject panels whose sub-entries each record a
 * choice through DbSorgulari in the SQLite database kpss.db and then open a content screen, plus
 * shortcut rows that open the plan, favourites, settings, reminder and contact screens directly.
 * onCreate must call unit() first, because it binds every view, opens the database, loads both
 * typefaces and reads the intro-popup flag that later steps depend on. The one db handle is shared
 * by every selection listener and by setFirstAlarm, which schedules a daily repeating broadcast to
 * AlarmReceiver when the stored firstopen flag is 1; onDestroy closes it. An intro dialog keeps
 * appearing on each launch until its button writes popup=1 to the default SharedPreferences, and a
 * banner ad request ends onCreate.
 */
package com.branovel.kpsshazirlik;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.branovel.kpsshazirlik.MyTestList.mytestlist_container;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.calismaplani.CalismaPlani;
import com.branovel.kpsshazirlik.calismaplani.MyHatirlatmaListesi;
import com.branovel.kpsshazirlik.deneme.deneme_container;
import com.branovel.kpsshazirlik.detayozet.detayozet_container;
import com.branovel.kpsshazirlik.exams.exam_container;
import com.branovel.kpsshazirlik.istatislikler.istatislik_container;
import com.branovel.kpsshazirlik.miniozet.miniozet_container;
import com.branovel.kpsshazirlik.set.AlarmReceiver;
import com.branovel.kpsshazirlik.set.contactus;
import com.branovel.kpsshazirlik.set.settings;
import com.branovel.kpsshazirlik.sifreler.sifre_container;
import com.branovel.kpsshazirlik.someadapters.DbHelper;
import com.branovel.kpsshazirlik.video.video_container;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.util.Calendar;

/**
 * Home activity that owns the database handle, the view references and the listener wiring; every
 * field below is null until unit() assigns it, so nothing that touches a view, db, a font or the
 * editor may run before unit() in onCreate.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Opened in unit() and closed in onDestroy(); every listener and setFirstAlarm reads or writes
     * through this one handle, so it must stay open for as long as the activity can receive
     * clicks.
     */
    private SQLiteDatabase db;
    /**
     * Loaded once from assets in unit(); fontbold is applied to headings and the popup, fontlight
     * to the sub-entries of each panel.
     */
    Typeface fontbold, fontlight;
    /**
     * Default app preferences; only the "popup" int is read and written here, and the editor is
     * kept as a field so the popup's button listener can use it later.
     */
    SharedPreferences sharedRef;
    SharedPreferences.Editor editor;
    /**
     * ly1 and ly2 are only raised in setZ(); the five ll_*_detay panels are the collapsible lists
     * under each subject header, whose visibility the header listeners toggle.
     */
    LinearLayout ly1, ly2, ll_turkce_detay, ll_matematik_detay, ll_tarih_detay, ll_cografya_detay, ll_vatandaslik_detay;
    /**
     * Each arrow mirrors its panel: n_arrow while the panel is GONE, n_arrow_opened while it is
     * VISIBLE.
     */
    ImageView img_turkce_arrow, img_matematik_arrow, img_tarih_arrow, img_cografya_arrow, img_vatandaslik_arrow;
    DbHelper dbHelper;
    /**
     * Copy of the "popup" preference taken in unit(); 0 (also the default when the key is absent)
     * makes openpopupscreen() show the intro dialog, any other value skips it.
     */
    int popup;
    /**
     * Instance used for the selection writes in the click listeners, while setFirstAlarm calls the
     * UpdateHour, UpdateMinute and UpdateFirstOpen methods through the class itself.
     */
    DbSorgulari mSorgu = new DbSorgulari();
    /**
     * Five subject headers, the shortcut rows and the first two statistics rows; each is bound in
     * unit() and gets a click listener in onCreate.
     */
    RelativeLayout rl_turkce, rl_matematik, rl_tarih, rl_cografya, rl_vatandaslik,rl_favlist,rl_setting,rl_hatirlatma,rl_istatislik_turkce,rl_istatislik_matematik;
    RelativeLayout rl_istatislik_tarih,rl_istatislik_cografya,rl_istatislik_anayasa,rl_bizeulas,rl_plan;
    TextView turkce_detay,turkce_mini,turkce_istatislik,matematik_istatislik,tarih_istatislik,vatandaslik_mini,vatandaslik_detay,cografya_detay,cografya_mini,cografya_test,cografya_video,cografya_deneme,matematik_detay,matematik_deneme,matematik_test,matematik_video;
    TextView tarih_deneme,tarih_detay,tarih_mini,tarih_test,tarih_video,turkce_test,turkce_deneme,turkce_video,vatandaslik_deneme,vatandaslik_test,vatandaslik_video,sifre_vatandaslik,sifre_turkce,sifre_cografya,sifre_tarih;
    TextView anayasadegisiklikleri,text_plan;
    TextView text_turkce,text_matematik,text_tarih,text_cografya,text_anayasa,tarih_tarih,tarih_cografya,text_favlist,text_setting,text_hatirlatma,text_bizeulas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters: the later steps read fields that only unit() assigns (db,
        // the views, both typefaces, popup and editor).
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unit();///////ana toplama metodu
        // Reads the firstopen flag through db, so it has to come after unit() opened the database.
        setFirstAlarm();
        // Runs on every launch, not just the first, so the receiver is switched back on even if
        // its enabled state was changed since the last launch.
        setActivityEnabled(getApplicationContext());
        // Needs both the views and the typefaces that unit() loaded, otherwise setTypeface would
        // be called on null references.
        unitfont();//////fontlar onemli
        setZ(); ////rl öbjelerinin zalarını yükseltmek için
        // Called last in the setup block so the dialog can use fontbold and the editor, and so it
        // opens over a fully prepared screen.
        openpopupscreen();/////uygulama ilk kez açıldığında gösterilen tanıtım popup ekranı
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////LİSTLERİN AÇILIP KAPANMASINI AYARLIYORUM (türkçe,tarih,mat,cog,vtndslk)////////////////////////////////////////////////////////////////////////////////////////////////////
//////turkçenin listesi/////////
        rl_turkce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accordion behaviour shared by all five headers: the tapped panel flips between
                // VISIBLE and GONE, then every other panel that is VISIBLE is collapsed, so after
                // any header tap at most one panel is open. A panel in the INVISIBLE state matches
                // neither branch and is left unchanged.
                if(ll_turkce_detay.getVisibility()==View.VISIBLE){
                    ll_turkce_detay.setVisibility(View.GONE);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow);
                    // Passing 0 removes the background drawable, which returns the header to its
                    // unselected look.
                    rl_turkce.setBackgroundResource(0);
                    // Only the tapped panel's own background is cleared when it closes; the panels
                    // collapsed further down keep their drawable, which is harmless because it is
                    // set again each time the panel reopens.
                    ll_turkce_detay.setBackgroundResource(0);
                }else if(ll_turkce_detay.getVisibility()==View.GONE){
                    // The Turkish header uses katman_selectedturkce, whereas the other four
                    // headers use katman_selectedturkce_ll for their selected look.
                    rl_turkce.setBackgroundResource(R.drawable.katman_selectedturkce);
                    ll_turkce_detay.setVisibility(View.VISIBLE);
                    ll_turkce_detay.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow_opened);
                }

                // Collapses each of the other four panels and resets its arrow and header
                // background, so opening Turkish closes, for example, an open history panel in the
                // same tap.
                if(ll_matematik_detay.getVisibility()==View.VISIBLE){
                    ll_matematik_detay.setVisibility(View.GONE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow);
                    rl_matematik.setBackgroundResource(0);
                }
                if(ll_tarih_detay.getVisibility()==View.VISIBLE){
                    ll_tarih_detay.setVisibility(View.GONE);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow);
                    rl_tarih.setBackgroundResource(0);
                }
                if(ll_cografya_detay.getVisibility()==View.VISIBLE){
                    ll_cografya_detay.setVisibility(View.GONE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow);
                    rl_cografya.setBackgroundResource(0);
                }
                if(ll_vatandaslik_detay.getVisibility()==View.VISIBLE){
                    rl_vatandaslik.setBackgroundResource(0);
                    ll_vatandaslik_detay.setVisibility(View.GONE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow);
                }

            }
        });
/////mat listesi////////
        rl_matematik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle-then-collapse-others pattern as the Turkish header, applied to the
                // mathematics panel.
                if(ll_matematik_detay.getVisibility()==View.VISIBLE){
                    ll_matematik_detay.setVisibility(View.GONE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow);
                    rl_matematik.setBackgroundResource(0);
                    ll_matematik_detay.setBackgroundResource(0);
                }else if(ll_matematik_detay.getVisibility()==View.GONE){
                    ll_matematik_detay.setVisibility(View.VISIBLE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow_opened);
                    ll_matematik_detay.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                    // Header and panel share the same _ll drawable here, so the opened header and
                    // its list look like one block.
                    rl_matematik.setBackgroundResource(R.drawable.katman_selectedturkce_ll);

                }
                // The four checks below close any other open panel, keeping the at-most-one-open
                // rule.
                if(ll_turkce_detay.getVisibility()==View.VISIBLE){
                    ll_turkce_detay.setVisibility(View.GONE);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow);
                    rl_turkce.setBackgroundResource(0);
                }
                if(ll_tarih_detay.getVisibility()==View.VISIBLE){
                    ll_tarih_detay.setVisibility(View.GONE);
                    rl_tarih.setBackgroundResource(0);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_cografya_detay.getVisibility()==View.VISIBLE){
                    rl_cografya.setBackgroundResource(0);
                    ll_cografya_detay.setVisibility(View.GONE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_vatandaslik_detay.getVisibility()==View.VISIBLE){
                    rl_vatandaslik.setBackgroundResource(0);
                    ll_vatandaslik_detay.setVisibility(View.GONE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow);
                }
            }
        });
/////tarih listesi////////
        rl_tarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History header: toggles its own panel first, then collapses the other four if
                // they are open.
                if(ll_tarih_detay.getVisibility()==View.VISIBLE){
                    ll_tarih_detay.setVisibility(View.GONE);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow);
                    rl_tarih.setBackgroundResource(0);
                    ll_tarih_detay.setBackgroundResource(0);
                }
                else if(ll_tarih_detay.getVisibility()==View.GONE){
                    ll_tarih_detay.setVisibility(View.VISIBLE);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow_opened);
                    ll_tarih_detay.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                    rl_tarih.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                }
                // Closing the others after the toggle means a second tap on the same header simply
                // closes its panel, leaving all five closed.
                if(ll_turkce_detay.getVisibility()==View.VISIBLE){
                    ll_turkce_detay.setVisibility(View.GONE);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow);
                    rl_turkce.setBackgroundResource(0);
                }
                if(ll_matematik_detay.getVisibility()==View.VISIBLE){
                    rl_matematik.setBackgroundResource(0);
                    ll_matematik_detay.setVisibility(View.GONE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_cografya_detay.getVisibility()==View.VISIBLE){
                    rl_cografya.setBackgroundResource(0);
                    ll_cografya_detay.setVisibility(View.GONE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_vatandaslik_detay.getVisibility()==View.VISIBLE){
                    rl_vatandaslik.setBackgroundResource(0);
                    ll_vatandaslik_detay.setVisibility(View.GONE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow);
                }
            }
        });
/////cografya listesi///////////
        rl_cografya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Geography header, following the same rule: own panel toggled first, the other
                // four panels forced closed.
                if(ll_cografya_detay.getVisibility()==View.VISIBLE){
                    ll_cografya_detay.setVisibility(View.GONE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow);
                    rl_cografya.setBackgroundResource(0);
                    ll_cografya_detay.setBackgroundResource(0);
                }else if(ll_cografya_detay.getVisibility()==View.GONE){
                    ll_cografya_detay.setVisibility(View.VISIBLE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow_opened);
                    ll_cografya_detay.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                    rl_cografya.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                }
                if(ll_matematik_detay.getVisibility()==View.VISIBLE){
                    ll_matematik_detay.setVisibility(View.GONE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow);
                    rl_matematik.setBackgroundResource(0);
                }
                if(ll_tarih_detay.getVisibility()==View.VISIBLE){
                    ll_tarih_detay.setVisibility(View.GONE);
                    rl_tarih.setBackgroundResource(0);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_turkce_detay.getVisibility()==View.VISIBLE){
                    rl_turkce.setBackgroundResource(0);
                    ll_turkce_detay.setVisibility(View.GONE);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_vatandaslik_detay.getVisibility()==View.VISIBLE){
                    rl_vatandaslik.setBackgroundResource(0);
                    ll_vatandaslik_detay.setVisibility(View.GONE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow);
                }
            }
        });
/////vatandaslık listesi///////
        rl_vatandaslik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Citizenship header: same pattern, but its opened panel uses its own
                // katman_selectedvatandaslik drawable.
                if(ll_vatandaslik_detay.getVisibility()==View.VISIBLE){
                    ll_vatandaslik_detay.setVisibility(View.GONE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow);
                    rl_vatandaslik.setBackgroundResource(0);
                    ll_vatandaslik_detay.setBackgroundResource(0);
                }else if(ll_vatandaslik_detay.getVisibility()==View.GONE){
                    ll_vatandaslik_detay.setVisibility(View.VISIBLE);
                    img_vatandaslik_arrow.setImageResource(R.drawable.n_arrow_opened);
                    // This is the only panel that does not reuse the shared _ll background, while
                    // its header still does.
                    ll_vatandaslik_detay.setBackgroundResource(R.drawable.katman_selectedvatandaslik);
                    rl_vatandaslik.setBackgroundResource(R.drawable.katman_selectedturkce_ll);
                }
                // Collapses the remaining four panels so only the citizenship list can stay open.
                if(ll_matematik_detay.getVisibility()==View.VISIBLE){
                    rl_matematik.setBackgroundResource(0);
                    ll_matematik_detay.setVisibility(View.GONE);
                    img_matematik_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_tarih_detay.getVisibility()==View.VISIBLE){
                    rl_tarih.setBackgroundResource(0);
                    ll_tarih_detay.setVisibility(View.GONE);
                    img_tarih_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_turkce_detay.getVisibility()==View.VISIBLE){
                    rl_turkce.setBackgroundResource(0);
                    ll_turkce_detay.setVisibility(View.GONE);
                    img_turkce_arrow.setImageResource(R.drawable.n_arrow);
                }
                if(ll_cografya_detay.getVisibility()==View.VISIBLE){
                    rl_cografya.setBackgroundResource(0);
                    ll_cografya_detay.setVisibility(View.GONE);
                    img_cografya_arrow.setImageResource(R.drawable.n_arrow);
                }
            }
        });

        ////////////////////////////////////////////////////////////////////////
///////////////MİNİ ÖZET BAŞLANGIÇ//////////////
////////////////////////////////////////////////////////////////////////////
        //////// türkçe mini özet açma ///////
        turkce_mini.setOnClickListener(new View.OnClickListener() {
            // Each mini-summary entry writes a numeric code through UpdateMiniOzet before opening
            // the shared miniozet_container screen; the entries use 4 (Turkish), 1 (history), 3
            // (geography) and 2 (citizenship), and mathematics has no mini-summary entry wired
            // here.
            @Override
            public void onClick(View view) {
                mSorgu.UpdateMiniOzet(db,4,getApplicationContext()); ///seçilen mini özet veritabanına yazılıyor
                startActivity(new Intent(getApplicationContext(),miniozet_container.class));
            }
        });
/////////tarih mini özet açma/////////
        tarih_mini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The codes are per feature: history passes 1 here, 1 to topic tests, 111 to
                // trials, "6" to the detailed summary and 3 to statistics, so a code from one
                // feature cannot be assumed to work in another.
                mSorgu.UpdateMiniOzet(db,1,getApplicationContext());
                startActivity(new Intent(getApplicationContext(),miniozet_container.class));
            }
        });
//////// cografya mini özet açma////////
        cografya_mini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateMiniOzet(db,3,getApplicationContext());
                startActivity(new Intent(getApplicationContext(),miniozet_container.class));
            }
        });
////////vatandaslik mini özet açma/////////
        vatandaslik_mini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateMiniOzet(db,2,getApplicationContext());
                startActivity(new Intent(getApplicationContext(),miniozet_container.class));
            }
        });
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////MİNİ ÖZET BİTİŞ/////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////şifre ekranı başlangiç////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////
////////şifre ekranı anayasa açma/////////////
        sifre_vatandaslik.setOnClickListener(new View.OnClickListener() {
            // The four password entries all open the same sifre_container screen and differ only
            // in the lowercase ASCII key written beforehand ("anayasa", "turkce", "tarih",
            // "cografya").
            @Override
            public void onClick(View view) {
                mSorgu.UpdateSifre(db,"anayasa"); ///şifre hangisi olduğu veritabanına yazılıyor
                startActivity(new Intent(getApplicationContext(),sifre_container.class));
            }
        });
/////////şifre ekranı türkçe açma /////////
        sifre_turkce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before startActivity, so the stored key already holds this value by the
                // time the new screen is launched.
                mSorgu.UpdateSifre(db,"turkce");
                startActivity(new Intent(getApplicationContext(),sifre_container.class));
            }
        });
///////şifre ekranı tarih açma///////////
        sifre_tarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateSifre(db,"tarih");
                startActivity(new Intent(getApplicationContext(),sifre_container.class));
            }
        });
/////şifre ekranı coğrafya açma///////
        sifre_cografya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateSifre(db,"cografya");
                startActivity(new Intent(getApplicationContext(),sifre_container.class));
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////şifre ekranı bitiş//////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////video bölümü başlangiç //////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////
////////türkçe videolar açma//////////////
        turkce_video.setOnClickListener(new View.OnClickListener() {
            // Video entries pass the subject's display name, spelled with Turkish letters
            // ("Coğrafya", "Vatandaşlık"), unlike the ASCII keys used by the password entries, so
            // any change to the stored names has to keep these exact strings in step.
            @Override
            public void onClick(View view) {
                mSorgu.UpdateVideoDers(db,"Türkçe");  ///ders ismi veritabanına yazılıyor
                startActivity(new Intent(getApplicationContext(),video_container.class));
            }
        });
///////////matematik videolar açma////////////////
        matematik_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for mathematics: the subject name is written first, then the shared
                // video_container screen is opened.
                mSorgu.UpdateVideoDers(db,"Matematik");
                startActivity(new Intent(getApplicationContext(),video_container.class));
            }
        });
/////////////tarih videolar açma/////////////////
        tarih_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateVideoDers(db,"Tarih");
                startActivity(new Intent(getApplicationContext(),video_container.class));
            }
        });
//////////////////cografya videolar////////////
        cografya_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateVideoDers(db,"Coğrafya");
                startActivity(new Intent(getApplicationContext(),video_container.class));
            }
        });
/////////////vatandaslik videolar aç/////////////////////
        vatandaslik_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateVideoDers(db,"Vatandaşlık");
                startActivity(new Intent(getApplicationContext(),video_container.class));
            }
        });
///////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////video bölümü bitiş///////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////test sorular bölümü başlangiç/////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////
/////////konu testleri türkçe açma/////////////////////
        turkce_test.setOnClickListener(new View.OnClickListener() {
            // Topic-test entries write an int code through UpdateKonuTesti and then open
            // exam_container; the codes are 6 (Turkish), 7 (mathematics), 1 (history), 3
            // (geography) and 2 (citizenship).
            @Override
            public void onClick(View view) {
                mSorgu.UpdateKonuTesti(db,6);  //////seçilen konu testi veritabanına yazılıyor
                startActivity(new Intent(getApplicationContext(),exam_container.class));
            }
        });
/////////// matematik konu testleri açma/////////////
        matematik_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mathematics uses code 7 here, a value that none of the other topic-test entries
                // share.
                mSorgu.UpdateKonuTesti(db,7);
                startActivity(new Intent(getApplicationContext(),exam_container.class));
            }
        });
////////////tarih konu testleri açma ///////////////
        tarih_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateKonuTesti(db,1);
                startActivity(new Intent(getApplicationContext(),exam_container.class));
            }
        });
///////////// cografya konu testleri açma /////////////////
        cografya_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateKonuTesti(db,3);
                startActivity(new Intent(getApplicationContext(),exam_container.class));
            }
        });
///////////////vatandaslik konu testleri açma///////////////
        vatandaslik_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateKonuTesti(db,2);
                startActivity(new Intent(getApplicationContext(),exam_container.class));
            }
        });
/////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////KONU TESTLERİ BİTİŞ/////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////DENEME SINAVLARI BAŞLANGIÇ/////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////türkçe deneme açma ///////////
        turkce_deneme.setOnClickListener(new View.OnClickListener() { ///// Baştaki update metodu ilgilenilen id adını güncelliyor
            // Trial-exam entries use three-digit codes: 666 Turkish, 777 mathematics, 333
            // geography, 111 history, 222 citizenship, all followed by deneme_container.
            @Override
                public void onClick(View view) {
                mSorgu.UpdateDeneme(db,666);
                startActivity(new Intent(getApplicationContext(),deneme_container.class));
            }
        });

////////////matematik deneme açma/////////////
        matematik_deneme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mathematics trial uses 777; like the others, the write happens before the screen
                // is started.
                mSorgu.UpdateDeneme(db,777);
                startActivity(new Intent(getApplicationContext(),deneme_container.class));
            }
        });
//////////cografya deneme açma/////////////
        cografya_deneme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDeneme(db,333);
                startActivity(new Intent(getApplicationContext(),deneme_container.class));
            }
        });
/////////tarih deneme açma//////////////////
        tarih_deneme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDeneme(db,111);
                startActivity(new Intent(getApplicationContext(),deneme_container.class));
            }
        });
////////////vatandaslik deneme açma//////////////
        vatandaslik_deneme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDeneme(db,222);
                startActivity(new Intent(getApplicationContext(),deneme_container.class));
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////// DENEME BİTİŞ /////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////// DETAY ÖZET BAŞLANGIÇ ////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////türkçe detay özet açma ///////////
        turkce_detay.setOnClickListener(new View.OnClickListener() {
            // Detailed-summary entries pass their code as a String rather than an int: "3"
            // Turkish, "1" mathematics, "4" geography, "5" citizenship, "6" history.
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDetayOzet(db,"3");//////türkçenin ders id'si 3
                startActivity(new Intent(getApplicationContext(),detayozet_container.class));
            }
        });
/////////matematik detay özet açma//////////
        matematik_detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mathematics uses "1" here, while it uses 7 for topic tests and 2 for statistics.
                mSorgu.UpdateDetayOzet(db,"1");
                startActivity(new Intent(getApplicationContext(),detayozet_container.class));
            }
        });
//////////cografya detay özet açma //////////////
        cografya_detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDetayOzet(db,"4");
                startActivity(new Intent(getApplicationContext(),detayozet_container.class));
            }
        });
//////////////vatandaslik detay özet açma/////////////////
        vatandaslik_detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDetayOzet(db,"5");
                startActivity(new Intent(getApplicationContext(),detayozet_container.class));
            }
        });
///////////////tarih detay özet açma //////////////////
        tarih_detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.UpdateDetayOzet(db,"6");
                startActivity(new Intent(getApplicationContext(),detayozet_container.class));
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////// DETAY ÖZET BİTİŞ //////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////// İSTATİSLİKLER BAŞLANGIÇ //////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////istatislik türkçe açma //////////////
        rl_istatislik_turkce.setOnClickListener(new View.OnClickListener() {
            // Statistics rows pass 1 to 5 in the order Turkish, mathematics, history, geography,
            // constitution, then open istatislik_container.
            @Override
            public void onClick(View view) {
                mSorgu.Updatestatics(db,1); ///seçilen istatistik dersi veritabanına yazılıyor
                startActivity(new Intent(getApplicationContext(),istatislik_container.class));
            }
        });
////////////////istatislik matematik açma ///////////
        rl_istatislik_matematik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mathematics statistics row writes 2 before launching the shared statistics
                // screen.
                mSorgu.Updatestatics(db,2);
                startActivity(new Intent(getApplicationContext(),istatislik_container.class));
            }
        });
///////////istatislik tarih açma //////////////
        rl_istatislik_tarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.Updatestatics(db,3);
                startActivity(new Intent(getApplicationContext(),istatislik_container.class));
            }
        });
///////////////istatislik cografya açma///////////////
        rl_istatislik_cografya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.Updatestatics(db,4);
                startActivity(new Intent(getApplicationContext(),istatislik_container.class));
            }
        });
//////////////////istatislik anayasa açma ///////////////////
        rl_istatislik_anayasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSorgu.Updatestatics(db,5);
                startActivity(new Intent(getApplicationContext(),istatislik_container.class));
            }
        });
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////// İSTATİSLİKLER BİTİŞ///////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////PLAN BAŞLANGIÇ/////////////////////////////////////////////////////////
/////////////////////plan ekranı açma/////////////
        rl_plan.setOnClickListener(new View.OnClickListener() {
            // Unlike the subject entries, the plan, favourites, settings, reminder and contact
            // rows write nothing to the database; they only start their activity.
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),CalismaPlani.class));
            }
        });
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////// PLAN BİTİŞ ///////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////FAVORİ LİST BAŞLANGIÇ///////////////////////////////////////////////////
//////////////////FAVORİLERE AÇMA //////////
        rl_favlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the favourites list screen without writing any selection first.
                startActivity(new Intent(getApplicationContext(),mytestlist_container.class));
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////FAVORİ LİST BİTİŞ //////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////AYARLAR BAŞLANGIÇ//////////////////////////////////////////////////
/////////////////////////////ayarlar ekranı açma //////////////
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens settings directly; no selection is stored beforehand.
                startActivity(new Intent(getApplicationContext(),settings.class));
            }
        });
////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////AYARLAR BİTİŞ/////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////// ÇALIŞMA HATIRLATMA BAŞLANGIÇ ///////////////////////////////////
////////////////////////////ÇALIŞMA HATIRLATMA AÇMA /////////////
        rl_hatirlatma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reminder list directly, without a database write.
                startActivity(new Intent(getApplicationContext(),MyHatirlatmaListesi.class));
            }
        });
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////ÇALIŞMA HATIRLATMA BİTİŞ /////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////BİZE ULAŞIN BAŞLANGIÇ ////////////////////////////////////////////
//////////////////////////BİZE ULAŞMA EKRANI AÇMA////////////////
        rl_bizeulas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact screen directly, without a database write.
                startActivity(new Intent(getApplicationContext(),contactus.class));
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////BİZE ULAŞIN BİTİŞ/////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////reklam ekleme////////////
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is left empty, so nothing here waits for initialisation
            // before the banner request below is made.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });////////////////////////
        AdView mAdView ;
        // Binds the banner declared in activity_main; loadAd would fail with a
        // NullPointerException if that id were missing from the layout.
        mAdView = findViewById(R.id.adView);///xml bölümünde bağlantı yapıldı
        AdRequest adRequest = new AdRequest.Builder().build(); //// ardından reklam isteği yapılıyor
        // Requests the banner once per onCreate; nothing reloads it on resume.
        mAdView.loadAd(adRequest);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////// TEMEL FONKSİYONLAR ////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void unit(){
        ////database
        dbHelper = new DbHelper(getApplicationContext());
        // MODE_PRIVATE keeps kpss.db in the app's private storage; the DbHelper above is built
        // first, so anything its constructor does with the context happens before this handle is
        // opened.
        db= openOrCreateDatabase("kpss.db",MODE_PRIVATE,null); //////// veri tabanın eklenmesi ve konumlandırması gibi

        /////font
        fontbold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/nunitosemibold.ttf");/////fontların eklenmesi
        // Both typefaces must be loaded here, before unitfont() and openpopupscreen() apply them.
        fontlight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/nunitoregular.ttf");

        ///////textler
        text_plan = findViewById(R.id.text_plan);
        // View binding: every field used by the listeners, unitfont() and setZ() is assigned in
        // this block, so a view added to those methods needs a matching findViewById here.
        rl_setting = findViewById(R.id.rl_setting);
        sifre_cografya = findViewById(R.id.sifre_cografya);
        sifre_tarih = findViewById(R.id.sifre_tarih);
        sifre_turkce = findViewById(R.id.sifre_turkce);
        // The field name and the layout id are reversed here (sifre_vatandaslik is bound to
        // R.id.vatandaslik_sifre), so a search by one name will not find the other.
        sifre_vatandaslik = findViewById(R.id.vatandaslik_sifre);
        turkce_istatislik = findViewById(R.id.turkce_istatislik);
        tarih_tarih = findViewById(R.id.tarih_tarih);
        tarih_cografya = findViewById(R.id.tarih_cografya);
        tarih_istatislik = findViewById(R.id.tarih_istatislik);
        matematik_istatislik = findViewById(R.id.matematik_istatislik);
        text_favlist = findViewById(R.id.text_favlist);
        text_turkce = findViewById(R.id.text_turkce);
        text_matematik = findViewById(R.id.text_matematik);
        text_tarih = findViewById(R.id.text_tarih);
        text_cografya = findViewById(R.id.text_cografya);
        text_anayasa = findViewById(R.id.text_anayasa);
        turkce_detay = findViewById(R.id.turkce_detay);
        turkce_mini = findViewById(R.id.turkce_mini);
        turkce_test = findViewById(R.id.turkce_test);
        turkce_deneme = findViewById(R.id.turkce_deneme);
        turkce_video = findViewById(R.id.turkce_video);
        matematik_deneme = findViewById(R.id.matematik_deneme);
        matematik_detay = findViewById(R.id.matematik_detay);
        matematik_test = findViewById(R.id.matematik_test);
        matematik_video = findViewById(R.id.matematik_video);
        tarih_detay = findViewById(R.id.tarih_detay);
        tarih_deneme = findViewById(R.id.tarih_deneme);
        tarih_mini= findViewById(R.id.tarih_mini);
        tarih_test = findViewById(R.id.tarih_test);
        tarih_video = findViewById(R.id.tarih_video);
        cografya_deneme = findViewById(R.id.cografya_deneme);
        cografya_detay= findViewById(R.id.cografya_detay);
        cografya_mini= findViewById(R.id.cografya_mini);
        cografya_test= findViewById(R.id.cografya_test);
        cografya_video= findViewById(R.id.cografya_video);
        vatandaslik_deneme= findViewById(R.id.vatandaslik_deneme);
        vatandaslik_detay= findViewById(R.id.vatandaslik_detay);
        vatandaslik_mini= findViewById(R.id.vatandaslik_mini);
        vatandaslik_test= findViewById(R.id.vatandaslik_test);
        vatandaslik_video= findViewById(R.id.vatandaslik_video);
        anayasadegisiklikleri= findViewById(R.id.anayasadegisiklikleri);
        ////// linear layout
        ly1= findViewById(R.id.ly1);
        // ly1 and ly2 are only raised in setZ() and take no other part in the screen logic.
        ly2 = findViewById(R.id.ly2);
        ///// imageview
        img_turkce_arrow = findViewById(R.id.img_turkce_arrow);
        img_matematik_arrow = findViewById(R.id.img_matematik_arrow);
        img_tarih_arrow = findViewById(R.id.img_tarih_arrow);
        img_cografya_arrow = findViewById(R.id.img_cografya_arrow);
        img_vatandaslik_arrow = findViewById(R.id.img_vatandaslik_arrow);
        ///// list layout
        ll_turkce_detay= findViewById(R.id.ll_turkce_detay);
        // These panels are what the header listeners show and hide, so their initial visibility in
        // the layout decides whether a panel starts open.
        ll_matematik_detay= findViewById(R.id.ll_matematik_detay);
        ll_tarih_detay = findViewById(R.id.ll_tarih_detay);
        ll_cografya_detay= findViewById(R.id.ll_cografya_detay);
        ll_vatandaslik_detay = findViewById(R.id.ll_vatandaslik_detay);
        ///// rel layout
        rl_turkce = findViewById(R.id.rl_turkce);
        rl_matematik = findViewById(R.id.rl_matematik);
        rl_tarih= findViewById(R.id.rl_tarih);
        rl_cografya = findViewById(R.id.rl_cografya);
        rl_vatandaslik = findViewById(R.id.rl_vatandaslik);
        rl_favlist = findViewById(R.id.rl_favlist);
        rl_hatirlatma = findViewById(R.id.rl_hatirlatma);
        text_hatirlatma = findViewById(R.id.text_hatirlatma);
        text_setting = findViewById(R.id.text_setting);
        rl_istatislik_turkce = findViewById(R.id.rl_istatislik_turkce);
        rl_istatislik_matematik = findViewById(R.id.rl_istatislik_matematik);
        rl_istatislik_tarih= findViewById(R.id.rl_istatislik_tarih);
        rl_istatislik_cografya = findViewById(R.id.rl_istatislik_cografya);
        rl_istatislik_anayasa= findViewById(R.id.rl_istatislik_anayasa);
        rl_bizeulas = findViewById(R.id.rl_bizeulas);
        rl_plan = findViewById(R.id.rl_plan);
        text_bizeulas = findViewById(R.id.text_bizeulas);


        // Adds a shrink animation on touch; it is applied to the clickable entries and rows so
        // every target gives the same press feedback.
        ClickShrinkUtils.applyClickShrink(rl_bizeulas);  ///// tıklamada küçülme efekti
        ClickShrinkUtils.applyClickShrink(rl_plan);
        ClickShrinkUtils.applyClickShrink(turkce_mini);
        ClickShrinkUtils.applyClickShrink(turkce_detay);
        ClickShrinkUtils.applyClickShrink(turkce_test);
        ClickShrinkUtils.applyClickShrink(turkce_deneme);
        ClickShrinkUtils.applyClickShrink(sifre_turkce);
        ClickShrinkUtils.applyClickShrink(turkce_video);
        ClickShrinkUtils.applyClickShrink(rl_istatislik_turkce);
        ClickShrinkUtils.applyClickShrink(matematik_detay);
        ClickShrinkUtils.applyClickShrink(rl_istatislik_matematik);
        ClickShrinkUtils.applyClickShrink(matematik_test);
        ClickShrinkUtils.applyClickShrink(matematik_video);
        ClickShrinkUtils.applyClickShrink(cografya_deneme);
        ClickShrinkUtils.applyClickShrink(cografya_detay);
        ClickShrinkUtils.applyClickShrink(cografya_mini);
        ClickShrinkUtils.applyClickShrink(cografya_test);
        ClickShrinkUtils.applyClickShrink(cografya_video);
        ClickShrinkUtils.applyClickShrink(rl_istatislik_cografya);
        ClickShrinkUtils.applyClickShrink(sifre_cografya);
        // Applying the effect to the same view more than once, as with this row and rl_plan, still
        // leaves one view with the shrink animation.
        ClickShrinkUtils.applyClickShrink(rl_istatislik_cografya);
        ClickShrinkUtils.applyClickShrink(tarih_deneme);
        ClickShrinkUtils.applyClickShrink(tarih_detay);
        ClickShrinkUtils.applyClickShrink(tarih_mini);
        ClickShrinkUtils.applyClickShrink(tarih_test);
        ClickShrinkUtils.applyClickShrink(rl_istatislik_tarih);
        ClickShrinkUtils.applyClickShrink(sifre_tarih);
        ClickShrinkUtils.applyClickShrink(tarih_video);
        ClickShrinkUtils.applyClickShrink(vatandaslik_deneme);
        ClickShrinkUtils.applyClickShrink(vatandaslik_detay);
        ClickShrinkUtils.applyClickShrink(vatandaslik_mini);
        ClickShrinkUtils.applyClickShrink(vatandaslik_test);
        ClickShrinkUtils.applyClickShrink(vatandaslik_video);
        ClickShrinkUtils.applyClickShrink(sifre_vatandaslik);
        ClickShrinkUtils.applyClickShrink(rl_istatislik_anayasa);
        ClickShrinkUtils.applyClickShrink(rl_turkce);
        ClickShrinkUtils.applyClickShrink(rl_hatirlatma);
        ClickShrinkUtils.applyClickShrink(rl_vatandaslik);
        ClickShrinkUtils.applyClickShrink(rl_setting);
        ClickShrinkUtils.applyClickShrink(rl_cografya);
        ClickShrinkUtils.applyClickShrink(rl_tarih);
        ClickShrinkUtils.applyClickShrink(rl_matematik);
        ClickShrinkUtils.applyClickShrink(rl_favlist);
        ClickShrinkUtils.applyClickShrink(rl_plan);

        ////// çok önemli shared değerler
        sharedRef = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is created once and kept in a field so the popup's button can write the flag
        // after unit() has returned.
        editor=sharedRef.edit();
        // Read once here; later changes to the preference during this activity's life do not
        // update this field.
        popup = sharedRef.getInt("popup",0);/////////tanıtım popup'ı yalnızca bir kez gösterilir

    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////FONT METODU ///////////////////////////
    ////////////////////////////////////////////////////////////
    public void unitfont(){
        // Headings and shortcut labels get the semi-bold face; the sub-entries inside each panel
        // get the regular face below.
        text_bizeulas.setTypeface(fontbold);
        text_plan.setTypeface(fontbold);
        text_turkce.setTypeface(fontbold);
        text_favlist.setTypeface(fontbold);
        text_matematik.setTypeface(fontbold);
        text_tarih.setTypeface(fontbold);
        text_cografya.setTypeface(fontbold);
        text_anayasa.setTypeface(fontbold);
        ///////////////////////////////////////////////
        turkce_detay.setTypeface(fontlight);
        // Sub-entries of each panel use the lighter face so they read as secondary to the bold
        // subject headings.
        turkce_mini.setTypeface(fontlight);
        turkce_test.setTypeface(fontlight);
        turkce_video.setTypeface(fontlight);
        turkce_deneme.setTypeface(fontlight);
        matematik_deneme.setTypeface(fontlight);
        matematik_detay.setTypeface(fontlight);
        matematik_test.setTypeface(fontlight);
        matematik_video.setTypeface(fontlight);
        cografya_video.setTypeface(fontlight);
        cografya_test.setTypeface(fontlight);
        cografya_mini.setTypeface(fontlight);
        cografya_detay.setTypeface(fontlight);
        cografya_deneme.setTypeface(fontlight);
        vatandaslik_video.setTypeface(fontlight);
        vatandaslik_test.setTypeface(fontlight);
        vatandaslik_mini.setTypeface(fontlight);
        vatandaslik_detay.setTypeface(fontlight);
        vatandaslik_deneme.setTypeface(fontlight);
        turkce_istatislik.setTypeface(fontlight);
        matematik_istatislik.setTypeface(fontlight);
        tarih_istatislik.setTypeface(fontlight);
        tarih_tarih.setTypeface(fontlight);
        tarih_cografya.setTypeface(fontlight);
        anayasadegisiklikleri.setTypeface(fontlight);
        sifre_vatandaslik.setTypeface(fontlight);
        // These two shortcut labels sit among the light entries in the code but are set to the
        // bold face like the other row labels.
        text_setting.setTypeface(fontbold);
        text_hatirlatma.setTypeface(fontbold);
        sifre_turkce.setTypeface(fontlight);
        sifre_tarih.setTypeface(fontlight);
        sifre_cografya.setTypeface(fontlight);

    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// Z AYARLAMA METODU ///////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    public void setZ(){
        // translationZ adds to each view's elevation in pixels: the two containers are lifted by
        // 10 and the panel entries and statistics rows by 5, which affects shadow casting and
        // drawing order among siblings.
        ly1.setTranslationZ(10);
        ly2.setTranslationZ(10);
        // A value of 5 keeps every sub-entry raised above its panel background but below ly1 and
        // ly2.
        turkce_detay.setTranslationZ(5);
        turkce_mini.setTranslationZ(5);
        turkce_test.setTranslationZ(5);
        turkce_deneme.setTranslationZ(5);
        turkce_video.setTranslationZ(5);
        matematik_test.setTranslationZ(5);
        matematik_detay.setTranslationZ(5);
        matematik_deneme.setTranslationZ(5);
        matematik_video.setTranslationZ(5);
        tarih_video.setTranslationZ(5);
        tarih_test.setTranslationZ(5);
        tarih_mini.setTranslationZ(5);
        tarih_deneme.setTranslationZ(5);
        tarih_detay.setTranslationZ(5);
        cografya_video.setTranslationZ(5);
        cografya_test.setTranslationZ(5);
        cografya_mini.setTranslationZ(5);
        cografya_detay.setTranslationZ(5);
        cografya_deneme.setTranslationZ(5);
        vatandaslik_detay.setTranslationZ(5);
        vatandaslik_deneme.setTranslationZ(5);
        vatandaslik_mini.setTranslationZ(5);
        vatandaslik_test.setTranslationZ(5);
        vatandaslik_video.setTranslationZ(5);
        anayasadegisiklikleri.setTranslationZ(5);
        rl_istatislik_matematik.setTranslationZ(5);
        rl_istatislik_turkce.setTranslationZ(5);
        rl_istatislik_tarih.setTranslationZ(5);
        rl_istatislik_cografya.setTranslationZ(5);
        rl_istatislik_anayasa.setTranslationZ(5);
        sifre_tarih.setTranslationZ(5);
        sifre_cografya.setTranslationZ(5);
        sifre_turkce.setTranslationZ(5);
        sifre_vatandaslik.setTranslationZ(5);
    }
    /**
     * Only delegates to the superclass; no state is refreshed when the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy(); no listener can run after this, since the activity is
        // being torn down.
        db.close();
        super.onDestroy();
    }
    /**
     * Schedules the daily reminder broadcast only once: the firstopen column of row id=1 in
     * secilenler acts as the guard, and it is cleared to 0 after the alarm has been set, so later
     * launches skip the whole block.
     */
    public void setFirstAlarm(){

        // Many columns are selected, but only firstopen is read from the result below.
        String query = "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik,alarm,alarmhour,alarmminutei,firstopen FROM secilenler WHERE id=1";
        Cursor cursor = db.rawQuery(query,null);
        // Assumes row id=1 exists; if the query returned no rows, getInt on the cursor would
        // throw.
        cursor.moveToFirst();
        // getColumnIndex resolves the column by name, so the order of columns in the SELECT list
        // does not matter here.
        int firstopen = cursor.getInt(cursor.getColumnIndex("firstopen"));
        cursor.close();
        // Any value other than 1, including 0 written at the end of this block, leaves the
        // existing alarm untouched.
        if(firstopen==1){
            //// Set the alarm here.
            Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
            // The broadcast targets AlarmReceiver explicitly, so it reaches that receiver only
            // while setActivityEnabled keeps it enabled.
            PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The calendar starts at the current time, and the hour and minute are read back and
            // set again unchanged, so the first trigger is now; for example 14:37:52.300 stays
            // 14:37:52.300, seconds and milliseconds included.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute); // alarmın kurulacağı dakika
            // Because this time is the present and not a future slot, the first broadcast is due
            // immediately and later ones follow roughly a day apart.
            long timeInMillis = calendar.getTimeInMillis();
            // The stored reminder time is the minute the alarm is set for.
            DbSorgulari.UpdateHour(db,hour);
            DbSorgulari.UpdateMinute(db,minute);
            // 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits well inside int range;
            // RTC_WAKEUP wakes the device, and inexact repeating lets the system shift deliveries
            // to batch them with other alarms.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, 24 * 3600 * 1000, pending); ////// 24 saatte bir tekrarlanıyor
            // Cleared only after the alarm is set, so if an exception hits earlier in the block
            // the flag stays 1 and the next launch tries again.
            DbSorgulari.UpdateFirstOpen(db,0); ///// tekrar bakmıyor bir daha diye
        } /// eğer uygulama ilk kez açılmıyorsa yani alarm birkez kurulmuşsa burya hicbirzaman girmiyo

    }
////////////////////////////////////////////////////////////////////////////////////////
    ////////////////receiver'ı aktifleştiriyor
    public static void setActivityEnabled(Context context) {
        // Enables AlarmReceiver at runtime; DONT_KILL_APP stops the package manager from killing
        // the running app process when the component's state changes.
        ComponentName componentName = new ComponentName(context, AlarmReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        // Calling this when the receiver is already enabled leaves its state as it was.
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
     /**
      * Shows the intro dialog while the stored flag is 0; two chained timers briefly open and
      * close the extra menu to draw attention to the tick icon, and the okey button stores 1 so
      * the dialog is not shown on later launches.
      */
     public void openpopupscreen(){
        // Dismissing the dialog with back or an outside tap (it is cancelable) does not write the
        // flag, so it appears again next launch; only the okey button stops it.
        if(popup==0){ ///// popup 0 ise tanıtım ekranı gösteriliyor
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Inflated with a null root, so layout params from the root of activity_popup are not
            // applied until the dialog sets this view as its content.
            View convertView = inflater.inflate(R.layout.activity_popup, null);
            TextView t;
            Button okey;
            t = convertView.findViewById(R.id.text);
            okey = convertView.findViewById(R.id.okey);
            t.setTypeface(fontbold);
            okey.setTypeface(fontbold);


             // The builder takes the activity, not the application context, because an AlertDialog
             // needs an activity window token to be shown.
             AlertDialog.Builder alertDialog = new AlertDialog.Builder(this); /////// popup screen bir alert dialog
             final ImageView checked = convertView.findViewById(R.id.checked);  //// büyük tik
             final LinearLayout ekmenu = convertView.findViewById(R.id.ekmenu); /// tike basınca açılan ek menü
             // One Animation instance is reused for both timer steps; starting it again on the
             // same view restarts it.
             final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha2); //// alpha animasyonu
             // Hidden before the dialog is shown so the extra menu only appears when a timer or a
             // tap on the tick reveals it.
             ekmenu.setVisibility(View.GONE);
             alertDialog.setView(convertView).setCancelable(true); //// dialog ayarlanıyor
             final AlertDialog dialog = alertDialog.create(); //// oluşturmasını söylüyor
             dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); /// dialogun arka planı şeffaf yapılıyor
             // The window is made not focusable before show() so that showing it does not take
             // focus from the activity and reveal hidden system bars; focus is restored below once
             // the bar flags are copied.
             dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
             dialog.show();
             // Must run after show(), because the dialog's decor view only exists once the window
             // has been created.
             dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()); //// ana pencerenin sistem arayüzü ayarları dialoga da uygulanıyor
             // Without clearing the flag the dialog could not take focus or key input, and the
             // back key would not dismiss it.
             dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); //// dialog gösterildikten sonra tekrar odaklanabilir yapılıyor
             // Six seconds with one-second ticks; onTick does nothing, so only onFinish matters,
             // which rotates the tick to 90 degrees and opens the extra menu.
             final CountDownTimer ct = new CountDownTimer(6000, 1000) { //////6 saniye sonra ek menü açılıyor
                 @Override
                 public void onTick(long millisUntilFinished) {

                 }
                 @Override
                 public void onFinish() {
                     // The same alpha animation plays on the tick each time its rotation changes,
                     // both when the menu opens and when it closes.
                     checked.startAnimation(anim);
                     checked.setRotation(90); /// daha sonra obje dönderiliyor
                     ekmenu.setVisibility(View.VISIBLE);  ///// ek menü gösteriliyor
                     // Called from onFinish, so the six-second timer has already ended and this
                     // call does not change anything.
                     cancel();   //// bu eylemi gerçekleştirdikten sonra bu timer ı duruyoruz
                     // A second, two-second timer then turns the tick back to 0 degrees and hides
                     // the menu, so after about eight seconds in total the dialog returns to its
                     // starting look.
                     new CountDownTimer(2000, 1000) {    //// 2 saniye sonra eski görünüme dönülüyor
                         public void onTick(long millisUntilFinished) {

                         }

                         // Restores the state from before the first timer; if the user toggled the
                         // menu by tapping the tick meanwhile, this still forces it closed.
                         public void onFinish() {
                             checked.startAnimation(anim);
                             checked.setRotation(0);
                             ekmenu.setVisibility(View.GONE);
                             // Like the outer timer, cancelling from inside its own onFinish has
                             // no further effect, and this nested timer is not held in any field.
                             cancel();////// bitirmemiz lazım
                         }
                     }.start();
                 }
             };
             // Started only after the listeners' targets exist; ct is kept in a final local so the
             // okey listener can cancel it.
             ct.start();

             // The only path that stores the flag: writes popup=1 with apply(), which saves
             // asynchronously, then dismisses the dialog.
             okey.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The in-memory popup field is not updated, but openpopupscreen() is only
                     // called once per onCreate, so the next launch reads the stored 1 instead.
                     editor.putInt("popup",1);
                     editor.apply(); //// popup bir daha gösterilmesin
                     dialog.dismiss();
                     // Cancels the six-second timer so its onFinish does not run after the dialog
                     // is gone; it does not reach the inner two-second timer once that has
                     // started.
                     ct.cancel();
                 }
             });
             //// tike basınca ek menü açılıp kapanıyor
             checked.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Manual toggle mirroring the timer's look: rotation 90 with the menu
                     // visible, rotation 0 with it hidden.
                     if (ekmenu.getVisibility()==View.GONE){
                         checked.setRotation(90);
                         ekmenu.setVisibility(View.VISIBLE);
                     }else if (ekmenu.getVisibility()==View.VISIBLE){
                         checked.setRotation(0);
                         ekmenu.setVisibility(View.GONE);
                     }
                   // Each tap on the tick replaces the heading text with this message, whether the
                   // menu was opened or closed by that tap.
                   t.setText("Harika Hazırsın!");
                 }
             });


        }
     }



}
