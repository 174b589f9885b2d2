/*
 * Keeps a reference to a list row's message-body widget.
 */
package com.htc.wifidisplay.adapter;

import com.htc.lib1.cc.widget.HtcListItemMessageBody;

class MessageBodyHolder {
    HtcListItemMessageBody body;

    MessageBodyHolder() {
    }
}
