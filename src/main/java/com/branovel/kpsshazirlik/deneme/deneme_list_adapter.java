/*
 * Binds each row of a cursor over the sinavlist table into an item_testlist row showing the test
 * name, type, id, question count, a result summary, a favourite checkbox and a plan date. Every
 * update filters on both id and sinavtipi, so the pair, not the id alone, picks the database row.
 * Tapping a row plays an animation, waits 100 ms through a CountDownTimer, then reads the values
 * back from the row's text views and starts one of two exam activities chosen by the sinavtipi
 * text. The plan dialog works like the one in the videolist adapter, writing "day month year" or
 * "yok" into calismaplani for bindView to parse. The cursor must be an SQLiteCursor, because its
 * database is used for every write.
 */
package com.branovel.kpsshazirlik.deneme;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.exams.konutest_exam;
import com.branovel.kpsshazirlik.exams.konutest_exam_m;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class deneme_list_adapter extends CursorAdapter {
    public deneme_list_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_testlist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {

        final Typeface etFont = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");

        final Button cizik = view.findViewById(R.id.cizik);

        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        final TextView testadi = view.findViewById(R.id.testadi);
        final ImageView checked = view.findViewById(R.id.checked);
        // Rows are recycled, so the arrow is reset here and the menu collapsed below on every
        // bind; otherwise a reused view would start expanded.
        checked.setRotation(0);
        final TextView testid = view.findViewById(R.id.testid);
        final TextView sinavtipi = view.findViewById(R.id.sinavtipi);
        final TextView testdesc = view.findViewById(R.id.test_desc);
        final TextView sorusayisi = view.findViewById(R.id.sorusayisi);
        final CheckBox favekle = view.findViewById(R.id.favekle);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);


        // This cast is a precondition: a cursor not backed by SQLite throws ClassCastException on
        // the first bind.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();


        ekmenu.setVisibility(View.GONE);


        testadi.setTypeface(etFont);
        testdesc.setTypeface(etFont);


        final String sinavadi = cursor.getString(cursor.getColumnIndex("sinavadi"));
        // id and sinavtipi are kept as strings and converted with parseInt only inside the click
        // handlers, so a non-numeric value throws only when the plan label, icon or favourite box
        // is used, not during the bind.
        final String db_id = cursor.getString(cursor.getColumnIndex("id"));
        final String db_sinavtipi = cursor.getString(cursor.getColumnIndex("sinavtipi"));
        final int db_soru = cursor.getInt(cursor.getColumnIndex("soru"));
        final int db_ds = cursor.getInt(cursor.getColumnIndex("ds"));
        final int db_dy = cursor.getInt(cursor.getColumnIndex("dy"));
        final String db_ct = cursor.getString(cursor.getColumnIndex("ct"));
        final String db_favorimi = cursor.getString(cursor.getColumnIndex("favorimi"));
        final String db_calismaplani = cursor.getString(cursor.getColumnIndex("calismaplani"));


        testadi.setText(sinavadi);
        sinavtipi.setText(db_sinavtipi);
        testid.setText(db_id);
        // The empty-string prefix turns the count into text; passing a bare int to setText would
        // be treated as a string resource id.
        sorusayisi.setText("" + db_soru);

        // 999 marks a test that has not been solved yet
        if (db_ds == 999) {
            testdesc.setText(db_soru + " Soru / Henüz Çözmediniz.");
        } else {
            // For example, soru 20, ds 15 and dy 3 give "20 Soru : 15 Doğru 3 Yanlış".
            testdesc.setText(db_soru + " Soru : " + db_ds + " Doğru " + db_dy + " Yanlış");
        }
        // ct equal to "yok" selects back_org, and any other value selects back_koyu; a null ct
        // throws here.
        if (db_ct.equals("yok")) {
            cizik.setBackgroundResource(R.drawable.back_org);

        } else {
            cizik.setBackgroundResource(R.drawable.back_koyu);

        }


        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between GONE and VISIBLE with a 270-degree arrow while open; a menu left
                // INVISIBLE matches neither branch, so the click does nothing.
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }
            }
        });


        if (db_calismaplani.equals("yok")) {
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            // stored as "day month year"
            String[] tarihdizi = db_calismaplani.split(" ");
            // The first three tokens are joined with dots; any tokens after the third are ignored.
            calismaplani.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);

        }

        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The converted id and type are passed so the dialog's writes hit this exact row,
                // and the views are passed so it can relabel them directly.
                showpopup(context, Integer.parseInt(db_id), db, img_calismaplani, calismaplani, view, Integer.parseInt(db_sinavtipi));
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, Integer.parseInt(db_id), db, img_calismaplani, calismaplani, view, Integer.parseInt(db_sinavtipi));
            }
        });


        // The row animation starts first, and the activity is started only in onFinish after 100
        // ms, so the animation begins before navigation; onTick is empty because only the finish
        // matters.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(myAnim);

                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Values are read back from the row's text views at finish time, not taken
                        // from the cursor, so they reflect whichever row this view was last bound
                        // to.
                        final TextView sinavtipi = view.findViewById(R.id.sinavtipi);
                        final TextView testadi = view.findViewById(R.id.testadi);
                        final TextView testid = view.findViewById(R.id.testid);
                        final TextView sorusayisi = view.findViewById(R.id.sorusayisi);

                        final String kategori = sinavtipi.getText().toString().trim();
                        final String baslik = testadi.getText().toString().trim();
                        final String sinavno = testid.getText().toString().trim();
                        // All four extras are put as strings, so the receiving activity has to
                        // read them as string extras, sorusayisi included.
                        final String soru = sorusayisi.getText().toString().trim();



                        // Both intents get the same four extras, but only one of them is started.
                        Intent intent = new Intent(context, konutest_exam.class);
                        Intent intent_m = new Intent(context, konutest_exam_m.class);
                        intent.putExtra("kategori", kategori);
                        intent.putExtra("sinavno", sinavno);
                        intent.putExtra("sorusayisi", soru);
                        intent.putExtra("dersadi", baslik);

                        intent_m.putExtra("kategori", kategori);
                        intent_m.putExtra("sinavno", sinavno);
                        intent_m.putExtra("sorusayisi", soru);
                        intent_m.putExtra("dersadi", baslik);
                        // these categories open konutest_exam_m, all others konutest_exam
                        if (kategori.equals("777")||
                                kategori.equals("71")||
                                kategori.equals("72")||
                                kategori.equals("73")||
                                kategori.equals("74")||
                                kategori.equals("75")||
                                kategori.equals("76")||
                                kategori.equals("77")||
                                kategori.equals("78")||
                                kategori.equals("79")||
                                kategori.equals("80")||
                                kategori.equals("81")||
                                kategori.equals("82")||
                                kategori.equals("83")||
                                kategori.equals("84")||
                                kategori.equals("85")||
                                kategori.equals("86")||
                                kategori.equals("87")||
                                kategori.equals("88")||
                                kategori.equals("89")||
                                kategori.equals("90")||
                                kategori.equals("91")||
                                kategori.equals("92") ||
                                kategori.equals("94")||
                                kategori.equals("95")||
                                kategori.equals("96")||
                                kategori.equals("97")||
                                kategori.equals("98")||
                                kategori.equals("99")||
                                kategori.equals("100")||
                                kategori.equals("101")||
                                kategori.equals("103")||
                                kategori.equals("951")){
                            // The match is on exact trimmed text, so any category not spelled out
                            // in the list, such as 93 or 102, goes to konutest_exam.
                            context.startActivity(intent_m);

                        }
                        else {
                            context.startActivity(intent);

                        }
                    }
                }.start();

            }
        });

        // Clears any listener left on a recycled view, so the setChecked below does not write this
        // row's state under another row's id.
        favekle.setOnCheckedChangeListener(null);
        // Only the string "1" counts as a favourite; "0" or any other value leaves the box
        // unchecked, and a null favorimi throws.
        favekle.setChecked(db_favorimi.equals("1"));
        favekle.setText(favekle.isChecked() ? "Test Listeme Ekli" : "Test Listeme Ekle");
        favekle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking writes 0 and checking writes 1 for this id and sinavtipi, and the
                // label is updated at once to match.
                if (isChecked == false) {
                    updateFavori(0, db, Integer.parseInt(db_id),db_sinavtipi);
                    favekle.setText("Test Listeme Ekle");

                } else if (isChecked == true) {
                    updateFavori(1, db, Integer.parseInt(db_id),db_sinavtipi);
                    favekle.setText("Test Listeme Ekli");

                }
            }
        });


    }

    public void updateFavori(int favmi, SQLiteDatabase db, int id, String sinavtipi) {
        // sinavtipi is inserted unquoted, so the condition compares it as a number against the
        // column.
        String sql = "UPDATE  sinavlist SET favorimi=" + favmi + " WHERE id=" + id + " AND sinavtipi=" + sinavtipi;
        db.execSQL(sql);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        // Prints the statement to standard output, which on Android ends up in logcat.
        System.out.println("Çalışma Planı" + sql);

    }




    /**
     * sinavtipi is carried only so both updates can add it to their WHERE clause alongside the id.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, View view, final int sinavtipi) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.popup_calendar, null);
        MaterialCalendarView mcv = v.findViewById(R.id.calendarView);
        Button cancel = v.findViewById(R.id.cancel);
        Button add = v.findViewById(R.id.add);
        // Add stays disabled until a date is tapped; the preselected today does not fire
        // the listener, since it is attached later.
        add.setEnabled(false);
        final TextView selecttext = v.findViewById(R.id.selecttext);
        // A one-element array lets the anonymous listeners, which can only capture effectively
        // final locals, share and replace the picked date.
        final String date[] = new String[1];
        date[0] = null;
        final Button clear = v.findViewById(R.id.clear);


        Calendar instance = Calendar.getInstance();
        mcv.setSelectedDate(instance);

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
        builder.setView(v).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is made not focusable before show and made focusable again by the clearFlags
        // call at the end of this method, after every listener is wired.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mcv.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date1, boolean selected) {
                // The +1 turns the zero-based month into 1–12, in the space-separated form parsed
                // back in bindView and by Add.
                date[0] = date1.getDay() + " " + (date1.getMonth() + 1) + " " + (date1.getYear());
                selecttext.setText(date1.getDay() + "." + (date1.getMonth() + 1) + "." + (date1.getYear()) + " Tarihli Çalışma Planınıza Eklenecektir.");
                add.setEnabled(true);

            }
        });
        add.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                    // date[0] is set by the date listener, which is also the only place Add gets
                    // enabled, so it is non-null here and the split below finds three tokens.
                    updateCalismaPlani(date[0], db, id, sinavtipi);
                    Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                    String[] tarihdizi = date[0].split(" ");
                    statustext.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");



            }
        });
        // Clear works without picking a date. It writes "yok", the marker read in bindView as "no
        // plan", and resets the label and icon to match.
        clear.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                updateCalismaPlani("yok", db, id, sinavtipi);
                dialog.dismiss();
                Toast.makeText(context,"Temizlendi",Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        // Runs after show, once the click and date listeners are attached, so the dialog window
        // can take focus again.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void updateCalismaPlani(String date, SQLiteDatabase db, int id, int sinavtipi) {
        // Called with either "day month year" or "yok"; the value goes in double quotes, while id
        // and sinavtipi go in as bare numbers that together pick the row.
        String sql = "UPDATE  sinavlist SET calismaplani=\"" + date + "\"" + " WHERE id=" + id + " AND sinavtipi=" + sinavtipi;
        db.execSQL(sql);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + sql);

    }


}
