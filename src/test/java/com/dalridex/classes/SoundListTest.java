/*
 * Tests the first tab's sound list and playback. rows() forces the RecyclerView to lay out every
 * row, soundRows() keeps the rows that carry a sound name, and assertPlaying() checks the shared
 * MediaPlayerClass.globalniPlayer against each row's animated icon. Each rows() call lays the list
 * out anew and may recycle views, so the tests fetch rows again for each tap.
 */
package com.dalridex.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenredex.IDs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Issue 4: the sound list of Tab 1 and playing a sound. */
public class SoundListTest extends AppTest {

    /** Lays the whole list out, so every row has its view, and returns them in list order. */
    static List<View> rows() {
        // An exact 20000 px height gives room for all rows, which the first test counts as 58.
        int h = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        Tab1.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h);
        Tab1.recyclerView.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < Tab1.recyclerView.getChildCount(); i++) rows.add(Tab1.recyclerView.getChildAt(i));
        return rows;
    }

    static List<View> soundRows() {
        List<View> sounds = new ArrayList<>();
        // Hidden ad slots and the closing "More apps" row have no name view, so index i here is
        // sound i.
        for (View v : rows()) if (v.findViewById(R.id.funnyItemName) != null) sounds.add(v);
        return sounds;
    }

    static int res(String name, String type) {
        // Looks the name up in the app's package; a missing name gives 0, which then fails the
        // comparison.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.dalridex.classes");
    }

    static int drawn(View row, int id) {
        // Robolectric's drawable shadow keeps the resource ID the drawable was loaded from; the
        // view must be an ImageView or the cast throws.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Sound {@code playing} is heard and only its row shows the running animation; -1: none. */
    static void assertPlaying(int playing) {
        MediaPlayer p = MediaPlayerClass.globalniPlayer;
        // With -1 the player is not checked at all, only the icons.
        if (playing >= 0) {
            assertTrue(p.isPlaying());
            // Raw sounds are numbered from 1: sound index 50 must play raw sound51.
            assertEquals(res("sound" + (playing + 1), "raw"), shadowOf(p).getSourceResId());
        }
        List<View> sounds = soundRows();
        for (int i = 0; i < sounds.size(); i++) {
            ImageView icon = sounds.get(i).findViewById(R.id.soundIcon);
            assertEquals("row " + i, i == playing, icon.getVisibility() == View.VISIBLE);
            assertEquals("row " + i, i == playing, ((AnimationDrawable) icon.getDrawable()).isRunning());
        }
    }

    @Test
    public void listShowsTheSoundsInOrderWithEmptyAdSlotsHiddenAndMoreAppsLast() {
        start();
        List<View> rows = rows();
        assertEquals(53 + 4 + 1, rows.size());
        int sound = 0;
        for (View row : rows.subList(0, rows.size() - 1)) {
            TextView name = row.findViewById(R.id.funnyItemName);
            if (name == null) {
                // A row without a name is an ad slot and must take no height.
                assertEquals(0, row.getHeight());
                continue;
            }
            assertEquals(IDs.title[sound], name.getText().toString());
            // Sound index 0 must show drawable slika_1, shifted by one like the raw sounds.
            assertEquals(res("slika_" + (sound + 1), "drawable"), drawn(row, R.id.funnyItemIcon));
            assertEquals(R.drawable.list_item_strelica, drawn(row, R.id.nextIcon));
            sound++;
        }
        assertEquals(53, sound);
        assertEquals("More apps", ((TextView) rows.get(rows.size() - 1)).getText().toString());
    }

    /** The rows of sounds 48 to 52 are recycled into the top rows on the next layout. */
    @Test
    public void tapsPlayStopAndSwitchSoundsAndLeavingOrACallStopsThem() {
        start();
        soundRows().get(50).performClick();
        assertPlaying(50);
        MediaPlayer first = MediaPlayerClass.globalniPlayer;
        // Tapping another row while one plays must release the first player (END) and play the new
        // one.
        soundRows().get(52).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlaying(52);
        MediaPlayer second = MediaPlayerClass.globalniPlayer;
        soundRows().get(52).performClick();
        assertNull(MediaPlayerClass.globalniPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertPlaying(-1);

        soundRows().get(0).performClick();
        assertPlaying(0);
        // Within 500 ms of idle time sound 1 has finished and its row has gone quiet.
        idle(500);
        assertPlaying(-1);

        soundRows().get(1).performClick();
        assertPlaying(1);
        controller.pause();
        assertNull(MediaPlayerClass.globalniPlayer);
        controller.resume();

        soundRows().get(2).performClick();
        assertPlaying(2);
        // Fetched after the tap, so the view is the row that now shows sound 2.
        ImageView icon = soundRows().get(2).findViewById(R.id.soundIcon);
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        // A ringing call must stop playback but keep the shared player, with no idling before the
        // checks.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertFalse(((AnimationDrawable) icon.getDrawable()).isRunning());
    }

    @Test
    public void arrowOpensTheSoundsOwnPageByItsIndexNotItsListPosition() {
        start();
        // Ad slots ahead of sound 20 shift its adapter position, yet the single view must receive
        // 20.
        soundRows().get(20).findViewById(R.id.nextIcon).performClick();
        assertEquals(20, SingleView.lastUsedSoundIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_view).getVisibility());
        assertNull(MediaPlayerClass.globalniPlayer);
    }

    @Test
    public void aSoundThatCannotBeOpenedShowsNothingAndTheNextTapPlaysIt() {
        start();
        // With no media info for any source the open fails, so nothing plays and no icon shows.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        soundRows().get(3).performClick();
        assertNull(MediaPlayerClass.globalniPlayer);
        assertPlaying(-1);
        knowTheSounds();
        // After knowTheSounds() the same row plays, so the failed open left nothing that blocks
        // it.
        soundRows().get(3).performClick();
        assertPlaying(3);
    }
}
