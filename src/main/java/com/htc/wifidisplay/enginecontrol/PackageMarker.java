package com.htc.wifidisplay.enginecontrol;

/**
 * PackageMarker marks the package enginecontrol.
 */

public class PackageMarker
{
}
