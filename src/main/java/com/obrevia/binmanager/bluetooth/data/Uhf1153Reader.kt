/*
 * Collects a UHF reader's line-based scan output and publishes the first tag code of each scan.
 * Each inputData chunk is decoded and trimmed. An open marker clears chipCodes, each "EP:" line
 * adds a code, and the close marker emits the first collected code through
 * actionChipCodeFromDevice.
 */
package com.obrevia.binmanager.bluetooth.data

import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager
import com.obrevia.binmanager.utilities.EncryptionUtils
import com.obrevia.binmanager.utilities.log_system.Log
import kotlinx.coroutines.launch

class Uhf1153Reader(
    manager: BaseBluetoothManager,
    device: CBluetoothDevice,
) : BaseExternalDevice(manager, device) {
    companion object {
        private const val OPEN_TAG = "CS: .iv"
        private const val CLOSE_TAG = "OK:"
        private const val TAG_SUFFIX = "EP:"
    }

    /**
     * Only the open marker clears this list, so its codes stay after the close marker until the
     * next scan starts.
     */
    val chipCodes = mutableListOf<String>()

    init {
        scope.launch {
            inputData.collect {
                val result = EncryptionUtils.byteArrayToString(it)
                when (val line = result.trim()) {
                    OPEN_TAG -> {
                        chipCodes.clear()
                    }

                    CLOSE_TAG -> {
                        chipCodes.firstOrNull()?.let { chipCode ->
                            actionChipCodeFromDevice.emit(chipCode)
                        }
                    }

                    else -> {
                        if (line.startsWith(TAG_SUFFIX)) {
                            // replace removes every "EP:" in the line, not just the leading one,
                            // before trimming.
                            chipCodes.add(line.replace(TAG_SUFFIX, "").trim())
                            Log.d("BLUETOOTH MESSAGE : UHF1153 SCAN RESULT: -> ${chipCodes.toString()}")
                        } else {
                            Log.d("BLUETOOTH MESSAGE : UHF1153 SCAN RESULT UNKNOWN FORMAT: -> ${chipCodes.toString()}")

                        }

                    }
                }
            }
        }
    }
}
