/*
 * A horizontally scrolling tab bar that attaches to an HtcViewPager, builds one text tab per
 * adapter page and draws a sliding underline under the selected tab. linkWithParent registers one
 * PageListener with the pager for adapter and page changes, and setAdapter registers the same
 * object as the adapter's data-set observer. Page scroll callbacks move the strip's indicator
 * through onViewPagerPageChanged and scroll the bar through scrollToTab. Background, bar height,
 * indicator thickness and text colours depend on orientation, a user-set bar height and the
 * adapter's automotive mode, and tuningUIForOrientation and setBarHeight reapply them. Tab clicks
 * call the pager's setCurrentItem, and long clicks on tabs or the strip go to one listener with
 * the bar as the view.
 */
package com.htc.lib1.cc.view.tabbar;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.lib1.cc.R;
import com.htc.lib1.cc.view.viewpager.HtcPagerAdapter;
import com.htc.lib1.cc.view.viewpager.HtcViewPager;

public class TabBar extends HorizontalScrollView implements HtcViewPager.Decor {

    private static final String TAG = "TabBar";

    /**
     * Converted to pixels in the constructor; scrollToTab subtracts it so a selected tab does not
     * sit flush against the left edge.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    /**
     * ANDing with this mask keeps the RGB bits and caps alpha at 0xa6, so an opaque 0xff202020
     * becomes 0xa6202020 for unselected tabs.
     */
    private static final int TEXTCOLOR_ALPHA_MASK = 0xa6ffffff; /* 65% alpha */

    /**
     * The only child of this scroll view: it holds one tab view per page and draws the selection
     * indicator.
     */
    final TabBarStrip mTabStrip;

    @ViewDebug.ExportedProperty(category = "CommonControl")
    private int mTitleOffset;

    /**
     * Assigned only in linkWithParent; setAdapter stores an adapter only when this is non-null.
     */
    HtcViewPager mViewPager;

    TabAdapter mAdapter;

    private Drawable mBackgroundDrawable;

    /**
     * Created lazily and then reused, so unregistering it from an old adapter removes the same
     * object that was registered.
     */
    private PageListener mPageListener;
    /**
     * Held here rather than passed to the superclass; tab and strip long clicks call it with this
     * bar as the view.
     */
    View.OnLongClickListener mOnLongClickListener = null;
    @ViewDebug.ExportedProperty(category = "CommonControl") 
    int mSelectedIndicatorThickness;

    @ViewDebug.ExportedProperty(category = "CommonControl") 
    boolean isAutomotive = false;
    @ViewDebug.ExportedProperty(category = "CommonControl") 
    private int mUserBarHeight = -1;
    /**
     * Latest configuration, refreshed in onConfigurationChanged; isScreenPortriat falls back to
     * the resources when it is null.
     */
    private Configuration mConfig;

    public class PageListener extends DataSetObserver implements HtcViewPager.OnAdapterChangeListener, HtcViewPager.OnPageChangeListener {

        /**
         * Last value from onPageScrollStateChanged; onPageSelected only jumps the indicator when
         * this is 0, because during a scroll onPageScrolled already moves it.
         */
        private int mScrollState;
        final TabBar tabBar;

        public PageListener(TabBar tabBar) {
            this.tabBar = tabBar;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabCount = tabBar.mTabStrip.getChildCount();

            // Page callbacks can arrive before the tabs are built or after their count changes, so
            // out-of-range positions are ignored.
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            tabBar.mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabBar.mTabStrip.getChildAt(position);
            // Scrolls by the same fraction of the current tab's width: position 2, offset 0.5 and
            // a 200 px tab give an extra 100 px.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            tabBar.scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // 0: scroll state idle
            if (mScrollState == 0) {
                tabBar.mTabStrip.onViewPagerPageChanged(position, 0f);
                tabBar.scrollToTab(position, 0);
            }
            // Runs on every selection, idle or not, so the selected tab gets the full colour and
            // the others the dimmed one.
            tabBar.tintTabTextColor();
        }

