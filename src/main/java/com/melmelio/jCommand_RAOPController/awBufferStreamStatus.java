/*
 * Type-safe enum for the native buffer stream status integers. The three constants get the values
 * 0, 1 and 2 in declaration order, and swigToEnum maps an integer back to its constant.
 */
package com.melmelio.jCommand_RAOPController;

public final class awBufferStreamStatus {
  public final static awBufferStreamStatus awBufferStreamStatus_Success = new awBufferStreamStatus("awBufferStreamStatus_Success");
  public final static awBufferStreamStatus awBufferStreamStatus_SeekRequested = new awBufferStreamStatus("awBufferStreamStatus_SeekRequested");
  public final static awBufferStreamStatus awBufferStreamStatus_WriteError = new awBufferStreamStatus("awBufferStreamStatus_WriteError");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries direct indexing first and falls back to a linear scan. For example, 1 returns
   * SeekRequested at once, while 5 fails both checks and throws.
   */
  public static awBufferStreamStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + awBufferStreamStatus.class + " with value " + swigValue);
  }

  private awBufferStreamStatus(String swigName) {
    this.swigName = swigName;
    // The constants are built before swigNext's initializer runs, so numbering starts from the
    // default 0. The later "= 0" then resets the counter.
    this.swigValue = swigNext++;
  }

  private awBufferStreamStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private awBufferStreamStatus(String swigName, awBufferStreamStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Array order matches the values, which lets the fast path in swigToEnum index directly.
   */
  private static awBufferStreamStatus[] swigValues = { awBufferStreamStatus_Success, awBufferStreamStatus_SeekRequested, awBufferStreamStatus_WriteError };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
