/*
 * Handles an incoming push payload in one of two ways. A plain notification text is shown as a
 * system notification that opens MainController. A message or event update payload is instead
 * passed to UpdateDBService for writing into the local database. setNotification chooses the
 * branch: notification text wins when present, and a message update wins over an event update, so
 * only one value is acted on per call.
 */
package com.raltania.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.raltania.activities.MainController;
import com.raltania.mwa.R;
import com.raltania.services.BackgroundService.UpdateDBService;
import com.talleno.android.utilities.PreferenceUtility;

import constants.AppConstants;

public class NotificationDPUpdateHelper {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MESSAGE_UPDATE = "messageupdate";
    public static final String KEY_EVENT_UPDATE = "eventupdate";


    /**
     * When all three values are null, nothing happens.
     */
    public static void setNotification(Context context, String notificationMessage, String messgeupdate, String eventupdate){
        if (notificationMessage != null)
            NotificationDPUpdateHelper.sendNotification(context, notificationMessage);
        else if(messgeupdate!=null || eventupdate!=null){
            setNotificationAndUpdateDB(context, messgeupdate, eventupdate);
        }
    }

    /**
     * Only one JSON string goes into the intent, under "updateDBJson", and "update" names the
     * target table. The else branch runs only when messgeupdate is null, and setNotification's
     * check means eventupdate is then non-null.
     */
    private static void setNotificationAndUpdateDB(Context ctx, String messgeupdate, String eventupdate){
        Intent serviceIntent = new Intent(ctx, UpdateDBService.class);
        if(messgeupdate!=null) {
            serviceIntent.putExtra("updateDBJson", messgeupdate);
            serviceIntent.putExtra("update", AppConstants.DatabaseUpdateTable.TABLE_MESSAGE.getValue());
        }
        else{
            serviceIntent.putExtra("updateDBJson", eventupdate);
            serviceIntent.putExtra("update", AppConstants.DatabaseUpdateTable.TABLE_EVENT.getValue());
        }

        ctx.startService(serviceIntent);

    }

    /**
     * Returns without showing anything when the isNotification preference is off. A missing
     * preference counts as on.
     */
    public static void sendNotification(final Context context,String messageBody) {
        if (!PreferenceUtility.getBoolean(context, context.getString(R.string.isNotification), true))
            return;
        Intent intent = new Intent(context, MainController.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once. FLAG_ACTIVITY_CLEAR_TOP clears any
        // activities above an existing MainController.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)context. getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (notificationManager != null) {
            // From Android O onward a notification needs a channel. Creating a channel whose id
            // already exists leaves a single channel, so this runs on every call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The notification id is fixed at 0, so each new notification replaces the one shown
            // before instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

}
