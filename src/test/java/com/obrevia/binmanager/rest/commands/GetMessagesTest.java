/*
 * Runs RestCommands.getMessages against the test server, then checks that two messages are stored
 * and that customer 101's first subject matches. It also checks that exactly one sound was played,
 * counted through Robolectric's media info provider.
 */
package com.obrevia.binmanager.rest.commands;

import static org.junit.Assert.assertEquals;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.model.MessagesModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.utilities.SoundPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class GetMessagesTest extends AppTest {
    @Test
    public void storesTheRoutesMessagesAndPlaysTheNewMessageSound() throws Exception {
        List<String> played = new CopyOnWriteArrayList<>();
        // Records each media source the player prepares; 300 ms of duration and no preparation
        // delay let playback finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // A clip an earlier test left unfinished keeps the player busy for this JVM.
        ReflectionHelpers.setStaticField(SoundPlayer.class, "busyStatus", false);
        logIn();

        RestCommands.getMessages(app);
        // Storing the messages and playing the sound both happen off the test thread, so the test
        // waits for both.
        waitFor(() -> MessagesModel.load(realm).size() == 2 && !played.isEmpty());
        assertEquals(2, MessagesModel.load(realm).size());
        assertEquals("Gate code", MessagesModel.loadMessages(realm, "101").get(0).getMessageSubject());
        assertEquals(1, played.size());
    }
}
