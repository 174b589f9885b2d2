/*
 * Typed Java handle for a native remove-from-group proxy command; beyond its own pointer it adds
 * nothing to awRAOPControllerProxyCommand.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerRemoveFromGroupCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerRemoveFromGroupCommand(long cPtr, boolean cMemoryOwn) {
    // The parent gets the upcast address, while the raw pointer stays here for getCPtr.
    super(jCommand_RAOPControllerJNI.awRAOPControllerRemoveFromGroupCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerRemoveFromGroupCommand obj) {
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
