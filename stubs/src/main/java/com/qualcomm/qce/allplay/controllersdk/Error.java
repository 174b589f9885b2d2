/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public enum Error {
	AUTHENTICATION, AUTHENTICATION_CANCELLED, CONNECTION_IN_PROGRESS, FORMAT, INVALID_PLAYER, MEDIA_RULES_ENGINE, NETWORK, NONE, NOT_CONNECTED, NOT_SUPPORTED,
	ONBOARDING_IN_PROGRESS, PARTYMODE_DISABLED, REQUEST, STREAM, UNINTERRUPTIBLE, UNKNOWN, VOLUME_DISABLED
}
