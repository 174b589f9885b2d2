package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awILibUDPSocketBindCommand extends awCommand {
  private long swigCPtr;

  protected awILibUDPSocketBindCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awILibUDPSocketBindCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibUDPSocketBindCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awILibUDPSocketBindCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
}
