/*
 * Typed Java handle for a native seek proxy command, adding only pointer tracking to
 * awRAOPControllerProxyCommand.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerSeekCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerSeekCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerSeekCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null reference, so a missing command maps to a zero address.
   */
  protected static long getCPtr(awRAOPControllerSeekCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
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
}
