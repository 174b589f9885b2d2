// Stand-in for HTC's list tile image (com.htc.lib1.cc.widget.HtcListItemTileImage): a square image at the start
// of a list row.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HtcListItemTileImage extends LinearLayout {
    private final ImageView image;

    public HtcListItemTileImage(Context context) {
        this(context, null);
    }

    public HtcListItemTileImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(size, size));
    }

    public void setTileImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setTileImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
