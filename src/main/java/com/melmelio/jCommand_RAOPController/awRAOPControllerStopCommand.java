/*
 * Typed Java handle for a native stop command that can report the receiver group it targets.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerStopCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerStopCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerStopCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerStopCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so finalization and an explicit delete on another thread both go through the
   * same lock.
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

  public awRAOPReceiverGroup GetGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerStopCommand_GetGroup(swigCPtr, this);
    // Returns null for a zero native result, otherwise a group wrapper with ownership false.
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
}
