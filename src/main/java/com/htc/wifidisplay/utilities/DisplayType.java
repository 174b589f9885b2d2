/*
 * Lists the output display targets, each with a fixed integer code, and fromCode maps a code back
 * to its constant.
 */
package com.htc.wifidisplay.utilities;

public enum DisplayType {
  MY_PHONE(0),
  MLHD(1),
  MIRACAST(2),
  DMR(3),
  BlUETOOTH(4),
  WIFI_DISPLAY(5),
  ALL_PLAY(6),
  BLACK_FIRE(7);

  private final int code;

  private DisplayType(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  public static int getTypeCount() {
    return values().length;
  }

  public static DisplayType fromCode(int code) {
    // Unknown codes fall back to MY_PHONE; for example, fromCode(9) returns MY_PHONE.
    DisplayType rlt = MY_PHONE; //default
    for (DisplayType type : values()) {
      if (type.code == code) {
        rlt = type;
        break;
      }
    }
    return rlt;
  }

}