        @Override
        public void onAdapterChanged(HtcPagerAdapter oldAdapter, HtcPagerAdapter newAdapter) {
        	// Repoints the bar at the pager's new adapter; setAdapter unregisters the listener
        	// from the old one.
        	tabBar.setAdapter(newAdapter);
        }

        @Override
        public void onChanged() {
            // Rebuilds every tab when the adapter's data changes, then resets the indicator to the
            // pager's current item.
            if (tabBar.mTabStrip != null && tabBar.mAdapter != null) {
                tabBar.mTabStrip.removeAllViews();
                tabBar.populateTabStrip();
                tabBar.mTabStrip.onViewPagerPageChanged(tabBar.mViewPager.getCurrentItem(), 0f);
                // The new tabs have no layout positions yet, so the scroll waits for the next
                // pre-draw, after layout.
                tabBar.mTabStrip.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tabBar.scrollToTab(tabBar.mViewPager.getCurrentItem(), 0);
                        tabBar.mTabStrip.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The listener removes itself so it runs once; returning false cancels
                        // this draw pass so the next frame shows the scrolled position.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * The titles and the CN and automotive mode flags used by the bar come from PageTitleStrategy;
     * this interface adds the page count and observer registration.
     */
    public interface TabAdapter extends PageTitleStrategy {

        int getCount();

        void registerDataSetObserver(DataSetObserver observer);

        void unregisterDataSetObserver(DataSetObserver observer);
    }

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as the bar, which CN mode's weighted tabs need to share
        // the full width.
        setFillViewport(true);

        final float density = getResources().getDisplayMetrics().density;
        // At density 3.0 this is 24 * 3 = 72 px.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * density);

        mTabStrip = new TabBarStrip(TabBar.this, context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The adapter is not known yet, so the static non-automotive default height is used;
        // tuningUIForOrientation later applies getBarHeight.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getBarHeight(context));
        setLayoutParams(lp);
        mConfig = this.getContext().getResources().getConfiguration();
    }

     /**
     * @internal
     */
    public void linkWithParent(ViewParent parent) {
        // A null parent also fails this check and throws.
        if (!(parent instanceof HtcViewPager)) {
            throw new IllegalArgumentException("Only support two type as virtual parent: HtcViewPager and CarouselHost");
        }
        
        mViewPager = (HtcViewPager) parent;
        if (mViewPager != null) {
            // Must follow the assignment above, because setAdapter ignores the adapter while
            // mViewPager is null.
            setAdapter(mViewPager.getAdapter());

            mPageListener = (mPageListener == null) ? new PageListener(TabBar.this) : mPageListener;
            mViewPager.setOnAdapterChangeListener(mPageListener);
            mViewPager.setInternalPageChangeListener(mPageListener);
        }

    }

    /**
     * Builds a centred, all-caps tab with side padding. The text style depends on isAutomotive, so
     * setAdapter sets that flag before populateTabStrip calls this.
     */
    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);

        textView.setGravity(Gravity.CENTER);

        textView.setAllCaps(true);

        int padding = TabBarUtils.dimen.m1(context);
        textView.setPadding(padding, 0, padding, 0);

        int resid;

        if (isAutomotive) {
            resid = R.style.fixed_automotive_b_separator_primary_s;
        }
        else {
            resid = R.style.fixed_b_separator_secondary_xs;
        }

        textView.setTextAppearance(context, resid);
        // Style 0 is Typeface.NORMAL.
        textView.setTypeface(Typeface.create("sans-serif", 0));

        return textView;
    }

