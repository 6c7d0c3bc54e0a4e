/*
 * Shows the results screen after an exam. The counts and net score come from the launching intent,
 * and a grid lists each row of the local test table. Tapping a grid cell opens a dialog that
 * previews that question. onCreate binds views through loadsome, opens kpss.db, gives a cursor
 * over test to the grid adapter, then reads the extras through getputvalues before writing the
 * summary labels. setquestion depends on sinavno and kategori, which getputvalues fills, so it
 * only works after onCreate has run. An interstitial ad is loaded at start and shown on a grid tap
 * once it is ready.
 */
package com.branovel.kpsshazirlik.exams;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.branovel.kpsshazirlik.R;

import org.apache.commons.lang3.StringEscapeUtils;

public class MainAfterExam extends AppCompatActivity {

    RelativeLayout ana;
    String sinavno;
    /**
     * ekvarmi holds the question's ek column and is null when that column is empty; this choice
     * picks one of the two image layouts in setquestion. resimadresi holds the full image URL
     * built from the im column. All of these are overwritten on each setquestion call.
     */
    String kategori, ekvarmi, Sorgu, resimadresi;
    /**
     * The option strings carry a letter prefix such as "A) ". The highlight step in setquestion
     * searches the option texts with contains.
     */
    String soru, cevapa, cevapb, cevapc, cevapd, cevape, dogrucevap;
    Typeface quickfont;
    /**
     * dogru, yanlis and puan come from intent extras and fall back to 0 when the extra is absent.
     */
    private int yanlis;
    private int dogru;
    private double puan;
    String dersadi;

    GridView tablo;
    TextView finishbtn, infoexam, seconditem;
    TextView dogruitem, yanlisitem, puanitem;

    SQLiteDatabase db;

    /**
     * Loaded once in onCreate. A grid tap shows it only after it has finished loading.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_after_exam);
        // Must run before anything touches tablo or the summary labels, because it assigns those
        // fields from the layout. It also creates quickfont, which setquestion reuses.
        loadsome();

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // openOrCreateDatabase opens the named file in the app's private storage and creates an
        // empty database if none exists.
        db = openOrCreateDatabase("kpss.db", MODE_PRIVATE, null);

        // CursorAdapter needs a column named _id, so ID is aliased to it. The adapter reads id,
        // dogrucevap and anlikcevap from each row as cells are bound.
        Cursor cursor = db.rawQuery("SELECT ID as _id, id,dogrucevap,anlikcevap FROM test", null);
        adapterafterexam ad = new adapterafterexam(getApplicationContext(), cursor);
        tablo.setAdapter(ad);

        // Must run before the labels below and before any setquestion call, because it fills
        // dogru, yanlis, puan, sinavno, kategori and dersadi.
        getputvalues();
        dogruitem.setText("Doğru : " + dogru);
        yanlisitem.setText("Yanlış : " + yanlis);
        // puan is a double, so the label always shows a decimal: 10 becomes "Net : 10.0".
        puanitem.setText("Net : " + puan);

        tablo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions start at 0 while question ranks and test ids start at 1. Cell 0
                // therefore opens rank 1 and test id 1.
                setquestion(position + 1);
                // If the ad has not loaded yet, the tap only logs a message, and no new load is
                // requested here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        finishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        infoexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainAfterExam.this, "Henüz Aktif Değil", Toast.LENGTH_SHORT).show();
            }
        });

        // dersadi is read from the intent; if that extra is missing, string concatenation prints
        // "null".
        seconditem.setText(dersadi + "\n\nSoru Ön İzlemesi İçin Aşağıdaki Tablodan Soru Numarasını Seçiniz.");
    }

    /**
     * Copies the intent extras into fields. Numbers default to 0 and strings are null when absent.
     */
    public void getputvalues() {
        puan = getIntent().getDoubleExtra("puan", 0);
        sinavno = getIntent().getStringExtra("sinavno");
        yanlis = getIntent().getIntExtra("yanlis", 0);
        dogru = getIntent().getIntExtra("dogru", 0);
        kategori = getIntent().getStringExtra("kategori");
        dersadi = getIntent().getStringExtra("dersadi");
    }

