/*
 * Background service whose only work is scheduling the alarm that drives
 * AlarmNotificationReceiver. It cannot be bound, and creating it schedules the repeating alarm.
 */
package com.oblafen.wordofwonders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class MyService
  extends Service
{
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  public void onCreate()
  {
    super.onCreate();
    startAlarm(true, true);
  }
  
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // The system will not recreate the service after killing it.
    return START_NOT_STICKY;
  }
  
  // Either fires once shortly after now, or hourly starting from 12:00 today
  private void startAlarm(boolean notify, boolean repeating)
  {
    AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    // This uses the device's default time zone, while the receiver works in UTC. If 12:00 today
    // has already passed, AlarmManager delivers the overdue first alarm right away and then
    // continues hourly.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    calendar.set(Calendar.MINUTE, 0);
    // Flags 0 with request code 0 make a later call reuse the same PendingIntent, so scheduling
    // again replaces the earlier alarm.
    PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmNotificationReceiver.class), 0);
    if (!repeating) {
      alarmManager.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 3000L, broadcast);
    } else {
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, broadcast);
    }
  }
}
