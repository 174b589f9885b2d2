/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package com.htc.wifidisplay.vo;

class AllPlayInfo$1
{

    AllPlayInfo$1()
    {
    }
}
