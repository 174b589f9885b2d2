/*
 * Wraps a native RTSP command-info object as a Java handle. The factories build one from a
 * command, a session state, or both, and the getters and SetCSeqNumber read and write its fields
 * through jCommand_RAOPControllerJNI using the stored pointer. Every factory returns null when the
 * native side yields 0, and wraps any other result without claiming ownership.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPRTSPCommandInfo extends awRefCounted {
  private long swigCPtr;

  /**
   * The superclass receives the pointer converted by the upcast call while this class keeps the
   * original, so each level holds a pointer of its own type.
   */
  protected awRAOPRTSPCommandInfo(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPRTSPCommandInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroes the stored pointer so repeated calls, including the one from finalize, skip the block
   * and getCPtr returns 0, then hands release to super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public long getMCommandUniqueID() {
    return jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_mCommandUniqueID_get(swigCPtr, this);
  }

  public long getMCSeqNumber() {
    return jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_mCSeqNumber_get(swigCPtr, this);
  }

  /**
   * The state comes back as a raw int, not as an awRAOPRTSPSessionState object.
   */
  public int getMSessionState() {
    return jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_mSessionState_get(swigCPtr, this);
  }

  public static awRAOPRTSPCommandInfo NewForCommand(awCommand inCommand) {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_NewForCommand(awCommand.getCPtr(inCommand), inCommand);
    return (c_ret == 0) ? null : new awRAOPRTSPCommandInfo(c_ret, false);
  };

  public static awRAOPRTSPCommandInfo NewForState(int inState) {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_NewForState(inState);
    return (c_ret == 0) ? null : new awRAOPRTSPCommandInfo(c_ret, false);
  };

  public static awRAOPRTSPCommandInfo New(awCommand inCommand, int inState) {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_New(awCommand.getCPtr(inCommand), inCommand, inState);
    return (c_ret == 0) ? null : new awRAOPRTSPCommandInfo(c_ret, false);
  };

  public void SetCSeqNumber(long inCSeq) {
    jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_SetCSeqNumber(swigCPtr, this, inCSeq);
  }

  /**
   * The raw native result goes through awjCommandHandlerLoop.castCommand instead of being wrapped
   * here.
   */
  public awCommand GetCommand() {
    return awjCommandHandlerLoop.castCommand(jCommand_RAOPControllerJNI.awRAOPRTSPCommandInfo_GetCommand(swigCPtr, this));
  }

}
