/*
 * Binds rows of the categorykonular table to list items that show a topic's title, kod and
 * primari, with a finished checkbox, a reminder checkbox and a study-plan entry. Each toggle
 * writes straight to the SQLiteDatabase the cursor came from, then requeries that cursor and
 * refreshes the list, so later binds read the stored state. The study-plan text and image open a
 * calendar dialog through showpopup. That dialog writes either a "day month year" string or the
 * marker "yok" to the calismaplani column, then updates the row's image and text by hand. bindView
 * resets each reused part of a row before it wires listeners and applies the row's stored values.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.exams.exam_testlist_fragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class cp_exam_konu_adapter extends CursorAdapter {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Flags of 0 register no content observer, so the adapter sees database writes only through
     * the explicit requery in the update methods.
     */
    public cp_exam_konu_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; bindView fills it later.
        return LayoutInflater.from(context).inflate(R.layout.item_examkonular, parent, false);

    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // The offsets are set on every bind, including rows the list reuses.
        view.setTranslationZ(10);
        view.setTranslationX(10);
        // The font is loaded from assets on every bind, and only the title gets this semibold
        // face.
        final Typeface tpf_sb = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        // The database is taken from the cursor itself, so the cursor passed to the constructor
        // must be a SQLiteCursor or this cast fails; every write for this row goes through this
        // handle.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();

        // Rows are reused, so the extra menu is collapsed and the arrow rotation reset on each
        // bind; otherwise a reused row could open with another row's menu showing.
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        ekmenu.setVisibility(View.GONE);
        final Button cizik = view.findViewById(R.id.cizik);
        // The unfinished background is the default; setColorBitirdimi may replace it below.
        cizik.setBackgroundResource(R.drawable.back_org);
        final TextView testkonuadi = view.findViewById(R.id.testkonuadi);
        final ImageView checked = view.findViewById(R.id.checked);
        checked.setRotation(0);

        TextView konukod = view.findViewById(R.id.konukod);
        TextView konuprimary = view.findViewById(R.id.konuprimary);
        CheckBox hatirlat = view.findViewById(R.id.hatirlat);
        CheckBox konubittimi = view.findViewById(R.id.konubittimi);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);

        // Row values are read once here and captured by the listeners below, so each listener
        // writes to the id of the row it was bound for.
        final int db_id = cursor.getInt(cursor.getColumnIndex("id"));
        final String db_konuadi = cursor.getString(cursor.getColumnIndex("ad"));
        final String kod = cursor.getString(cursor.getColumnIndex("kod"));
        final String primari = cursor.getString(cursor.getColumnIndex("primari"));
        int hatirlatma = cursor.getInt(cursor.getColumnIndex("hatirlatma"));
        int bittimi = cursor.getInt(cursor.getColumnIndex("bittimi"));
        String db_calismaplani = cursor.getString(cursor.getColumnIndex("calismaplani"));

        testkonuadi.setTypeface(tpf_sb);
        setColorBitirdimi(bittimi, cizik);

        konukod.setText(kod + "");
        konuprimary.setText(primari + "");

        // Toggles the extra menu and turns the arrow 90 degrees while it is open; INVISIBLE
        // matches neither branch and is left as it is.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(90);
                }
            }
        });

        // Stores 1 or 0 in hatirlatma and shows the title with or without a prefixed marker
        // character, the same text bindView builds from the stored value.
        hatirlat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateHatirlatsinmi(1, db, db_id);

                    String str = new String(Character.toChars(0x23F0));
                    testkonuadi.setText(str + " " + db_konuadi);
                } else {
                    updateHatirlatsinmi(0, db, db_id);
                    testkonuadi.setText(db_konuadi);
                }
            }
        });

        // Stores the finished flag and swaps cizik between back_koyu when finished and back_org
        // when not, the same mapping setColorBitirdimi uses.
        konubittimi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updatebitirdimi(1, db, db_id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0, db, db_id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }
        });

        // The text and the image open the same dialog; both are passed in so the dialog can update
        // them after a save or clear.
        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, db_id, db, img_calismaplani, calismaplani, view);
            }
        });

        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, db_id, db, img_calismaplani, calismaplani, view);
            }
        });

        if (bittimi == 1) {
            konubittimi.setChecked(true);
        } else if (bittimi == 0) {
            konubittimi.setChecked(false);
        }
        if (hatirlatma == 0) {
            hatirlat.setChecked(false);
            testkonuadi.setText(db_konuadi + "");
        } else if (hatirlatma == 1) {
            hatirlat.setChecked(true);
            String str = new String(Character.toChars(0x23F0));
            testkonuadi.setText(str + " " + db_konuadi);
        }

        // calismaplani holds either the marker "yok" for no plan or a date written by showpopup as
        // three space-separated parts, day month year; for example "7 3 Y" is shown as "7.3.Y".
        if (db_calismaplani.equals("yok")) {
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            String[] parts = db_calismaplani.split(" ");
            String gun = parts[0];
            String ay = parts[1];
            String yil = parts[2];

            String str = gun + "." + ay + "." + yil;

            calismaplani.setText(str + " Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }

    }

    /**
     * Sets hatirlatma for the row with this id in categorykonular, writing the value inside double
     * quotes.
     */
    public void updateHatirlatsinmi(int yenideger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  categorykonular SET hatirlatma=\"" + yenideger + "\" WHERE id=" + id);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * Sets bittimi for the row with this id in categorykonular.
     */
    public void updatebitirdimi(int yenideger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  categorykonular SET bittimi=\"" + yenideger + "\" WHERE id=" + id);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * 0 gives back_org and 1 gives back_koyu; any other value keeps the current background, which
     * bindView has just set to back_org.
     */
    public void setColorBitirdimi(int bitirdimi, Button cizik) {
        if (bitirdimi == 0) {
            cizik.setBackgroundResource(R.drawable.back_org);
        } else if (bitirdimi == 1) {
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
    }

    /**
     * Stores either "yok" or a "day month year" string in calismaplani, and prints the query to
     * standard output.
     */
    public void updateCalismaPlani(String yenideger, SQLiteDatabase db, int id) {
        String query = "UPDATE  categorykonular SET calismaplani=\"" + yenideger + "\" WHERE id=" + id;
        db.execSQL(query);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + query);
    }

    /**
     * Builds and shows the calendar dialog for row id; checkimage and statustext are that row's
     * plan image and text, and frkview supplies the context the dialog is built on.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, final View frkview) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        MaterialCalendarView calendarView = popupView.findViewById(R.id.calendarView);
        Button cancel = popupView.findViewById(R.id.cancel);
        Button add = popupView.findViewById(R.id.add);
        // The add button stays disabled until onDateSelected has stored a date, so it never writes
        // before gonderilen[0] is filled.
        add.setEnabled(false);
        final TextView selecttext = popupView.findViewById(R.id.selecttext);


        // A one-element array lets the anonymous listeners share and replace the chosen date
        // string while the local reference stays final.
        final String[] gonderilen = new String[1];

        Calendar calendar = Calendar.getInstance();
        // Today is marked before the date listener is attached, so this preselection neither fills
        // gonderilen nor enables add.
        calendarView.setSelectedDate(calendar);

        // The dialog is built on the context of the row's root view rather than on the context
        // argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(frkview.getRootView().getContext());
        builder.setView(popupView)
                .setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is made not focusable before it is shown; the flag is cleared at the end of
        // this method, after every listener is set.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Uses the day, the month index plus one, and the year; with day 7 and getMonth()
                // of 2 it stores "7 3 " then the year and the prompt shows "7.3." then the year,
                // and picking another day overwrites gonderilen.
                String str = date.getDay() + " " + (date.getMonth() + 1) + " " + date.getYear();
                gonderilen[0] = str;
                selecttext.setText(date.getDay() + "." + (date.getMonth() + 1) + "." + date.getYear() + " Tarihli Çalışma Planınıza Eklenecektir.");
                add.setEnabled(true);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's checkbox image and status text are set by hand after the write, which
                // also requeries the adapter's cursor.
                updateCalismaPlani(gonderilen[0], db, id);
                Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);

                // Splits the stored string into its three parts to show the same dot-separated
                // form that bindView shows.
                String[] parts = gonderilen[0].split(" ");
                String gun = parts[0];
                String ay = parts[1];
                String yil = parts[2];

                String str = gun + "." + ay + "." + yil;
                statustext.setText(str + " Tarihli Planda Ekli.");
            }
        });

        // Clear writes the marker "yok", which bindView reads as no plan, and resets the row's
        // image and text to the not-added state.
        popupView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCalismaPlani("yok", db, id);
                dialog.dismiss();
                Toast.makeText(context, "Temizlendi", Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        // Makes the dialog focusable again now that it is shown and wired.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void addFragment(Context context) {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        final exam_testlist_fragment fragment = new exam_testlist_fragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.examcontainer, fragment, "demofr22agment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
