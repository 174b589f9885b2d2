/*
 * Gathers a device name, address and bonded flag, either through chained setters or the
 * three-argument constructor. build then hands the builder itself to the BluetoothInfo
 * constructor.
 */
package com.htc.wifidisplay.vo;

public class BluetoothInfo$Builder
{

    String address;
    boolean bonded;
    String name;

    public BluetoothInfo build()
    {
        // Nothing is checked here, so unset fields reach BluetoothInfo as null or false.
        return new BluetoothInfo(this);
    }

    public BluetoothInfo$Builder address(String address)
    {
        this.address = address;
        return this;
    }

    public BluetoothInfo$Builder bonded(boolean bonded)
    {
        this.bonded = bonded;
        return this;
    }

    public BluetoothInfo$Builder name(String name)
    {
        this.name = name;
        return this;
    }

    public BluetoothInfo$Builder()
    {
    }

    public BluetoothInfo$Builder(String name, String address, boolean bonded)
    {
        this.name = name;
        this.address = address;
        this.bonded = bonded;
    }
}
