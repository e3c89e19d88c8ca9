/*
 * Draws a horizontally scrolling row of tabs, one per page of a ViewPager, and keeps a coloured
 * bar under the tab of the current page. setCustomTabView and setDistributeEvenly must be called
 * before setViewPager, because setViewPager inflates every tab at once with those ids and that
 * flag. A tap on a tab moves the pager. The pager's page-selected callback then stores the new
 * position in the inner strip and redraws it, and the strip paints the bar under that child. The
 * pager's adapter must be a MainActivity.MyPagerAdapter, since each tab's image id is read through
 * that cast.
 */
package Tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalridex.classes.MainActivity;

/**
 * A strip of tabs over a ViewPager, one per page. Each tab is inflated from the custom tab view
 * with the page's title and image; a line in the colorizer's colour marks the selected tab, and
 * tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Asked for a colour on every redraw of the strip, with the selected tab's position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * In dp, turned into pixels once in TabStrip's constructor.
     */
    private static final int INDICATOR_HEIGHT_DP = 3;

    private final TabStrip tabStrip;
    /**
     * All three ids are read only while the tabs are inflated, so later changes leave existing
     * tabs as they are.
     */
    private int tabViewLayoutId, tabViewTextViewId, tabViewImageViewId;
    /**
     * Read only during populateTabStrip; changing it later does not resize existing tabs.
     */
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the scroll view's full width, so that evenly distributed tabs
        // fill it when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewImageViewId = imageViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        // The strip draws the bar, so it is the strip that must redraw.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clears earlier tabs so a repeated call does not append a second set, though each call
        // still adds another listener to the pager.
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bar jumps to the new tab only once a page is selected; it does not follow a
                // drag.
                tabStrip.selectedPosition = position;
                tabStrip.invalidate();
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The strip is passed as parent with attachToRoot false, so the view gets
            // LinearLayout.LayoutParams, which the cast below relies on.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            ((ImageView) tabView.findViewById(tabViewImageViewId))
                    .setImageResource(((MainActivity.MyPagerAdapter) adapter).returnImageId(i));
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 gives each tab an equal share of the width; for example, 4
                // tabs in 1080 px get 270 px each.
                lp.width = 0;
                lp.weight = 1;
            }
            // A final copy of i, so each click listener keeps its own tab's page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Set after the tabs exist, so the first draw marks the pager's current page.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
    }

    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        final int indicatorHeight;
        TabColorizer colorizer;
        int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this the bar would never be painted.
            setWillNotDraw(false);
            // For example, density 2.0 gives 6 px, and density 1.5 gives 4.5, which the cast
            // truncates to 4.
            indicatorHeight = (int) (INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            // getChildAt returns null for a position with no tab, such as one on an empty adapter;
            // nothing is drawn then, and nothing is drawn until a colorizer is set.
            if (selected == null || colorizer == null) {
                return;
            }
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            // The bar spans the selected tab's left and right edges across the bottom
            // indicatorHeight pixels of the strip.
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), paint);
        }
    }
}
