/*
 * Tests the tab strip, the pager and back navigation by driving views directly, running
 * DrawerTest.frames() after each act. assertPage() checks both the pager's current item and the
 * page actually in view. The "More apps" tab and list row must start a store intent without
 * changing page, and back must undo the drawer, the single view and earlier tab changes before
 * finishing.
 */
package com.dalridex.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.dalridex.classes.MainActivity.mPager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helper.nativeads.AdMobNativeBanner;

import org.junit.Test;

import java.lang.reflect.Field;

import java.util.List;

/** Issue 6: the tabs, the pager, back navigation and the "more apps" tab. */
public class TabsTest extends AppTest {

    static final String DEV = "https://play.google.com/store/apps/dev?id=0000000000000000000";

    View tab(int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i);
    }

    void tapTab(int i) {
        tab(i).performClick();
        DrawerTest.frames(activity);
    }

    /** The page the pager shows. */
    View shown() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View page = mPager.getChildAt(i);
            if (page.getLeft() == mPager.getScrollX()) return page;
        }
        return null;
    }

    void swipe() {
        long t = SystemClock.uptimeMillis();
        int w = mPager.getWidth();
        // A right-to-left drag: down 5 px from the right edge, moves of 20 px every 10 ms (for a
        // 480 px pager x = 455, 435 ... 15, 23 moves), then up at x = 1.
        mPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 5, 200, 0));
        for (int x = w - 25; x > 0; x -= 20) {
            mPager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        mPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 200, 0));
        DrawerTest.frames(activity);
    }

    void assertPage(int page) {
        assertEquals(page, mPager.getCurrentItem());
        // Page 0 is told apart by its list, any other page by the flash switch; a null from
        // shown() fails here with a NullPointerException.
        int id = page == 0 ? R.id.tab1recyclerDrawer : R.id.flashOnCallOnOffIV;
        assertNotNull(shown().findViewById(id));
    }

    @Test
    public void tabsChangePagesSwipesDoNotAndBackClosesDrawerSingleViewThenPagesThenTheApp() {
        start();
        String[] titles = activity.getResources().getStringArray(R.array.tabs2);
        int[] icons = {R.drawable.tab_icon_ringtones, R.drawable.tab_icon_flash, R.drawable.tab_icon_more_apps};
        assertEquals(3, ((ViewGroup) tab(0).getParent()).getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tab(i).findViewById(R.id.tabText)).getText().toString());
            assertEquals(icons[i], SoundListTest.drawn(tab(i), R.id.tabImage));
        }
        tapTab(1);
        assertPage(1);
        tapTab(0);
        assertPage(0);
        swipe();
        assertPage(0);

        tapTab(1);
        activity.onBackPressed();
        DrawerTest.frames(activity);
        assertPage(0);

        activity.dl.openDrawer(Gravity.LEFT);
        DrawerTest.frames(activity);
        assertTrue(activity.dl.isDrawerOpen(Gravity.LEFT));
        activity.onBackPressed();
        DrawerTest.frames(activity);
        assertFalse(activity.dl.isDrawerVisible(Gravity.LEFT));

        List<View> sounds = SoundListTest.soundRows();
        sounds.get(0).findViewById(R.id.nextIcon).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.single_view).getVisibility());
        assertFalse(activity.isFinishing());

        sounds.get(0).performClick();
        activity.onBackPressed();
        // With a sound playing, back stops it but keeps the player, and then finishes the
        // activity.
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsTabOpensTheDeveloperPageThenReturnsAndSoDoesTheListRow() throws Exception {
        start();
        tapTab(1);
        tab(2).performClick();
        // The store intent uses the VIEW action on DEV and the store app's package, while the
        // pager stays on page 1.
        idle(10);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DEV, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        DrawerTest.frames(activity);
        assertPage(1);
        assertEquals(View.VISIBLE, activity.dl.getVisibility());

        tapTab(0);
        // the list was made anew: its own banner shows a loaded ad
        AdMobNativeBanner banner = activity.findViewById(R.id.nativeBanner);
        // The stub banner only reports a failed load, so the test reads its private listener by
        // reflection and calls the loaded callback itself; the field name must match the stub's.
        Field listener = AdMobNativeBanner.class.getDeclaredField("adMobNativeBannerInterface");
        listener.setAccessible(true);
        ((AdMobNativeBanner.AdMobNativeBannerInterface) listener.get(banner)).onInterstitialLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        List<View> rows = SoundListTest.rows();
        // The last list row starts the same store intent.
        rows.get(rows.size() - 1).performClick();
        assertEquals(DEV, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeFallsBackToAnyViewerAndWithoutOneNothingBreaks() {
        start();
        List<View> rows = SoundListTest.rows();
        View more = rows.get(rows.size() - 1);
        // With activity checking on, an intent nothing resolves is not started, and the click must
        // still not throw.
        shadowOf(activity.getApplication()).checkActivities(true);
        more.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        DrawerTest.onlyABrowser();
        more.performClick();
        // The second intent carries the same URL but no package, so any viewer can take it.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(DEV, web.getDataString());
        assertNull(web.getPackage());
    }

    @Test
    public void backHistoryIsKeptAcrossTheMoreAppsTab() {
        start();
        // The "More apps" tab adds no step: after tabs 2 and 1, one back returns to page 0 without
        // finishing.
        tapTab(2);
        tapTab(1);
        activity.onBackPressed();
        DrawerTest.frames(activity);
        assertPage(0);
        assertFalse(activity.isFinishing());

        tapTab(1);
        tapTab(0);
        // Tabs 1, 0, then 2, which keeps page 0; back gives 1, back gives 0, and the third back
        // finishes.
        tapTab(2);
        assertPage(0);
        activity.onBackPressed();
        DrawerTest.frames(activity);
        assertPage(1);
        activity.onBackPressed();
        DrawerTest.frames(activity);
        assertPage(0);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
