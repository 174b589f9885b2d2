/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public enum OnboardingState {
	CONFIGURED, CONNECTING_ERROR, CONNECTING_TIMEOUT, CONNECTING_TO_NETWORK, ONBOARDED, SENDING_ERROR, WAITING_FOR_DEVICE, WAITING_TIMEOUT, WIFI_OFF
}
