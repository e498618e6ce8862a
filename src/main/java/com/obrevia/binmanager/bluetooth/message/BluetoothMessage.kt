/*
 * Turns one raw text line from the device into a typed message. handleData strips the line ending,
 * picks a parser from a single format character, runs it, and stores the result in message for
 * callers to read afterwards.
 */
package com.obrevia.binmanager.bluetooth.message

import com.obrevia.binmanager.utilities.log_system.Log

class BluetoothMessage{

    companion object{
        const val FIRST_SYMBOL = "$"
        const val LAST_SYMBOLS = "\r\n"
    }

    var message: BaseMessage? = null
    var inputMessageText: String = ""

    fun handleData(inputMessage: String) {
        inputMessageText = inputMessage.replace(LAST_SYMBOLS, "")
        // The format code is the character at index 4, so input shorter than five characters
        // throws. An unrecognised code only logs and leaves message holding whatever was parsed
        // before.
        val typeDataFormat = inputMessageText.substring(4,5)

        when (typeDataFormat) {
            "S" -> {
                message = SunriseDeviceStatusMessage()
                message?.parse(inputMessageText)
                Log.d("BLUETOOTH MESSAGE : SUNRISE DEVICE INFO FORMAT: $inputMessageText")
            }
            "T" -> {
                message = ScanMessage()
                message?.parse(inputMessageText)
            }
            else -> {
                Log.d("BLUETOOTH MESSAGE : SUNRISE DEVICE UNKNOWN MESSAGE $inputMessageText")
            }
        }
    }
}
