/*
 * Two connection modes, HTC_CONNECT and DLNA, as plain enum constants.
 */
package com.htc.wifidisplay.utilities;

public enum ConnectMode {
	HTC_CONNECT, DLNA
}
