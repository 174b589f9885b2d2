package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awRAOPControllerPlayCommand extends awRAOPControllerProxyCommand {
  private long swigCPtr;

  protected awRAOPControllerPlayCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerPlayCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerPlayCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRAOPControllerPlayCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awRAOPReceiverGroup GetGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerPlayCommand_GetGroup(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
}
