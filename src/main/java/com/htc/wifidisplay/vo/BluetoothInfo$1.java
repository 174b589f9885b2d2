/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package com.htc.wifidisplay.vo;

class BluetoothInfo$1
{

    BluetoothInfo$1()
    {
    }
}
