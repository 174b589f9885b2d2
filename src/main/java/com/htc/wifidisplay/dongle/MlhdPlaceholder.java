/*
 * Declares an empty public class in the dongle package, with no members.
 */
package com.htc.wifidisplay.dongle;

public class MlhdPlaceholder {

}
