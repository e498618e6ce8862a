/*
 * Reassembles framed text from a Bluetooth reader and publishes the parsed results. Each byte
 * chunk from inputData is decoded to a string in parseInputData. checkInputMessage then either
 * handles a complete "$...\r\n" frame at once or buffers a multi-frame message in inputTextCache,
 * tracked by frameCount and currentFrame. Finished text goes to createMessage, which parses it and
 * routes status messages to actionDeviceInfo and scan values to actionChipCodeFromDevice.
 */
package com.obrevia.binmanager.bluetooth.data

import android.content.Context
import com.obrevia.binmanager.bluetooth.managers.BaseBluetoothManager
import com.obrevia.binmanager.bluetooth.message.BaseMessage
import com.obrevia.binmanager.bluetooth.message.BluetoothMessage
import com.obrevia.binmanager.bluetooth.message.ScanMessage
import com.obrevia.binmanager.bluetooth.message.SunriseDeviceStatusMessage
import com.obrevia.binmanager.utilities.EncryptionUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SunriseBluetoothReader(
    val context: Context,
    manager: BaseBluetoothManager,
    device: CBluetoothDevice,
) : BaseExternalDevice(manager, device) {
    /**
     * Starts with an empty BaseMessage, so collectors see a value before any status frame arrives.
     */
    private val _actionDeviceInfo : MutableStateFlow<BaseMessage> = MutableStateFlow(BaseMessage())
    val actionDeviceInfo: StateFlow<BaseMessage> = _actionDeviceInfo.asStateFlow()
    private var frameCount = 0
    private var inputTextCache : String = ""
    private var currentFrame = 1

    init {
        scope.launch {
            inputData.collect {
                parseInputData(it)
            }
        }
    }

    internal suspend fun parseInputData(byteArray: ByteArray) {
        val inputMessage : String = EncryptionUtils.byteArrayToString(byteArray)
        checkInputMessage(inputMessage)
    }


    private suspend fun checkInputMessage(inputMessage: String) {
        if (inputTextCache == "" && inputMessage.startsWith("\$") == false) {
            return
        }
        // complete single-frame message
        else if (inputMessage.startsWith("\$") && inputMessage.endsWith("\r\n")) {
            // This branch is tested before the buffering branches, so a complete frame is handled
            // even while a message is being buffered, and createMessage's reset then discards that
            // partial cache.
            createMessage(inputMessage)
            return
        }
        else if (inputTextCache == "" && inputMessage.startsWith("\$")) {
            resetCountersAndCache()
            // the character after '$' holds the number of frames
            frameCount = inputMessage.substring(1,2).toInt()
            if (frameCount > 1 && inputMessage.endsWith("#") ){
                inputTextCache += inputMessage.dropLast(1)
            } else {
                inputTextCache += inputMessage
            }
            currentFrame++
        }
        else if (inputTextCache.isNotEmpty() && currentFrame < frameCount) {
            if(inputMessage.startsWith("*")) {
                // drop the continuation frame prefix
                inputTextCache += inputMessage.substring(2)
            } else {
                inputTextCache += inputMessage
            }
            currentFrame++
            if (currentFrame == frameCount){
                createMessage(inputTextCache)
                return
            }
            return

        } else if (inputTextCache.isNotEmpty() && currentFrame == frameCount) {
            createMessage(inputTextCache)
            return

        } else if (inputTextCache.isNotEmpty() && currentFrame > frameCount) {
            resetCountersAndCache()

        }

    }

    /**
     * currentFrame goes to 0 here and the first-frame branch increments it right after, so
     * counting starts at 1 whatever the field's initial value.
     */
    private fun resetCountersAndCache() {
        frameCount = 0
        currentFrame = 0
        inputTextCache = ""
    }

    private suspend fun createMessage(input: String) {
        var newMessage = BluetoothMessage()
        newMessage.handleData(input)
        // try to observe device info
        observeMessage(newMessage.message)
        resetCountersAndCache()
    }

    /**
     * Only status and scan messages are published; any other parsed type, or null, is ignored.
     */
    private suspend fun observeMessage(message: BaseMessage?) {
        if(message is SunriseDeviceStatusMessage) {
            _actionDeviceInfo.emit(message)
        } else if(message is ScanMessage) {
            actionChipCodeFromDevice.emit(message.value)
        }
    }


}