    // Shows the question at the given rank with its correct answer highlighted.
    private void setquestion(int position) {

        // Each call builds a new dialog. It reads the question row by exam, category and rank,
        // then reads the test row with the same id. It fills the views using one of three layouts,
        // marks the option that contains the stored correct answer, and shows the dialog.
        // fitCenter scales the image to fit the ImageView.
        RequestOptions options = new RequestOptions();
        options.fitCenter();

        View confirm = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_question, null);
        final TextView tv = confirm.findViewById(R.id.question2);
        final TextView tva = confirm.findViewById(R.id.answera);
        final TextView tve = confirm.findViewById(R.id.answere);
        final TextView tvb = confirm.findViewById(R.id.answerb);
        final TextView tvc = confirm.findViewById(R.id.answerc);
        final TextView tvd = confirm.findViewById(R.id.answerd);
        final TextView info = confirm.findViewById(R.id.infocevap);
        final ImageView im = confirm.findViewById(R.id.rsiv);
        final TextView puantext = confirm.findViewById(R.id.puan);
        // Clears any image before a new one may be loaded.
        im.setImageResource(0);
        tv.setTextColor(Color.parseColor("#333D50"));
        tva.setTextColor(Color.parseColor("#333D50"));
        tvb.setTextColor(Color.parseColor("#333D50"));
        tvc.setTextColor(Color.parseColor("#333D50"));
        tvd.setTextColor(Color.parseColor("#333D50"));
        tve.setTextColor(Color.parseColor("#333D50"));
        final AlertDialog alert = new AlertDialog.Builder(MainAfterExam.this).
                setView(confirm).
                create();

        db = openOrCreateDatabase("kpss.db", MODE_PRIVATE, null);
        // The values go into the WHERE clause as written. For example, sinavno "3", kategori "2"
        // and position 5 give WHERE sinavno=3 AND cat=2 AND rank=5.
        Sorgu = "SELECT ID as _id,id,soru,ca,cb,cc,cd,ce,dc,sinav,rank,cat,im,ek,sinavno FROM questionscografya" + " WHERE sinavno=" + sinavno + " AND " + "cat=" + kategori + " AND " + "rank=" + position;
        Cursor c = db.rawQuery(Sorgu, null);
        // If no row matches, moveToFirst returns false and the getString calls throw. The catch
        // shows a toast, and the fields keep whatever the previous call left in them, or null on
        // the first call.
        c.moveToFirst();
        try {
            soru = c.getString(c.getColumnIndex("soru"));
            ekvarmi = c.getString(c.getColumnIndex("ek"));
            cevapa = "A) " + c.getString(c.getColumnIndex("ca"));
            cevapb = "B) " + c.getString(c.getColumnIndex("cb"));
            cevapc = "C) " + c.getString(c.getColumnIndex("cc"));
            cevapd = "D) " + c.getString(c.getColumnIndex("cd"));
            cevape = "E) " + c.getString(c.getColumnIndex("ce"));
            resimadresi = c.getString(c.getColumnIndex("im"));
            // The im column value becomes the file name of a PNG under a fixed base URL.
            resimadresi = "https://images.example/kpss/" + resimadresi + ".png";
            // The dc column gets a closing parenthesis, so "B" becomes "B)".
            dogrucevap = c.getString(c.getColumnIndexOrThrow("dc")) + ")";
            info.setText("Soru : " + position);

        } catch (Exception e) {
            Toast.makeText(MainAfterExam.this, "Bu Soruyu Hazırlarken Bir Hata Oluştu Bundan Şu Anda Haberimiz Oldu Özür Dileriz.", Toast.LENGTH_SHORT).show();
        }
        c.close();

        //testdenalıalım.
        String sorgu = "SELECT ID as _id, id,dogrucevap,anlikcevap FROM test WHERE id=" + position;
        // Reads the user's answer and the correct answer for this question from test, matched by
        // id to the rank used above. This read sits outside any try, so a missing row ends the
        // method with an exception before the dialog is shown.
        Cursor cur = db.rawQuery(sorgu, null);
        cur.moveToFirst();
        String testdogrucevap = cur.getString(cur.getColumnIndexOrThrow("dogrucevap"));
        cur.moveToFirst();
        String anlikcevap = cur.getString(cur.getColumnIndexOrThrow("anlikcevap"));
        cur.close();
        System.out.println("ASD " + anlikcevap + " " + testdogrucevap + " " + position);

        tva.setTypeface(quickfont);
        tvb.setTypeface(quickfont);
        tvc.setTypeface(quickfont);
        tvd.setTypeface(quickfont);
        tve.setTypeface(quickfont);
        tv.setTypeface(quickfont);
        info.setTypeface(quickfont);
        puantext.setTypeface(quickfont);

