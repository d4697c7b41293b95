/*
 * Tests the daily-bonus reminder chain under Robolectric: the game screen starts MyService, the
 * service schedules an hourly repeating alarm, and firing that alarm posts a notification whose
 * tap reopens the game screen. A second test checks that a current timestamp under KEY_H24 keeps
 * AlarmNotificationReceiver from posting anything. Both tests read the same notification-manager
 * shadow.
 */
package com.oblafen.wordofwonders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BonusReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void gameScreenStartsReminderWhoseAlarmPostsBonusNotification() throws Exception {
        // setup drives onCreate, whose startService call the application shadow records;
        // getNextStartedService then takes that intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        // A recorded start does not run the service, so it is built from the same intent and
        // created here to schedule its alarm.
        Robolectric.buildService(MyService.class, service).create();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        // Sending the PendingIntent fires the alarm at once, and idling the main looper delivers
        // the queued broadcast before the notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up by id 0.
        Notification bonus = notifications.getNotification(0);
        assertEquals("3000", bonus.getChannelId());
        // getSavedIntent reads the intent inside the tap PendingIntent, so its target is checked
        // without tapping.
        Intent opens = shadowOf(bonus.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void noNotificationWhenBonusWasTakenInThisHalfDay() {
        // Storing the current time under KEY_H24 is the condition under which the receiver must
        // post nothing.
        new PreferencesHelper(app).setLongValue("KEY_H24", Calendar.getInstance().getTimeInMillis());
        app.sendBroadcast(new Intent(app, AlarmNotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
