package com.obrevia.binmanager.utilities;

import android.util.Base64;

import com.obrevia.binmanager.utilities.log_system.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public class EncryptionUtils {

    /**
     * Hex Array
     */
    protected static final char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Convert a string into a MD5 string
     *
     * @param text
     * @return
     */
    public static String getMD5(String text) {
        // Returns an empty string if the algorithm is unavailable. Input bytes use the platform
        // default charset.
        String r = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes());
            r = bytesToHex(array);
        } catch (NoSuchAlgorithmException e) {
            Log.e("Unable to get MD5 hash", e);
        }
        return r;
    }

    /**
     * Convert a string into a SHA-256 string
     *
     * @param text
     * @return
     */
    public static String getSha256(String text) {
        // Same empty-string fallback and charset rule as getMD5.
        String r = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] array = md.digest(text.getBytes());
            r = bytesToHex(array);
        } catch (NoSuchAlgorithmException e) {
            Log.e("Unable to get MD5 hash", e);
        }
        return r;
    }

    /**
     * Convert a array of bytes into a string in Hexadecimal format
     *
     * @param bytes Array of bytes
     * @return String with a Hexadecimal string
     */
    public static String bytesToHex(byte[] bytes) {

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking maps signed bytes to 0-255. For example, -1 gives 255, written "ff", and 10
            // gives "0a"; output is lowercase.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    /**
     * Get from a array of bytes a hexadecimal string and return just the 10 characters after the first 'FF'
     *
     * @param bytes Array of bytes
     * @return The 10 hex characters after the first 'FF' byte, or null if 'FF' is not present or
     * fewer than 10 characters follow it
     */
    public static String byteArrayToHexString(byte[] bytes) {

        StringBuilder hexSb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            int unsignedByte = b & 0xFF;
            // Pads to two digits so every byte takes exactly two characters; 0x0A gives "0A".
            if (unsignedByte < 0x10) {
                hexSb.append('0');
            }

            hexSb.append(Integer.toHexString(unsignedByte).toUpperCase());
        }

        String value = hexSb.toString();

        // Example: bytes 01 FF 12 34 56 78 9A give "01FF123456789A"; FF is found at index 2, so
        // "123456789A" is returned.
        int startIndex = value.indexOf("FF");
        // Only a match on a byte boundary is an FF byte; "0FF0" is 0F F0.
        while (startIndex > -1 && startIndex % 2 != 0) {
            startIndex = value.indexOf("FF", startIndex + 1);
        }
        if (startIndex > -1 && startIndex + 12 <= value.length()) {
            return value.substring(startIndex + 2, startIndex + 12);

        } else {
            return null;
        }
    }

    /**
     * Convert an array of bytes into a string
     *
     * @param bytes Array of bytes
     * @return String with the converted array
     */
    public static String byteArrayToString(byte[] bytes) {

        return new String(bytes);
    }

    public static String decodeBase64String(String base64String) {
        return new String(Base64.decode(base64String, Base64.NO_WRAP));
    }

    /**
     * CRC-32 of the string's bytes, formatted with format (e.g. "%08X").
     */
    public static String getCRC32(String format, String data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data.getBytes());
        return String.format(format, crc32.getValue());
    }
}
