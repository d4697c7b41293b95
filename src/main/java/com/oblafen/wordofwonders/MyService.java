package com.oblafen.wordofwonders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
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
    // 2 is START_NOT_STICKY, so the system will not recreate the service after killing it.
    return 2;
  }
  
  // Either fires once shortly after now, or hourly starting from 12:00 today
  private void startAlarm(boolean notify, boolean repeating)
  {
    AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
    Calendar calendar = Calendar.getInstance();
    calendar.set(11, 12);
    calendar.set(12, 0);
    PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmNotificationReceiver.class), 0);
    if (!repeating) {
      alarmManager.set(0, SystemClock.elapsedRealtime() + 3000L, broadcast);
    } else {
      // Repeats hourly from today's 12:00 local time; a start already past fires at once. Request
      // code 0 yields the same PendingIntent, replacing any earlier alarm.
      alarmManager.setRepeating(0, calendar.getTimeInMillis(), 3600000L, broadcast);
    }
  }
}
