// Stand-in for HTC's DLNA library: the renderer events HtcDLNAServiceManager reports; a client
// overrides the ones it needs.
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;

public class HtcDLNARendererStatusListener {
    public void onRendererListUpdateNotify(DLNARendererData[] rendererList) {
    }

    public void onRendererAdded(DLNARendererData rendererData) {
    }

    public void onRendererRemoved(String uniqueID, int reasonID, String reason) {
    }
}
