/*
 * Runs a foreground service that keeps one external reader connected to whichever device the
 * repository currently selects. On creation it registers a notification channel, enters the
 * foreground, and starts collecting the repository's current device. Each emission drops the
 * previous connection, then, for a non-empty address, wraps the device in a matching reader over a
 * low energy or classic Bluetooth manager, registers it and connects it. Callers go through enable
 * and disable, which share a static flag; a disable intent tears the connection down and stops the
 * service.
 */
package com.obrevia.binmanager.bluetooth.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.obrevia.binmanager.R
import com.obrevia.binmanager.bluetooth.data.BaseExternalDevice
import com.obrevia.binmanager.bluetooth.data.CBluetoothDevice
import com.obrevia.binmanager.bluetooth.data.RfidReader
import com.obrevia.binmanager.bluetooth.data.SunriseBluetoothReader
import com.obrevia.binmanager.bluetooth.data.Uhf1153Reader
import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager
import com.obrevia.binmanager.bluetooth.managers.BluetoothLowEnergyManager
import com.obrevia.binmanager.bluetooth.managers.ClassicBluetoothManager
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Notification ID passed to startForeground, which requires a non-zero value.
 */
private const val CHIP_CODE_SCANNING_SERVICE_ID = 1457

@AndroidEntryPoint
class ChipCodesScanningService : Hilt_ChipCodesScanningService() {

    /**
     * Coroutine collecting the repository's device flow; replaced in createRefIdScanner and
     * cancelled by cancelConnection.
     */
    private var job: Job? = null

    @Inject
    lateinit var repository: ExternalDevicesRepository

    companion object {
        const val ENABLE_ACTION = "ENABLE_ACTION"
        const val DISABLE_ACTION = "DISABLE_ACTION"
        /**
         * Process-wide flag so repeated enable calls don't start the service again; disable resets
         * it, and it is lost if the process dies.
         */
        private var startedService = false
        fun enable(context: Context) {
            if (startedService) return
            Intent(context, ChipCodesScanningService::class.java).apply {
                action = ENABLE_ACTION
                ContextCompat.startForegroundService(context, this)
                startedService = true
            }
        }

        /**
         * Has no guard, so if the service isn't running this creates it, onCreate enters the
         * foreground, and only then does onStartCommand stop it.
         */
        fun disable(context: Context) {
            Intent(context, ChipCodesScanningService::class.java).apply {
                action = DISABLE_ACTION
                ContextCompat.startForegroundService(context, this)
                startedService = false
            }
        }
    }

    /**
     * Binding yields no binder; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // The overload taking a foreground service type exists only from Android 10 (Q); older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                CHIP_CODE_SCANNING_SERVICE_ID,
                buildForegroundNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            )
        } else {
            startForeground(
                CHIP_CODE_SCANNING_SERVICE_ID,
                buildForegroundNotification()
            )
        }
        // Collection starts only after the service is already in the foreground.
        createRefIdScanner()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // ENABLE_ACTION needs no branch because its work happens in onCreate.
        when (intent?.action) {
            DISABLE_ACTION -> {
                cancelConnection()
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // restarts collection, and a null redelivered intent matches no branch.
        return START_STICKY
    }

    /**
     * Notification channels exist only from Android 8 (O); the channel ID must match the one in
     * buildForegroundNotification.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.works_background)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel("ChipCodesScanningService", name, importance)
            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildForegroundNotification(): Notification {
        return NotificationCompat.Builder(this, "ChipCodesScanningService")
            .setContentTitle(getString(R.string.works_background))
            .setSmallIcon(R.mipmap.logo)
            .setOngoing(true)
            .build()
    }

    private fun createRefIdScanner() {
        // Cancelling first keeps a single collector reacting to device changes; lifecycleScope
        // also cancels it when the service is destroyed.
        job?.cancel()
        job = lifecycleScope.launch {
            repository.currentExternalDevice.collect {
                // Every emission disconnects first, even with an empty address, so an empty device
                // acts as a plain disconnect.
                repository.disconnectDevice()
                if (it.address.isNotEmpty()) {
                    val externalDevice = buildExternalDevice(it)
                    repository.addExternalDevice(externalDevice)
                    externalDevice.connect()
                }
            }
        }
    }

    /**
     * Wis devices become SunriseBluetoothReader, others Uhf1153Reader or RfidReader depending on
     * isUhf1153, each wrapping the transport manager chosen below.
     */
    private fun buildExternalDevice(device: CBluetoothDevice): BaseExternalDevice {
        val bluetoothManager = getBluetoothManager(device)
        return when (device.isWisDevice) {
            true -> SunriseBluetoothReader(this, bluetoothManager, device)
            false -> if (device.isUhf1153()) {
                Uhf1153Reader(bluetoothManager, device)
            } else {
                RfidReader(bluetoothManager, device)
            }
        }
    }

    // Device type 2 is handled as Bluetooth Low Energy, anything else as classic Bluetooth
    private fun getBluetoothManager(device: CBluetoothDevice): BaseBluetoothManager {
        return if (device.deviceType == CBluetoothDevice.BLUETOOTH_LOW_ENERGY) {
            BluetoothLowEnergyManager(this, device)
        } else {
            ClassicBluetoothManager(this, device)
        }
    }

    /**
     * Drops the current device and then stops the collector, so no later device selection
     * reconnects.
     */
    private fun cancelConnection() {
        repository.disconnectDevice()
        job?.cancel()
    }
}
