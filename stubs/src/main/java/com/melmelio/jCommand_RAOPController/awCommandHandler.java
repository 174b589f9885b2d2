package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommandHandler {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awCommandHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommandHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommandHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awCommandHandlerModule GetModule(String moduleName) {
    return awjCommandHandlerLoop.castCommandHandlerModule(jCommand_RAOPControllerJNI.awCommandHandler_GetModule(swigCPtr, this, moduleName));
  }
}
