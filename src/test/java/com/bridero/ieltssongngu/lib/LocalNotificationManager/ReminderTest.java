/*
 * Drives the study reminder through the LocalNotificationManager module, AlarmScheduler,
 * AlarmBootReceiver and AlarmReceiver, against Robolectric's shadow alarm, notification and
 * package managers. The first test switches the reminder on and off and checks the daily alarm's
 * time and interval and the boot receiver's enabled state, including after AlarmScheduler's
 * statics are cleared as in a new process. The second fires AlarmReceiver and inspects the posted
 * notification. The third checks the boot receiver's declaration and the fifteen-minute alarm it
 * schedules.
 */
package com.bridero.ieltssongngu.lib.LocalNotificationManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.bridero.ieltssongngu.MainActivity;
import com.bridero.ieltssongngu.R;
import com.bridero.ieltssongngu.ReactNativeExample;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The shadow alarm manager lists what is still scheduled, so a cancellation shows as an empty
   * list.
   */
  private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
  /**
   * Read through the package manager to see whether turning the reminder on enabled the boot
   * receiver.
   */
  private final ComponentName bootReceiver = new ComponentName(app, AlarmBootReceiver.class);

  @Test
  public void turningTheReminderOnAndOffSchedulesAndCancelsTheDailyAlarm() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LocalNotificationManager reminders =
        ReactNativeExample.module(ReactNativeExample.resumedContext(activity), LocalNotificationManager.class);

    // Switched off with nothing scheduled, the call leaves the alarm list empty.
    ReactNativeExample.call(reminders, "loadNotificationScheduler", false, 1, "08:00");
    assertTrue(alarms.getScheduledAlarms().isEmpty());

    // Taken before scheduling, so the first trigger can be bounded to the following day.
    long now = System.currentTimeMillis();
    // The arguments are on or off, the days between reminders, and the HH:mm time.
    ReactNativeExample.call(reminders, "loadNotificationScheduler", true, 2, "07:45");
    ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(alarm.getTriggerAtMs());
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    // The heuristic window lets the system shift delivery; this is not an exact alarm.
    assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
    // The next 07:45 after now always falls within 24 hours.
    assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
    assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
    assertEquals(45, at.get(Calendar.MINUTE));
    assertEquals(0, at.get(Calendar.SECOND));
    // Two days apart means 2 × 86,400,000 ms = 172,800,000 ms between reminders.
    assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    assertEquals(AlarmReceiver.class.getName(),
        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        app.getPackageManager().getComponentEnabledSetting(bootReceiver));

    // Turning off cancels the alarm and disables the boot receiver again.
    ReactNativeExample.call(reminders, "loadNotificationScheduler", false, 2, "07:45");
    assertTrue(alarms.getScheduledAlarms().isEmpty());
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        app.getPackageManager().getComponentEnabledSetting(bootReceiver));

    // Midnight today has always passed, so the first reminder comes tomorrow, not at once.
    ReactNativeExample.call(reminders, "loadNotificationScheduler", true, 1, "00:00");
    alarm = alarms.peekNextScheduledAlarm();
    assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
    // A new process, as after a reboot, holds none of the statics that scheduled the alarms;
    // turning off cancels the daily one and the repeating one that the boot scheduled.
    for (String field : new String[] {"dailyAlarmManager", "dailyPendingIntent"}) {
      ReflectionHelpers.setStaticField(AlarmScheduler.class, field, null);
    }
    new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    // The daily alarm set for midnight, plus the one the boot receiver added.
    assertEquals(2, alarms.getScheduledAlarms().size());
    ReactNativeExample.call(reminders, "loadNotificationScheduler", false, 1, "00:00");
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }

  @Test
  public void anAlarmPostsTheStudyReminderThatOpensMainActivity() {
    // Fired directly, with no alarm behind it, to check the notification alone.
    new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

    // The reminder is posted under notification id 100.
    Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(100);
    assertEquals("ID", note.getChannelId());
    assertEquals("Learn Every Day. Easy and Efficient Ways to Build Knowledge",
        note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("It's time to study", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The same title and text also appear as inbox-style lines.
    assertArrayEquals(new CharSequence[] {"Learn Every Day. Easy and Efficient Ways to Build Knowledge",
        "It's time to study"}, note.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    // Auto-cancel removes the notification once it is tapped.
    assertTrue((note.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    assertEquals(R.mipmap.ic_launcher, note.getSmallIcon().getResId());
    assertNotNull(note.getLargeIcon());
    Intent opens = shadowOf(note.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    // Only the sign is checked; the -1 default makes a missing extra fail.
    assertTrue(opens.getIntExtra("NOTIFICATION_PHRASEID_KEY", -1) >= 0);
    assertEquals("It's time to study", opens.getStringExtra("NOTIFICATION_PHRASENAME_KEY"));
  }

  @Test
  public void afterABootTheRepeatingAlarmIsScheduled() throws Exception {
    PackageManager pm = app.getPackageManager();
    // The receiver ships disabled, so this flag is needed to see it at all.
    assertFalse(pm.getReceiverInfo(bootReceiver, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);
    // It is registered for boot completion even while disabled.
    assertTrue(pm.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED),
        PackageManager.MATCH_DISABLED_COMPONENTS).stream()
        .anyMatch(info -> info.activityInfo.name.equals(AlarmBootReceiver.class.getName())));
    new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

    ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    // A non-wakeup alarm measured from boot, which waits for the device to be awake.
    assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
    assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
    // Exact equality holds because Robolectric's clock does not move unless the test advances it.
    assertEquals(SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getTriggerAtMs());
    assertEquals(AlarmReceiver.class.getName(),
        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
  }
}
