/*
 * Java layer for native controller proxy commands, between awProxyCommand and the command wrappers
 * that extend it, each of which passes its upcast pointer down to here.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerProxyCommand extends awProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerProxyCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerProxyCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null reference.
   */
  protected static long getCPtr(awRAOPControllerProxyCommand obj) {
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
