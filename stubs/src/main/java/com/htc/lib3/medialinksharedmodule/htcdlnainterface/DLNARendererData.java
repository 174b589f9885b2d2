// Stand-in for HTC's DLNA library: one renderer (DMR) as HtcDLNAServiceManager reports it.
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

public class DLNARendererData {
    private final String rendererId;
    private final String rendererName;
    private final long ipAddress;
    private final int thumbIconType;
    private final boolean supportDTCPIP;

    public DLNARendererData(String rendererId, String rendererName, long ipAddress, int thumbIconType, boolean supportDTCPIP) {
        this.rendererId = rendererId;
        this.rendererName = rendererName;
        this.ipAddress = ipAddress;
        this.thumbIconType = thumbIconType;
        this.supportDTCPIP = supportDTCPIP;
    }

    public String getRendererId() {
        return rendererId;
    }

    public String getRendererName() {
        return rendererName;
    }

    public long getIpAddress() {
        return ipAddress;
    }

    public int getThumbIconType() {
        return thumbIconType;
    }

    public boolean isbSupportDTCPIP() {
        return supportDTCPIP;
    }

    @Override
    public String toString() {
        return rendererName + " (" + rendererId + ")";
    }
}
