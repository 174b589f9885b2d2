/*
 * Callback invoked through notifyListener once a profile proxy request is answered.
 */
package com.htc.wifidisplay.bluetooth;

public interface OnBindListener {
    public void onBind();
}
