/*
 * Plays short raw audio clips, one at a time, through a single static MediaPlayer. Each public
 * play method names a clip resource and hands it to playSound, which ignores the request while
 * another clip is still playing. The completion listener releases the player and clears the busy
 * flag, which reopens playback. setMaxVolume separately raises the music stream to its maximum.
 */
package com.obrevia.binmanager.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.obrevia.binmanager.R;

public class SoundPlayer {

    private static MediaPlayer mMediaPlayer;
    /**
     * Static state shared by all callers: true from the start of a clip until its completion
     * callback runs.
     */
    private static boolean busyStatus  = false;

    public static void playReaderDisconnectedMessage(Context context){
        playSound(context, R.raw.r_disconnected);
    }

    public static void playOkSound(Context context){
        playSound(context, R.raw.ok);
    }

    private static void playSound(Context context, int id){

        // Requests that arrive while busy are dropped, not queued; calling playOkSound during
        // another clip plays nothing.
        if(!busyStatus) {
            busyStatus = true;
            mMediaPlayer = MediaPlayer.create(context, id);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releasing frees the player's native resources. Setting the field to null and
                    // clearing the flag lets the next request create a fresh player.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        busyStatus = false;
                    }
                }
            });
            mMediaPlayer.start();
        }
    }

    public static void playNewMessageReceivedMessage(Context context) {

        playSound(context, R.raw.new_message_received);
    }

    public static void playTagIsAlreadyInTheSystemMessage(Context context) {
        playSound(context, R.raw.tag_is_already_in_the_system);
    }

    public static void playViolationTagUsed(Context context) {
        playSound(context, R.raw.violation_tag_used);
    }

    public static void playScanNewtagMessage(Context context) {
        playSound(context, R.raw.scan_new_tag);
    }

    public static void playJobCompletedMessage(Context context) {
        playSound(context, R.raw.job_completed);
    }

    public static void playUnknownCustomer(Context context) {
        playSound(context, R.raw.unknown_customer);
    }

    public static void playReaderConnected(Context context) {
        playSound(context, R.raw.reader_connected);
    }

    public static void playSaved(Context context) {
        playSound(context, R.raw.saved);
    }


    public static void setMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 sets the volume without showing the system volume UI or playing a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }
}
