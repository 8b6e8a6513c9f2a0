/*
 * Turns each alarm broadcast that AlarmScheduler schedules into a study-reminder notification.
 * onReceive builds an intent that opens MainActivity with a generated phrase id and a fixed phrase
 * name, then wraps it in a PendingIntent. It passes that to buildNotification, which creates the
 * channel on Android O and later and sets the title, text, icons and style. The PendingIntent and
 * the notification both use AlarmScheduler.dailyRequestCode, so each new reminder replaces the
 * previous one instead of stacking.
 */
package com.bridero.ieltssongngu.lib.LocalNotificationManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bridero.ieltssongngu.MainActivity;
import com.bridero.ieltssongngu.R;
import com.bridero.ieltssongngu.util.PhraseIdGenerator;

public class AlarmReceiver extends BroadcastReceiver {

  public NotificationCompat.Builder buildNotification(Context context, PendingIntent intent, final String body) {
    final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
    inboxStyle.addLine("Learn Every Day. Easy and Efficient Ways to Build Knowledge");
    inboxStyle.addLine(body);

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationChannel channel;
    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // From O on, a notification must name a channel. Creating a channel with an id that already
      // exists does not add a second one, so this can run for every notification.
      channel = new NotificationChannel("ID", "Name", importance);
      notificationManager.createNotificationChannel(channel);

      builder = new NotificationCompat.Builder(context, channel.getId());
    } else {
      // Before O there are no channels, so the builder is made from the context alone.
      builder = new NotificationCompat.Builder(context);
    }

    builder.setContentIntent(intent);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
    builder.setContentTitle("Learn Every Day. Easy and Efficient Ways to Build Knowledge");
    builder.setContentText(body);
    // When expanded, the inbox style shows the fixed headline and the body as two separate lines.
    builder.setStyle(inboxStyle);
    // The notification is removed once the user taps it.
    builder.setAutoCancel(true);

    return builder;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int randomPhraseId = PhraseIdGenerator.generate();
    Intent notifyIntent = new Intent(context, MainActivity.class);
    // If MainActivity is already in the task, the activities above it are closed when the
    // notification is tapped.
    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    notifyIntent.putExtra("NOTIFICATION_PHRASEID_KEY", randomPhraseId);
    notifyIntent.putExtra("NOTIFICATION_PHRASENAME_KEY", "It's time to study");
    // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and replaces its extras,
    // so a tap delivers the phrase id from the latest alarm.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, AlarmScheduler.dailyRequestCode, notifyIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    Notification note = buildNotification(context, pendingIntent, "It's time to study"/* notification body */).build();
    // Notifying with a fixed id replaces any earlier reminder that is still showing.
    AlarmScheduler.getNotificationManager(context).notify(AlarmScheduler.dailyRequestCode, note);
  }
}
