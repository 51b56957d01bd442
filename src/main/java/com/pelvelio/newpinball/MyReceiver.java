/*
 * Posts a notification when an alarm broadcast arrives, using the title, message and id that
 * NewPinball.SetNotification puts in the intent. A tap opens the activity whose class name the
 * "unityClass" extra carries.
 */
package com.pelvelio.newpinball;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {


    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String unityClass,title,message,Type;
        int id = 0;
        unityClass = intent.getStringExtra("unityClass");
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        Type = intent.getStringExtra("Type");

        // Nothing is posted unless all three extras are present; the id defaults to 0 when it is
        // absent.
        if (unityClass==null||title==null||message==null)
            return;

        id = intent.getIntExtra("id",0);
        Class cls = null;
        try {
            // The class name comes from the extras, so a name that doesn't load is only printed
            // and cls stays null.
            cls = Class.forName(unityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent unityIntent = new Intent(context,cls);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose intent is refreshed on each call.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, unityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification;
        // From Android O a notification must name a channel, created here if it is new. Older
        // versions take none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mNotification = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .getNotification();
        } else {
            mNotificationManager.createNotificationChannel(new NotificationChannel("3D Pinball", "3D Pinball", NotificationManager.IMPORTANCE_DEFAULT));
            mNotification = new Notification.Builder(context)
                    .setChannelId("3D Pinball")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .getNotification();
        }

        // Removes the notification once the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting with the alarm's id replaces any earlier notification with the same id, so the
        // daily alarm (id 0) shows at most one at a time.
        mNotificationManager.notify(id, mNotification);

        Log.i("Notification","onReceive");
    }
}
