/*
 * Handles an alarm broadcast by deciding whether to post a daily-bonus reminder. It reads the last
 * bonus time from the preferences file and compares it with the start of the current half-day
 * period in UTC. When the bonus is older, it builds a low-importance notification whose tap opens
 * MainActivity. On Android O and later a channel is created first, because a builder tied to a
 * channel id needs that channel to exist.
 */
package com.oblafen.wordofwonders;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmNotificationReceiver
  extends BroadcastReceiver
{
  MainActivity mainActivity = new MainActivity();
  private PreferencesHelper mPreferences;
  
  public void onReceive(Context context, Intent intent)
  {
    this.mPreferences = new PreferencesHelper(context);
    // The stored value is epoch milliseconds. When nothing is stored, the default 0 puts lastBonus
    // at 1970, which is before any dayStart, so a first-run device is notified.
    long lastBonusMillis = this.mPreferences.getLongValue("KEY_H24", 0L);
    Calendar lastBonus = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    Calendar dayStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    lastBonus.setTimeInMillis(lastBonusMillis);
    dayStart.set(Calendar.MILLISECOND, 0);
    dayStart.set(Calendar.SECOND, 0);
    dayStart.set(Calendar.MINUTE, 0);
    // HOUR is the 12-hour field, so dayStart is the most recent 00:00 or 12:00 UTC; at 15:40
    // UTC it is 12:00.
    dayStart.set(Calendar.HOUR, 0);
    // Only notify when the last bonus was taken before the current period started
    if ((lastBonus != null) && (lastBonus.before(dayStart)))
    {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder builder;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
        // Channel id "3000" must match the builder's.
        NotificationChannel channel = new NotificationChannel("3000", "Channel Name", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Chanel Description");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(channel);
        builder = new NotificationCompat.Builder(context, "3000");
      }
      else
      {
        builder = new NotificationCompat.Builder(context);
      }
      Intent activityIntent = new Intent(context, MainActivity.class);
      builder.setSmallIcon(R.drawable.ic_launcher_background).setContentTitle("Ежедневный бонус").setContentText("Получи 50 монет").setAutoCancel(true);
      // A receiver context has no task to start the activity in.
      activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
      // extras each time.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(pendingIntent);
      // The fixed id 0 makes each new post replace the previous reminder instead of stacking.
      notificationManager.notify(0, builder.build());
    }
    System.out.println("ТЕСТ!!!!!!!!!!!!!!!");
  }
}
