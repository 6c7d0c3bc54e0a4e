/*
 * Binds each cursor row from the sinavlist table to an item_testlist row view that shows a test's
 * name, type, id, question count and score. It also lets the user flag the test as a favourite and
 * open it. bindView needs the cursor to be a SQLiteCursor carrying the columns it reads. Checkbox
 * changes go through updateFavori, which writes the flag on the cursor's own database, requeries
 * the adapter's cursor and rebinds the list. Tapping a row plays an animation, waits 100 ms, reads
 * the values back from the row's text views and starts one of two exam activities.
 */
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

public class mytestlist_adapter extends CursorAdapter {
    public mytestlist_adapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer, so the list only changes when updateFavori
        // requeries and notifies.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the returned row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_testlist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        final CheckBox favekle = view.findViewById(R.id.favekle);
        view.setTranslationZ(10);
        view.setTranslationX(10);
        // The handle the cursor was queried on is captured by the checkbox listener below to write
        // favourite changes.
        final SQLiteDatabase myDB = ((SQLiteCursor) cursor).getDatabase();
        Button cizik = view.findViewById(R.id.cizik);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        final TextView testadi = view.findViewById(R.id.testadi);
        TextView testid = view.findViewById(R.id.testid);
        final TextView sinavtipitx = view.findViewById(R.id.sinavtipi);
        TextView testdesctxt = view.findViewById(R.id.test_desc);
        TextView sorusayisitxt = view.findViewById(R.id.sorusayisi);
        final ImageView checked = view.findViewById(R.id.checked);
        ImageView ekmenuimg1 = view.findViewById(R.id.img1);
        RelativeLayout rl_calisma = view.findViewById(R.id.rl_calisma);
        // Every bind resets the row to hidden work area, open extra menu and arrow at 90, because
        // a recycled view may keep the state that clicks on an earlier row left behind.
        rl_calisma.setVisibility(View.GONE);
        ekmenu.setVisibility(View.VISIBLE);
        checked.setRotation(90);
        testadi.setTypeface(font);
        testdesctxt.setTypeface(font);
        // getColumnIndex gives -1 for a column the query did not select, and reading -1 throws, so
        // the query must select all eight of these columns.
        String sinavadi = cursor.getString(cursor.getColumnIndex("sinavadi"));
        final String id = cursor.getString(cursor.getColumnIndex("id"));
        final String sinavtipi = cursor.getString(cursor.getColumnIndex("sinavtipi"));
        int soru = cursor.getInt(cursor.getColumnIndex("soru"));
        int ds = cursor.getInt(cursor.getColumnIndex("ds"));
        int dy = cursor.getInt(cursor.getColumnIndex("dy"));
        final String ct = cursor.getString(cursor.getColumnIndex("ct"));
        final int favori = cursor.getInt(cursor.getColumnIndex("favorimi"));
        testadi.setText(sinavadi);
        sinavtipitx.setText(sinavtipi);
        testid.setText(id);
        // The int is turned into text first, since setText(int) would treat the number as a
        // resource id.
        sorusayisitxt.setText("" + soru);
        // 999 marks a test that has not been solved yet
        if (ds == 999) {
            // For example, soru 20 and ds 999 show "20 Soru / Henüz Çözmediniz.".
            testdesctxt.setText(soru + " Soru / Henüz Çözmediniz.");
        } else {
            // For example, soru 20, ds 15 and dy 3 show "20 Soru : 15 Doğru 3 Yanlış".
            testdesctxt.setText(soru + " Soru : " + ds + " Doğru " + dy + " Yanlış");
        }
        // "yok" selects the back_org background and any other value selects back_koyu; a null ct
        // would throw here.
        if (ct.equals("yok")) {
            cizik.setBackgroundResource(R.drawable.back_org);
        } else {
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only between VISIBLE and GONE. Reopening rotates the arrow to
                // 270, not back to the initial 90.
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }
            }
        });
        // The old listener is removed first, so restoring the stored state on a recycled view does
        // not fire the previous row's listener and write to the database.
        favekle.setOnCheckedChangeListener(null);
        // A favorimi other than 0 or 1 leaves the checkbox and its text as they were on the
        // recycled view.
        if (favori == 0) {
            favekle.setChecked(false);
            favekle.setText("Test Listeme Ekle");
        } else if (favori == 1) {
            favekle.setChecked(true);
            favekle.setText("Test Listeme Ekli");
        }
        favekle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // id and sinavtipi are captured when the row is bound, so the update targets
                    // that row; a non-numeric id makes parseInt throw.
                    updateFavori(0, myDB, Integer.parseInt(id), sinavtipi);
                    favekle.setText("Test Listeme Ekle");
                } else if (isChecked) {
                    updateFavori(1, myDB, Integer.parseInt(id), sinavtipi);
                    favekle.setText("Test Listeme Ekli");
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.an));
                // let the click animation play before opening the exam
                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Values are read back from the row's text views when the timer fires, so
                        // they reflect whichever row the view shows at that moment.
                        TextView sinavtipi = view.findViewById(R.id.sinavtipi);
                        TextView testadi = view.findViewById(R.id.testadi);
                        TextView testid = view.findViewById(R.id.testid);
                        TextView sorusayisi = view.findViewById(R.id.sorusayisi);
                        String kat = sinavtipi.getText().toString().trim();
                        String konu = testadi.getText().toString().trim();
                        String sno = testid.getText().toString().trim();
                        String soru = sorusayisi.getText().toString().trim();
                        Intent intent = new Intent(context, konutest_exam.class);
                        Intent intent1 = new Intent(context, konutest_exam_m.class);
                        // NEW_TASK is needed because the context may be the application context,
                        // as mytestlist_container passes, and starting an activity from it
                        // requires this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("kategori", kat);
                        intent.putExtra("sinavno", sno);
                        intent.putExtra("sorusayisi", soru);
                        intent.putExtra("dersadi", konu);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("kategori", kat);
                        intent1.putExtra("sinavno", sno);
                        intent1.putExtra("sorusayisi", soru);
                        intent1.putExtra("dersadi", konu);
                        // The kat values listed here open konutest_exam_m and every other value
                        // opens konutest_exam. For example, "951" goes to konutest_exam_m, while
                        // "93", which is not listed, goes to konutest_exam.
                        if (kat.equals("777") || kat.equals("71") || kat.equals("72") || kat.equals("73") || kat.equals("74") || kat.equals("75") || kat.equals("76") || kat.equals("77") || kat.equals("78") || kat.equals("79") || kat.equals("80") || kat.equals("81") || kat.equals("82") || kat.equals("83") || kat.equals("84") || kat.equals("85") || kat.equals("86") || kat.equals("87") || kat.equals("88") || kat.equals("89") || kat.equals("90") || kat.equals("91") || kat.equals("92") || kat.equals("94") || kat.equals("95") || kat.equals("96") || kat.equals("97") || kat.equals("98") || kat.equals("99") || kat.equals("100") || kat.equals("101") || kat.equals("103") || kat.equals("951")) {
                            context.startActivity(intent1);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Bound arguments keep sinavtipi from needing quotes in the SQL.
     */
    public void updateFavori(int fav, SQLiteDatabase db, int id, String sinavtipi) {
        // Every row that matches both id and sinavtipi gets the new flag.
        String strSQL = "UPDATE  sinavlist SET favorimi=? WHERE id=? AND sinavtipi=?";
        db.execSQL(strSQL, new Object[]{fav, id, sinavtipi});
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + strSQL);
    }
}
