/*
 * Builds and posts one reminder each time the broadcast arrives: on Android 8.0 and later it first
 * registers the channel the reminder is posted to, then wraps a launch of Splase_screen in a
 * PendingIntent that becomes the reminder's tap action.
 */
package com.pellevex.mantshirtsuiteditor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the daily alarm that Splase_screen sets and posts a reminder whose tap opens the app.
 */
public class AlarmReceiver_App_Remander extends BroadcastReceiver {
    /**
     * The channel registration and the builder both use this id, so the reminder is posted to the
     * channel created just before it.
     */
    static final String CHANNEL_ID = "daily_reminder";
    /**
     * A fixed id means each new reminder replaces one still showing instead of stacking beside it.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one, so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Splase_screen.class), 0);
        // setAutoCancel removes the reminder from the shade once it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
