package com.dalridex.classes;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Runs MainActivity as the host would and as its user does: the host knows every sound as 500 ms
 * long, and the statics the app keeps between activities are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected SharedPreferences sp;

    @Before
    public void knowTheSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The user has opened the drawer before: the app opens it by itself only until then. */
    @Before
    public void drawerLearned() {
        RuntimeEnvironment.getApplication().getSharedPreferences(NavigationDrawerFragment.PREF_FILE_NAME, 0).edit()
                .putString(NavigationDrawerFragment.KEY_USER_LEARNED_DRAWER, "true").commit();
    }

    /** Launches MainActivity without passing the splash. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        return activity;
    }

    /** Launches MainActivity, waits past the splash and taps Continue. */
    protected MainActivity start() {
        launch();
        idle(7000);
        activity.findViewById(R.id.continue_new_button).performClick();
        idle(600);
        return activity;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void closeTheApp() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        MediaPlayerClass.globalniPlayer = null;
        MainActivity.lastPlayedSoundIndex = -1;
        SingleView.lastUsedSoundIndex = -1;
        FunnySoundsRecyclerAdapter.currentHolder = null;
        FunnySoundsRecyclerAdapter.currentAnim = null;
    }
}
