/*
 * Exposes a native receiver-removed notification to Java: the receiver it refers to and the
 * boolean field mfDeviceRemovedBecauseMDNSStopped, both read from native fields on each call.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerReceiverRemovedCommand extends awCommand {
  private long swigCPtr;

  protected awRAOPControllerReceiverRemovedCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerReceiverRemovedCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerReceiverRemovedCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Once the pointer is zero a second delete skips this block and only runs the base delete
    // again.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awRAOPReceiver getMRAOPReceiver() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerReceiverRemovedCommand_mRAOPReceiver_get(swigCPtr, this);
    // The receiver wrapper is built with ownership false, and a zero field gives null.
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }

  public boolean getMfDeviceRemovedBecauseMDNSStopped() {
    return jCommand_RAOPControllerJNI.awRAOPControllerReceiverRemovedCommand_mfDeviceRemovedBecauseMDNSStopped_get(swigCPtr, this);
  }
}
