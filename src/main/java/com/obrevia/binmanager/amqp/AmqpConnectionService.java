/*
 * Runs the AMQP input connection as a sticky foreground service. On Android O and above, onCreate
 * sets up the notification channel and the foreground notification, reads the AMQP config, and
 * starts an InputAmqpConnection thread with three subscribers built from the current user; a bad
 * config stops the service. onDestroy interrupts that thread, which makes it disconnect and
 * finish. start, stop and restart are the static entry points that callers use.
 */
package com.obrevia.binmanager.amqp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.amqp.data.AmqpConfig;
import com.obrevia.binmanager.amqp.data.AmqpConfigModel;
import com.obrevia.binmanager.amqp.subscribets.BaseSubscriber;
import com.obrevia.binmanager.amqp.subscribets.CustomerSubscriber;
import com.obrevia.binmanager.amqp.subscribets.MessageSubscriber;
import com.obrevia.binmanager.amqp.subscribets.TaskOrderChangedSubscriber;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.util.ArrayList;
import java.util.List;

public class AmqpConnectionService extends Service {
    private static final String TAG = "AmqpConnectionService";
    public static final String AMQP_CHANNEL_ID = "BM_AmqpConnectionService_channel";
    /**
     * Also used as the foreground notification id passed to startForeground.
     */
    public static final int JOB_ID = 17423;
    private AmqpConnection inputConnection;

    public static void restart(Context context) {
        // Stop then start: onDestroy interrupts the current connection thread, and onCreate builds
        // a new one from the current config and user.
        stop(context);
        start(context);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AmqpConnectionService.class);
        // startForegroundService requires the service to call startForeground soon after it
        // starts. On O and above, onCreate does this through createNotificationChannel.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, AmqpConnectionService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        try {
            // An IllegalArgumentException while reading the config stops the service before any
            // connection is started.
            AmqpConfig amqpConfig = AmqpConfigModel.getAmqpConfig(this);
            startInputConnection(amqpConfig);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error during AMQP connection setup", e);
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand flags " + flags + " startId " + startId);
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then connects again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopInputConnection();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
    }

    private void startInputConnection(AmqpConfig amqpConfig) {
        // Only asks an earlier thread to disconnect; that thread is not waited for.
        if (inputConnection != null) {
            inputConnection.interrupt();
        }
        Log.d(TAG, "startInputConnection service.");
        try {
            inputConnection = new InputAmqpConnection(amqpConfig, getSubscribers());
            // True makes each connect() delete the local queue and declare it again, which drops
            // any messages left in it.
            inputConnection.setClearOfQueueRequired(true);
            inputConnection.start();
        } catch (Exception e) {
            Log.e(TAG, "Error during AMQP connection setup", e);
        }
    }

    private void stopInputConnection() {
        Log.d(TAG, "stopInputConnection service.");
        if (inputConnection != null) {
            inputConnection.interrupt();
        }
    }

    /**
     * Each subscriber's getType() becomes a key in the connection's map, so of two subscribers
     * with the same type only the last is kept.
     */
    private List<BaseSubscriber> getSubscribers() {
        List<BaseSubscriber> subscribers = new ArrayList<>();
        subscribers.add(new MessageSubscriber(UserModel.getUser().getToken()));
        subscribers.add(new CustomerSubscriber());
        subscribers.add(new TaskOrderChangedSubscriber(UserModel.getUser()));
        return subscribers;
    }

    private void createNotificationChannel() {
        // Below O there is no channel and no startForeground call, so the service runs as a plain
        // background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    AMQP_CHANNEL_ID,
                    getString(R.string.works_background),
                    NotificationManager.IMPORTANCE_HIGH
            );
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(JOB_ID, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification() {
        return new NotificationCompat.Builder(this, AMQP_CHANNEL_ID)
                .setContentTitle(getString(R.string.works_background))
                .setSmallIcon(R.mipmap.logo)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start and stop the service.
        return null;
    }
}
