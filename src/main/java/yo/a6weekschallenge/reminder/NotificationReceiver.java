/*
 * Posts a fixed-text notification each time its broadcast arrives, and test arms a daily repeating
 * alarm that broadcasts back to this receiver. onReceive wraps a HomeActivity launch in a
 * PendingIntent so that tapping the notification opens the app, then posts the notification under
 * id 100.
 */
package yo.a6weekschallenge.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

import yo.a6weekschallenge.HomeActivity;
import yo.a6weekschallenge.R;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("asdf", "show");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This pending intent actually opens when the notification is clicked.
        Intent activityIntent = new Intent(context, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same id 100 is both the PendingIntent request code and the notification id, so each
        // new broadcast replaces the previous notification instead of adding another one.
        int id = 100;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Maximum priority with the default notification sound; setAutoCancel removes the
        // notification once it is tapped.
        Notification n = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.ic_action_name)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Title Text")
                .setContentText("Content Text")
                .setAutoCancel(true).build();


        notificationManager.notify(id, n);
    }

    /**
     * Arms a repeating alarm that first fires 5 seconds from now and then every 24 hours. The
     * broadcast comes back to this class.
     */
    public static void test(Context context){
        Log.d("asdf", "test");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + 5000);

        Intent intent = new Intent(context.getApplicationContext(), NotificationReceiver.class);
        // Request code 56767 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call,
        // so setRepeating replaces any earlier alarm for it rather than adding a second one.
        PendingIntent pendingTiming = PendingIntent.getBroadcast(context.getApplicationContext(), 56767, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingTiming);
    }
}
