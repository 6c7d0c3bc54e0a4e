/*
 * Shows one exam's questions one at a time, read from a local SQLite table by exam number,
 * category and position, and scores the user's choice among five options. onCreate reads the exam
 * number, category, question count and lesson name from the launching intent, sizes three
 * per-question flag arrays from that count, and loads question 1 through setquestion; the next and
 * previous buttons move the position and reload it. Taps on options go to onClick, which updates
 * the correct and wrong counts, the net score and the option backgrounds. A bottom sheet shows
 * running totals, can reveal the answer, and decides whether options and navigation accept taps.
 * Leaving goes through a dialog that either writes the totals to the sinavlist table or just
 * closes the screen.
 */
package com.branovel.kpsshazirlik.exams;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.branovel.kpsshazirlik.R;
import com.zanvent.mathview.MathView;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The activity is itself the click listener for the five option views, so they share one handler,
 * onClick, which tells them apart by view id.
 */
public class konutest_exam_m extends AppCompatActivity implements View.OnClickListener  {
    SQLiteDatabase db;
    Typeface fquestion;
    Typeface fother;
    SharedPreferences.Editor editor;
    SharedPreferences sharedRef;

    LinearLayout layout;


    RelativeLayout ly_1;
    RelativeLayout baslikrl;

    ImageView feedback;
    ImageView backtusu;
    ImageView soruresmi;
    ScrollView ana;

    TextView sorudurumu;
    TextView sinavadi;
    TextView dogruyanlissayilari;
    TextView cevabiogren;
    TextView sinavibitir;
    TextView oncekicevap;
    TextView sonrakisoru;
    TextView oncekisoru;
    TextView toplamnet;

    MathView asikki,bsikki,csikki,dsikki,esikki,sorumetni;
    private MathView bView;
    private BottomSheetBehavior bottomSheetBehavior;


