package com.bridero.ieltssongngu.lib.LocalNotificationManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declared disabled in the manifest; AlarmScheduler enables it while the reminder is on. After a
 * reboot it schedules the repeating alarm.
 */
public class AlarmBootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    AlarmScheduler.scheduleRepeatingAlarm(context);
  }
}