        try {
            // The placeholder text "(resim var)" marks an image question. When ek is null, only
            // the image and the options show. When ek is set, its text shows with the image. Any
            // other question hides the image and shows the text after Java unescaping.
            if (soru.equals("(resim var)")) {
                if (ekvarmi == null) {
                    Glide.with(MainAfterExam.this).load(resimadresi).apply(options).into(im);

                    // Glide replaces the earlier request on the same ImageView. When offline, the
                    // no_internet drawable is therefore shown instead of the URL image.
                    if (!isNetworkAvailable()) {
                        Glide.with(MainAfterExam.this).load(R.drawable.no_internet).apply(options).into(im);
                    }

                    tv.setText("");
                    im.setVisibility(View.VISIBLE);
                    tv.getLayoutParams().height = WRAP_CONTENT;
                    tva.setText(cevapa);
                    tvb.setText(cevapb);
                    tvc.setText(cevapc);
                    tvd.setText(cevapd);
                    tve.setText(cevape);
                } else {
                    Glide.with(MainAfterExam.this).load(resimadresi).apply(options).into(im);

                    if (!isNetworkAvailable()) {
                        Glide.with(MainAfterExam.this).load(R.drawable.no_internet).apply(options).into(im);

                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            MATCH_PARENT, WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rsiv);
                    im.setVisibility(View.VISIBLE);
                    tv.getLayoutParams().height = WRAP_CONTENT;
                    tv.setText(ekvarmi);
                    tva.setText(cevapa);
                    tvb.setText(cevapb);
                    tvc.setText(cevapc);
                    tvd.setText(cevapd);
                    tve.setText(cevape);
                }
            } else {
                tv.getLayoutParams().height = WRAP_CONTENT;
                tv.getLayoutParams().width = WRAP_CONTENT;
                im.setVisibility(View.GONE);
                // unescapeJava turns stored escape sequences into real characters, so a backslash
                // followed by n becomes a line break.
                tv.setText(StringEscapeUtils.unescapeJava(soru));
                tva.setText(cevapa);
                tvb.setText(cevapb);
                tvc.setText(cevapc);
                tvd.setText(cevapd);
                tve.setText(cevape);
            }
        } catch (Exception e) {
            Toast.makeText(MainAfterExam.this, "Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
        }

        // Both branches test the options in order A to E. The first option whose text contains
        // testdogrucevap gets the soruarkaplandogru background and white text. The user's own
        // answer gets no separate mark.
        if (anlikcevap.contains(testdogrucevap)) {
            if (tva.getText().toString().contains(testdogrucevap)) {
                tva.setBackgroundResource(R.drawable.soruarkaplandogru);
                tva.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvb.getText().toString().contains(testdogrucevap)) {
                tvb.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvb.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvc.getText().toString().contains(testdogrucevap)) {
                tvc.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvc.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvd.getText().toString().contains(testdogrucevap)) {
                tvd.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvd.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tve.getText().toString().contains(testdogrucevap)) {
                tve.setBackgroundResource(R.drawable.soruarkaplandogru);
                tve.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            if (tva.getText().toString().contains(testdogrucevap)) {
                tva.setBackgroundResource(R.drawable.soruarkaplandogru);
                tva.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvb.getText().toString().contains(testdogrucevap)) {
                tvb.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvb.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvc.getText().toString().contains(testdogrucevap)) {
                tvc.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvc.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tvd.getText().toString().contains(testdogrucevap)) {
                tvd.setBackgroundResource(R.drawable.soruarkaplandogru);
                tvd.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (tve.getText().toString().contains(testdogrucevap)) {
                tve.setBackgroundResource(R.drawable.soruarkaplandogru);
                tve.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // The transparent window background lets the inflated layout's own shapes show as the
        // dialog's edges.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown while not focusable, and it copies the activity's system UI
        // visibility so the system bars stay as the activity set them. The flag is then cleared so
        // the dialog can receive touches and focus.
        alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alert.show();
        alert.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Tapping the score text closes the dialog.
        puantext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Binds the layout views to fields. It loads the font from assets once and applies it to every
     * summary label.
     */
    public void loadsome() {
        ana = findViewById(R.id.ana);
        tablo = findViewById(R.id.tablo);
        finishbtn = findViewById(R.id.finishbtn);
        infoexam = findViewById(R.id.infoexam);
        seconditem = findViewById(R.id.seconditem);
        dogruitem = findViewById(R.id.dogruitem);
        yanlisitem = findViewById(R.id.yanlisitem);
        puanitem = findViewById(R.id.puanitem);

        quickfont = Typeface.createFromAsset(getAssets(), "fonts/nunitosemibold.ttf");
        finishbtn.setTypeface(quickfont);
        infoexam.setTypeface(quickfont);
        seconditem.setTypeface(quickfont);
        dogruitem.setTypeface(quickfont);
        yanlisitem.setTypeface(quickfont);
        puanitem.setTypeface(quickfont);

        }

    /**
     * Returns true only when there is an active network that reports itself connected. A null
     * active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
