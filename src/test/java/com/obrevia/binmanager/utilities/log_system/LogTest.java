/*
 * Tests the Log facade and LogWriter, which write lines to 0.log in a directory under the app's
 * external files. Each line carries a prefix ending in " : " and ends with \r\n. The file fills
 * some time after the calls, so both tests poll it with short sleeps. The @After stops Log so that
 * a writer started here does not carry into the next test.
 */
package com.obrevia.binmanager.utilities.log_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrevia.binmanager.AppTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class LogTest extends AppTest {
    @After
    public void uproot() {
        Log.stop();
    }

    /** Debug and error lines reach the current log file under the app's files; info lines do not. */
    @Test
    public void debugAndErrorCallsLandInTheLogFile() throws Exception {
        Log.start(app);
        Log.i("Info %s", "skipped");
        Log.d("Route %s loaded", "North");
        Log.e("Upload failed", new IllegalStateException("offline"));
        File file = new File(app.getExternalFilesDir("log"), "0.log");
        // Polls up to 200 times 25 ms, about 5 s, until the error line shows up in the file.
        for (int i = 0; i < 200 && !(file.exists() && Files.readString(file.toPath()).contains("Upload failed")); i++) {
            Thread.sleep(25);
        }
        // An extra pause after the error line appears, so that the rest of that write can finish
        // before the file is read.
        Thread.sleep(100);
        String text = Files.readString(file.toPath());
        assertTrue(text, text.contains(" : Route North loaded\r\n"));
        assertTrue(text, text.contains(" : Upload failed"));
        assertFalse(text, text.contains("skipped"));
    }

    @Test
    public void linesWrittenInQuickSuccessionKeepTheirOrder() throws Exception {
        File dir = app.getExternalFilesDir("order");
        LogWriter writer = new LogWriter(dir);
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            writer.write("line " + i);
            expected.append("line ").append(i).append("\r\n");
        }
        File file = new File(dir, "0.log");
        // Waits until the file holds 100 lines, counted by splitting on \n.
        for (int i = 0; i < 200 && !(file.exists() && Files.readString(file.toPath()).split("\n").length == 100); i++) {
            Thread.sleep(25);
        }
        // The greedy regex strips each line's prefix up to its last " : "; the rest must be the
        // lines in the order they were written, each ending with \r\n.
        assertEquals(expected.toString(), Files.readString(file.toPath()).replaceAll("(?m)^.* : ", ""));
    }
}
