/*
 * Covers the settings screen's daily reminder, font size and rate button through Robolectric
 * shadows. The shadow AlarmManager lists the scheduled alarms, ShadowDialog returns the latest
 * dialog shown, and the secilenler row with id 1 holds the stored alarm flag, time and font size.
 * Several tests start from offThenSwitchOn, which turns the alarm off in the database before the
 * screen opens, so one tap on the switch opens the time picker. Alarm times are read back from
 * triggerAtTime in local time and compared by hour and minute.
 */
package com.branovel.kpsshazirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.branovel.kpsshazirlik.exams.konutest_exam;
import com.branovel.kpsshazirlik.set.AlarmReceiver;
import com.branovel.kpsshazirlik.set.settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Issue 10: the settings screen opened from the home tile. */
public class SettingsTest extends AppTest {

    static ShadowAlarmManager alarms() {
        // Uses the shadow of the application's AlarmManager, so alarms set by the app under test
        // can be listed and removed for checking.
        return shadowOf((AlarmManager) app().getSystemService(AlarmManager.class));
    }

    static String label(settings s) {
        // The greedy pattern removes everything up to and including the last space, so a label
        // such as "x 21:05" leaves "21:05".
        return ((TextView) s.findViewById(R.id.txt_alarmtime)).getText().toString().replaceAll(".* ", "");
    }

    @Test
    public void switchOffCancelsTheReminder() throws Exception {
        settings s = open(R.id.rl_setting);
        Switch sw = s.findViewById(R.id.switch_notification);
        assertTrue(sw.isChecked());
        // One reminder must already be scheduled when the screen opens with the switch on.
        assertEquals(1, alarms().getScheduledAlarms().size());
        sw.performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals("0", query("SELECT alarm FROM secilenler WHERE id=1"));
    }

    private static settings offThenSwitchOn() throws Exception {
        MainActivity home = home();
        // Clears alarm on every secilenler row before the screen reads it, so the switch starts
        // unchecked and the tap turns it on.
        db().execSQL("UPDATE secilenler SET alarm=0");
        tap(home, R.id.rl_setting);
        settings s = follow(home);
        s.findViewById(R.id.switch_notification).performClick();
        return s;
    }

    @Test
    public void switchOnStoresAndSchedulesThePickedTime() throws Exception {
        settings s = offThenSwitchOn();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.settimepicker);
        time.setHour(21);
        time.setMinute(5);
        picker.findViewById(R.id.settime).performClick();
        assertEquals("21:05", label(s));
        assertEquals("1", query("SELECT alarm FROM secilenler WHERE id=1"));
        // getNextScheduledAlarm removes the alarm it returns from the shadow's list.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // No alarm is left after the earlier call took one out, so exactly one alarm was pending
        // once the time was set.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void cancelledPickerLeavesTheReminderOff() throws Exception {
        settings s = offThenSwitchOn();
        // Cancels the picker instead of pressing settime; idle lets the cancel handling run before
        // the switch and the database are checked.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertFalse(((Switch) s.findViewById(R.id.switch_notification)).isChecked());
        assertEquals("0", query("SELECT alarm FROM secilenler WHERE id=1"));
    }

    @Test
    public void timeEarlierTodayIsScheduledForTomorrow() throws Exception {
        offThenSwitchOn();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.settimepicker);
        // Midnight is earlier than the current time at any moment after 00:00, so the reminder
        // must be moved to the next day for its trigger time to lie in the future.
        time.setHour(0);
        time.setMinute(0);
        picker.findViewById(R.id.settime).performClick();
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void savedFontSizeIsUsedByTheExam() throws Exception {
        settings s = open(R.id.rl_setting);
        tap(s, R.id.setfontsize);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Two next taps and one previous tap must add up to 18 sp, which the preview answer text
        // shows before anything is saved.
        popup.findViewById(R.id.sonrakisoru).performClick();
        popup.findViewById(R.id.sonrakisoru).performClick();
        popup.findViewById(R.id.oncekisoru).performClick();
        // getTextSize returns pixels, so the sp size is multiplied by scaledDensity; with a
        // scaledDensity of 1.0, the expected value is 18.0.
        float sp = app().getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * sp, ((TextView) popup.findViewById(R.id.answera)).getTextSize(), 0.1f);
        popup.findViewById(R.id.kaydet).performClick();
        assertEquals("18", query("SELECT fontsize FROM secilenler WHERE id=1"));
        // Builds the exam intent directly with the extras the exam reads, so the exam has to load
        // the stored font size by itself from the database.
        Intent exam = new Intent(app(), konutest_exam.class).putExtra("kategori", "61").putExtra("sinavno", "1")
                .putExtra("sorusayisi", "4").putExtra("dersadi", "Sözcükte Anlam");
        konutest_exam e = Robolectric.buildActivity(konutest_exam.class, exam).setup().get();
        assertEquals(18 * sp, ((TextView) e.findViewById(R.id.question2)).getTextSize(), 0.1f);
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() throws Exception {
        settings s = open(R.id.rl_setting);
        tap(s, R.id.pualrl);
        // On the first tap no activity check is on, so the market URI counts as started.
        assertEquals("market://details?id=" + s.getPackageName(), shadowOf(s).getNextStartedActivity().getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + s.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a handler. checkActivities(true) makes starting an intent with no
        // handler throw, so the market intent fails and the screen is expected to open the web
        // page instead.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(s, R.id.pualrl);
        assertEquals(web.getDataString(), shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstLaunchReminderShowsInSettingsAtTheAlarmTime() throws Exception {
        settings s = open(R.id.rl_setting);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
        // The label shows hours and minutes zero-padded to two digits, so 9:05 must appear as
        // "09:05".
        assertEquals(String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)), label(s));
    }
}
