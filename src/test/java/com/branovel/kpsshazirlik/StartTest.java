/*
 * Covers start-up and the home screen. Splash leads to the intro stepper on first launch and to
 * MainActivity once the stepper preference is set. Home sections expand one at a time, and their
 * tiles start their screens. The welcome popup stops appearing after okey, the first launch
 * schedules a daily reminder once and stores its time in secilenler, and contact builds a mail
 * chooser. Second launches within a test see the preferences and database rows written by the
 * first, which is how the "only once" behaviour is checked.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.branovel.kpsshazirlik.MyTestList.mytestlist_container;
import com.branovel.kpsshazirlik.calismaplani.CalismaPlani;
import com.branovel.kpsshazirlik.calismaplani.MyHatirlatmaListesi;
import com.branovel.kpsshazirlik.miniozet.miniozet_container;
import com.branovel.kpsshazirlik.set.AlarmReceiver;
import com.branovel.kpsshazirlik.set.StepperWizardLight;
import com.branovel.kpsshazirlik.set.contactus;
import com.branovel.kpsshazirlik.set.settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

/** Issue 3: Splash, the intro, the home screen, its popup, the first-launch reminder and contact. */
public class StartTest extends AppTest {

    /**
     * idle lets Splash's posted work run so its next started activity is recorded before follow
     * reads it.
     */
    static Activity splash() {
        Splash s = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        return s;
    }

    @Test
    public void firstLaunchShowsIntroThenHomeAndSecondLaunchGoesHome() throws Exception {
        StepperWizardLight intro = follow(splash());
        TextView title = intro.findViewById(R.id.step_title);
        tap(intro, R.id.next);
        tap(intro, R.id.back);
        assertEquals("Konu Özetleri", title.getText().toString());
        while (!intro.isFinishing()) tap(intro, R.id.next);
        // stepper becomes 1 when the intro finishes; the second splash below relies on it to go
        // straight to MainActivity.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("stepper", 0));
        assertTrue(follow(intro) instanceof MainActivity);
        assertTrue(follow(splash()) instanceof MainActivity);
    }

    @Test
    public void sectionsOpenOneAtATimeAndTilesOpenTheirScreens() throws Exception {
        MainActivity home = home();
        // getGlobalVisibleRect returns true only when part of the view is on screen, so the Türkçe
        // header must be visible without scrolling.
        assertTrue(home.findViewById(R.id.rl_turkce).getGlobalVisibleRect(new Rect()));
        tap(home, R.id.rl_turkce);
        // Opening Tarih after Türkçe must close Türkçe's details, as the next two checks require.
        tap(home, R.id.rl_tarih);
        assertEquals(View.GONE, home.findViewById(R.id.ll_turkce_detay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tarih_detay).getVisibility());
        tap(home, R.id.tarih_mini);
        assertEquals("1", query("SELECT secilenminiozet FROM secilenler WHERE id=1"));
        assertEquals(miniozet_container.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.rl_tarih);
        assertEquals(View.GONE, home.findViewById(R.id.ll_tarih_detay).getVisibility());
        int[] tiles = {R.id.rl_plan, R.id.rl_favlist, R.id.rl_setting, R.id.rl_hatirlatma, R.id.rl_bizeulas};
        Class<?>[] screens = {CalismaPlani.class, mytestlist_container.class, settings.class, MyHatirlatmaListesi.class, contactus.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void popupTickOpensMenuAndOkeyStopsIt() {
        // Marks the intro as done before MainActivity is built directly, without going through
        // Splash.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("stepper", 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.checked).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ekmenu).getVisibility());
        assertEquals("Harika Hazırsın!", ((TextView) popup.findViewById(R.id.text)).getText().toString());
        popup.findViewById(R.id.okey).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("popup", 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        // After okey stored popup=1, a new MainActivity must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstLaunchSchedulesTheDailyReminderOnce() {
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
        // Exactly one receiver must resolve for the saved intent, so AlarmReceiver has to be
        // registered for it.
        assertEquals(1, app().getPackageManager().queryBroadcastReceivers(sent, 0).size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The stored hour and minute, in the columns alarmhour and alarmminutei, are compared with
        // the alarm's own trigger time, so the test holds for whatever default time the app picks.
        assertEquals(String.valueOf(at.get(Calendar.HOUR_OF_DAY)), query("SELECT alarmhour FROM secilenler WHERE id=1"));
        assertEquals(String.valueOf(at.get(Calendar.MINUTE)), query("SELECT alarmminutei FROM secilenler WHERE id=1"));
        assertEquals("0", query("SELECT firstopen FROM secilenler WHERE id=1"));
        assertEquals("1", query("SELECT alarm FROM secilenler WHERE id=1"));
        // The second launch, with firstopen now 0, must schedule nothing; the list is empty
        // because getNextScheduledAlarm already removed the first alarm.
        home();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void contactOpensTheMailApp() throws Exception {
        contactus contact = open(R.id.rl_bizeulas);
        tap(contact, R.id.send_mail);
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        // The SENDTO intent is wrapped in a chooser, so it is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app().getString(R.string.contact_mail), mail.getDataString());
        assertEquals(app().getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void partlyCopiedDatabaseIsCopiedAgain() throws Exception {
        // Writes only the first 8192 bytes of the asset database, as an interrupted copy would.
        // The query after home() expects a complete database with firstopen already set to 0.
        File f = app().getDatabasePath("kpss.db");
        f.getParentFile().mkdirs();
        try (InputStream in = app().getAssets().open("kpss.db"); FileOutputStream out = new FileOutputStream(f)) {
            out.write(in.readNBytes(8192));
        }
        home();
        assertEquals("0", query("SELECT firstopen FROM secilenler WHERE id=1"));
    }
}
