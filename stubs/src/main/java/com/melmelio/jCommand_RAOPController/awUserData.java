package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awUserData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awUserData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awUserData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awUserData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
