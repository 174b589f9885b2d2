/*
 * Typed Java handle for a native set-password proxy command; it adds no accessors, only pointer
 * bookkeeping on top of awRAOPControllerProxyCommand.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerReceiverSetPasswdCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerReceiverSetPasswdCommand(long cPtr, boolean cMemoryOwn) {
    // Upcast first so the parent stores the address it works with; this class keeps the original.
    super(jCommand_RAOPControllerJNI.awRAOPControllerReceiverSetPasswdCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerReceiverSetPasswdCommand obj) {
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
