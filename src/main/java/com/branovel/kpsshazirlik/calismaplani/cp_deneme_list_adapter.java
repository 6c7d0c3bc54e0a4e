/*
 * Binds test rows to list items, showing each row's question count, its right and wrong counts or
 * a not-solved text, a bar color taken from ct, and whether a study-plan date is stored in
 * calismaplani. Tapping the plan text or its icon opens a calendar dialog. Confirming a date
 * writes it as "day month year" through updateCalismaPlani, and clearing writes "yok". Each write
 * goes to sinavlist through the database handle taken from the bound cursor, then requeries the
 * cursor and refreshes the list.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.branovel.kpsshazirlik.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * Adapter over rows that carry sinavadi, id, sinavtipi, soru, ds, dy, ct, favorimi and
 * calismaplani; bindView reads each column by name, so the query must select all of them.
 */
public class cp_deneme_list_adapter extends CursorAdapter {

    public cp_deneme_list_adapter(Context context, Cursor cursor) {
        // Flags 0 registers no content observer and sets no auto-requery, so rows change only when
        // a new cursor is swapped in or a plan change requeries this one.
        super(context, cursor, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with attachToRoot false so the list attaches the row itself; CursorAdapter
        // reuses this view for later rows and bindView fills it each time.
        return LayoutInflater.from(context).inflate(R.layout.item_testlist, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        Button cizik = view.findViewById(R.id.cizik);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        final TextView testadi = view.findViewById(R.id.testadi);
        final ImageView checked = view.findViewById(R.id.checked);
        // Rows are recycled, so the arrow rotation and the collapsed extra menu are reset on every
        // bind before listeners are attached again.
        checked.setRotation(0);
        final TextView testid = view.findViewById(R.id.testid);
        final TextView sinavtipi = view.findViewById(R.id.sinavtipi);
        final TextView test_desc = view.findViewById(R.id.test_desc);
        final TextView sorusayisi = view.findViewById(R.id.sorusayisi);
        final CheckBox favicon = view.findViewById(R.id.favekle);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);
        // The click listeners write through this handle, so the adapter works only with a
        // SQLiteCursor; any other Cursor type throws ClassCastException here.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();
        ekmenu.setVisibility(View.GONE);
        // Populate fields with extracted properties
        testadi.setTypeface(typeface);
        test_desc.setTypeface(typeface);
        final String sinavadi = cursor.getString(cursor.getColumnIndex("sinavadi"));
        final String db_id = cursor.getString(cursor.getColumnIndex("id"));
        final String db_sinavtipi = cursor.getString(cursor.getColumnIndex("sinavtipi"));
        final int db_soru = cursor.getInt(cursor.getColumnIndex("soru"));
        final int db_ds = cursor.getInt(cursor.getColumnIndex("ds"));
        final int db_dy = cursor.getInt(cursor.getColumnIndex("dy"));
        final String db_coz = cursor.getString(cursor.getColumnIndex("ct"));
        final String db_favorimi = cursor.getString(cursor.getColumnIndex("favorimi"));
        String db_calismaplani = cursor.getString(cursor.getColumnIndex("calismaplani"));
        testadi.setText(sinavadi);
        sinavtipi.setText(db_sinavtipi);
        testid.setText(db_id);
        sorusayisi.setText(""+db_soru);
        // A ds of 999 selects the not-solved text; otherwise the counts are shown, e.g. soru 20,
        // ds 15, dy 3 gives "20 Soru : 15 Doğru 3 Yanlış".
        if(db_ds==999){
            test_desc.setText(db_soru+" Soru / Henüz Çözmediniz.");
        }else {
            test_desc.setText(db_soru + " Soru : "+db_ds+" Doğru "+db_dy +" Yanlış");
        }

        // ct equal to "yok" picks back_org and any other value picks back_koyu; ct must not be
        // null, since equals is called on it.
        if(db_coz.equals("yok")){
            cizik.setBackgroundResource(R.drawable.back_org);
        }else{
            cizik.setBackgroundResource(R.drawable.back_koyu);

        }

        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the extra menu, turning the arrow to 270 while it is open and back to 0
                // when it is closed.
                if(ekmenu.getVisibility()==View.VISIBLE){
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                }else if(ekmenu.getVisibility()==View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);

                }
            }
        });
        // calismaplani holds either "yok" or three space-separated parts, day month year, as
        // written by showpopup, so "D M Y" is shown as "D.M.Y Tarihli Planda Ekli."; a value with
        // fewer than three parts throws ArrayIndexOutOfBoundsException.
        if(db_calismaplani.equals("yok")){
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }else{
            String tarihdizi[] = db_calismaplani.split(" ");

            calismaplani.setText(tarihdizi[0]+"."+tarihdizi[1]+"."+tarihdizi[2]+" Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }
        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id and sinavtipi are parsed only at click time, so both columns must hold
                // integer text or parseInt throws NumberFormatException.
                showpopup(context, Integer.parseInt(db_id), db, img_calismaplani, calismaplani, view, Integer.parseInt(db_sinavtipi));
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, Integer.parseInt(db_id), db, img_calismaplani, calismaplani, view, Integer.parseInt(db_sinavtipi));
            }
        });
    }

    /**
     * Shows a calendar dialog. Confirming a date writes it to the row matched by id and sinavtipi
     * and updates the passed-in views directly. The cursor is requeried, so a later bind reads the
     * stored date.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, View view, final int sinavtipi) {
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        MaterialCalendarView mcv = layout.findViewById(R.id.calendarView);
        Button cancel = layout.findViewById(R.id.cancel);
        final Button okay = layout.findViewById(R.id.add);
        final TextView selecttext = layout.findViewById(R.id.selecttext);
        okay.setEnabled(false);
        // One-element array so the anonymous listeners below can share and update the picked date.
        final String[] selectdate = {null};

        // The date listener is registered later, so preselecting today leaves selectdate null and
        // the add button disabled until the user taps a date.
        mcv.setSelectedDate(Calendar.getInstance());
        AlertDialog.Builder alertbox = new AlertDialog.Builder(view.getRootView().getContext());
        alertbox.setView(layout).setCancelable(true);
// initialize the AlertDialog using Builder object
        final AlertDialog dialog = alertbox.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The window is shown non-focusable, and the flag is cleared at the end of this method,
        // after show() has run.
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
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Builds the stored form with spaces, adding 1 to getMonth so that month index 0
                // is stored as 1.
                String tarih = date.getDay() + " " + (date.getMonth() + 1) + " " + date.getYear();
                selectdate[0] = tarih;
                selecttext.setText(date.getDay() + "." + (date.getMonth() + 1) + "." + date.getYear() + " Tarihli Çalışma Planınıza Eklenecektir.");
                okay.setEnabled(true);
            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is written first, then the row's views are set directly to the same
                // text bindView would produce from the stored value.
                updateCalismaPlani(selectdate[0], db, id, sinavtipi);
                Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                // selectdate[0] is non-null here because okay is enabled only from the date
                // listener.
                String tarihdizi[] = selectdate[0].split(" ");
                statustext.setText(tarihdizi[0]+"."+tarihdizi[1]+"."+tarihdizi[2]+" Tarihli Planda Ekli.");
            }
        });
        layout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "yok" is the value bindView treats as no plan, so clearing restores the outline
                // box and the add text.
                updateCalismaPlani("yok", db, id, sinavtipi);
                dialog.dismiss();
                Toast.makeText(context, "Temizlendi", Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    public void updateCalismaPlani(String deger, SQLiteDatabase db, int id,int sinavtipi) {
        // Matches both id and sinavtipi, so only the row of that test type changes; deger is
        // placed between double quotes in the statement.
        String query= "UPDATE  sinavlist SET calismaplani=\"" + deger + "\" WHERE id=" + id + " AND sinavtipi="+sinavtipi;
        db.execSQL(query);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        // Makes the list rebind its visible rows from the requeried cursor.
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + query);
    }

}
