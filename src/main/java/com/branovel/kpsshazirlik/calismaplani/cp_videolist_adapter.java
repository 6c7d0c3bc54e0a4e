/*
 * Binds each row of a cursor over the videolist table into an item_minilist row. Each row shows
 * the video id and name, a watched checkbox stored in izledim, and a plan date stored in
 * calismaplani. The cursor must be an SQLiteCursor, because bindView takes its database and writes
 * changes straight to it. Checkbox toggles go through updatebitirdimi, and the plan label and icon
 * open showpopup, whose Add and clear buttons go through updateCalismaPlani; each write requeries
 * the adapter's own cursor and notifies the list. showpopup writes the date text in calismaplani
 * and bindView parses it back, so both must keep the same space-separated "day month year" form.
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
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.branovel.kpsshazirlik.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class cp_videolist_adapter extends CursorAdapter {
    public cp_videolist_adapter(Context context, Cursor cursor) {
        // Flags 0 means this adapter registers no content observer; the update methods requery the
        // cursor themselves. UI changes made in the listeners are applied to the views by hand.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false for attachToRoot leaves it to the list to attach the row; the parent is
        // used only for layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.item_minilist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        RequestOptions requestOptions = new RequestOptions().fitCenter();

        Button cizik = view.findViewById(R.id.cizik);
        final Typeface etFont = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        final TextView videoAdi = view.findViewById(R.id.miniozetkonuadi);
        final TextView detayidd = view.findViewById(R.id.detayidd);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        final ImageView checked = view.findViewById(R.id.checked);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);
        final CheckBox bitirdimi = view.findViewById(R.id.konubittimi);
        // This cast is a precondition: any cursor not backed by SQLite throws ClassCastException
        // here, on the first bind.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();

        final int idd;
        // The id is read once at bind time into a final local, so each listener below acts on the
        // row bound now and not on wherever the shared cursor points later.
        idd = cursor.getInt(cursor.getColumnIndex("id"));
        // Rows are recycled, so the extra menu is collapsed and the arrow reset on every bind;
        // otherwise a view reused from an expanded row would start open.
        ekmenu.setVisibility(View.GONE);

        checked.setRotation(0);

        final String db_videoid = cursor.getString(cursor.getColumnIndexOrThrow("videoid"));
       final String db_videoadi = cursor.getString(cursor.getColumnIndexOrThrow("videoadi"));
        final String db_calismaplani = cursor.getString(cursor.getColumnIndexOrThrow("calismaplani"));
       // 0 means not watched; any other value takes the checked branch below, so a value of 2
       // shows as checked with back_koyu.
       final int db_bitirdimi = cursor.getInt(cursor.getColumnIndex("izledim"));

        detayidd.setText(db_videoid);
        videoAdi.setText(db_videoadi);

        videoAdi.setTypeface(etFont);

        // A recycled view still carries the previous row's listener, and setChecked would fire it
        // and write this state under that row's id; clearing it first keeps the bind from writing
        // anything.
        bitirdimi.setOnCheckedChangeListener(null);
        if (db_bitirdimi == 0){
            cizik.setBackgroundResource(R.drawable.back_org);
            bitirdimi.setChecked(false);
        }else {
            bitirdimi.setChecked(true);
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }

        setColorBitirdimi(db_bitirdimi,cizik);

        // Toggles the menu between GONE and VISIBLE, turning the arrow to 270 degrees while open;
        // a menu left INVISIBLE matches neither branch, so the click does nothing.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }
            }
        });

        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and icon are passed in so the dialog can update this row directly,
                // without waiting for a rebind.
                showpopup(context,idd,db,img_calismaplani,calismaplani,view);
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context,idd,db,img_calismaplani,calismaplani,view);
            }
        });




        // "yok" means no plan date. Any other value is split on spaces and must have at least
        // three parts, otherwise indexing tarihdizi[2] throws. A null value throws at equals.
        if (db_calismaplani.equals("yok")){
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }else {
            // stored as "day month year"
            String[] tarihdizi = db_calismaplani.split(" ");
            // The first three tokens are joined with dots; any tokens after the third are ignored.
            calismaplani.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);

        }

        // Attached only after the checked state is set above; each user toggle writes 1 or 0 for
        // this id and swaps the background at once.
        bitirdimi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updatebitirdimi(1,db,idd);
                    cizik.setBackgroundResource(R.drawable.back_koyu);

                }
                else {
                    updatebitirdimi(0,db,idd);
                    cizik.setBackgroundResource(R.drawable.back_org);

                }
            }
        });

    }
    /**
     * Shows a calendar dialog. Add writes the picked date as "day month year" into calismaplani,
     * then updates the row's label and icon directly and requeries the cursor.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, View view){

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.popup_calendar, null);
        MaterialCalendarView mcv = v.findViewById(R.id.calendarView);
        Button cancel = v.findViewById(R.id.cancel);
        Button add = v.findViewById(R.id.add);
        // Add is enabled only by the date listener, so Add never runs while date[0] is still null.
        add.setEnabled(false);
        final TextView selecttext = v.findViewById(R.id.selecttext);
        // A one-element array lets the anonymous listeners, which can only capture effectively
        // final locals, share and replace the picked date.
        final String date[] = new String[1];
        date[0] = null;


        Calendar instance = Calendar.getInstance();
        // Today is preselected before the listener is attached below, so it does not count as a
        // pick; the user still has to tap a date.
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
                // The +1 turns the calendar's zero-based month into 1–12. The space-separated form
                // is the one parsed back in bindView and by Add.
                date[0] = date1.getDay() + " " + (date1.getMonth() + 1) + " " + (date1.getYear());
                selecttext.setText(date1.getDay() + "." + (date1.getMonth() + 1) + "." + (date1.getYear()) + " Tarihli Çalışma Planınıza Eklenecektir.");
                add.setEnabled(true);

            }
        });

        add.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                // updateCalismaPlani requeries and notifies; the icon and label are also set here
                // so the open row changes at once.
                updateCalismaPlani(date[0],db,id);
                Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                String[] tarihdizi = date[0].split(" ");
                statustext.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");


            }
        });
        v.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "yok", the marker bindView reads as no plan, so a later bind shows the
                // empty checkbox too.
                updateCalismaPlani("yok", db, id);
                dialog.dismiss();
                Toast.makeText(context, "Temizlendi", Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void updateCalismaPlani(String date, SQLiteDatabase db, int id){
        // Called with either a "day month year" string or "yok"; the value goes in double quotes
        // and the id unquoted, so the WHERE picks the row by its numeric id.
        String sql = "UPDATE  videolist SET calismaplani=\"" + date + "\"" + " WHERE id=" + id;
        db.execSQL(sql);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        // Prints the statement to standard output, which on Android ends up in logcat.
        System.out.println("Çalışma Planı" + sql);

    }
    /**
     * Maps 0 to back_org and 1 to back_koyu; any other value leaves the button's background as it
     * was.
     */
    public void setColorBitirdimi(int bitirdimi, Button checked){
        if (bitirdimi == 0){
            checked.setBackgroundResource(R.drawable.back_org);
        }
        else if(bitirdimi == 1){

            checked.setBackgroundResource(R.drawable.back_koyu);

        }
    }


    public  void updatebitirdimi(int bitirdimi, SQLiteDatabase db, int id ){
        // The value is 1 or 0 from the checkbox listener and is inserted as a bare number into
        // izledim.
        String sql = "UPDATE  videolist SET izledim=" + bitirdimi + " WHERE id=" + id;
        db.execSQL(sql);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

}
