package com.raltania.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltania.helpers.NotificationDPUpdateHelper;

/**
 * Receives the event reminder that MainController.setupAlarm schedules and posts its text.
 */
public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationDPUpdateHelper.sendNotification(context, intent.getStringExtra("alarm_message"));
    }
}
