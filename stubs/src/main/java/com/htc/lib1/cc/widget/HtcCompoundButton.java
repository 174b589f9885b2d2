// Stand-in for HTC's compound button (com.htc.lib1.cc.widget.HtcCompoundButton): a platform CompoundButton that
// also takes HTC's own checked-change listener, called with the platform's listener on each change of state.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class HtcCompoundButton extends CompoundButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(HtcCompoundButton button, boolean isChecked);
    }

    private OnCheckedChangeListener htcListener;

    public HtcCompoundButton(Context context) {
        super(context);
    }

    public HtcCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtcCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        htcListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && htcListener != null) {
            htcListener.onCheckedChanged(this, isChecked());
        }
    }
}