    /**
     * Appends one tab per adapter page, so mAdapter must be non-null and callers clear the strip
     * first or tabs are duplicated. One click listener serves all tabs, and the closing
     * tuningUIForOrientation restyles the new tabs.
     */
    public void populateTabStrip() {

        final TabClickListener tabClickListener = new TabClickListener(TabBar.this);

        for (int i = 0; i < mAdapter.getCount(); i++) {

            View tabView = null;
            TextView textView = null;

            // tabView is always null here, so every tab is a default TextView.
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabView != null) {
                textView = (TextView) ((TextView.class.isInstance(tabView)) ? tabView : null);
            }

            if (textView != null) {
                CharSequence title = mAdapter.getPageTitle(i);
                textView.setText(title);
            }

            // The shared listener finds the tab's index by comparing view identity.
            tabView.setOnClickListener(tabClickListener);
            tabView.setOnLongClickListener(new View.OnLongClickListener() {

                /**
                 * @internal
                 */
                @Override
                public boolean onLongClick(View v) {
                    return mOnLongClickListener != null ? mOnLongClickListener.onLongClick(TabBar.this) : false;
                }
            });
            // In CN mode each tab gets width 0 and weight 1, so tabs share the bar equally: four
            // tabs on a 1080 px bar are 270 px each. Otherwise tabs wrap their text and the bar
            // scrolls when they overflow.
            if (mAdapter.isCNMode()) {
                Log.d(TAG, "CN mode: set textview width");
                mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));   
            }
            else {
                mTabStrip.addView(tabView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        // Forward long clicks on the strip to the bar's listener
        mTabStrip.setOnLongClickListener(new View.OnLongClickListener() {

            /**
             * @internal
             */
            @Override
            public boolean onLongClick(View v) {
                return mOnLongClickListener != null ? mOnLongClickListener.onLongClick(TabBar.this) : false;
            }
        });
        tuningUIForOrientation();
    }

    /**
     * @internal
     */
   @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored so isScreenPortriat sees the new orientation before the UI is retuned.
        mConfig = newConfig;
        tuningUIForOrientation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tab positions change with the bar's size, so the current tab is scrolled back into
        // place.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

	/**
	 * @internal
	 */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable bk) {
        // The drawable is only cached; setupBackground decides whether it is actually shown.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "setBackground from AP side background = " + bk);
        }
        // cache the drawable
        mBackgroundDrawable = bk;
        // check tabBar's default background for orientation. 
        setupBackground();      
    }

    private void setupBackground() {
        // Landscape without a positive user height, and not automotive, always uses the landscape
        // colour and ignores any app drawable.
        if ((isScreenPortriat() == false && mUserBarHeight <= 0) && !isAutomotive) {
            // landscape w/o bar height
            super.setBackgroundDrawable(new ColorDrawable(TabBarUtils.color.landscapeBackground(getContext())));
        } else {
            // portrait with bar height or automotive.
            // A background set by the app overrides the default one.
            super.setBackgroundDrawable(mBackgroundDrawable != null ? mBackgroundDrawable
                    : new ColorDrawable(TabBarUtils.color.backgroundColor(getContext(), isAutomotive)));
        }   
    }
	
    /**
     * Scrolls so the tab's left edge plus tabOffset sits mTitleOffset from the bar's left edge,
     * e.g. tab 3 at left 600 with offset 0 and a 48 px title offset gives scrollTo(552). Tab 0
     * with offset 0 scrolls to 0. HorizontalScrollView clamps the value, so a negative target ends
     * at 0.
     */
    final void scrollToTab(int tabIndex, int tabOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + tabOffset;

            if (tabIndex > 0 || tabOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @ViewDebug.ExportedProperty(category = "CommonControl")
    private boolean isScreenPortriat() {
        final Configuration config = (mConfig != null) ? mConfig : getResources().getConfiguration();
        // Compares dp height with width, so a square screen counts as landscape.
        return (config.screenHeightDp > config.screenWidthDp); // true: portrait, false: landscape 
    }
    
    /**
     * Reapplies the background, height, indicator thickness and tab colours from the current
     * orientation, user height and automotive flag.
     */
    private void tuningUIForOrientation() {
        setupBackground();
        // apply the current bar height
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = getBarHeight();
            setLayoutParams(lp);
        }
        // Recomputed here because isAutomotive may have changed since the strip's constructor set
        // it.
        mSelectedIndicatorThickness = TabBarUtils.dimen.indicatorThickness(getContext(), isAutomotive);
        
        tintTabTextColor();
    }
    
    final void tintTabTextColor() {
        int foregroundColor;
        // Text colour uses the positive user height as well as orientation and automotive, while
        // the tab background below uses only orientation and automotive.
        if (isScreenPortriat() || mUserBarHeight > 0 || isAutomotive) {
            // portrait with bar height or automotive.
            foregroundColor = TabBarUtils.color.portriatTextColor(getContext());
        } else {
            // landscape w/o bar height
            foregroundColor = TabBarUtils.color.landscapeTextColor(getContext());
        }

        int dimmedForegroundColor = (foregroundColor & TEXTCOLOR_ALPHA_MASK);

        if (mTabStrip != null) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // The cast relies on populateTabStrip adding only TextViews.
                TextView tab = (TextView) mTabStrip.getChildAt(i);
                tab.setTextColor(i == mViewPager.getCurrentItem() ? foregroundColor : dimmedForegroundColor);
                
                Drawable replacement = (isScreenPortriat() || isAutomotive) 
                    ? TabBarUtils.drawable.darkTextSeletor(getContext())
                    : TabBarUtils.drawable.lightTextSeletor(getContext());
                
                tab.setBackground(replacement);
             }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // CN mode tabs share the bar width, and skipping the superclass means positions from
        // overScrollBy are not applied to the bar.
        if (mAdapter != null && mAdapter.isCNMode()) {
            // do nothing because no need over scrolling in the CN mode.
        }
        else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
    
    /**
     * @internal
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // Not registered on the bar itself; only tab and strip long clicks, set up in
        // populateTabStrip, invoke it.
        mOnLongClickListener = l;
    }
	
    boolean isAdapterSame(TabAdapter adapter) {
        // Compares references, not adapter contents.
        return mAdapter == adapter;
    }
    
    public void setAdapter(TabAdapter adapter) {
        final TabAdapter oldAdapter = mAdapter;
	
        // Re-setting the current non-null adapter does nothing, which avoids registering the
        // listener twice.
        if (oldAdapter != null && isAdapterSame(adapter)) {
            return;
        }
        
        // The adapter is only taken while linked with a view pager.
        if (mViewPager != null) {
            if (adapter != mViewPager.getAdapter()) {
                // The Throwable puts the caller's stack trace in the log; the adapter is still
                // taken.
                Log.w(TAG, "Please DO NOT set adapter directly if the parent is a view pager", new Throwable());
            }

            if (oldAdapter != null && mPageListener != null) {
                oldAdapter.unregisterDataSetObserver(mPageListener);
            }

            mAdapter = adapter;
            if (mAdapter != null) {
                mPageListener = (mPageListener == null) ? new PageListener(TabBar.this) : mPageListener;
                mAdapter.registerDataSetObserver(mPageListener);
                // Read before the strip is rebuilt so the new tabs get the matching text style and
                // height.
                isAutomotive = mAdapter.isAutomotiveMode();
            }            
        }

        // Now update the strip views
        if (mTabStrip != null && mAdapter != null) {
            mTabStrip.removeAllViews();
            populateTabStrip();
        }
    }

    /**
     * call this function to replace default bar height.
     * The bar height will be equal to the value got from {@link #setBarHeight(int)} and not affected by configuration change. 
     * Note that it will override the origin bar height even in landscape mode if user call the function.
     * @param height the bar height, or -1 for the default height
     * @see {@link TabBar#getBarHeight(Context)}
     */
    public void setBarHeight(int height) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Set bar height = " + height);
        }
        
        // only apply a changed value that is not below -1.
        if (mUserBarHeight != height && height >= -1) {
            mUserBarHeight = height;

            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = getBarHeight();
                setLayoutParams(lp);
            }
            setupBackground();
            tintTabTextColor();
        }
    }
	
    /**
     * get bar height.
     * @return bar height
     * @see {@link #setBarHeight(int)}
     * @see {@link TabBar#getBarHeight(Context)}
     */
    @ViewDebug.ExportedProperty(category = "CommonControl")
    public int getBarHeight() {
        // user set bar height has higher priority
        return mUserBarHeight != -1 ? mUserBarHeight : TabBarUtils.dimen.height(getContext(), isAutomotive);
    }

    /**
     * get bar height statically
     * @return bar height
     * @see {@link #setBarHeight(int)}
     * @see {@link #getBarHeight()}
     */
    public static int getBarHeight(Context context) {
        // Always the non-automotive default; the constructor uses it before any adapter is known.
        return TabBarUtils.dimen.height(context, false);
    }
    
    class TabClickListener implements View.OnClickListener {
        final TabBar tabBar;
        
        TabClickListener(TabBar tabBar) {
            this.tabBar = tabBar;
        }

        @Override
        public void onClick(View v) {
            // Linear search for the clicked tab's index.
            for (int i = 0; i < tabBar.mTabStrip.getChildCount(); i++) {
                if (v == tabBar.mTabStrip.getChildAt(i)) {
                    if (tabBar.mViewPager != null) {
                        // The pager then calls onPageSelected, which moves the indicator and
                        // retints the tabs.
                        tabBar.mViewPager.setCurrentItem(i);
                    } else {
                        // Without a pager only the indicator moves.
                        tabBar.mTabStrip.onViewPagerPageChanged(i, 0f);
                    }
                    return;
                }
            }
        }
    }


    public class TabBarStrip extends LinearLayout {

        private final Paint mSelectedIndicatorPaint;
        
        private final SimpleTabColorizer mDefaultTabColorizer;

        @ViewDebug.ExportedProperty(category = "CommonControl") 
        private int mSelectedPosition;
        @ViewDebug.ExportedProperty(category = "CommonControl") 
        private float mSelectionOffset;
        final TabBar tabBar;

        TabBarStrip(TabBar tabBar, Context context) {
            this(tabBar, context, null);
        }

        TabBarStrip(TabBar tabBar, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.tabBar = tabBar;
            // LinearLayout skips onDraw without a background unless this is cleared, and the
            // indicator is drawn there.
            setWillNotDraw(false);
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
            

            mDefaultTabColorizer = new SimpleTabColorizer();
            // One colour is given, so the indicator has that colour for every position.
            mDefaultTabColorizer.setIndicatorColors(TabBarUtils.color.categoryLight(context));
            // At construction isAutomotive is still false, so this is the non-automotive thickness
            // until tuningUIForOrientation runs.
            tabBar.mSelectedIndicatorThickness = TabBarUtils.dimen.indicatorThickness(context, tabBar.isAutomotive);
            mSelectedIndicatorPaint = new Paint();
        }

        /**
         * position is the left tab of a scroll and positionOffset the fraction toward the next
         * one; invalidate triggers onDraw.
         */
        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }
    
        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            final TabColorizer tabColorizer = mDefaultTabColorizer;
            
            if (childCount > 0) {
                // Assumes mSelectedPosition is below the child count, which both callers in
                // PageListener check.
                View selectedTitle = getChildAt(mSelectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(mSelectedPosition);
    
                if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    // Linear interpolation toward the next tab: offset 0.25 from a tab at 200–400
                    // toward one at 400–650 gives left 250 and right 462.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() +
                            (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() +
                            (1.0f - mSelectionOffset) * right);
                }
    
                mSelectedIndicatorPaint.setColor(color);
    
                // The bar is drawn flush with the strip's bottom edge, mSelectedIndicatorThickness
                // pixels tall.
                canvas.drawRect(left, height - tabBar.mSelectedIndicatorThickness,
                        right, height, mSelectedIndicatorPaint);
            }
        }
    }
    
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
    
    static class SimpleTabColorizer implements TabColorizer {
    
        private int[] mIndicatorColors;
    
        @Override
        public final int getIndicatorColor(int position) {
            // Colours repeat by position: with three colours, position 4 uses index 1.
            // setIndicatorColors must run first.
            return mIndicatorColors[position % mIndicatorColors.length];
        }
    
        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }
    }
}
