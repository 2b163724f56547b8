/*
 * Robolectric tests of the home screen, each starting from fresh preferences and driving
 * MainActivity through the App helpers. They cover the first start, the two play buttons at and
 * below their last level, the discover list, the settings dialog with sound, language and reset,
 * the exit dialog, and the daily reminder. Expected strings are the English resources unless a
 * language is picked.
 */
package dragonfly.guessfootballercareer;

import static dragonfly.guessfootballercareer.App.dialog;
import static dragonfly.guessfootballercareer.App.prefs;
import static dragonfly.guessfootballercareer.App.text;
import static org.junit.Assert.assertArrayEquals;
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
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.Activity.PlayActivity;
import dragonfly.guessfootballercareer.Class.Apps;
import dragonfly.guessfootballercareer.Class.CommonMethod;
import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeCopiesDatabaseOnceResetsTheDayAndSetsTheAlarm() throws IOException {
        // A stored day and solved-count value for a past day with 3 solved, which the start must
        // replace.
        prefs().edit().putString(ConstantVariables.SOLVE_PER_DAY, "1/1/2018-3").commit();
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("footballer.db").getParentFile();
        // Puts a plain file where the databases folder belongs, so App.home must not throw even
        // though the database cannot be written there.
        assertTrue(databases.delete() && databases.createNewFile());
        App.home();
        // Removes the blocking file so that the next start can create the folder and copy the
        // database.
        assertTrue(databases.delete());
        MainActivity home = App.home();
        assertEquals("Guess the Footballer", text(home, R.id.tvMainTitle));
        assertEquals("LEVEL 1", text(home, R.id.tvLEVEL));
        assertEquals("LEGEND MODE", text(home, R.id.tvLegend));
        // The first row of the discover list.
        assertEquals("LOGO QUIZ", ((Apps) ((ListView) home.findViewById(R.id.lvAPPS)).getItemAtPosition(0)).getAppName());
        String today = new CommonMethod(home).getDay(Calendar.getInstance());
        // The start resets the stored value to today with a count of 0, in the day-count form
        // built from getDay.
        assertEquals(today + "-0", prefs().getString(ConstantVariables.SOLVE_PER_DAY, ""));

        // The reminder repeats every day at hour 8, and the alarm's PendingIntent targets
        // MyService.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(MyService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        File database = home.getDatabasePath("footballer.db");
        assertTrue(database.exists());
        // Once the copy exists, deleting it and starting again must not copy it again, so the copy
        // happens only once.
        assertTrue(database.delete());
        App.home();
        assertFalse(database.exists());
    }

    @Test
    public void playStartsNormalModeBelowLevel136AndShowsPassDialogFrom136() {
        // 136 is the number of normal puzzles, so this value means every normal level is solved.
        prefs().edit().putInt(ConstantVariables.CURRENT_NORMAL, 136).commit();
        MainActivity home = App.home();
        home.findViewById(R.id.btnPLAY).performClick();
        // No activity starts; the dialog holding btnMain shows instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.btnMain) != null);

        // With one level left, PLAY starts PlayActivity with the NORMAL type extra.
        prefs().edit().putInt(ConstantVariables.CURRENT_NORMAL, 135).commit();
        home.findViewById(R.id.btnPLAY).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConstantVariables.NORMAL, intent.getStringExtra(ConstantVariables.TYPE));
    }

    @Test
    public void legendModeStartsBelow37AndToastsFrom37() {
        // 36 of the 37 legend levels are solved, so the last one opens; the level shown is the
        // stored value plus one.
        prefs().edit().putInt(ConstantVariables.CURRENT_LEGEND, 36).commit();
        MainActivity home = App.home();
        home.findViewById(R.id.btnLEGEND).performClick();
        PlayActivity last = App.start(home);
        assertEquals("LEVEL 37", text(last, R.id.tvLEVEL));
        // The next button is hidden on the last legend level.
        assertEquals(View.GONE, last.findViewById(R.id.btnNEXT).getVisibility());

        // At 37 no activity starts, and a toast with message_passnormal is shown instead.
        prefs().edit().putInt(ConstantVariables.CURRENT_LEGEND, 37).commit();
        home.findViewById(R.id.btnLEGEND).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.message_passnormal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoverRowOpensTheStoreLink() {
        MainActivity home = App.home();
        ListView apps = home.findViewById(R.id.lvAPPS);
        // Position 0 is the row asserted as LOGO QUIZ in the first test; clicking it opens the
        // store address for that package.
        apps.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ConstantVariables.STORE_ADDRESS + ConstantVariables.LOGOQUIZ_package, intent.getDataString());
    }

    @Test
    public void settingsShowLanguageAndFlipTheSound() {
        MainActivity home = App.home();
        home.findViewById(R.id.btnSettings).performClick();
        Dialog settings = dialog();
        assertEquals("ENGLISH", text(settings, R.id.tvLanguage));
        // Sound is on by default, so the sound-on icon shows.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgSoundon).getVisibility());

        final int[] played = {0};
        // Counts every MediaPlayer created from here on, as the measure of sounds played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0]++);
        settings.findViewById(R.id.second).performClick();
        assertFalse(prefs().getBoolean(ConstantVariables.SOUND, true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgSoundoff).getVisibility());
        // Turning sound off also vibrates: wait 0 ms, buzz 500 ms, pause 50 ms, buzz 300 ms.
        assertArrayEquals(new long[]{0, 500, 50, 300}, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        home.findViewById(R.id.btnPLAY).performClick();
        // With sound off, the PLAY click creates no player.
        assertEquals(0, played[0]);
        settings.findViewById(R.id.second).performClick();
        assertTrue(prefs().getBoolean(ConstantVariables.SOUND, false));
        home.findViewById(R.id.btnLEGEND).performClick();
        // Turning sound back on and then clicking LEGEND together create two players.
        assertEquals(2, played[0]);
        // The PLAY and LEGEND clicks queued activity starts; clearing them lets the next read see
        // only the fifth item's intent.
        shadowOf(home).clearNextStartedActivities();

        settings.findViewById(R.id.fifth).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // Close dismisses the settings dialog.
        settings.findViewById(R.id.btnClose).performClick();
        assertFalse(settings.isShowing());
    }

    @Test
    public void pickedLanguageRestartsHomeInThatLanguage() {
        MainActivity home = App.home();
        home.findViewById(R.id.btnSettings).performClick();
        Dialog settings = dialog();
        // third opens the language dialog.
        settings.findViewById(R.id.third).performClick();
        Dialog languages = dialog();
        ListView list = languages.findViewById(R.id.lvLang);
        // There are 12 languages, and picking position 1 stores "fr".
        assertEquals(12, list.getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("fr", prefs().getString(ConstantVariables.LANGUAGE, ""));
        // Picking a language closes both dialogs and queues a restart of the home screen.
        assertFalse(languages.isShowing());
        assertFalse(settings.isShowing());

        Intent restart = shadowOf(home).getNextStartedActivity();
        // The restarted home reads the stored language, so its legend label is in French.
        MainActivity french = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("MODE LÉGENDE", text(french, R.id.tvLegend));
        // The old home finishes within one second, once the delayed work on the main looper has
        // run.
        App.idle(1000);
        assertTrue(home.isFinishing());
    }

    @Test
    public void resetClearsNormalProgressAndNoDismisses() {
        // A stored value of 5 is shown as LEVEL 6, one past the solved count.
        prefs().edit().putInt(ConstantVariables.CURRENT_NORMAL, 5).putBoolean(ConstantVariables.HINT1_NORMAL, true).commit();
        MainActivity home = App.home();
        assertEquals("LEVEL 6", text(home, R.id.tvLEVEL));
        home.findViewById(R.id.btnSettings).performClick();
        // forth opens the reset confirmation.
        dialog().findViewById(R.id.forth).performClick();
        Dialog reset = dialog();
        // No closes the confirmation and keeps the progress.
        reset.findViewById(R.id.btnNo).performClick();
        assertFalse(reset.isShowing());
        assertEquals(5, prefs().getInt(ConstantVariables.CURRENT_NORMAL, 0));

        home.findViewById(R.id.btnSettings).performClick();
        dialog().findViewById(R.id.forth).performClick();
        // Yes zeroes CURRENT_NORMAL, clears HINT1_NORMAL, refreshes the level label and shows a
        // toast.
        dialog().findViewById(R.id.btnYes).performClick();
        assertEquals(0, prefs().getInt(ConstantVariables.CURRENT_NORMAL, -1));
        assertFalse(prefs().getBoolean(ConstantVariables.HINT1_NORMAL, true));
        assertEquals("LEVEL 1", text(home, R.id.tvLEVEL));
        assertEquals("Reset successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitDialog() {
        MainActivity home = App.home();
        // Back opens the exit dialog rather than finishing at once.
        home.onBackPressed();
        Dialog exit = dialog();
        exit.findViewById(R.id.btnClose).performClick();
        assertFalse(exit.isShowing());

        home.onBackPressed();
        // Yes opens this app's store page and then calls System.exit; App.exits catches the exit
        // so the test keeps running.
        assertTrue(App.exits(dialog().findViewById(R.id.btnYes)));
        assertEquals(ConstantVariables.STORE_ADDRESS + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        MainActivity other = App.home();
        other.onBackPressed();
        // No also exits, but it starts nothing.
        assertTrue(App.exits(dialog().findViewById(R.id.btnNo)));
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void dailyAlarmStartsTheReminderThatOpensHome() {
        MainActivity home = App.home();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Fires the scheduled alarm directly instead of waiting for hour 8; its PendingIntent
        // starts MyService.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        Intent started = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        // startCommand runs onStartCommand, which posts the notification checked below.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(home.getString(R.string.message_comeback), shadowOf(notification).getContentText());
        // Tapping the notification opens MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
