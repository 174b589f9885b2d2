/*
 * Exposes a native receiver-added notification to Java: the receiver it refers to and the boolean
 * field mfDeviceAddedBecauseMDNSStarted, both read from native fields on each call.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerReceiverAddedCommand extends awCommand {
  private long swigCPtr;

  protected awRAOPControllerReceiverAddedCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerReceiverAddedCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerReceiverAddedCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Repeated calls are harmless: once the pointer is zero this block is skipped and only the
    // base delete runs again.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awRAOPReceiver getMRAOPReceiver() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerReceiverAddedCommand_mRAOPReceiver_get(swigCPtr, this);
    // The receiver wrapper is built with ownership false, and a zero field gives null.
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }

  public boolean getMfDeviceAddedBecauseMDNSStarted() {
    return jCommand_RAOPControllerJNI.awRAOPControllerReceiverAddedCommand_mfDeviceAddedBecauseMDNSStarted_get(swigCPtr, this);
  }
}
