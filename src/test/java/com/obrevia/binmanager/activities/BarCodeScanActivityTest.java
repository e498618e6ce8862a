/*
 * Drives the barcode scan screen without a camera. frame renders a code as a Code 128 luminance
 * image, and scan feeds it to onLuminanceFrame and forwards the screen's result to the activity
 * that asked for it. The asking screen must already have started the scan for a result, and the
 * main looper must be idled so the decoded result is set before it is read. The tests check that a
 * decoded code lands in the add-bin barcode field and that a frame without bars keeps the scan
 * screen open.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.fragments.OnsiteAuditFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class BarCodeScanActivityTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        logInAndDownload();
    }

    /** A camera frame's luminance plane (one byte a pixel) showing the code as a Code 128 barcode. */
    static byte[] frame(String code, int width, int height) throws WriterException {
        // ZXing scales the bars to the requested width and height; a set cell is part of a bar.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height);
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major order, with pixel (x, y) at index y*width+x: at width 400, pixel (3, 1) is
            // index 403. Bars become 0 (dark) and gaps become 255 (light).
            for (int x = 0; x < width; x++) luminance[y * width + x] = (byte) (bars.get(x, y) ? 0 : 255);
        }
        return luminance;
    }

    /** Runs the scan screen the asking one started, feeds it a frame of the code and hands its result back. */
    public static BarCodeScanActivity scan(Activity asking, String code) throws WriterException {
        // Reuses the exact intent the asking screen sent, so the extras of its request reach the
        // scan screen.
        ShadowActivity.IntentForResult asked = shadowOf(asking).getNextStartedActivityForResult();
        assertEquals(BarCodeScanActivity.class.getName(), asked.intent.getComponent().getClassName());
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class, asked.intent).setup().get();
        // The buffer is built at 400 by 120 pixels, the same size as the values passed with it.
        scan.onLuminanceFrame(frame(code, 400, 120), 400, 400, 120);
        // Runs the work the decode posted to the main thread, so the result code and result intent
        // are set before they are read.
        ShadowLooper.idleMainLooper();
        // Hands back the result as onActivityResult would receive it, paired with the original
        // request intent so the pending request's code is matched.
        shadowOf(asking).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return scan;
    }

    /** The frame's barcode comes back to the asking screen (add a bin) and lands in its barcode field. */
    @Test
    public void barcodeFrameLandsInTheAskingScreensField() throws Exception {
        AddNewBinActivity add = Robolectric.buildActivity(AddNewBinActivity.class,
                new Intent(app, AddNewBinActivity.class).putExtra(OnsiteAuditFragment.CUSTOMER_ID_EXTRA, 101)).setup().get();
        add.findViewById(R.id.btn_scan_bar_code).performClick();
        BarCodeScanActivity scan = scan(add, "BC0199");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("BC0199", ((EditText) add.findViewById(R.id.et_barcode)).getText().toString());
    }

    /** A frame without a barcode is ignored: the screen stays open for the next frame. */
    @Test
    public void frameWithoutBarcodeIsIgnored() {
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class).setup().get();
        // A zero-filled buffer of the same size is one flat shade with no bars to decode.
        scan.onLuminanceFrame(new byte[400 * 120], 400, 400, 120);
        ShadowLooper.idleMainLooper();
        // A screen that is not finishing has set no result and keeps taking frames.
        assertFalse(scan.isFinishing());
    }
}
