/*
 * Covers three notification paths. An alarm from MainController.setupAlarm posts its text unless
 * notifications are off. A pushed "message" payload posts a notification that opens the main
 * screen. A "messageupdate" payload starts UpdateDBService, which rewrites the stored message with
 * that ID. Payloads are handed straight to PushMessagingService.onMessageReceived.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.raltania.activities.MainController;
import com.raltania.services.BackgroundService.UpdateDBService;
import com.raltania.services.PushMessagingService;
import com.talleno.android.utilities.PreferenceUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

public class NotificationTest extends AppTest {

    /**
     * Used to reach system services and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Notification notification) {
        // Reads the body text the notification was built with, from EXTRA_TEXT.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void push(String key, String value) {
        // Builds and creates a new service for each push; the payload is a single key and value.
        Robolectric.buildService(PushMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap(key, value)));
    }

    @Test
    public void reminderAlarmPostsItsTextUnlessNotificationsAreOff() throws Exception {
        MainController main = startMain();
        // The alarm is set 48 hours ahead; sending its PendingIntent directly fires it without
        // waiting.
        main.setupAlarm("Camp", System.currentTimeMillis() + 48 * 3600 * 1000L);
        PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        alarm.send();
        idle();
        assertEquals("Camp", text(notifications().getAllNotifications().get(0)));

        // Clearing the first notification means an empty list afterwards shows the second send
        // posted nothing.
        MainController.cancelNotification(app);
        PreferenceUtility.setBoolean(app, "isNotification", false);
        alarm.send();
        idle();
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void pushedTextPostsNotificationThatOpensMainScreen() {
        push("message", "Meeting moved");
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Meeting moved", text(notification));
        assertEquals(MainController.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushedMessageUpdateChangesTheStoredMessage() throws Exception {
        storeMessage(7, "Draft plan", "First plan", 1000, "2099-01-01 00:00:00", false);
        storeMessage(8, "Other", "Untouched", 1000, "2099-01-01 00:00:00", false);
        // Targets messageID 7 with a new subject, body, creation time and expiry.
        push("messageupdate", "{\"messageID\": 7, \"subject\": \"Final plan\", \"body\": \"Second plan\","
                + " \"dateCreated\": \"2026-03-01T10:00:00Z\", \"expiry\": \"2099-01-01T00:00:00Z\"}");
        // The push itself only starts UpdateDBService. Robolectric records started services
        // without running them, so the test builds and starts one from the recorded intent.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDBService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(UpdateDBService.class, update).create().startCommand(0, 1);
        // Polls rather than asserting at once, so the update may finish after startCommand
        // returns.
        waitFor(() -> db.getSearchedMessage("Final plan", false).size() == 1);
        assertEquals("Second plan", db.getSearchedMessage("Final plan", false).get(0).getMsgBody());
        // Message 8 keeps its body; only ID 7 changed.
        assertEquals(1, db.getSearchedMessage("Untouched", false).size());
    }
}
