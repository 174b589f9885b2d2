/*
 * Collects a dongle info wrapper plus a name and address, and build creates a MediaLinkInfo from
 * them.
 */
package com.htc.wifidisplay.vo;

import com.htc.wifidisplay.utilities.firmware.DongleInfoWrapper;

public class MediaLinkInfo$Builder
{

    private String address;
    private String name;
    private DongleInfoWrapper wrapper;

    public MediaLinkInfo build()
    {
        // The constructor takes the wrapper first, then the name, then the address. Unset values
        // are passed as null.
        return new MediaLinkInfo(wrapper, name, address);
    }

    public MediaLinkInfo$Builder setNameAndAddress(String name, String address)
    {
        this.name = name;
        this.address = address;
        return this;
    }

    public MediaLinkInfo$Builder setWrapper(DongleInfoWrapper wrapper)
    {
        this.wrapper = wrapper;
        return this;
    }

    public MediaLinkInfo$Builder()
    {
        name = null;
        address = null;
        wrapper = null;
    }
}
