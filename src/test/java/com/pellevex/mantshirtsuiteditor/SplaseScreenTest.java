/*
 * Robolectric tests for the app's launcher screen. launch resolves the launcher activity from the
 * manifest and runs the 4 s splash delay. The tests then check the first-run privacy dialog, whose
 * ticked yes stores "welcomeScreenShown" in the default SharedPreferences. They also check the
 * direct route to Girls_Photo_Suit_Editor on later runs, and the daily reminder alarm, whose
 * broadcast posts a notification that opens the splash again. Robolectric gives each test a fresh
 * application, so preferences, dialogs, toasts, alarms and notifications do not carry over between
 * tests.
 */
package com.pellevex.mantshirtsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplaseScreenTest {
    /**
     * JUnit builds a new instance per test, so these point at that test's fresh application and
     * its empty default preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Starts the launcher activity as the manifest names it and lets the 4 s pass. */
    private Splase_screen launch() throws Exception {
        // Going through the launch intent checks that the manifest's launcher really is
        // Splase_screen or a subclass; a missing launcher fails on the null intent, and any other
        // class fails in asSubclass.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Splase_screen> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Splase_screen.class);
        Splase_screen splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Timing check: nothing may show at 3800 ms, and after 200 ms more, at 4000 ms in total,
        // the delay must have run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    private void assertOpensSuitList(Splase_screen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Girls_Photo_Suit_Editor.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Setting up the started activity fails the test if it cannot be created from that intent;
        // the printed name is only a log line.
        System.out.println("The app ends at " + Robolectric.buildActivity(Girls_Photo_Suit_Editor.class, next).setup().get().getLocalClassName());
    }

    @Test
    public void firstRunShowsPolicyAndTickedYesStoresConsent() throws Exception {
        Splase_screen splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The policy dialog must show as soon as the delay ends on a first run.
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webView1);
        // The policy page is loaded with loadDataWithBaseURL, so its HTML is read from the
        // shadow's last call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Privacy Policy"));

        // Ticking the box first is what lets yes store consent and move on.
        dialog.findViewById(R.id.chkAndroid).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        // The stored value defaults to false here, so the assertion passes only if yes wrote true.
        assertTrue(prefs.getBoolean("welcomeScreenShown", false));
        assertOpensSuitList(splash);
    }

    @Test
    public void untickingToastsAndCancelStoresNothing() throws Exception {
        Splase_screen splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The box starts unticked, so yes at this point must start nothing.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Ticking and then unticking must show the "Please Click" toast.
        dialog.findViewById(R.id.chkAndroid).performClick();
        dialog.findViewById(R.id.chkAndroid).performClick();
        assertEquals("Please Click", ShadowToast.getTextOfLatestToast());

        // Cancel must close the app without writing the key at all, not even as false.
        dialog.findViewById(R.id.btn_cancels).performClick();
        assertTrue(splash.isFinishing());
        // contains is used rather than getBoolean, because a stored false would also fail this
        // check.
        assertFalse(prefs.contains("welcomeScreenShown"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunGoesStraightToSuitList() throws Exception {
        // commit writes at once, so the value is in place before the splash reads it.
        prefs.edit().putBoolean("welcomeScreenShown", true).commit();
        Splase_screen splash = launch();
        // No dialog may appear even after the full 4 s on a later run.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensSuitList(splash);
    }

    @Test
    public void dailyAlarmPostsReminderThatOpensTheApp() throws Exception {
        launch();
        // The splash must schedule the reminder on every launch; no dialog answer is needed first.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The interval must be one day: 24 × 60 × 60 × 1000 = 86,400,000 ms, written as a long to
        // match getIntervalMs.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        // The alarm's PendingIntent must broadcast to the reminder receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver_App_Remander.class.getName(), fired.getComponent().getClassName());

        // Sending the PendingIntent delivers the broadcast, and idling the main looper lets the
        // receiver run and post its notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) needs at least one posted notification; an empty list fails the test here.
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.reminder_title), shadowOf(reminder).getContentTitle());
        // Tapping the reminder must open the splash screen, which then routes as on a normal
        // launch.
        assertEquals(Splase_screen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
