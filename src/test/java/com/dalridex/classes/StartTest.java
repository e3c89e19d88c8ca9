/*
 * Checks the splash timeline in idle time from launch() to the list, and what the Continue tap
 * records.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Issue 2: start and splash. */
public class StartTest extends AppTest {

    @Test
    public void splashShowsProgressThenContinueThenTheList() {
        launch();
        View progress = activity.findViewById(R.id.loader_new);
        View continueButton = activity.findViewById(R.id.continue_new_button);
        View splash = activity.findViewById(R.id.loader_new_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, continueButton.getVisibility());
        assertEquals(View.VISIBLE, Tab1.progressView.getVisibility());

        idle(6000);
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // The list's own progress goes 500 ms after Continue shows.
        idle(500);
        assertEquals(View.GONE, Tab1.progressView.getVisibility());
        assertEquals(View.VISIBLE, Tab1.recyclerView.getVisibility());

        long before = System.currentTimeMillis();
        continueButton.performClick();
        // The tap must store its time in millis as a string; the empty default would make
        // parseLong throw.
        long tapTime = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, ""));
        assertTrue(tapTime >= before && tapTime <= System.currentTimeMillis());
        // The interstitial helper logs the place it was called for, which must end in " ulaz".
        assertTrue(ShadowLog.getLogsForTag("InterstitialHelper").stream().anyMatch(l -> l.msg.endsWith(" ulaz")));
        // The splash hides exactly 500 ms after the tap: visible at 499, gone at 500.
        idle(499);
        assertEquals(View.VISIBLE, splash.getVisibility());
        idle(1);
        assertEquals(View.GONE, splash.getVisibility());
    }
}