    String str_id,soru,cevapa,cevapb,cevapc,cevapd,cevape,dogrucevap,sinavno,kategori,resimadresi,dersadi;
    String ekvarmi;
    int total;
    /**
     * Current question position, starting at 1; it is both the rank value queried in setquestion
     * and the index into the three flag arrays.
     */
    int anliksorusayisi=1;
    int anlikdogru=0;
    int anlikyanlis =0;
    /**
     * Per-question flag set when the answer is revealed by either reveal button; once it is set, a
     * later tap on that question no longer changes the counts.
     */
    private boolean[] cevapladimi;
    /**
     * Per-question flag set when the first scored tap on that question was correct. Together with
     * the other two flags it decides whether the question is still open.
     */
    private boolean[] dogrucevapmi;
    /**
     * Per-question flag set when the first scored tap on that question was wrong.
     */
    private boolean[] yanliscevapmi;
    /**
     * Net score: correct answers minus a quarter point for each wrong one, recomputed after every
     * option tap.
     */
    double net=0;



    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konutest_exam_m);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Order matters: loadcomp finds the views and builds the typefaces that setlayout and
        // setsomecompfont use, and getputvalues sets total before the arrays below are sized.
        loadcomp();
        setlayout();
        setsomecompfont();
        getputvalues();

        // Sized total+1 so question numbers 1..total index the arrays directly. For total=20 there
        // are 21 slots, and slot 0 is never used.
        cevapladimi=new boolean[total+1];
        dogrucevapmi=new boolean[total+1];
        yanliscevapmi=new boolean[total+1];

        sorudurumu.setText(anliksorusayisi+"/"+total);
        sinavadi.setText(dersadi+". Sınav");
        oncekicevap.setVisibility(View.GONE);

        setquestion(anliksorusayisi);

        // No bounds check is needed here because setquestion hides this button on the last
        // question. The position therefore stays within 1..total.
        sonrakisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                           anliksorusayisi++;
                           setquestion(anliksorusayisi);
                           sorudurumu.setText(anliksorusayisi+"/"+total);
            }
        });

        // setquestion hides this button on question 1, so the position never drops below 1.
        oncekisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                anliksorusayisi--;
                setquestion(anliksorusayisi);
                sorudurumu.setText(anliksorusayisi+"/"+total);

            }
        });

        // The back arrow opens the save-or-discard dialog instead of closing the screen directly.
        backtusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showresultscreen();

            }
        });

       asikki.setOnClickListener(this);
       bsikki.setOnClickListener(this);
       csikki.setOnClickListener(this);
       dsikki.setOnClickListener(this);
       esikki.setOnClickListener(this);

       // Marks the current question as revealed before highlighting the correct option. A later
       // tap on that question then changes neither count.
       cevabiogren.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               cevapladimi[anliksorusayisi]=true;
               dogrusikkiyesillendir();


           }
       });


       sinavibitir.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               showresultscreen();
           }
       });


       // Called last; the sheet's state changes index the flag arrays with the current position,
       // and those arrays exist by now.
       initComponent();


    }

    /**
     * Redraws the screen for the given position. It resets option backgrounds and navigation,
     * loads the matching row into the fields through questiondesc, then shows either text or an
     * image with optional extra text, and fills the options.
     */
    public void setquestion(int anliksorusayisi){

        dogruyanlissayilari.setText(anlikdogru+"D - "+anlikyanlis+"Y");
        asikki.setPadding(25,25,25,25);

        // Every option is reset to the neutral background, so green or red marks from the previous
        // question do not carry over.
        setbackcolor(R.drawable.shapeanswer,"#9799AF",asikki);
        setbackcolor(R.drawable.shapeanswer,"#9799AF",bsikki);
        setbackcolor(R.drawable.shapeanswer,"#9799AF",csikki);
        setbackcolor(R.drawable.shapeanswer,"#9799AF",dsikki);
        setbackcolor(R.drawable.shapeanswer,"#9799AF",esikki);

        RequestOptions reqop=new RequestOptions();
        reqop.fitCenter();

        // Clears the previous question's image before any new load starts.
        soruresmi.setImageResource(0);

        // For total=20, question 1 hides the previous button and question 20 hides the next one.
        // INVISIBLE keeps the space in the layout but takes no taps.
        if (anliksorusayisi<=1){

            oncekisoru.setVisibility(View.INVISIBLE);

        }else {
            oncekisoru.setVisibility(View.VISIBLE);
        }

        if (anliksorusayisi>=total){
            sonrakisoru.setVisibility(View.INVISIBLE);
        }else {
            sonrakisoru.setVisibility(View.VISIBLE);
        }

        sorumetni.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sorumetni.getLayoutParams().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (anliksorusayisi<=total) {

            // A question with no answer yet is open to taps, even if the sheet locked the last one.
            if (!cevapladimi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi] && !yanliscevapmi[anliksorusayisi]){
                setclickablefalse(1);
            }

            // Selects the question whose rank equals the position. For sinavno=3, kategori=2 and
            // position 5 the filter is sinavno=3 AND cat=2 AND rank=5, and only the first matching
            // row is read.
            String sqlgetquestion="SELECT ID as _id,id,soru,ca,cb,cc,cd,ce,dc,sinav,rank,cat,im,ek,sinavno FROM questionscografya WHERE sinavno="+sinavno+" AND cat="+kategori+" AND rank="+anliksorusayisi;
            Cursor cr = db.rawQuery(sqlgetquestion, null);
            cr.moveToFirst();

            questiondesc(cr);
            cr.close();


            // This exact marker text means the question itself is in the image, and the ek column
            // may carry extra text to show with it.
            if (soru.equals("(resim var)")){

                if (ekvarmi==null) {
                    // Glide loads the remote image asynchronously. When no network is active, a
                    // second load of the no_internet drawable into the same view replaces it.
                    Glide.with(this).load(resimadresi).apply(reqop).into(soruresmi);
                    if (!isNetworkAvailable()) {
                        Glide.with(this).load(R.drawable.no_internet).apply(reqop).into(soruresmi);
                    }

                    sorumetni.setText("");
                    soruresmi.setVisibility(View.VISIBLE);
                    sorumetni.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    questionsoption();
                }else {

                    Glide.with(this).load(resimadresi).apply(reqop).into(soruresmi);
                    if (!isNetworkAvailable()) {
                        Glide.with(this).load(R.drawable.no_internet).apply(reqop).into(soruresmi);
                    }

                    RelativeLayout.LayoutParams layoutParamsly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsly.addRule(RelativeLayout.BELOW,R.id.rsiv);

                    soruresmi.setVisibility(View.VISIBLE);
                    sorumetni.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // With an image question, the ek text takes the place of the question text.
                    sorumetni.setText(ekvarmi);
                    questionsoption();

                }

            }else {
                sorumetni.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                sorumetni.getLayoutParams().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
                soruresmi.setVisibility(View.GONE);
                // unescapeJava turns stored escape sequences such as a backslash followed by n
                // into the real characters before the text is shown.
                sorumetni.setText(StringEscapeUtils.unescapeJava(soru));
                questionsoption();
            }
        }else{

            // Reached only when the position exceeds total.
            Toast.makeText(getApplicationContext(), "Sınav Bitti Sağ Üstten Sınavı Bitir.", Toast.LENGTH_SHORT).show();
        }





    }


    /**
     * A null option column means the option appears only in the question image, so a lettered
     * placeholder is shown instead.
     */
    public void questionsoption(){
        if (cevapa==null){
            asikki.setText("A) Şık Resimde");
        }else {
            asikki.setText(cevapa);
        }
        if (cevapb==null){
            bsikki.setText("B) Şık Resimde");
        }else {
            bsikki.setText(cevapb);
        }
        if (cevapc==null){
            csikki.setText("C) Şık Resimde");
        }else {
            csikki.setText(cevapc);
        }
        if (cevapd==null){
            dsikki.setText("D) Şık Resimde");
        }else {
            dsikki.setText(cevapd);
        }
        if (cevape==null){
            esikki.setText("E) Şık Resimde");
        }else {
            esikki.setText(cevape);
        }
    }


    /**
     * Online only if an active network exists and reports itself connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Copies the cursor's current row into the question fields. The cursor must already be
     * positioned on a row, as setquestion does with moveToFirst.
     */
    public void questiondesc(Cursor cr){

        str_id= cr.getString(cr.getColumnIndex("id"));
        soru = cr.getString(cr.getColumnIndex("soru"));
        ekvarmi = cr.getString(cr.getColumnIndex("ek"));
        cevapa = cr.getString(cr.getColumnIndex("ca"));
        cevapb = cr.getString(cr.getColumnIndex("cb"));
        cevapc = cr.getString(cr.getColumnIndex("cc"));
        cevapd = cr.getString(cr.getColumnIndex("cd"));
        cevape = cr.getString(cr.getColumnIndex("ce"));
        resimadresi = cr.getString(cr.getColumnIndex("im"));
        // The image address is the im value placed between a fixed base address and a .png suffix.
        resimadresi = "https://images.quizbank.example/" + resimadresi + ".png";
        // The stored letter gets a closing parenthesis so it matches the option labels. For
        // example, dc "C" becomes "C)", which onClick and cevapset compare against "A)".."E)".
        // getColumnIndexOrThrow throws if the column is absent.
        dogrucevap = cr.getString(cr.getColumnIndexOrThrow("dc"))+")";



    }

    /**
     * Must run before anything else in onCreate. It opens the private kpss.db database, binds
     * every view field and builds both typefaces.
     */
    public void loadcomp(){

        db=openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        ana   = findViewById(R.id.ana);


        feedback= findViewById(R.id.feedback);
        sinavadi= findViewById(R.id.infoexam);
        backtusu= findViewById(R.id.backpress);
        dogruyanlissayilari= findViewById(R.id.dysayilari);
        cevabiogren= findViewById(R.id.cevapnedir);
        sinavibitir= findViewById(R.id.txtsinavbitir);
        oncekicevap= findViewById(R.id.infocevap);
        sorumetni= findViewById(R.id.question2);
        soruresmi= findViewById(R.id.rsiv);
        asikki= findViewById(R.id.answera);
        bsikki= findViewById(R.id.answerb);
        csikki= findViewById(R.id.answerc);
        dsikki= findViewById(R.id.answerd);
        esikki= findViewById(R.id.answere);
        layout= findViewById(R.id.layout);
        toplamnet= findViewById(R.id.puan);
        sonrakisoru= findViewById(R.id.sonrakisoru);
        oncekisoru= findViewById(R.id.oncekisoru);
        sorudurumu= findViewById(R.id.sorudurumu);


        fquestion=Typeface.createFromAsset(getAssets(),"fonts/nunitosemibold.ttf");
        fother=Typeface.createFromAsset(getAssets(),"fonts/nunitoregular.ttf");

        sharedRef =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=sharedRef.edit();

        // Only the first two options get an explicit pixel scale, DP for A and SP for B.
        asikki.setPixelScaleType(MathView.Scale.SCALE_DP);
        bsikki.setPixelScaleType(MathView.Scale.SCALE_SP);

    }

    /**
     * Width of the whole display in pixels, taken from the system resources and not from this
     * activity's window.
     */
    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    public void setlayout(){

        // Integer division happens before the multiply. On a 1080-pixel screen the counter gets
        // 1080/10*2 = 216 pixels and each button beside it gets 432; on a 1085-pixel screen the
        // results are the same because 1085/10 truncates to 108.
        RelativeLayout.LayoutParams dylayout = new RelativeLayout.LayoutParams(getScreenWidth()/10*2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dylayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        dylayout.addRule(RelativeLayout.ALIGN_BASELINE, RelativeLayout.TRUE);
        dylayout.setMargins(10, 10, 10, 0);
        dogruyanlissayilari.setLayoutParams(dylayout);

        RelativeLayout.LayoutParams sinavbitirlayout = new RelativeLayout.LayoutParams(getScreenWidth()/10*4, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sinavbitirlayout.addRule(RelativeLayout.RIGHT_OF, R.id.dysayilari);
        sinavbitirlayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        sinavbitirlayout.setMargins(10, 10, 10, 0);
        sinavibitir.setLayoutParams(sinavbitirlayout);

        RelativeLayout.LayoutParams cevabiogrenlayout = new RelativeLayout.LayoutParams(getScreenWidth()/10*4, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cevabiogrenlayout.addRule(RelativeLayout.LEFT_OF, R.id.dysayilari);
        cevabiogrenlayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cevabiogrenlayout.setMargins(10, 10, 10, 0);
        cevabiogren.setLayoutParams(cevabiogrenlayout);



    }

    public void setsomecompfont(){

        dogruyanlissayilari.setTypeface(fquestion);
        cevabiogren.setTypeface(fquestion);
        sinavibitir.setTypeface(fquestion);
        sorudurumu.setTypeface(fquestion);
        oncekicevap.setTypeface(fquestion);
        sinavadi.setTypeface(fquestion);
        toplamnet.setTypeface(fquestion);

    }
    /**
     * Reads the exam setup from the intent extras. Integer.parseInt throws NumberFormatException
     * when sorusayisi is missing or not a number, which stops onCreate before the arrays are
     * sized.
     */
    public void getputvalues(){

       sinavno =getIntent().getStringExtra("sinavno");
       kategori=getIntent().getStringExtra("kategori");
       total   =Integer.parseInt(getIntent().getStringExtra("sorusayisi"));
       dersadi =getIntent().getStringExtra("dersadi");

    }


    /**
     * Applies only the drawable resource as the option's background.
     */
    public void setbackcolor(int drawableback,String color,MathView mathview){

            mathview.setBackgroundResource(drawableback);

    }

    /**
     * Shared handler for the five options. It maps the tapped view to its letter label, scores the
     * question once if it is still open, recomputes the net, and colours the options. On the last
     * question it also opens the bottom sheet.
     */
    @Override
    public void onClick(View view) {
        bView=(MathView) view;

        String btnText="";

        if (bView.getId() == R.id.answera) {
            btnText = "A)";
        } else if (bView.getId() == R.id.answerb) {
            btnText = "B)";
        } else if (bView.getId() == R.id.answerc) {
            btnText = "C)";
        } else if (bView.getId() == R.id.answerd) {
            btnText = "D)";
        } else if (bView.getId() == R.id.answere) {
            btnText = "E)";
        }

        // A match means the tapped label equals the stored answer with its parenthesis. For
        // example, "B)" contains "B)" when dc is "B".
        if (btnText.contains(dogrucevap)) {

            // The count changes only while all three flags of this question are false. A second
            // tap, or a tap after the answer was revealed, only recolours the options.
            if (!yanliscevapmi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi] && !cevapladimi[anliksorusayisi]){

                if (!cevapladimi[anliksorusayisi] && !yanliscevapmi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi]){

                    if (!cevapladimi[anliksorusayisi]){

                        anlikdogru++;
                        dogrucevapmi[anliksorusayisi]=true;
                    }
                }
            }

            setbackcolor(R.drawable.soruarkaplandogru,"#FFFFFF",bView);
            // For 12 correct and 4 wrong, net = 12 - 4*0.25 = 11.0, shown as "Toplam Net :11.0/20"
            // when total is 20.
            net = anlikdogru - (anlikyanlis * 0.25);

            toplamnet.setText("Toplam Net :" + net+ "/" + total);

        }else {


            if (!yanliscevapmi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi] && !cevapladimi[anliksorusayisi]) {
                if (!cevapladimi[anliksorusayisi] && !yanliscevapmi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi]) {

                    if (!cevapladimi[anliksorusayisi]) {
                        anlikyanlis++;
                        yanliscevapmi[anliksorusayisi] = true;
                    }
                }
            }

            net = anlikdogru - (anlikyanlis * 0.25);
            toplamnet.setText("Toplam Net :" + net + "/" + total);
            // The correct option is marked green first, then the tapped wrong option is painted
            // red over its own background.
            dogrusikkiyesillendir();
            setbackcolor(R.drawable.soruarkaplanyanlis, "#FFFFFF", bView);

        }

        dogruyanlissayilari.setText(anlikdogru+"D - "+anlikyanlis+"Y");

        // After an answer on the last question, the sheet opens to show the totals and the leave
        // option.
        if (anliksorusayisi==total){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }


    }

    /**
     * Runs cevapset on all five options, so only the one whose label matches the stored answer
     * turns green.
     */
    public void dogrusikkiyesillendir(){

        cevapset(asikki);
        cevapset(bsikki);
        cevapset(csikki);
        cevapset(dsikki);
        cevapset(esikki);



    }

    /**
     * Gives the passed option the correct-answer background when its letter label matches
     * dogrucevap. Views with other ids are left unchanged.
     */
    public void cevapset(MathView mathview){

        if (mathview.getId() == R.id.answera) {
            if ("A)".contains(dogrucevap)){
                setbackcolor(R.drawable.soruarkaplandogru,"#FFFFFF",asikki);
        }
        } else if (mathview.getId() == R.id.answerb) {
            if ("B)".contains(dogrucevap)){
                setbackcolor(R.drawable.soruarkaplandogru,"#FFFFFF",bsikki);
            }
        } else if (mathview.getId() == R.id.answerc) {
            if ("C)".contains(dogrucevap)) {
                setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", csikki);
            }
        } else if (mathview.getId() == R.id.answerd) {
            if ("D)".contains(dogrucevap)) {
                setbackcolor(R.drawable.soruarkaplandogru, "#FFFFFF", dsikki);
            }

        } else if (mathview.getId() == R.id.answere) {
            if ("E)".contains(dogrucevap)){
                setbackcolor(R.drawable.soruarkaplandogru,"#FFFFFF",esikki);
            }
        }

    }

    /**
     * With y==1 it stores the result and then closes; any other value closes without writing
     * anything.
     */
    private void exitexam(int y){

        if (y==1){

            // All three updates target the sinavlist row whose id is the exam number and whose
            // sinavtipi is the category. They set the completed flag ct to 1 and store the correct
            // and wrong counts.
            String ayarlatamamla="UPDATE  sinavlist SET ct=1 WHERE id="+sinavno+" AND sinavtipi="+kategori;
            String ayarlatdogru="UPDATE  sinavlist SET ds="+anlikdogru+" WHERE id="+sinavno+" AND sinavtipi="+kategori;
            String ayarlatyanlis="UPDATE  sinavlist SET dy="+anlikyanlis+" WHERE id="+sinavno+" AND sinavtipi="+kategori;

            db.execSQL(ayarlatamamla);
            db.execSQL(ayarlatdogru);
            db.execSQL(ayarlatyanlis);
            finish();
        }else {
            finish();
        }
    }

    /**
     * Builds and shows the leave dialog from popup_result. Its save button calls exitexam(1) and
     * its discard button calls exitexam(0); cancelling the dialog keeps the exam open.
     */
    public void showresultscreen(){

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        // alert dialog layout
        @SuppressLint("InflateParams") View promptView = layoutInflater.inflate(R.layout.popup_result, null);

        TextView aciklama= promptView.findViewById(R.id.aciklama);
        Button ok= promptView.findViewById(R.id.ok);
        Button cancel= promptView.findViewById(R.id.cancel);

        aciklama.setTypeface(fquestion);
        ok.setTypeface(fquestion);
        cancel.setTypeface(fquestion);

        aciklama.setText("Sınavdan Çıkılacak.\n"+"Sınav Sonucu İstatisliklere Kaydedilsin mi?");
        ok.setText("Kaydet");
        cancel.setText("Kaydetme");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView).setCancelable(true);

        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is made non-focusable before show so that it copies the activity's system UI
        // visibility flags before it takes focus. Focus is then allowed again so the buttons work.
        alertD.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertD.show();

        alertD.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());

        alertD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertD.dismiss();
                
                exitexam(1);

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertD.dismiss();
                
                exitexam(0);


            }
        });
    }

    /**
     * Despite the name, 1 makes all five options clickable and 0 makes them unclickable. Any other
     * value changes nothing.
     */
    public void setclickablefalse(int x){

        if (x==1){

        asikki.setClickable(true);
        bsikki.setClickable(true);
        csikki.setClickable(true);
        dsikki.setClickable(true);
        esikki.setClickable(true);

        }else if (x==0){
            asikki.setClickable(false);
            bsikki.setClickable(false);
            csikki.setClickable(false);
            dsikki.setClickable(false);
            esikki.setClickable(false);
        }

    }

    /**
     * The system back action also goes through the save-or-discard dialog.
     */
    @Override
    public void onBackPressed() {
        showresultscreen();
    }

    /**
     * Sets up the bottom sheet. It briefly shows the sheet open and then collapses it, and
     * registers a callback that refreshes the sheet's texts and sets what the main screen accepts
     * on every state change.
     */
    private void initComponent() {
        LinearLayout layoutBottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_DRAGGING);

        // The timer ticks about every 100 ms for one second and keeps the sheet expanded on each
        // tick, then collapses it at the end. Each change also runs the state callback below.
        new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            public void onFinish() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }.start();

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The sheet's views are looked up, styled and given fresh texts on every state
                // change, so the shown totals match the counts at that moment.
                TextView dogruyanlis = bottomSheet.findViewById(R.id.dogruyanlis);
                TextView anliknet    = bottomSheet.findViewById(R.id.anliknet);
                TextView sinavend    = bottomSheet.findViewById(R.id.sinavend);
                TextView showans     = bottomSheet.findViewById(R.id.cevabiogren);

                dogruyanlis.setTypeface(fquestion);
                anliknet.setTypeface(fquestion);
                sinavend.setTypeface(fquestion);
                showans.setTypeface(fquestion);

                dogruyanlis.setText("    "+total+" Soruda : "+anlikdogru+" Doğru - "+ anlikyanlis +" Yanlış");
                anliknet.setText("    "+"Anlık Netiniz : "+net);
                sinavend.setText("    "+"Sınavdan Ayrıl");
                showans.setText("    "+"Sorunun Cevabı Ne?");

                sinavend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showresultscreen();

                    }
                });

                // options are only clickable while the sheet is collapsed
                if (bottomSheetBehavior.getState()== BottomSheetBehavior.STATE_COLLAPSED) {

                    // An unanswered question is open to taps, while an answered or revealed one
                    // stays locked until the user moves on.
                    if (!cevapladimi[anliksorusayisi] && !dogrucevapmi[anliksorusayisi] && !yanliscevapmi[anliksorusayisi]){
                         setclickablefalse(1);
                    }else {
                        setclickablefalse(0);
                    }

                    sonrakisoru.setClickable(true);
                    oncekisoru.setClickable(true);

                }else {

                    // In any state other than collapsed, the options and both navigation buttons
                    // stop taking taps.
                    asikki.setClickable(false);
                    bsikki.setClickable(false);
                    csikki.setClickable(false);
                    dsikki.setClickable(false);
                    esikki.setClickable(false);
                    sonrakisoru.setClickable(false);
                    oncekisoru.setClickable(false);

                }

                // Reveal from the sheet works like the top-bar reveal, and it also collapses the
                // sheet, which reruns this callback and locks the options.
                showans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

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

    }
