/*
 * Robolectric tests of the navigation drawer and the links reached from it: the house-ad entries,
 * rate, share, privacy policy and the developer page. Each link is checked through the intent the
 * activity starts. The first test runs with the host's defaults and expects market: links. The
 * second test makes unresolvable intents throw and installs only an https viewer, so the same
 * links must fall back to web store pages and the developer page must carry no package. Drawing
 * frames is what advances the drawer's opening animation.
 */
package com.dalridex.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenredex.IDs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Issue 8: the navigation drawer. */
public class DrawerTest extends AppTest {

    /**
     * Prefix of the web store page; the tests append a package name to it to build the expected
     * fallback address.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Unresolvable intents throw, and only a web browser is installed (no market app). */
    static void onlyABrowser() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only
        // intents the browser's filter accepts can start: ACTION_VIEW, the default category and
        // the https scheme.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** Runs 1 s of drawn frames: drawing is what moves the drawer's and the pager's animations. */
    static void frames(MainActivity a) {
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor's current size, so the window must already be laid out.
        // Twenty rounds of 50 ms make up the 1 s.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(50);
            decor.draw(canvas);
        }
    }

    Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Each call takes the recorded intent off the queue, so every tap sees only the activity
        // its own click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    View entry(int i) {
        // getChildAt counts only laid-out rows, so i matches the adapter position only while the
        // list sits unscrolled at its top.
        return ((RecyclerView) activity.findViewById(R.id.recyclerDrawer)).getChildAt(i);
    }

    @Test
    public void toggleOpensTheDrawerAndEveryEntryOpensItsPage() {
        start();
        ViewGroup bar = MainActivity.toolbar;
        // Clicks every ImageButton among the toolbar's direct children, and the drawer toggle is
        // one of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        frames(activity);
        assertTrue(activity.dl.isDrawerOpen(Gravity.LEFT));

        // Row i must show localized name i, so the drawer lists the house-ad apps in the order of
        // the string array.
        String[] titles = activity.getResources().getStringArray(R.array.localized_names_for_house_ad_apps);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) entry(i).findViewById(R.id.drawerTitle)).getText().toString());
        }
        entry(1).performClick();
        assertEquals("market://details?id=com.example.animalsounds",
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent rate = tap(R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.scifiringtones.coolsounds", rate.getDataString());

        Intent share = tap(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(activity.getString(R.string.title_activity_main), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE + "com.dalridex.classes", sent.getStringExtra(Intent.EXTRA_TEXT));

        Intent privacy = tap(R.id.privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(IDs.LINK_TO_EXTERNAL_PRIVACY_POLICY, privacy.getDataString());

        // Starts a sound first, so the test can check that opening the developer page stops
        // playback.
        SoundListTest.soundRows().get(5).performClick();
        Intent more = tap(R.id.more_app);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // With a market app available, the developer page is a web address pinned to the market
        // app's package rather than a market: link.
        assertEquals("com.android.vending", more.getPackage());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void withoutAMarketAppStorePagesOpenOnTheWeb() {
        start();
        onlyABrowser();
        // The market: intent can't resolve on this device, so the entry must start the web store
        // page for the same package instead.
        entry(0).performClick();
        assertEquals(STORE + "com.example.funnysounds", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(STORE + "com.scifiringtones.coolsounds", tap(R.id.rate_app).getDataString());
        Intent more = tap(R.id.more_app);
        // No package is set, so the browser's filter can take the developer page.
        assertNull(more.getPackage());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }
}
