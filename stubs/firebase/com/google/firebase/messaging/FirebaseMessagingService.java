// Stand-in for the push library's FirebaseMessagingService: no push server can be had here, so
// nothing delivers payloads; a caller (a test) hands one to onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
