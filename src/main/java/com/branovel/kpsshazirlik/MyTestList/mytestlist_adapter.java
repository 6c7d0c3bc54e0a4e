package com.branovel.kpsshazirlik.MyTestList;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.exams.konutest_exam;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;

/**
 * Binds sinavlist rows to item_testlist views. Every column read in bindView is looked up by name,
 * so the cursor must carry _id, id, sinavadi, sinavtipi, soru, ds, dy, ct and favorimi. A missing
 * column gives index -1 and the read throws.
 */
public class mytestlist_adapter extends CursorAdapter {
    public mytestlist_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_testlist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        final CheckBox favekle = view.findViewById(R.id.favekle);
        view.setTranslationZ(10.0f);
        view.setTranslationX(10.0f);
        // The handle the cursor was queried on is captured by the checkbox listener below to write
        // favourite changes.
        final SQLiteDatabase myDB = ((SQLiteCursor) cursor).getDatabase();
        Button suan = view.findViewById(R.id.cizik);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        final TextView testadi = view.findViewById(R.id.testadi);
        TextView testid = view.findViewById(R.id.testid);
        final TextView sinavtipitxt = view.findViewById(R.id.sinavtipi);
        TextView testdesctxt = view.findViewById(R.id.test_desc);
        TextView sorusayisitxt = view.findViewById(R.id.sorusayisi);
        final ImageView checked = view.findViewById(R.id.checked);
        ImageView ekmenuimg1 = view.findViewById(R.id.img1);
        RelativeLayout rl_calisma = view.findViewById(R.id.rl_calisma);
        // Each bind resets the row: the study area is gone, the extra menu is shown and the arrow
        // is rotated 90 degrees.
        rl_calisma.setVisibility(8);
        ekmenu.setVisibility(0);
        checked.setRotation(90.0f);
        testadi.setTypeface(font);
        testdesctxt.setTypeface(font);
        String sinavadi = cursor.getString(cursor.getColumnIndex("sinavadi"));
        final String testidid = cursor.getString(cursor.getColumnIndex("id"));
        final String sinavtipi2 = cursor.getString(cursor.getColumnIndex("sinavtipi"));
        int soru = cursor.getInt(cursor.getColumnIndex("soru"));
        int ds = cursor.getInt(cursor.getColumnIndex("ds"));
        int dy = cursor.getInt(cursor.getColumnIndex("dy"));
        final String ct = cursor.getString(cursor.getColumnIndex("ct"));
        final int favori = cursor.getInt(cursor.getColumnIndex("favorimi"));
        testadi.setText(sinavadi);
        sinavtipitxt.setText(sinavtipi2);
        testid.setText(testidid);
        sorusayisitxt.setText("" + soru);
        // 999 marks a test that has not been solved yet
        if (ds == 999) {
            testdesctxt.setText(soru + " Soru / Henüz Çözmediniz.");
        } else {
            testdesctxt.setText(soru + " Soru : " + ds + " Doğru " + dy + " Yanlış");
        }
        // A ct of "yok" gives the orange background and anything else the dark one. A null ct
        // would throw here.
        if (ct.equals("yok")) {
            suan.setBackgroundResource(R.drawable.back_org);
        } else {
            suan.setBackgroundResource(R.drawable.back_koyu);
        }
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Toggles only between VISIBLE (0) and GONE (8). Reopening rotates the arrow to
                // 270, not back to the initial 90.
                if (ekmenu.getVisibility() == 0) {
                    ekmenu.setVisibility(8);
                    checked.setRotation(0.0f);
                } else if (ekmenu.getVisibility() == 8) {
                    ekmenu.setVisibility(0);
                    checked.setRotation(270.0f);
                }
            }
        });
        favekle.setOnCheckedChangeListener(null);
        // A favorimi other than 0 or 1 leaves the checkbox as the recycled view had it.
        if (favori == 0) {
            favekle.setChecked(false);
            favekle.setText("Test Listeme Ekle");
        } else if (favori == 1) {
            favekle.setChecked(true);
            favekle.setText("Test Listeme Ekli");
        }
        // Writes favorimi 0 or 1 for the row matched by both id and sinavtipi. The id text must be
        // numeric or parseInt throws.
        favekle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mytestlist_adapter.this.updateFavori(0, myDB, Integer.parseInt(testidid), sinavtipi2);
                    favekle.setText("Test Listeme Ekle");
                } else if (isChecked) {
                    mytestlist_adapter.this.updateFavori(1, myDB, Integer.parseInt(testidid), sinavtipi2);
                    favekle.setText("Test Listeme Ekli");
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Animation nooo = AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(nooo);
                // let the click animation play before opening the exam
                new CountDownTimer(100L, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Values are read back from the row's own TextViews, filled in bindView,
                        // because the shared cursor may point at another row when the timer fires.
                        TextView sinavtipi = view.findViewById(R.id.sinavtipi);
                        TextView testadi = view.findViewById(R.id.testadi);
                        TextView testid = view.findViewById(R.id.testid);
                        TextView sorusayisi = view.findViewById(R.id.sorusayisi);
                        String s = sinavtipi.getText().toString().trim();
                        String s2 = testadi.getText().toString().trim();
                        String s3 = testid.getText().toString().trim();
                        String s4 = sorusayisi.getText().toString().trim();
                        Intent anaekran2 = new Intent(context, konutest_exam.class);
                        Intent anaekran22 = new Intent(context, konutest_exam_m.class);
                        // The new-task flag is needed because the context can be the application
                        // context, as the container passes.
                        anaekran2.addFlags(268435456);
                        anaekran2.putExtra("kategori", s);
                        anaekran2.putExtra("sinavno", s3);
                        anaekran2.putExtra("sorusayisi", s4);
                        anaekran2.putExtra("dersadi", s2);
                        anaekran22.addFlags(268435456);
                        anaekran22.putExtra("kategori", s);
                        anaekran22.putExtra("sinavno", s3);
                        anaekran22.putExtra("sorusayisi", s4);
                        anaekran22.putExtra("dersadi", s2);
                        // These sinavtipi codes open konutest_exam_m. Every other code, including
                        // an empty one, opens konutest_exam. The comparison uses the trimmed text.
                        if (s.equals("777") || s.equals("71") || s.equals("72") || s.equals("73") || s.equals("74") || s.equals("75") || s.equals("76") || s.equals("77") || s.equals("78") || s.equals("79") || s.equals("80") || s.equals("81") || s.equals("82") || s.equals("83") || s.equals("84") || s.equals("85") || s.equals("86") || s.equals("87") || s.equals("88") || s.equals("89") || s.equals("90") || s.equals("91") || s.equals("92") || s.equals("94") || s.equals("95") || s.equals("96") || s.equals("97") || s.equals("98") || s.equals("99") || s.equals("100") || s.equals("101") || s.equals("103") || s.equals("951")) {
                            context.startActivity(anaekran22);
                        } else {
                            context.startActivity(anaekran2);
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * The sinavadi parameter carries the test id. Bound arguments keep sinavtipi from needing
     * quotes in the SQL.
     */
    public void updateFavori(int fav, SQLiteDatabase db, int sinavadi, String sinavtipi) {
        String strSQL = "UPDATE  sinavlist SET favorimi=? WHERE id=? AND sinavtipi=?";
        db.execSQL(strSQL, new Object[]{fav, sinavadi, sinavtipi});
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + strSQL);
    }
}
