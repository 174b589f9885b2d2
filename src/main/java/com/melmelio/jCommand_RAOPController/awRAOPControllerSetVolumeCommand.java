/*
 * Typed Java handle for a native set-volume proxy command, adding only pointer tracking to
 * awRAOPControllerProxyCommand.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerSetVolumeCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerSetVolumeCommand(long cPtr, boolean cMemoryOwn) {
    // The parent stores the upcast address, while this class keeps the unconverted pointer.
    super(jCommand_RAOPControllerJNI.awRAOPControllerSetVolumeCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerSetVolumeCommand obj) {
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
