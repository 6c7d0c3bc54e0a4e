/*
 * Settings screen for a daily reminder, the font size of question text and a store rating link,
 * with every choice kept in row 1 of the secilenler table in the app's kpss.db. onCreate opens the
 * database, reads the reminder state through getNotification to set the switch and the time label,
 * wires the click handlers and loads a banner ad. Turning the switch on opens the time picker,
 * whose confirm button stores hour and minute through DbSorgulari and calls setAlarmTime; this
 * replaces any earlier daily alarm for AlarmReceiver and stores alarm=1. Turning it off calls
 * cancelAlarmTime, which stores alarm=0. The font dialog previews a size and stores it only on
 * save.
 */
package com.branovel.kpsshazirlik.set;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.util.Calendar;
import java.util.Objects;

/**
 * Activity that owns one database handle for its whole life; every read and DbSorgulari write
 * below goes through it, so none of them may run after onDestroy has closed it.
 */
public class settings extends AppCompatActivity {
    RelativeLayout rl_notification_set,rl_setfontsize;
    TextView txt_alarmtime,txt_rate,txt_fontsize;
    Switch switch_notification;
    RelativeLayout puan_rl;
    Typeface fontbold;
    /**
     * Cache of the reminder row (alarm flag, hour, minute), refilled on each getNotification call
     * rather than kept in sync by the writers.
     */
    int db_notification,db_hour,db_minute;
    /**
     * Opened in onCreate and closed in onDestroy; passed to DbSorgulari for every update.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Opens the app-private kpss.db, creating an empty file if none exists; the queries below
        // still expect table secilenler with a row whose id is 1.
        db = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);

        fontbold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/nunitosemibold.ttf");
        rl_notification_set= findViewById(R.id.rl_notification_set);
        rl_setfontsize= findViewById(R.id.setfontsize);
        puan_rl= findViewById(R.id.pualrl);
        // Rating link: the market: URI opens the store app, and when no activity can handle it the
        // ActivityNotFoundException branch opens the same listing as an https page instead.
        puan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
            }
        });
        // These views must be assigned before getNotification runs, since it writes the time
        // label.
        txt_alarmtime= findViewById(R.id.txt_alarmtime);
        txt_fontsize= findViewById(R.id.txt_fontsize);
        txt_rate= findViewById(R.id.txt_rate);
        switch_notification= findViewById(R.id.switch_notification);
        txt_alarmtime.setTypeface(fontbold);
        txt_fontsize.setTypeface(fontbold);
        txt_rate.setTypeface(fontbold);
        switch_notification.setTypeface(fontbold);
        getNotification();
        // The switch state is set here before its listener is attached at the next step, so
        // restoring the stored state does not open the picker or cancel the alarm.
        if(getNotification()){
            switch_notification.setChecked(true);
            switch_notification.setText("Hatırlatma Kapat");
            rl_notification_set.setVisibility(View.VISIBLE);
        }else{
            switch_notification.setChecked(false);
            switch_notification.setText("Hatırlatma Aç");
            rl_notification_set.setVisibility(View.GONE);
        }
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch opens the picker. The alarm is scheduled and marked as on
                // only when the time is confirmed there.
                if(isChecked){
                    switch_notification.setText("Hatırlatma Kapat");
                    rl_notification_set.setVisibility(View.VISIBLE);
                    showRadioSelectScreen();
                }else{
                    switch_notification.setText("Hatırlatma Aç");
                    rl_notification_set.setVisibility(View.GONE);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (alarmManager != null) {
                        cancelAlarmTime();
                    }
                }
            }
        });
        rl_notification_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioSelectScreen();
            }
        });
        rl_setfontsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup_fontsize();
            }
        });
        // The empty completion callback means the banner request below is issued without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Reads alarm, alarmhour and alarmminutei from row id=1 into the cached fields, writes the
     * label with both parts zero padded (hour 7, minute 5 gives "07:05"), and returns true only
     * when alarm equals 1. Called for its label side effect as well as its result.
     */
    public boolean getNotification(){
        Cursor cursor = db.rawQuery("SELECT " + "ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik,alarm,alarmhour,alarmminutei,firstopen,fontsize" + " FROM secilenler WHERE id=1", null);
        cursor.moveToFirst();
        db_notification = cursor.getInt(cursor.getColumnIndex("alarm"));
        cursor.moveToFirst();
        db_hour = cursor.getInt(cursor.getColumnIndex("alarmhour"));
        cursor.moveToFirst();
        db_minute = cursor.getInt(cursor.getColumnIndex("alarmminutei"));
        cursor.close();
        String deger_minute,deger_hour;
        if(db_minute<10){
            deger_minute = "0" + db_minute;
        }else{
            deger_minute = "" + db_minute;
        }
        if(db_hour<10){
            deger_hour = "0" + db_hour;
        }else{
            deger_hour = "" + db_hour;
        }
        txt_alarmtime.setText("Hatırlatma Saati:      "+ deger_hour+":"+deger_minute);
        return db_notification == 1;
    }

