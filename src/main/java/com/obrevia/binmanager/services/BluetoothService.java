/*
 * Keeps a Bluetooth connection object alive in a started service, which also runs in the
 * foreground on API 26 and later. onCreate sets up the channel and notification, creates the
 * Bluetooth instance and makes a first connection attempt. Later start intents choose by their
 * action what to do with that same instance, and onDestroy stops connecting.
 */
package com.obrevia.binmanager.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.Bluetooth;
import com.obrevia.binmanager.bluetooth.BluetoothManager;

public class BluetoothService extends Service {
    public static final String TAG = BluetoothService.class.getName();
    public static final String BLUETOOTH_CHANNEL_ID = "BL_CHANNEL_ID";
    public static final int JOB_ID = 345;
    public static final String ENABLE_ACTION = "enableAction";
    public static final String DISABLE_ACTION = "disableAction";
    public static final String STOP_ACTION = "stopAction";
    public static final String RECONNECT_ACTION = "reconnectAction";

    /**
     * Created once in onCreate and reused by every later start command and by onDestroy, so all
     * actions work on one connection object.
     */
    private Bluetooth bluetooth;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();

        bluetooth = new Bluetooth(this);

        bluetooth.tryToConnectToDevice();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // With START_STICKY the system can restart the service after killing it and call this
        // method with a null intent, so that case is skipped and the instance built in onCreate
        // carries on.
        if(intent != null){
            String action = intent.getAction();
            // An intent with no action makes the first equalsIgnoreCase throw
            // NullPointerException, which the catch below logs; an action matching none of the
            // four constants does nothing.
            try{
                if(action.equalsIgnoreCase(ENABLE_ACTION)){
                    // Status is reset to listen first, then the same connection attempt that
                    // onCreate makes is started again.
                    bluetooth.setBluetoothStatus(BluetoothManager.STATE_LISTEN);
                    bluetooth.tryToConnectToDevice();
                }
                else if(action.equalsIgnoreCase(DISABLE_ACTION)){
                    bluetooth.stopConnectingToDevice();
                }
                else if(action.equalsIgnoreCase(RECONNECT_ACTION)){
                    bluetooth.disconnectFromDevice();
                }
                else if(action.equalsIgnoreCase(STOP_ACTION)){
                    bluetooth.stopConnectingToDevice();
                }
            }catch(NullPointerException e){
                Log.i(TAG, "action doesn't exist", e);
            }

        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bluetooth.stopConnectingToDevice();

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

    /**
     * On API 26+ registers the channel and promotes the service to the foreground, using JOB_ID as
     * the notification id; on older versions neither step runs and the service is not put in the
     * foreground.
     */
    private void createNotificationChannel(){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(BLUETOOTH_CHANNEL_ID, getString(R.string.works_background), importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            startForeground(JOB_ID, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification(){

        return new NotificationCompat.Builder(this, BLUETOOTH_CHANNEL_ID)
                .setContentTitle(getString(R.string.works_background))
                .setSmallIcon(R.mipmap.logo)
                .build();
    }
}
