/*
 * Keeps at most one MediaPlayer for the ring tone in a static field, and every method is
 * synchronized on the class. playSound first stops and releases any current player, so a second
 * call restarts the tone instead of playing two at once.
 */
package com.net.qingliao.interface4;

import android.media.MediaPlayer;

import com.net.qingliao.QingliaoApplication;
import com.net.qingliao.R;

/**
 * The ring of an incoming call: a short tone from res/raw, played until stopPlay.
 */
public class MusicUtil {

    private static MediaPlayer player;

    //soundIndex：铃声（只有一种）；n：大于1时循环播放直到stopPlay
    public static synchronized void playSound(int soundIndex, int n) {
        stopPlay();
        try {
            // If create throws or returns null, the failure is logged and nothing plays.
            player = MediaPlayer.create(QingliaoApplication.app, R.raw.ring_01160);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player == null) {
            LogDetect.send(LogDetect.DataType.exceptionType, "MusicUtil", "no player for the ring");
            return;
        }
        player.setLooping(n > 1);
        player.start();
    }

    public static synchronized void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * This stays true from a successful playSound until stopPlay, even after a one-shot tone has
     * ended.
     */
    public static synchronized boolean isPlaying() {
        return player != null;
    }
}
