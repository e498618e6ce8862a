/*
 * For 0F F0 FF 12 34 56 78 9A, byteArrayToHexString must return "123456789A", the bytes after the
 * first 0xFF, and for 01 FF 12 34 it must return null.
 */
package com.obrevia.binmanager.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncryptionUtilsTest {
    @Test
    public void codeFollowsTheFirstWholeFfByte() {
        byte[] bytes = {0x0F, (byte) 0xF0, (byte) 0xFF, 0x12, 0x34, 0x56, 0x78, (byte) 0x9A};
        assertEquals("123456789A", EncryptionUtils.byteArrayToHexString(bytes));
        assertNull(EncryptionUtils.byteArrayToHexString(new byte[]{0x01, (byte) 0xFF, 0x12, 0x34}));
    }
}
