/*
 * Forwards each push's data map to NotificationDPUpdateHelper.setNotification as three values: the
 * text, a message update and an event update. A key absent from the map arrives as null.
 */
package com.raltania.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raltania.helpers.NotificationDPUpdateHelper;

import java.util.Map;

/**
 * Receives the app's push payloads and hands their text or update to NotificationDPUpdateHelper.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationDPUpdateHelper.setNotification(this, data.get(NotificationDPUpdateHelper.KEY_MESSAGE),
                data.get(NotificationDPUpdateHelper.KEY_MESSAGE_UPDATE), data.get(NotificationDPUpdateHelper.KEY_EVENT_UPDATE));
    }
}
