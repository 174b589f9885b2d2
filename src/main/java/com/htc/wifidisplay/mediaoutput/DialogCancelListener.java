/*
 * Callback that DialogController's cancel button invokes through CancelClickListener.
 */
package com.htc.wifidisplay.mediaoutput;

public interface DialogCancelListener {
    void onCancel();
}
