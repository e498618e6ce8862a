/*
 * Parses a tag scan line. The digit at index 5 gives the tag type, which picks a description and
 * the index where the tag value starts. The value then runs from that index up to, but not
 * including, the last character of the line.
 */
package com.obrevia.binmanager.bluetooth.message

import com.obrevia.binmanager.utilities.log_system.Log

class ScanMessage : BaseMessage(){
    override var tagType: Int = -1
    override var value: String = ""
    override val type: String = "TAG"
    var typeDescription: String = ""

    override fun parse(message : String){
        val lengthDataMessage = message.length
        val startPositionTagType = 5
        // Start offset of the value for each tag type: types 1, 2 and 4 start at 6, type 3 at 8
        // and type 9 at 12. The -1 for other types is never used, because the branch below does
        // nothing for them. A non-digit at index 5 throws NumberFormatException.
        val startPositionDataValue = when(
            message.substring(
                startPositionTagType,
                6
            ).toInt()) {
            1 ->{
                6
            }
            2 ->{
                6
            }
            3 ->{
                8
            }
            4 ->{
                6
            }
            9 ->{
                12
            }
            else ->{
                -1
            }
        }

        // The same single digit is parsed again. For an unknown type, value and typeDescription
        // stay empty.
        tagType = message.substring(startPositionTagType, 6).toInt()

        when (tagType) {
            //TYPE 1 EM-Marine
            1 -> {
                typeDescription = "Em-Marine"
                // The final character is dropped. For example, a 15-character type 1 line yields
                // the eight characters at indices 6 through 13.
                value = message.substring(
                    startPositionDataValue,
                    lengthDataMessage - 1
                )
            }

            //TYPE 2 FDX-B
            2 -> {
                typeDescription = "FDX-B"
                value = message.substring(
                    startPositionDataValue,
                    lengthDataMessage - 1
                )
            }

            //TYPE 3 Hitag 1/S
            3 -> {
                typeDescription = "Hitag 1/S"
                value = message.substring(
                    startPositionDataValue,
                    lengthDataMessage - 1
                )
            }

            //TYPE 4 Hitag 2
            4 -> {
                typeDescription = "Hitag 2"
                value = message.substring(
                    startPositionDataValue,
                    lengthDataMessage - 1
                )
            }

            //TYPE 9 HDX
            9 -> {
                typeDescription = "HDX"
                value = message.substring(
                    startPositionDataValue,
                    lengthDataMessage - 1
                )
            }

            else -> {
            }
        }

        Log.d("BLUETOOTH MESSAGE : SUNRISE DEVICE SCAN RESULT: $typeDescription :  $message")
    }
}
