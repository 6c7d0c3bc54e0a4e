/*
 * Runs one multiple-choice test from the local SQLite database `kpss.db`. The launching Intent
 * supplies the exam number, category, question count and lesson name, and each question is loaded
 * by its rank from `questionscografya` and shown as text or a remote image with five options. A
 * tap is graded at once against the `dc` column, updating the running correct and wrong counts,
 * the net score and that question's row in the `test` table, which a background thread first fills
 * with every correct letter. Three per-question flag arrays decide whether the options stay locked
 * when a question is revisited. A bottom sheet shows live totals and offers to reveal the answer
 * or leave, and leaving can save the totals to `sinavlist` and open `MainAfterExam`.
 */
package com.branovel.kpsshazirlik.exams;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.branovel.kpsshazirlik.R;

import org.apache.commons.lang3.StringEscapeUtils;

public class konutest_exam extends AppCompatActivity implements View.OnClickListener {
    /**
     * Per-exam values come from the Intent (`sinavno`, `kategori`, `dersadi`), and the question
     * fields are overwritten by `questiondesc` each time a question is shown; `dogrucevap` holds
     * the correct letter plus ")", for example "C)".
     */
    String sinavno,kategori,dersadi,str_id,soru,ekvarmi,cevapa,cevapb,cevapc,cevapd,cevape,dogrucevap,resimadresi;
    TextView sinavadi,sorumetni,asikki,bsikki,csikki,dsikki,esikki,sorudurumu,cevabiogren,toplamnet,dogruyanlissayilari,oncekisoru,sonrakisoru,sinavibitir,oncekicevap;
    ScrollView ana;
    RelativeLayout ekmenu,baslikrl;
    ImageView soruresmi;
    /**
     * `total` is the question count from the Intent; `anliksorusayisi` is the 1-based rank of the
     * question on screen and is also the index into the flag arrays.
     */
    int total,anliksorusayisi=1;
    /**
     * Indexed by question rank. `cevapladimi` marks questions whose answer was revealed, and the
     * other two mark questions answered correctly or wrongly; any true flag keeps the options
     * locked on revisit.
     */
    private boolean[] cevapladimi,dogrucevapmi,yanliscevapmi;
    ImageView backtusu;
    SQLiteDatabase db;
    SharedPreferences sharedRef;
    SharedPreferences.Editor editor;
    Typeface fquestion,fother;
    /**
     * Running totals across the whole exam; revisiting a question never decrements them.
     */
    int anlikdogru=0,anlikyanlis=0;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView bView;
    /**
     * Net score, recomputed after each graded tap as correct minus a quarter per wrong answer.
     */
    double net=0.00;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts interstitials shown in this activity; `setGecis` stops showing ads once it reaches 2.
     */
    int reklamsayisi=0;

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `loadcomp` must run before anything else here, because it opens the database and binds
        // every view the later calls use.
        setContentView(R.layout.activity_konutest_exam);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadcomp();
        initComponent();
        setlayout();
        setsomecompfont();
        // `getputvalues` sets `total`, so it has to come before the flag arrays are sized and
        // before the first question is loaded.
        getputvalues();
        mInterstitialAd= new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The option and question text size comes from the `fontsize` column of the settings row,
        // in scaled pixels.
        int fontsize=getFontSize();
        sorumetni.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        asikki.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        bsikki.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        csikki.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        dsikki.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        esikki.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        // The arrays hold `2*total` entries, so indexing by a rank from 1 to `total` stays in
        // bounds; for example, `total` 20 gives indices 0 to 39.
        this.cevapladimi=new boolean[total+total];
        this.dogrucevapmi=new boolean[total+total];
        this.yanliscevapmi=new boolean[total+total];
        sorudurumu.setText(anliksorusayisi+" / "+total);
        sinavadi.setText(dersadi+". Sınav");
        oncekicevap.setVisibility(View.GONE);
        // Shows question 1. The click handlers below only move the rank by one, and `setquestion`
        // hides the previous and next buttons at the ends, so the rank stays within 1..total.
        setquestion(anliksorusayisi);
        sonrakisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anliksorusayisi++;
                setquestion(anliksorusayisi);
                sorudurumu.setText(anliksorusayisi+" / "+total);
                // Navigation forward may show an interstitial, depending on the new rank.
                setGecis();

            }

        });
        oncekisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anliksorusayisi--;
                setquestion(anliksorusayisi);
                sorudurumu.setText(anliksorusayisi+" / "+total);

            }
        });



        // The arrow is rotated to 270 while the extra menu is visible and to 90 while it is
        // hidden; each tap toggles both the menu and the rotation.
        backtusu.setRotation(270);
        backtusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ekmenu.getVisibility()==View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    backtusu.setRotation(270);
                }else if (ekmenu.getVisibility()==View.VISIBLE){
                    ekmenu.setVisibility(View.GONE);
                    backtusu.setRotation(90);
                }

            }
        });

        // All five option views share the activity's `onClick`, which tells them apart by view id.
        asikki.setOnClickListener(this);
        bsikki.setOnClickListener(this);
        csikki.setOnClickListener(this);
        dsikki.setOnClickListener(this);
        esikki.setOnClickListener(this);
        cevabiogren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Revealing the answer only sets the revealed flag and locks the options; it does
                // not change the correct or wrong counts or the net.
                cevapladimi[anliksorusayisi]=true;
                dogrusikkiyesillendir();
                setclickablefalse(0);
            }
        });
        //test bölümündeki şıkları doğru cevaplarla eşleştir
        Thread setcevap=new Thread(){
            // Fills the `test` table off the UI thread; any exception is swallowed, so a question
            // without a matching row just stops the filling loop silently.
            public void run(){
                try{
                    setdogrucevaplartest();
                    super.run();
                }catch(Exception e){}
            }
        };
        setcevap.start();
        sinavibitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showresultscreen();
            }
        });



    }
    /**
     * Resets the screen for the given rank: restores option lock state and default colours,
     * updates the navigation buttons, then queries the row with that `sinavno`, `kategori` and
     * rank and renders it. Any failure during the query or rendering is reported with a toast
     * instead of crashing.
     */
    public void setquestion(int anliksorusayisi){
        // A question that is not yet answered, revealed or graded gets clickable options; any set
        // flag keeps them locked.
        if (cevapladimi[anliksorusayisi]==false&&dogrucevapmi[anliksorusayisi]==false&&yanliscevapmi[anliksorusayisi]==false){
            setclickablefalse(1);
        }else {setclickablefalse(0);}

        dogruyanlissayilari.setText(anlikdogru+"D - "+anlikyanlis+"Y");
        // Every option returns to the default answer shape with dark text, clearing the colours
        // left by a previous question.
        setbackcolor(R.drawable.shapeanswer,"#232A45",asikki);
        setbackcolor(R.drawable.shapeanswer,"#232A45",bsikki);
        setbackcolor(R.drawable.shapeanswer,"#232A45",csikki);
        setbackcolor(R.drawable.shapeanswer,"#232A45",dsikki);
        setbackcolor(R.drawable.shapeanswer,"#232A45",esikki);

        RequestOptions requestOptions=new RequestOptions();
        requestOptions.fitCenter();
        // Clears the previous question's image before a new one may be loaded.
        soruresmi.setImageResource(0);

        // The previous button is hidden on question 1 and the next button on the last question,
        // using INVISIBLE so the layout does not shift.
        if (anliksorusayisi<=1) {
            oncekisoru.setVisibility(View.INVISIBLE);
        }
        else {
            oncekisoru.setVisibility(View.VISIBLE);
        }
        if (anliksorusayisi>=total){
            sonrakisoru.setVisibility(View.INVISIBLE);
        }
        else {
            sonrakisoru.setVisibility(View.VISIBLE);
        }
        sorumetni.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        sorumetni.getLayoutParams().width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (anliksorusayisi<=total) {
            try {
                Cursor veri = db.rawQuery("SELECT ID as _id,id,soru,ca,cb,cc,cd,ce,dc,sinav,rank,cat,im,ek,sinavno FROM questionscografya WHERE sinavno=" + sinavno +
                        " AND cat=" + kategori + " AND rank=" + anliksorusayisi, null);
                veri.moveToFirst();
                questiondesc(veri);
                veri.close();

                // The literal text "(resim var)" marks a question stored as an image; if `ek` is
                // null the image alone is the question, otherwise `ek` is shown as the question
                // text with the image also visible.
                if (soru.equals("(resim var)")) {
                    if (ekvarmi == null) {
                        Glide.with(this).load(resimadresi).apply(requestOptions).into(soruresmi);
                        // Glide first requests the remote image; without an active connection a
                        // second load of the offline drawable replaces it in the same view.
                        if (!isNetworkAvailable()) {
                            Glide.with(this).load(R.drawable.no_internet).apply(requestOptions).into(soruresmi);
                        }
                        sorumetni.setText("");
                        soruresmi.setVisibility(View.VISIBLE);
                        sorumetni.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        questionsoption();
                    } else {
                        Glide.with(this).load(resimadresi).apply(requestOptions).into(soruresmi);
                        if (!isNetworkAvailable()) {
                            Glide.with(this).load(R.drawable.no_internet).apply(requestOptions).into(soruresmi);
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.rsiv);
                        soruresmi.setVisibility(View.VISIBLE);
                        sorumetni.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        sorumetni.setText("SORU:\n" + ekvarmi);
                        questionsoption();

                    }

                } else {
                    sorumetni.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    sorumetni.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    soruresmi.setVisibility(View.GONE);
                    // Plain text questions are stored with Java escape sequences, which are
                    // decoded here; for example, a stored backslash-n becomes a line break.
                    sorumetni.setText("SORU:\n" + StringEscapeUtils.unescapeJava(soru));
                    questionsoption();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),"Bu Soruda Bazı Hatalar Var İnternet Bağlantınız Var ise Şuan Bundan Haberimiz Oldu",  Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Clears the `test` table and inserts one row per question, id 1..total, holding its correct
     * letter plus ")" and the placeholder answer "BOŞ". Graded taps in `onClick` later update
     * `anlikcevap` on the row whose id is the current rank.
     */
    public void setdogrucevaplartest(){
        db.delete("test",null,null);
        for (int a=1;a<=total;a++){
            Cursor dogrucevaplarcursor=db.rawQuery("SELECT ID as _id,id,soru,ca,cb,cc,cd,ce,dc,sinav,rank,cat,im,ek,sinavno FROM questionscografya WHERE sinavno=" + sinavno +
                    " AND cat=" + kategori + " AND rank="+a, null);
            dogrucevaplarcursor.moveToFirst();
            // The correct letter is read from `dc`; `getColumnIndexOrThrow` makes a missing column
            // fail fast, which the thread's catch then absorbs.
            String cevap=dogrucevaplarcursor.getString(dogrucevaplarcursor.getColumnIndexOrThrow("dc"))+")";
            dogrucevaplarcursor.close();

            ContentValues cev=new ContentValues();
            cev.put("dogrucevap",cevap);
            cev.put("id",a);
            cev.put("anlikcevap","BOŞ");//başlangıçta hepsi boş olacak.
            db.insert("test",null,cev);
            System.out.println("Doğru Cevap:"+cevap+" id: "+a+" Anlik Cevap:  BOŞ");


        }
    }
    /**
     * A null option column means the option text is part of the question image, so the label says
     * the option is in the picture instead of showing "null".
     */
    public void questionsoption(){
        if (cevapa==null) {asikki.setText("Şık Resimde");
        }else {asikki.setText(""+cevapa);}
        if (cevapb==null) {bsikki.setText("Şık Resimde");
        }else {bsikki.setText(""+cevapb);}
        if (cevapc==null) {csikki.setText("Şık Resimde");
        }else {csikki.setText(""+cevapc);}
        if (cevapd==null) {dsikki.setText("Şık Resimde");
        }else {dsikki.setText(""+cevapd);}
        if (cevape==null) {esikki.setText("Şık Resimde");
        }else {esikki.setText(""+cevape);}

    }
    /**
     * Reports true only when an active network exists and is connected; `setquestion` uses it to
     * decide whether to show the offline image.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Copies the current cursor row into the question fields; the caller must have moved the
     * cursor to its first row. If reading fails, the fields keep their previous question's values
     * and a toast is shown.
     */
    public void questiondesc(Cursor veri) {
        try {
            str_id = veri.getString(veri.getColumnIndex("id"));
            soru = veri.getString(veri.getColumnIndex("soru"));
            ekvarmi = veri.getString(veri.getColumnIndex("ek"));
            cevapa = veri.getString(veri.getColumnIndex("ca"));
            cevapb = veri.getString(veri.getColumnIndex("cb"));
            cevapc = veri.getString(veri.getColumnIndex("cc"));
            cevapd = veri.getString(veri.getColumnIndex("cd"));
            cevape = veri.getString(veri.getColumnIndex("ce"));
            resimadresi = veri.getString(veri.getColumnIndex("im"));
            // The image URL is built by putting a fixed base address in front of the `im` value
            // and adding ".png" after it.
            resimadresi = "https://www.questions.example/kpss/" + resimadresi + ".png";
            // The trailing ")" makes this match the "A)"-style strings that `onClick` and
            // `dogrusikkiyesillendir` compare against.
            dogrucevap = veri.getString(veri.getColumnIndexOrThrow("dc")) + ")";
        } catch (Exception e) {
            Toast.makeText(this, "Bu Soruyu Hazırlarken Bir Hata Oluştu Bundan Şu Anda Haberimiz Oldu Özür Dileriz.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Opens or creates the private database, binds all views, loads the two asset fonts and
     * prepares shared preferences. Raised translationZ values draw the options and header above
     * neighbouring views.
     */
    public void loadcomp() {
        db = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        sinavadi=findViewById(R.id.infoexam);
        backtusu=findViewById(R.id.backpress);
        ekmenu=findViewById(R.id.ekmenu);
        dogruyanlissayilari=findViewById(R.id.dysayilari);
        cevabiogren=findViewById(R.id.cevapnedir);
        sinavibitir=findViewById(R.id.txtsinavbitir);
        oncekicevap=findViewById(R.id.infocevap);
        sorumetni=findViewById(R.id.question2);
        soruresmi=findViewById(R.id.rsiv);
        asikki=findViewById(R.id.answera);
        bsikki=findViewById(R.id.answerb);
        csikki=findViewById(R.id.answerc);
        dsikki=findViewById(R.id.answerd);
        esikki=findViewById(R.id.answere);
        asikki.setTranslationZ(5);
        bsikki.setTranslationZ(5);
        csikki.setTranslationZ(5);
        dsikki.setTranslationZ(5);
        esikki.setTranslationZ(5);
        toplamnet=findViewById(R.id.puan);
        ana=findViewById(R.id.ana);
        sonrakisoru=findViewById(R.id.sonrakisoru);
        oncekisoru=findViewById(R.id.oncekisoru);
        sorudurumu=findViewById(R.id.sorudurumu);
        fquestion= Typeface.createFromAsset(getAssets(),"fonts/nunitosemibold.ttf");
        fother= Typeface.createFromAsset(getAssets(), "fonts/nunitoregular.ttf");
        sharedRef = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=sharedRef.edit();
        baslikrl=findViewById(R.id.baslikrl);
        baslikrl.setTranslationZ(10);
    }
    /**
     * Uses system display metrics, so the width is the full screen in pixels, not the activity
     * window.
     */
    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    public void setlayout() {
        // Integer division runs first; on a 1080-pixel-wide screen the counter gets 1080/10*2 =
        // 216 pixels and the two side buttons 432 each, so the three fit across the row.
        RelativeLayout.LayoutParams dylayout = new RelativeLayout.LayoutParams(getScreenWidth() / 10 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        dylayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        dylayout.addRule(RelativeLayout.ALIGN_BASELINE,RelativeLayout.TRUE);
        dylayout.setMargins(10,10,10,0);
        dogruyanlissayilari.setLayoutParams(dylayout);

        RelativeLayout.LayoutParams sinavbitirlayout = new RelativeLayout.LayoutParams(getScreenWidth() / 10 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The finish button sits right of the centred counter and the reveal button left of it,
        // both anchored by the counter's id.
        sinavbitirlayout.addRule(RelativeLayout.RIGHT_OF,R.id.dysayilari);
        sinavbitirlayout.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        sinavbitirlayout.setMargins(10,10,10,0);
        sinavibitir.setLayoutParams(sinavbitirlayout);

        RelativeLayout.LayoutParams cevabiogrenlayout = new RelativeLayout.LayoutParams(getScreenWidth() / 10 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        cevabiogrenlayout.addRule(RelativeLayout.LEFT_OF,R.id.dysayilari);
        cevabiogrenlayout.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        cevabiogrenlayout.setMargins(10,10,10,0);
        cevabiogren.setLayoutParams(cevabiogrenlayout);

        dogruyanlissayilari.setTranslationZ(10);
        sinavibitir.setTranslationZ(10);
        cevabiogren.setTranslationZ(10);



    }
    /**
     * Semibold is used for headings, counters and the question; regular is used for the five
     * options.
     */
    public void setsomecompfont(){
        sorumetni.setTypeface(fquestion);
        dogruyanlissayilari.setTypeface(fquestion);
        cevabiogren.setTypeface(fquestion);
        sinavibitir.setTypeface(fquestion);
        sorudurumu.setTypeface(fquestion);
        oncekicevap.setTypeface(fquestion);
        asikki.setTypeface(fother);
        bsikki.setTypeface(fother);
        csikki.setTypeface(fother);
        dsikki.setTypeface(fother);
        esikki.setTypeface(fother);
        sinavadi.setTypeface(fquestion);
        toplamnet.setTypeface(fquestion);

    }
    public void getputvalues(){
        sinavno=getIntent().getStringExtra("sinavno");
        kategori=getIntent().getStringExtra("kategori");
        // `sorusayisi` must be a numeric string; a missing or non-numeric extra makes `parseInt`
        // throw during creation.
        total=Integer.parseInt(getIntent().getStringExtra("sorusayisi"));
        dersadi=getIntent().getStringExtra("dersadi");
    }

    /**
     * `shapetag` is a drawable resource id and `hexcode` a colour string such as "#FFFFFF" parsed
     * by `Color.parseColor`.
     */
    public void setbackcolor(int shapetag, String hexcode, TextView item){
        item.setBackgroundResource(shapetag);
        item.setTextColor(Color.parseColor(hexcode));
    }

    @Override
    public void onClick(View v) {
        // Locking all options first means each question can be graded only once.
        setclickablefalse(0);

        bView = (TextView) v;
        String selectedanswer = bView.getText().toString().trim();
        // The tapped view's text is replaced by its letter, so grading compares letters and never
        // option text.
        if (v.getId() == R.id.answera) {
            selectedanswer = "A)";
        } else if (v.getId() == R.id.answerb) {
            selectedanswer = "B)";
        } else if (v.getId() == R.id.answerc) {
            selectedanswer = "C)";
        } else if (v.getId() == R.id.answerd) {
            selectedanswer = "D)";
        } else if (v.getId() == R.id.answere) {
            selectedanswer = "E)";
        }


        // `contains` against `dogrucevap` (for example "C)") is the correctness test; the correct
        // letter is also written as the stored answer for this rank.
        if (selectedanswer.contains(dogrucevap)) {
            dogrucevapmi[anliksorusayisi] = true;

            anlikdogru++;
            setbackcolor(R.drawable.soruarkaplandogru,"#FFFFFF",bView);

            // Net is correct minus a quarter per wrong; for example, 7 correct and 4 wrong give 7
            // - 1.0 = 6.0.
            net = anlikdogru - (anlikyanlis * 0.25);
            toplamnet.setText("Toplam Net :"+net+"/"+total);
            String sql="UPDATE  test SET anlikcevap=\""+dogrucevap+"\" WHERE id="+anliksorusayisi;
            db.execSQL(sql);


        }else {
            yanliscevapmi[anliksorusayisi]=true;

            anlikyanlis++;
            setbackcolor(R.drawable.soruarkaplanyanlis,"#FFFFFF",bView);

            net = anlikdogru - (anlikyanlis * 0.25);
            toplamnet.setText("Toplam Net :"+net+"/"+total);
            // On a wrong answer the tapped option gets the wrong-answer background and the correct
            // option is highlighted too.
            dogrusikkiyesillendir();
            String sql;
            // The chosen letter is stored for this rank in `test`, keeping the same "X)" form as
            // the correct letters.
            if (bView.getId()==R.id.answera){
                sql="UPDATE  test SET anlikcevap=\"A)\" WHERE id="+anliksorusayisi;

            }else if (bView.getId()==R.id.answerb){
                sql="UPDATE  test SET anlikcevap=\"B)\" WHERE id="+anliksorusayisi;

            }else if (bView.getId()==R.id.answerc){
                sql="UPDATE  test SET anlikcevap=\"C)\" WHERE id="+anliksorusayisi;

            }else if (bView.getId()==R.id.answerd){
                sql="UPDATE  test SET anlikcevap=\"D)\" WHERE id="+anliksorusayisi;

            }else if (bView.getId()==R.id.answere){
                sql="UPDATE  test SET anlikcevap=\"E)\" WHERE id="+anliksorusayisi;

            }else {
                sql="";
            }
            db.execSQL(sql);


        }
        dogruyanlissayilari.setText(anlikdogru+"D - "+anlikyanlis+"Y");
        // Answering the last question expands the bottom sheet so the final totals are shown.
        if (anliksorusayisi==total){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }

    }
    /**
     * 1 makes all five options clickable and 0 makes them all unclickable; any other value leaves
     * them unchanged.
     */
    public void setclickablefalse(int i){
        if (i==1){
            asikki.setClickable(true);
            bsikki.setClickable(true);
            csikki.setClickable(true);
            dsikki.setClickable(true);
            esikki.setClickable(true);
        }else if (i==0){
            asikki.setClickable(false);
            bsikki.setClickable(false);
            csikki.setClickable(false);
            dsikki.setClickable(false);
            esikki.setClickable(false);
        }
    }
    /**
     * Gives the option matching `dogrucevap` the correct-answer background with white text; a
     * value outside "A)".."E)" highlights nothing.
     */
    public void dogrusikkiyesillendir(){
        if (dogrucevap.equals("A)")) {
            setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", asikki);

        } else if (dogrucevap.equals("B)")) {
            setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", bsikki);

        } else if (dogrucevap.equals("C)")) {
            setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", csikki);

        } else if (dogrucevap.equals("D)")) {
            setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", dsikki);

        } else if (dogrucevap.equals("E)")) {
            setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", esikki);
        }
    }
    @Override
    public void onBackPressed() {
        showresultscreen();
    }
    /**
     * Shows a dialog asking whether to save the result to statistics: "Kaydet" saves and opens the
     * results screen, "Kaydetme" only closes the exam.
     */
    public void showresultscreen(){
        final LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        final View alertview = factory.inflate(R.layout.popup_result, null);
        TextView aciklama = alertview.findViewById(R.id.aciklama);
        Button ok= alertview.findViewById(R.id.ok);
        Button cancel= alertview.findViewById(R.id.cancel);
        aciklama.setTypeface(fquestion);
        ok.setTypeface(fquestion);
        cancel.setTypeface(fquestion);
        aciklama.setText("Sınavdan Çıkılacak.\nSınav Sonucu İstatisliklere Kaydedilsin mi?");
        ok.setText("Kaydet");
        cancel.setText("Kaydetme");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(konutest_exam.this);
        alertDialog.setView(alertview).setCancelable(true);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is made non-focusable while it is shown, then given the activity's system UI
        // visibility and made focusable again, so showing the dialog does not reset those UI
        // flags.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitexam(1);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitexam(0);

            }
        });

    }
    /**
     * With 1, marks the exam done in `sinavlist` (`ct=1`), stores the correct and wrong counts in
     * `ds` and `dy` for the row matching this exam number and category, then opens `MainAfterExam`
     * with the totals and net. Any other value just finishes.
     */
    private void exitexam(int i) {
        if (i==1) {//sınavı bitir come back
            String ctupdate = "UPDATE  sinavlist SET ct=1 WHERE id=" + sinavno + " AND sinavtipi=" + kategori;
            String dsupdate = "UPDATE  sinavlist SET ds=" + anlikdogru + " WHERE id=" + sinavno + " AND sinavtipi=" + kategori;
            String dyupdate = "UPDATE  sinavlist SET dy=" + anlikyanlis + " WHERE id=" + sinavno + " AND sinavtipi=" + kategori;

            db.execSQL(ctupdate);
            db.execSQL(dsupdate);
            db.execSQL(dyupdate);

            Intent baskonu = new Intent(getApplicationContext(), MainAfterExam.class);
            baskonu.putExtra("dogru", anlikdogru);
            baskonu.putExtra("yanlis", anlikyanlis);
            baskonu.putExtra("puan",net);
            baskonu.putExtra("sinavno", sinavno);
            baskonu.putExtra("kategori", kategori);
            baskonu.putExtra("dersadi", dersadi);
            startActivity(baskonu);
            finish();
        }else {
            finish();
        }

    }
    /**
     * Sets up the bottom sheet with live totals and exit or reveal actions, and briefly expands it
     * at start-up.
     */
    private void initComponent() {

        LinearLayout layoutBottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_DRAGGING);
        // The timer ticks roughly every 100 ms for one second, keeping the sheet expanded, then
        // collapses it when it finishes.
        CountDownTimer counttimer=new CountDownTimer(1000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            @Override
            public void onFinish() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        };
        counttimer.start();
        //set callback for changes
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                TextView dogruyanlis=bottomSheet.findViewById(R.id.dogruyanlis);
                TextView anliknet=bottomSheet.findViewById(R.id.anliknet);
                TextView cevabiogren=bottomSheet.findViewById(R.id.cevabiogren);
                TextView sinavend=bottomSheet.findViewById(R.id.sinavend);
                dogruyanlis.setTypeface(fquestion);
                anliknet.setTypeface(fquestion);
                sinavend.setTypeface(fquestion);
                cevabiogren.setTypeface(fquestion);
                dogruyanlis.setText("    "+total+" Soruda : "+anlikdogru+" Doğru - "+anlikyanlis+" Yanlış");
                anliknet.setText("    Anlık Netiniz : "+net);
                sinavend.setText("    Sınavdan Ayrıl");
                cevabiogren.setText("    Sorunun Cevabı Ne?");
                sinavend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showresultscreen();
                    }
                });
                // While collapsed, the options follow the current question's flags and navigation
                // is enabled again; in any other state, options and navigation are locked so they
                // cannot be used behind the sheet.
                if (bottomSheetBehavior.getState()== BottomSheetBehavior.STATE_COLLAPSED){
                    if (cevapladimi[anliksorusayisi]==false&&dogrucevapmi[anliksorusayisi]==false&&yanliscevapmi[anliksorusayisi]==false){
                        setclickablefalse(1);
                    }else {setclickablefalse(0);}
                    sonrakisoru.setClickable(true);
                    oncekisoru.setClickable(true);

                }else {
                    asikki.setClickable(false);
                    bsikki.setClickable(false);
                    csikki.setClickable(false);
                    dsikki.setClickable(false);
                    esikki.setClickable(false);
                    sonrakisoru.setClickable(false);
                    oncekisoru.setClickable(false);
                }
                cevabiogren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Revealing from the sheet marks the question as revealed, highlights
                            // the correct option and collapses the sheet, which in turn restores
                            // the locked-option state.
                            cevapladimi[anliksorusayisi]=true;
                            dogrusikkiyesillendir();
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }
                });
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }
    /**
     * Reads `fontsize` from the settings row with id 1 in `secilenler`; the query expects that row
     * to exist.
     */
    public int getFontSize(){
        Cursor secilenlertable = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme," +
                "secilenderstest,secilenvideo,secilenvideoid,gecemodu," +
                "tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio," +
                "videohocaid,videohocaadi,videoid,istatislik," +
                "alarm,alarmhour,alarmminutei,firstopen,fontsize FROM secilenler WHERE id=1", null);
        secilenlertable.moveToFirst();
        int fontsize=secilenlertable.getInt(secilenlertable.getColumnIndex("fontsize"));
        secilenlertable.close();
        return fontsize;
    }
    public void setGecis(){
        // An interstitial is considered when the new rank leaves remainder 2 when divided by 5, so
        // questions 2, 7, 12 and so on, and at most twice per exam.
        if(anliksorusayisi%5==2) {
            if (reklamsayisi<2) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    reklamsayisi++;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }

        // The listener reloads a fresh ad whenever one is closed, so a later eligible question has
        // one ready.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                super.onAdClosed();
            }
        });


    }
}