    /**
     * Shows the time picker dialog; the picker starts at the current time in 24-hour view. hour
     * and minute are one-element arrays so the click listener can write into them.
     */
    public void showRadioSelectScreen(){
        View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_timepicker,null);
        final Button btnSetTime = mView.findViewById(R.id.settime);
        final int[] hour = new int[1];
        final int[] minute = new int[1];
        final TimePicker timePicker = mView.findViewById(R.id.settimepicker);
        Calendar calendarcurrent = Calendar.getInstance();
        timePicker.setCurrentHour(calendarcurrent.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendarcurrent.get(Calendar.MINUTE));
        timePicker.setIs24HourView(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(settings.this);
        builder.setView(mView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The dialog is made non-focusable before show, given the activity's system UI visibility
        // flags, and only then made focusable again so it can take input; the order is what lets
        // the copied flags apply before the dialog gets focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility( this.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        ClickShrinkUtils.applyClickShrink(btnSetTime);
        // Cancelled while no reminder is stored as on: nothing was scheduled, so the switch goes
        // back off.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Calling setChecked(false) fires the switch listener, whose off branch runs
                // cancelAlarmTime and stores alarm=0.
                if(!getNotification()){
                    switch_notification.setChecked(false);
                }
            }
        });
        btnSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getHour and getMinute exist only from API 23; older devices use the deprecated
                // getCurrentHour and getCurrentMinute.
                if (Build.VERSION.SDK_INT < 23) {
                    hour[0] = timePicker.getCurrentHour();
                    minute[0] = timePicker.getCurrentMinute();
                } else {
                    hour[0] = timePicker.getHour();
                    minute[0] = timePicker.getMinute();
                }
                DbSorgulari.UpdateHour(db,hour[0]);
                DbSorgulari.UpdateMinute(db,minute[0]);
                // dismiss does not trigger the cancel listener, so confirming never resets the
                // switch; getNotification then refreshes the label from the just-stored hour and
                // minute.
                dialog.dismiss();
                getNotification();
                setAlarmTime(hour[0],minute[0]);
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshes the time label from the database each time the screen returns to the front;
        // the switch itself is not changed here.
        getNotification();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Builds the first trigger from now with hour and minute replaced, keeping the current seconds
     * and milliseconds. Example: at 14:30:20, choosing 09:00 gives today 09:00:20, which is past,
     * so it moves to tomorrow 09:00:20. Choosing 14:30 at that moment also moves to tomorrow,
     * since the check uses <=.
     */
    public void setAlarmTime(int hour, int minute){
        // Cancelling first clears the alarm that matches the same intent and request code 0, then
        // writes alarm=0; the final update below turns it back to 1.
        cancelAlarmTime();
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(System.currentTimeMillis());
        startCal.set(Calendar.HOUR_OF_DAY,hour);
        startCal.set(Calendar.MINUTE,minute);
        // A time already past today starts tomorrow.
        if(startCal.getTimeInMillis() <= System.currentTimeMillis()){
            startCal.add(Calendar.DAY_OF_MONTH,1);
        }
        // RTC does not wake the device, and the inexact daily repeat lets the system shift
        // delivery around the chosen time.
        alarmManager.setInexactRepeating(AlarmManager.RTC, startCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        DbSorgulari.UpdateAlarm(db,1);
    }

    /**
     * Matches the PendingIntent used by setAlarmTime (same receiver, request code 0) so the cancel
     * removes that alarm. The stored flag is set to 0 whether or not an alarm was found.
     */
    public void cancelAlarmTime(){
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (sender != null && alarmManager != null) {
            alarmManager.cancel(sender);
        }
        DbSorgulari.UpdateAlarm(db,0);
    }

    /**
     * Font size dialog: six text views in the popup preview the stored size, the two step buttons
     * change it by 2 sp per tap, and only kaydet writes it back. Example: stored 16, two taps on
     * sonrakisoru show 20, and saving stores 20. Closing any other way leaves the stored size
     * unchanged.
     */
    public void showpopup_fontsize(){
        View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_fontsize,null);
        TextView question= mView.findViewById(R.id.question2);
        TextView asikki= mView.findViewById(R.id.answera);
        TextView bsikki= mView.findViewById(R.id.answerb);
        TextView csikki= mView.findViewById(R.id.answerc);
        TextView dsikki= mView.findViewById(R.id.answerd);
        TextView esikki= mView.findViewById(R.id.answere);
        TextView sonrakisoru= mView.findViewById(R.id.sonrakisoru);
        TextView oncekisoru= mView.findViewById(R.id.oncekisoru);
        TextView kaydet= mView.findViewById(R.id.kaydet);
        question.setTypeface(fontbold);
        asikki.setTypeface(fontbold);
        bsikki.setTypeface(fontbold);
        csikki.setTypeface(fontbold);
        dsikki.setTypeface(fontbold);
        esikki.setTypeface(fontbold);

        getFontSize();
        // One-element array so the click listeners can change the size shared by all three
        // buttons.
        final float[] fs = {getFontSize()};
        float fontsize = fs[0];
        upfontsize(fontsize, asikki, bsikki, csikki, dsikki, esikki, question);
        AlertDialog.Builder builder = new AlertDialog.Builder(settings.this);
        builder.setView(mView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility( this.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        sonrakisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fs[0] = fs[0] + 2;
                upfontsize(fs[0], asikki, bsikki, csikki, dsikki, esikki, question);

            }
        });
        oncekisoru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fs[0] = fs[0] - 2;
                upfontsize(fs[0], asikki, bsikki, csikki, dsikki, esikki, question);
            }
        });
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float is cast to int for storage; steps of 2 from an int start keep it
                // whole.
                DbSorgulari.UpdateFontSize(db, (int) fs[0]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies the size in sp to the five answer views and the question view, so the preview also
     * follows the system font scale.
     */
    public void upfontsize(float fontsize, TextView a, TextView b, TextView c , final TextView d,TextView e,TextView soru){
      a.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
      b.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
      c.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
      d.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
      e.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
      soru.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
    }

    /**
     * Returns the fontsize column of row id=1; only that column of the wide query is read.
     */
    public int getFontSize(){
        Cursor cursor = db.rawQuery("SELECT " + "ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio,videohocaid,videohocaadi,videoid,istatislik,alarm,alarmhour,alarmminutei,firstopen,fontsize" + " FROM secilenler WHERE id=1", null);
        cursor.moveToFirst();
        int db_fontsize = cursor.getInt(cursor.getColumnIndex("fontsize"));
        cursor.close();
        return  db_fontsize;
    }

}
