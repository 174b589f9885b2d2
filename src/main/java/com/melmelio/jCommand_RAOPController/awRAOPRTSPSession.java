/*
 * Java handle on a native RTSP session that exposes its encryption flag and audio latency through
 * jCommand_RAOPControllerJNI. It also nests a typesafe class of session-state constants whose int
 * values swigToEnum maps back to the constant objects.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPRTSPSession extends awILibModuleAsyncSession {
  private long swigCPtr;

  protected awRAOPRTSPSession(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPRTSPSession_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPRTSPSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean GetUseEncryption() {
    return jCommand_RAOPControllerJNI.awRAOPRTSPSession_GetUseEncryption(swigCPtr, this);
  }

  public long GetAudioLatency() {
    return jCommand_RAOPControllerJNI.awRAOPRTSPSession_GetAudioLatency(swigCPtr, this);
  }

  /**
   * The constants get values 0 to 3 in declaration order because each uses the one-argument
   * constructor, which takes swigNext and then increments it. Static fields initialize in textual
   * order, so the initializer that sets swigNext to 0 runs only after the constants and the array
   * are built.
   */
  public final static class awRAOPRTSPSessionState {
    public final static awRAOPRTSPSessionState kawRAOPRTSPSessionState_NotConnected = new awRAOPRTSPSessionState("kawRAOPRTSPSessionState_NotConnected");
    public final static awRAOPRTSPSessionState kawRAOPRTSPSessionState_Operating = new awRAOPRTSPSessionState("kawRAOPRTSPSessionState_Operating");
    public final static awRAOPRTSPSessionState kawRAOPRTSPSessionState_Disconnected = new awRAOPRTSPSessionState("kawRAOPRTSPSessionState_Disconnected");
    public final static awRAOPRTSPSessionState kawRAOPRTSPSessionState_Disconnecting = new awRAOPRTSPSessionState("kawRAOPRTSPSessionState_Disconnecting");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Tries the value as an array index first, which works while each constant's value equals its
     * position; otherwise it scans all constants and throws IllegalArgumentException if none
     * match. For example, 2 returns Disconnected directly, while 7 fails both checks and throws.
     */
    public static awRAOPRTSPSessionState swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + awRAOPRTSPSessionState.class + " with value " + swigValue);
    }

    private awRAOPRTSPSessionState(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    /**
     * Sets an explicit value and continues numbering after it, so a later one-argument constant
     * would get that value plus one.
     */
    private awRAOPRTSPSessionState(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    /**
     * Copies another constant's value, making an alias, and numbering then resumes after it.
     */
    private awRAOPRTSPSessionState(String swigName, awRAOPRTSPSessionState swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static awRAOPRTSPSessionState[] swigValues = { kawRAOPRTSPSessionState_NotConnected, kawRAOPRTSPSessionState_Operating, kawRAOPRTSPSessionState_Disconnected, kawRAOPRTSPSessionState_Disconnecting };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
