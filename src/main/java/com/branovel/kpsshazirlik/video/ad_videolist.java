/*
 * Binds each videolist row to an item that shows the video name, a checkbox with a coloured strip
 * for izledim, a collapsible ekmenu and the calismaplani state. Checking the box writes izledim as
 * 0 or 1. The calendar popup from showpopup writes a "day month year" string, or "yok", to
 * calismaplani. Both writes requery the adapter's cursor, so rebound rows show the stored value.
 * Tapping the row plays an animation, stores the row's videoid through DbSorgulari.UpdateVideoID
 * after 100 ms, and then starts videoplayer_activity. The database comes from the bound cursor,
 * which must be a SQLiteCursor.
 */
package com.branovel.kpsshazirlik.video;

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

import com.bumptech.glide.request.RequestOptions;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class ad_videolist extends CursorAdapter {

    public ad_videolist(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_minilist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // The background of this strip follows izledim: back_org when it is 0, back_koyu
        // otherwise.
        final Button cizik=view.findViewById(R.id.cizik);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");

        TextView divid = view.findViewById(R.id.detayidd);
        TextView miniozetkonuadi = view.findViewById(R.id.miniozetkonuadi);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);

        final ImageView checked = view.findViewById(R.id.checked);

        final TextView calismaplani = view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);

        final CheckBox konubittimi = view.findViewById(R.id.konubittimi);

        // Captured per row and handed to every listener below, so each write goes to the database
        // behind this adapter's cursor.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();


        // Unlike the other columns, id and izledim use getColumnIndex, which returns -1 instead of
        // throwing when the column is absent.
        final int idd = cursor.getInt(cursor.getColumnIndex("id"));
        // Closes the menu because a recycled view may still be open from the row it showed before.
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        final String videoid = cursor.getString(cursor.getColumnIndexOrThrow("videoid"));
        final String videoadi = cursor.getString(cursor.getColumnIndexOrThrow("videoadi"));
        final String db_calismaplani = cursor.getString(cursor.getColumnIndexOrThrow("calismaplani"));
        final int izledim=cursor.getInt(cursor.getColumnIndex("izledim"));

        divid.setText(videoid);

        miniozetkonuadi.setText(videoadi);
        miniozetkonuadi.setTypeface(face);
        // A recycled row still carries the listener of its previous item
        konubittimi.setOnCheckedChangeListener(null);
        // The checkbox is set while no listener is attached, so restoring the stored state does
        // not write it back through updatebitirdimi. Any izledim other than 0 counts as checked.
        if( izledim==0){
            cizik.setBackgroundResource(R.drawable.back_org);
            konubittimi.setChecked(false);

        }
        else {
            konubittimi.setChecked(true);
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
        // Gives the same background as the branch above for 0 and 1. Any other value keeps the
        // back_koyu set in the else branch.
        setColorBitirdimi(izledim,cizik);



        // Toggles ekmenu and turns the arrow to 270 degrees when open and 0 when closed. An
        // INVISIBLE menu matches neither branch and is left as it is.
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




        // Both the text and its icon open the same popup. They pass this row's id and views so the
        // popup can update the row in place.
        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showpopup(context, idd, db, img_calismaplani, calismaplani, view);
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context, idd, db, img_calismaplani, calismaplani, view);
            }
        });

        // "yok" means no date is set. Any other value is split on spaces and must have at least
        // three parts, as written by showpopup: "d m y" is shown as "d.m.y". Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a null value throws NullPointerException.
        if (db_calismaplani.equals("yok")) {
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            String[] tarih = db_calismaplani.split(" ");
            calismaplani.setText(tarih[0] + "." + tarih[1] + "." + tarih[2] + " Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }
        // Attached only after the stored state is applied. Each user toggle writes izledim, which
        // requeries and rebinds the list, and recolours the strip at once.
        konubittimi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    updatebitirdimi(1,db,idd);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0,db,idd);
                    cizik.setBackgroundResource(R.drawable.back_org);

                }

            }

        });

        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Animation an = AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(an);

                // The timer only delays the launch by 100 ms so the animation can start first.
                // onTick does nothing.
                new CountDownTimer(100, 100) {
                    public void onTick(long millisUntilFinished) {


                    }

                    public void onFinish() {
                        TextView detayidd = view.findViewById(R.id.detayidd);
                        TextView videoadi = view.findViewById(R.id.miniozetkonuadi);

                        // The id is read from the clicked view's hidden TextView when the timer
                        // fires, not from the videoid captured at bind time.
                        String videoid = detayidd.getText().toString();

                        // Stored before the activity starts, because videoplayer_activity reads
                        // the chosen id in its onCreate.
                        DbSorgulari.UpdateVideoID(db, videoid);

                        Intent intent = new Intent(context, videoplayer_activity.class);

                        context.startActivity(intent);


                    }

                }.start();



            }


        });

    }
    /**
     * Shows a calendar dialog for row id. Cancel closes it, add writes the picked date and clear
     * writes "yok". Both writes also update checkimage and statustext directly, so the row changes
     * even before it is rebound.
     */
    public  void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, final View view){

        final LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_calendar, null);

        final MaterialCalendarView widget = popupView.findViewById(R.id.calendarView);
        Button iptal = popupView.findViewById(R.id.cancel);
        Button ekle = popupView.findViewById(R.id.add);
        Button sil = popupView.findViewById(R.id.clear);

        // Enabled only in onDateSelected, so the add handler can run only after date[0] has been
        // filled.
        ekle.setEnabled(false);
        final TextView selecttext = popupView.findViewById(R.id.selecttext);
        // A one-element array so the anonymous listeners can assign the picked date.
        final String[] date = {null};
        widget.setSelectedDate(Calendar.getInstance());

        // The builder takes the context of the row's root view, not the adapter's context
        // parameter.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getRootView().getContext());

        dialogBuilder.setView(popupView)
                .setCancelable(true);

        final AlertDialog mydialog = dialogBuilder.create();
        mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // FLAG_NOT_FOCUSABLE is set before show() and cleared at the end of this method, after the
        // dialog is shown and its listeners are attached.
        mydialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        mydialog.show();


        iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mydialog.dismiss();
            }
        });
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date1, boolean selected) {
                // Stored as "day month year" with single spaces, the form that bindView and the
                // add handler split on. The +1 turns the zero-based CalendarDay month into the
                // usual numbering, so month 0 is written as 1.
                date[0] = date1.getDay() + " " + (date1.getMonth() + 1) + " " + date1.getYear();
                selecttext.setText(date1.getDay() + "." + (date1.getMonth() + 1) + "." + date1.getYear() + " Tarihli Çalışma Planınıza Eklenecektir.");
                ekle.setEnabled(true);
            }

        });
        ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the date and requeries the list, then updates this row's checkbox icon
                // and text from the same date[0] string.
                updateCalismaPlani(date[0], db, id);
                Toast.makeText(context, "Çalışma Planı Eklendi.", Toast.LENGTH_SHORT).show();
                mydialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                String[] tarih = date[0].split(" ");
                statustext.setText(tarih[0] + "." + tarih[1] + "." + tarih[2] + " Tarihli Planda Ekli.");

            }
        });
        sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "yok" is the value that bindView reads as no date, so the row returns to its
                // unplanned look.
                updateCalismaPlani("yok", db, id);
                mydialog.dismiss();
                Toast.makeText(context, "Temizlendi", Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);

            }
        });

        mydialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
    /**
     * tarih is put between double quotes in the statement text and stored as given. It is either
     * "yok" or a "day month year" string from showpopup.
     */
    public void updateCalismaPlani(String tarih, SQLiteDatabase db, int id) {
        String  guncellekomut = "UPDATE  videolist SET calismaplani=\"" + tarih + "\" WHERE id=" + id;
        db.execSQL(guncellekomut);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        // Prints the executed statement to standard output.
        System.out.println("Çalışma Planı"+guncellekomut);

    }
    /**
     * Only 0 and 1 change the background. Any other value leaves the current one.
     */
    public void setColorBitirdimi(int izledimi,Button cizik){
        if(izledimi==0){
            cizik.setBackgroundResource(R.drawable.back_org);

        }
        else if(izledimi==1) {
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }

    }
    /**
     * The value is written as a bare number into izledim of the row whose id matches, and then the
     * list is requeried and redrawn.
     */
    public void updatebitirdimi(int izledimi,SQLiteDatabase db,int id) {
        db.execSQL("UPDATE  videolist SET izledim=" +izledimi  + " WHERE id=" + id);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }
}
