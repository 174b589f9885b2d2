// Stand-in for HTC's preference screen (com.htc.lib1.cc.widget.preference.HtcPreferenceActivity): a platform
// PreferenceActivity.
package com.htc.lib1.cc.widget.preference;

import android.preference.PreferenceActivity;

public class HtcPreferenceActivity extends PreferenceActivity {
}
