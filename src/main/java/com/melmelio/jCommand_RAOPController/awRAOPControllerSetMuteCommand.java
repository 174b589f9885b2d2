/*
 * Typed Java handle for a native set-mute proxy command, adding only pointer tracking to
 * awRAOPControllerProxyCommand.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerSetMuteCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerSetMuteCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerSetMuteCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerSetMuteCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so finalization and an explicit delete go through the same lock.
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
}
