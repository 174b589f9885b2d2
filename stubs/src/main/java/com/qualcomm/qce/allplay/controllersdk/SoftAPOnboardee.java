/*
 * Stand-in for the AllPlay controller SDK type of this name (its Java side is missing here); written
 * from OnboardingManager's calls, which only test for it and enable its connection.
 */
package com.qualcomm.qce.allplay.controllersdk;

interface SoftAPOnboardee extends IOnboardee {
	boolean enableConnection();
}
