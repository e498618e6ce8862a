/*
 * Robolectric test of LogViewActivity. The activity lists each file of the external log directory
 * with a checkbox, ticked at first. With nothing ticked, the send button shows a toast and starts
 * nothing. With a ticked file, it starts a chooser around an ACTION_SEND intent whose stream is a
 * FileProvider URI of a zip in the cache root. The test opens that zip and checks its one entry,
 * then deletes it.
 */
package com.obrevia.binmanager.utilities.log_viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LogViewFragmentTest extends AppTest {
    /**
     * The app's cache dir, which is replaced by a symbolic link during each test and removed
     * afterwards.
     */
    private Path cache;

    /**
     * On Android java.io.tmpdir, where the viewer's zip goes, is the app's cache dir (a FileProvider
     * root); here the cache dir is made a link to it. FileProvider keeps each authority's roots in a
     * static map, which would still hold another test's directories.
     */
    @Before
    public void cacheIsTmpdir() throws Exception {
        cache = app.getCacheDir().toPath();
        // createSymbolicLink needs the path to be free, and Files.delete throws here if the cache
        // dir still holds files.
        Files.delete(cache);
        Files.createSymbolicLink(cache, Path.of(System.getProperty("java.io.tmpdir")));
        // Clearing the map makes FileProvider read its roots again, now through the link.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void unlink() throws Exception {
        // Deletes only the link, not the shared tmpdir it points to.
        Files.deleteIfExists(cache);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void listsLogFilesAndMailsTheTickedOneThroughFileProvider() throws Exception {
        File log = new File(app.getExternalFilesDir("log"), "0.log");
        Files.writeString(log.toPath(), "12:00 : Route North loaded\r\n");
        LogViewActivity activity = Robolectric.buildActivity(LogViewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_logs);
        // A manual measure and layout makes the RecyclerView bind its rows, so that getChildAt(0)
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0.log", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // files start ticked: untick the only one
        CheckBox tick = list.getChildAt(0).findViewById(R.id.cb);
        assertTrue(tick.isChecked());
        tick.performClick();
        activity.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        // With nothing ticked, the send shows the no_files_selected toast and starts no activity.
        assertEquals(activity.getString(R.string.no_files_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tick.performClick();
        activity.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels as the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obrevia.binmanager.provider", attachment.getAuthority());
        // the cache-path root of res/xml/file_paths.xml
        assertEquals("cache", attachment.getPathSegments().get(0));
        // The URI's last segment is the zip's name in the cache root, which is read here through
        // the link.
        File zipped = new File(app.getCacheDir(), attachment.getLastPathSegment());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipped))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("0.log", entry.getName());
            assertEquals("12:00 : Route North loaded\r\n", new String(zip.readAllBytes()));
        }
        // The zip lies in the real tmpdir, which removing the link leaves in place, so it is
        // deleted here.
        Files.delete(zipped.toPath());
    }
}
