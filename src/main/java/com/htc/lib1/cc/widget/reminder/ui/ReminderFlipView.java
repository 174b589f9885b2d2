/*
 * Restyles the base reminder view for a flip layout: after the base update it paints the view
 * black, makes the inner layout of tile 1 and the reminder panel transparent, and sets the panel's
 * bottom margin from a dimension resource. It also reports itself as a flip reminder view.
 */
package com.htc.lib1.cc.widget.reminder.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.htc.lib1.cc.R;
import com.htc.lib1.cc.widget.reminder.drag.BaseTile;
import com.htc.lib1.cc.widget.reminder.ui.footer.ReminderPanel;

public class ReminderFlipView extends ReminderView {

    private BaseTile.Button mButton1;

    private BaseTile.Button mButton2;
    ReminderView.ReminderTile     mTile1;

    private Context mContext;

    public ReminderFlipView(Context context) {
        super(context);
        mContext = context;
     
    }

    public ReminderFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
    }

    public ReminderFlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
      
    }

    @Override
    public void updateUI() {
        // The base update runs first, so the colours and margin below are applied after it.
        super.updateUI();
        setBackgroundColor(Color.BLACK);
        View v =  getTileLayout(getTile(1));
        v.setBackgroundColor(Color.parseColor("#00000000"));
         
        ReminderPanel reminderPanel = this.getReminderPanel();
        // The cast assumes the panel sits in a RelativeLayout; other parent types throw
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reminderPanel.getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.panel_bottom_margin);
        // Setting the params again makes the changed margin take effect.
        reminderPanel.setLayoutParams(params);      
        reminderPanel.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /** Returns the first child of the tile's first child group, or null if absent. */
    private View getTileLayout(ViewGroup tile) {
        // Each level is checked for null and for having children, so a tile without children
        // yields null.
        if (tile != null && tile.getChildCount() >= 1) {
            // Assumes the tile's first child is a ViewGroup.
            ViewGroup c = (ViewGroup) tile.getChildAt(0);
            if (c != null && c.getChildCount() >= 1) {
                return c.getChildAt(0);
            }
        }
        return null;
    }

    @Override
    public boolean isFlipReminderView() {
        return true;
    }
}
