package com.dalridex.classes;

import android.media.MediaPlayer;

/**
 * The one player that every screen plays its sounds through.
 */
public class MediaPlayerClass {
    public static MediaPlayer globalniPlayer;
}
