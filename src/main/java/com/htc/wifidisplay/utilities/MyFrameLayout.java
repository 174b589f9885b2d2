/*
 * Sizes a full-screen frame around system window insets and keeps its children from overlapping a
 * visible footer. The framework hands insets to fitSystemWindows, which caches the top inset minus
 * the action bar height, plus the bottom and right insets, then calls updateLayoutMargins. That
 * method turns the cached values and the two inset flags into this view's own margins, and
 * layoutFooter then rearranges the children. Flag setters only take effect on the next
 * updateLayoutMargins call.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.htc.lib1.cc.widget.HtcFooter;

public final class MyFrameLayout extends FrameLayout {

	private int topInset = 0;
	private int bottomInset = 0;
	private int rightInset = 0;
	private int actionBarHeight;
	private boolean insetActionBar = false;
	private boolean insetStatusBar = true;
	
	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyFrameLayout(Context context) {
		super(context);
		
	}
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		super.fitSystemWindows(insets);
		Log.e("MyFrameLayout", "insets = " +insets);
		
		// Subtracts the action bar height so only the status bar part remains, e.g. a 200 px top
		// inset with a 112 px action bar caches 88.
		int topInset = insets.top - getActionBarHeight();
		int bottomInset = insets.bottom;
		int rightInset = insets.right;
		// A top value of zero or less is ignored and the earlier cached inset stays; bottom and
		// right accept zero, so a vanished bar clears its margin.
		if (topInset > 0 && (topInset != this.topInset)) {
			this.topInset = topInset;
		} 
		
		if (bottomInset >= 0 && (bottomInset != this.bottomInset)) {
			this.bottomInset = bottomInset;
		}
		
		if (rightInset >= 0 && rightInset != this.rightInset) {
			this.rightInset = rightInset;
		}
		
		updateLayoutMargins();
		// Insets are not consumed
		return false;
	}

	private int getActionBarHeight() {
        // Reads the first Translucent attribute in pixels (0 when unset), caches it and recycles
        // the TypedArray before returning.
        TypedArray actionBarStyle = getContext().obtainStyledAttributes(com.htc.wifidisplay.R.styleable.Translucent);
        
        int actionBarHeight = actionBarStyle.getDimensionPixelSize(0, 0);
        
		this.actionBarHeight = actionBarHeight;
		actionBarStyle.recycle();
		return actionBarHeight;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Re-reads the height because the styled value may resolve differently under the new
		// configuration.
		getActionBarHeight();
	}
	
	public final void setInsetActionBar(boolean insetActionBar) {
		this.insetActionBar = insetActionBar;
	}
	public final void setInsetStatusBar(boolean insetStatusBar) {
		this.insetStatusBar = insetStatusBar;
	}
	public final void setInsetNavigationBar(boolean insetNavigationBar) {
	}
	
	private boolean isLandscape() {
		return getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public void updateLayoutMargins() {
		ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
		if (null == lp) {
			lp = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		}

		// Margins are reset before adding to them, so repeated calls do not accumulate.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.topMargin = 0;
		lp.bottomMargin = 0;
		lp.rightMargin = 0;
		
		if (this.insetStatusBar) {
			lp.topMargin += topInset > 0 ? topInset : 0;
		}
		if (this.insetActionBar) {
			lp.topMargin += getActionBarHeight();
		}

		// Only one of right or bottom margin is non-zero, depending on orientation.
		if(isLandscape()) {
			lp.rightMargin = rightInset;
		} else {
			lp.bottomMargin = bottomInset;
		}

		setLayoutParams(lp);
		layoutFooter();
		requestLayout();
	}
	
	private void layoutFooter() {
		View view = null;
		HtcFooter footer = null;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			if(view != null && View.GONE != view.getVisibility() && view instanceof HtcFooter) {
				footer = (HtcFooter) view;
				
				break;
			}
		}
		
		if (null == footer) {
			// Without a footer, every child is reset to fill the frame with no margins; gravity is
			// left unchanged.
			for (int i = 0; i < count; i++) {
				view = getChildAt(i);

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
				if(null != lp) {
					lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
					lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
					lp.topMargin = 0;
					lp.bottomMargin = 0;
					lp.rightMargin = 0;
				}
			}
		} else {
			// Measures with unspecified specs to get the footer's natural size before layout, so
			// that size can be reserved for the other children.
			footer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			for (int i = 0; i < count; i++) {
				view = getChildAt(i);

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
				if(null != lp) {
					if(isLandscape()) {
						if (footer == view) {
							lp.gravity = Gravity.RIGHT;
						} else {
							lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.gravity = Gravity.LEFT;
							// Example: a footer 144 px wide gives every other child a 144 px right
							// margin, ending content where the right-aligned footer starts.
							lp.rightMargin = footer.getMeasuredWidth();
							lp.bottomMargin = 0;
						}
					} else {
						if (footer == view) {
							lp.gravity = Gravity.BOTTOM;
						} else {
							lp.gravity = Gravity.TOP;
							lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
							lp.bottomMargin = footer.getMeasuredHeight();
							lp.rightMargin = 0;
						}
					}
					view.requestLayout();
				}
			}
		}
	}
	
}
