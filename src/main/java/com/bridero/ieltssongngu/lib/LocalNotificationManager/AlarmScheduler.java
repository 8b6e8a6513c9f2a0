package com.bridero.ieltssongngu.lib.LocalNotificationManager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.Calendar;

/**
 * Alarm state lives in statics. Daily and repeating alarms use different request codes (100 and
 * 101), so neither PendingIntent replaces the other.
 */
public class AlarmScheduler {
  public static int dailyRequestCode = 100;
  public static int repeatingRequestCode = 101;
  private static AlarmManager dailyAlarmManager;
  private static PendingIntent dailyPendingIntent;
  private static AlarmManager repeatingAlarmManager;
  private static PendingIntent repeatingPendingIntent;

  public static NotificationManager getNotificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static void scheduleRepeatingAlarm(Context context) {
    Intent intent = new Intent(context, AlarmReceiver.class);
    repeatingPendingIntent = PendingIntent.getBroadcast(context, repeatingRequestCode, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    // ELAPSED_REALTIME does not wake the device, and the first firing comes one interval from now.
    long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    repeatingAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    repeatingAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + interval, interval, repeatingPendingIntent);
  }

  public static void scheduleDailyAlarm(Context context, Calendar calendar, int notificationDuration) {
    Intent intent = new Intent(context, AlarmReceiver.class);
    dailyPendingIntent = PendingIntent.getBroadcast(context, dailyRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // INTERVAL_DAY is a long, so a duration of 30 (2592000000 ms) doesn't overflow. A duration of 0
    // gives a 0 interval.
    long interval = AlarmManager.INTERVAL_DAY * notificationDuration;
    dailyAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    dailyAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, dailyPendingIntent);
  }

  /**
   * If scheduleDailyAlarm has not run in this process, the same PendingIntent is made again from
   * the context, so an alarm scheduled by an earlier process is cancelled too.
   */
  public static void cancelDailyAlarm(Context context) {
    if (dailyAlarmManager == null) {
      dailyPendingIntent = PendingIntent.getBroadcast(context, dailyRequestCode,
          new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
      dailyAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
    dailyAlarmManager.cancel(dailyPendingIntent);
  }

  /** Cancels the repeating alarm that AlarmBootReceiver scheduled, in this process or another. */
  public static void cancelRepeatingAlarm(Context context) {
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, repeatingRequestCode,
        new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
  }

  public static void disableBootReceiver(Context context) {
    ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
    PackageManager pm = context.getPackageManager();

    // DONT_KILL_APP keeps the app's process running while the component state changes.
    pm.setComponentEnabledSetting(receiver,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }

  public static void enableBootReceiver(Context context) {
    ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
    PackageManager pm = context.getPackageManager();

    pm.setComponentEnabledSetting(receiver,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP);
  }
}
