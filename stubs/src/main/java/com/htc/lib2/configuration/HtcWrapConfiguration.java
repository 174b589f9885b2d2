// Stand-in for HTC's configuration wrapper (com.htc.lib2.configuration.HtcWrapConfiguration): HTC's own font
// scale on top of the system's. There is no HTC font scale here, so the system's scale in the context's
// configuration stands, and a change is a change of that scale.
package com.htc.lib2.configuration;

import android.content.Context;

public class HtcWrapConfiguration {
    private HtcWrapConfiguration() {
    }

    /** Applies HTC's font scale to the context: there is none besides the system's, so nothing changes. */
    public static boolean applyHtcFontscale(Context context) {
        return false;
    }

    /** Whether the context's font scale now differs from the one the caller applied before. */
    public static boolean checkHtcFontscaleChanged(Context context, float appliedScale) {
        return context.getResources().getConfiguration().fontScale != appliedScale;
    }
}
