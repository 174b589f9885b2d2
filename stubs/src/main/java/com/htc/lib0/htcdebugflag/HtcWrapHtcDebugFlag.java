// Stand-in for HTC's debug flag: a production build, so the flag is off.
package com.htc.lib0.htcdebugflag;

public class HtcWrapHtcDebugFlag {
    public static final boolean Htc_DEBUG_flag = false;
}
