package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommandHandlerLoop {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awCommandHandlerLoop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommandHandlerLoop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommandHandlerLoop(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awCommandHandler GetCommandHandler() {
    long cPtr = jCommand_RAOPControllerJNI.awCommandHandlerLoop_GetCommandHandler(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandHandler(cPtr, false);
  }

  public void RequestToStop() {
    jCommand_RAOPControllerJNI.awCommandHandlerLoop_RequestToStop(swigCPtr, this);
  }
}
