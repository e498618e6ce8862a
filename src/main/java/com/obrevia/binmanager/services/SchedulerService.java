/*
 * Runs a repeating wake-up alarm that sends a broadcast to SendOfflineDataListener every 120
 * seconds while the service exists. onCreate sets up the foreground notification on API 26+ and
 * then schedules the alarm; onDestroy cancels it by building the same PendingIntent again.
 */
package com.obrevia.binmanager.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.broadcastReceivers.SendOfflineDataListener;

public class SchedulerService extends Service {
    public static final String OFFLINE_CHANNEL_ID = "SchedulerService_channel";
    public static final int OFFLINE_DATA_REQUEST_CODE = 1001;
    public static final int OFFLINE_DATA_SERVICE_INTERVAL = 120 * 1000;//120 seconds
    /**
     * Added to the current elapsed time, so with 0 the first broadcast is due at once rather than
     * after one interval.
     */
    public static final int OFFLINE_DATA_FIRST_RUN = 0;
    private AlarmManager alarmManager;
    public static final int JOB_ID = 123;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        startOfflineDataPendingIntent();
    }

    @Override
    public void onDestroy() {
        if (alarmManager != null) {
            // The PendingIntent must match the scheduled one, same target class and request code,
            // for cancel to find and remove the alarm.
            Intent intent = new Intent(this, SendOfflineDataListener.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, OFFLINE_DATA_REQUEST_CODE, intent, 0);
            alarmManager.cancel(pendingIntent);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            stopForeground(true);
        }else{
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startOfflineDataPendingIntent() {
        Intent intent = new Intent(this, SendOfflineDataListener.class); // Build the intent for the broadcast
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, OFFLINE_DATA_REQUEST_CODE, intent, 0);
        // ELAPSED_REALTIME_WAKEUP counts time since boot including sleep and wakes the device to
        // fire; the alarm repeats every 120000 ms until cancelled in onDestroy.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + OFFLINE_DATA_FIRST_RUN,
                OFFLINE_DATA_SERVICE_INTERVAL, pendingIntent);
    }

    /**
     * On API 26+ creates the channel and starts the foreground notification with JOB_ID as its id;
     * older versions skip both.
     */
    private void createNotificationChannel(){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(OFFLINE_CHANNEL_ID, getString(R.string.works_background), importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            startForeground(JOB_ID, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification(){

        return new NotificationCompat.Builder(this, OFFLINE_CHANNEL_ID)
                .setContentTitle(getString(R.string.works_background))
                .setSmallIcon(R.mipmap.logo)
                .build();
    }
}
