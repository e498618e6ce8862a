/*
 * Tests the serial reader link in the app's BluetoothManager. Setup connects to a reader address
 * and waits for STATE_CONNECTED. It then uses reflection to reach the reading thread and its
 * socket, so the test can act as the reader and feed bytes into that socket. Reads arrive as
 * MESSAGE_READ messages on a main-looper Handler. Robolectric's main looper runs only when it is
 * idled, so the test controls when those messages are handled.
 */
package com.obrevia.binmanager.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrevia.binmanager.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The older serial-port reader link (BluetoothManager), with Robolectric's Bluetooth as the host. */
public class BluetoothManagerTest extends AppTest {
    /**
     * Filled on the main looper by the handler, one entry for each MESSAGE_READ.
     */
    private final List<String> reads = new ArrayList<>();
    private BluetoothManager manager;
    private Thread reader;
    private BluetoothSocket socket;

    @Before
    public void connect() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = new BluetoothManager(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 is the number of bytes read, so only that many bytes of the buffer are
                // decoded.
                if (msg.what == Bluetooth.MESSAGE_READ) reads.add(new String((byte[]) msg.obj, 0, msg.arg1, StandardCharsets.US_ASCII));
            }
        });
        manager.connectToBluetoothDevice("00:11:22:33:44:02");
        waitFor(() -> manager.getState() == BluetoothManager.STATE_CONNECTED);
        // The private reading thread and its socket are reached by reflection, so that the test
        // can write into the socket's input.
        reader = (Thread) field(manager, "connectedThread");
        socket = (BluetoothSocket) field(reader, "bluetoothSocket");
    }

    /** Two frames read before the handler runs reach it as they were read. */
    @Test
    public void framesWaitingForTheHandlerKeepTheirBytes() throws Exception {
        send("$AB");
        send("$CD");
        // Both frames were read before any handler ran, so each message has to keep its own bytes
        // for the reads to come out as "$AB" then "$CD".
        waitFor(() -> reads.size() == 2);
        assertEquals(List.of("$AB", "$CD"), reads);
    }

    /** After stop() the old link's read fails (its far end is gone): no lost link is reported, the state stays NONE. */
    @Test
    public void stoppedLinkReportsNoLoss() throws Exception {
        manager.stop();
        // The write runs on a separate thread that is joined at once, so it has ended before the
        // reading thread is awaited.
        Thread farEnd = new Thread(() -> write("x"));
        farEnd.start();
        farEnd.join();
        // Waits up to 10 s for the reading thread to finish its failed read, then runs whatever it
        // posted to the main looper before the state is checked.
        reader.join(10_000);
        ShadowLooper.idleMainLooper();
        assertEquals(BluetoothManager.STATE_NONE, manager.getState());
    }

    /** The reader sends text; returns once the reading thread has taken it (no handler runs meanwhile). */
    private void send(String text) throws Exception {
        write(text);
        while (socket.getInputStream().available() > 0) Thread.sleep(10);
        Thread.sleep(100);
    }

    private void write(String text) {
        try {
            OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
            feeder.write(text.getBytes(StandardCharsets.US_ASCII));
            feeder.flush();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that write can be used inside the Runnable
            // at the stop test.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a private field declared on the object's own class; fields declared on superclasses
     * are not found.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
