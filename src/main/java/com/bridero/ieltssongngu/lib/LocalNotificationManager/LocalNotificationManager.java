package com.bridero.ieltssongngu.lib.LocalNotificationManager;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Calendar;

public class LocalNotificationManager extends ReactContextBaseJavaModule {
  public LocalNotificationManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void loadNotificationScheduler(final boolean enableNotification, int notificationDuration, String notificationTime) {
    Activity currentActivity = getCurrentActivity();

    if (enableNotification) {
      String[] arrOfStr = notificationTime.split(":");
      int hour = Integer.valueOf(arrOfStr[0]);
      int minute = Integer.valueOf(arrOfStr[1]);
      // Only hour, minute and second change, so the milliseconds keep their current value. A time
      // that has passed today moves to tomorrow.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      if (calendar.before(Calendar.getInstance())) {
        calendar.add(Calendar.DATE, 1);
      }
      AlarmScheduler.scheduleDailyAlarm(currentActivity, calendar, notificationDuration);
      AlarmScheduler.enableBootReceiver(currentActivity);
    } else {
      // Disabling mirrors enabling: it cancels the daily alarm, the repeating one that a boot
      // scheduled, and also turns AlarmBootReceiver off.
      AlarmScheduler.cancelDailyAlarm(currentActivity);
      AlarmScheduler.cancelRepeatingAlarm(currentActivity);
      AlarmScheduler.disableBootReceiver(currentActivity);
    }
  }

  @Override
  public String getName() {
    return "LocalNotificationManager";
  }
}
