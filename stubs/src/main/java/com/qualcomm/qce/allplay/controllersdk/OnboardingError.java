/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's calls. The simulated speaker network behind it is AllPlayControllerSDK.
 */
package com.qualcomm.qce.allplay.controllersdk;

public class OnboardingError {
	public OnboardingErrorCode errorCode = OnboardingErrorCode.NONE;
	public String errorMessage = "";

	public enum OnboardingErrorCode {
		MESSAGE, NETWORK_UNREACHABLE, NONE, PASSPHRASE_EMPTY, PASSPHRASE_TOO_LONG, PASSPHRASE_TOO_SHORT, REQUEST, SSID_EMPTY,
		SSID_TOO_LONG, TIMED_OUT, UNAUTHORIZED, UNSUPPORTED_PROTOCOL, WEPKEY_INVALID
	}
}
