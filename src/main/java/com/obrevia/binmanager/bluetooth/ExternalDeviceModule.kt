/*
 * Dagger module that creates one app-wide instance each of the classic and low-energy Bluetooth
 * helpers and the two device repositories, all built from the application context. The
 * ExternalDevicesRepository receives the LocalExternalDeviceRepository produced by provideDevice,
 * so both refer to the same local repository instance.
 */
package com.obrevia.binmanager.bluetooth

import android.content.Context
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothHelper
import com.obrevia.binmanager.bluetooth.bl_helpers.BluetoothLeHelper
import com.obrevia.binmanager.bluetooth.repository.ExternalDevicesRepository
import com.obrevia.binmanager.bluetooth.repository.LocalExternalDeviceRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class ExternalDeviceModule {
    @Provides
    @Singleton
    fun provideBluetoothHelper(
        @ApplicationContext context: Context
    ): BluetoothHelper =
        BluetoothHelper(context)

    @Provides
    @Singleton
    fun provideBluetoothLowEnergyHelper(
        @ApplicationContext context: Context
    ): BluetoothLeHelper =
        BluetoothLeHelper(context)

    @Provides
    @Singleton
    fun provideDevice(@ApplicationContext context: Context): LocalExternalDeviceRepository =
        LocalExternalDeviceRepository(context)

    /**
     * Dagger passes in the singleton from provideDevice rather than building a second local
     * repository.
     */
    @Provides
    @Singleton
    fun provideToDeviceRepository(
        @ApplicationContext context: Context,
        localExternalDeviceRepository: LocalExternalDeviceRepository
    ): ExternalDevicesRepository =
        ExternalDevicesRepository(context, localExternalDeviceRepository)
}
