/*
 * On each start command it makes sure the notification channel exists, then builds a notification
 * whose tap opens MainActivity. It posts that notification and stops at once.
 */
package dragonfly.guessfootballercareer.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.R;

/**
 * Started by MainActivity's daily alarm: posts one notification that brings the player back to the
 * game, then stops itself.
 */
public class MyService extends Service {
    private static final String CHANNEL_ID = "daily";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions the channel id given to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP removes any
        // activities above MainActivity in its task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.message_comeback))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Because the id is fixed, each new reminder replaces the previous one instead of
        // stacking.
        manager.notify(1, builder.build());
        stopSelf();
        // Not redelivered after the process is killed, since all the work has already been done
        // here.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
