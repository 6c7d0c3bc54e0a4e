/*
 * Binds topic-summary rows from detayliozetler to list items with a title, a done checkbox that
 * recolors the side bar, a reminder checkbox that prefixes a symbol to the title, and a study-plan
 * date. Each checkbox change writes one column by row id through updatebitirdimi or
 * updateHatirlatsinmi. The plan text and its icon open a calendar dialog that writes through
 * updateCalismaPlani. Every update runs on the database handle taken from the bound cursor, then
 * requeries that cursor and notifies the list, so visible rows are rebound from the new values.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * As with the test list, the cursor must be a SQLiteCursor and must supply baslik, id, bitirdimi,
 * hatirlatma and calismaplani.
 */
public class cp_detayozetlist_adapter extends CursorAdapter {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    public cp_detayozetlist_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_miniozetlist, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        final TextView miniozetkonuadi = view.findViewById(R.id.miniozetkonuadi);
        final Button cizik = view.findViewById(R.id.cizik);
        final CheckBox konubittimi = view.findViewById(R.id.konubittimi);
        final CheckBox hatirlat = view.findViewById(R.id.hatirlat);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);
        // Every update method writes through this handle and then requeries this adapter's cursor.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();
        // Sets the default background; setColorBitirdimi below replaces it when bitirdimi is 0 or
        // 1 and leaves it for any other value.
        cizik.setBackgroundResource(R.drawable.back_org);

        // Extract properties from cursor
        final TextView detayidd = view.findViewById(R.id.detayidd);
        final String baslik = cursor.getString(cursor.getColumnIndex("baslik"));
        final int db_id = cursor.getInt(cursor.getColumnIndex("id"));
        int db_bitirdimi = cursor.getInt(cursor.getColumnIndex("bitirdimi"));
        int db_hatirlat = cursor.getInt(cursor.getColumnIndex("hatirlatma"));
        final String db_calismaplani = cursor.getString(cursor.getColumnIndex("calismaplani"));

        setColorBitirdimi(db_bitirdimi, cizik);
        detayidd.setText(db_id + "");
        // Populate fields with extracted properties
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        miniozetkonuadi.setTypeface(typeface);
        // Lifts each row by 10 pixels of elevation and shifts it 10 pixels to the right.
        view.setTranslationZ(10);
        view.setTranslationX(10);
        final ImageView checked = view.findViewById(R.id.checked);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        // Recycled rows start with the menu collapsed and the arrow unrotated; an open menu turns
        // the arrow to 90.
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(90);

                }
            }
        });
        // Attached before the initial setChecked calls below, so setChecked fires this listener
        // whenever the recycled box's state differs from the stored value; that writes the same
        // value back and requeries.
        konubittimi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked writes 1 and darkens the bar; unchecked writes 0 and restores back_org.
                if (isChecked) {
                    updatebitirdimi(1, db, db_id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0, db, db_id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }
        });
        // Checked writes hatirlatma 1 and prefixes the title with a symbol built from a code
        // point; unchecked writes 0 and shows the bare title.
        hatirlat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    updateHatirlatsinmi(1, db, db_id);
                    // Character.toChars returns one or two chars for the code point, so the string
                    // holds the whole character either way.
                    String unicode = new String(Character.toChars(0x23F0));
                    miniozetkonuadi.setText(unicode + " " + baslik);
                } else {
                    updateHatirlatsinmi(0, db, db_id);
                    miniozetkonuadi.setText(baslik);
                }
            }
        });
        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic id is already an int, so no parsing is needed, and the popup matches
                // rows on id alone.
                showpopup(context, db_id, db, img_calismaplani, calismaplani, view);
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, db_id, db, img_calismaplani, calismaplani, view);
            }
        });
        // The same "yok" or day month year format as the test list; calismaplani must not be null,
        // and a stored date needs three space-separated parts.
        if (db_calismaplani.equals("yok")) {
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            String tarihdizi[] = db_calismaplani.split(" ");

            calismaplani.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }

        // Only 0 and 1 set the box; any other value leaves the checked state from the recycled
        // view.
        if (db_bitirdimi == 1) {
            konubittimi.setChecked(true);
        } else if (db_bitirdimi == 0) {
            konubittimi.setChecked(false);
        }
        // Only 0 and 1 set the title; any other hatirlatma leaves the previous row's title text in
        // place.
        if (db_hatirlat == 0) {
            hatirlat.setChecked(false);
            miniozetkonuadi.setText("" + baslik);

        } else if (db_hatirlat == 1) {
            hatirlat.setChecked(true);
            String unicode = new String(Character.toChars(0x23F0));
            miniozetkonuadi.setText(unicode + " " + baslik);
        }
    }

    public void updatebitirdimi(int deger, SQLiteDatabase db, int id) {
        // The int is written as quoted text, e.g. deger 1 gives bitirdimi="1"; bindView reads it
        // back with getInt.
        String query = "UPDATE  detayliozetler SET bitirdimi=\"" + deger + "\" WHERE id=" + id;
        db.execSQL(query);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    public void updateHatirlatsinmi(int deger, SQLiteDatabase db, int id) {
        String query = "UPDATE  detayliozetler SET hatirlatma=\"" + deger + "\" WHERE id=" + id;
        db.execSQL(query);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    public void updateCalismaPlani(String deger, SQLiteDatabase db, int id) {
        // Matches on id only, whereas the test list's version also matches sinavtipi.
        String query = "UPDATE  detayliozetler SET calismaplani=\"" + deger + "\" WHERE id=" + id;
        db.execSQL(query);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + query);
    }

    /**
     * Maps bitirdimi 0 to back_org and 1 to back_koyu; other values leave the current background
     * unchanged.
     */
    public void setColorBitirdimi(int bitirdimi, Button cizik) {
        if (bitirdimi == 0) {
            cizik.setBackgroundResource(R.drawable.back_org);
        } else if (bitirdimi == 1) {
            cizik.setBackgroundResource(R.drawable.back_koyu);

        }
    }

    /**
     * Same calendar dialog as the test list, but the row is matched on id only, in detayliozetler.
     * The passed-in views show the new date at once, and the requeried cursor on later binds.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, View view) {
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        MaterialCalendarView mcv = layout.findViewById(R.id.calendarView);
        Button cancel = layout.findViewById(R.id.cancel);
        final Button okay = layout.findViewById(R.id.add);
        final TextView selecttext = layout.findViewById(R.id.selecttext);
        okay.setEnabled(false);
        final String[] selectdate = {null};

        // The date listener is attached after this call, so the preselected day neither fills
        // selectdate nor enables the add button.
        mcv.setSelectedDate(Calendar.getInstance());
        AlertDialog.Builder alertbox = new AlertDialog.Builder(view.getRootView().getContext());
        alertbox.setView(layout).setCancelable(true);
// initialize the AlertDialog using Builder object
        final AlertDialog dialog = alertbox.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The window is shown non-focusable, and the flag is cleared at the end of this method,
        // after show().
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
                // Stored as day, month plus 1, and year separated by spaces, e.g. "D M Y", which
                // the okay handler and bindView turn into "D.M.Y".
                String tarih = date.getDay() + " " + (date.getMonth() + 1) + " " + date.getYear();
                selectdate[0] = tarih;
                selecttext.setText(date.getDay() + "." + (date.getMonth() + 1) + "." + date.getYear() + " Tarihli Çalışma Planınıza Eklenecektir.");
                okay.setEnabled(true);
            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okay is enabled only after a date is picked, so selectdate[0] is set here; the
                // row's views are updated directly after the write.
                updateCalismaPlani(selectdate[0], db, id);
                Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                String tarihdizi[] = selectdate[0].split(" ");

                statustext.setText(tarihdizi[0] + "." + tarihdizi[1] + "." + tarihdizi[2] + " Tarihli Planda Ekli.");

            }
        });
        layout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "yok" makes later binds show the add text and the outline box, matching
                // what is set here.
                updateCalismaPlani("yok", db, id);
                dialog.dismiss();
                Toast.makeText(context, "Temizlendi", Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}
