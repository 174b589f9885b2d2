/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package com.htc.wifidisplay.vo;

class MediaLinkInfo$1
{

    MediaLinkInfo$1()
    {
    }
}
