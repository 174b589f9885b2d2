package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awError {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awError(int errorCode) {
    this(jCommand_RAOPControllerJNI.new_awError(errorCode), true);
  }

  public int GetErrorCode() {
    return jCommand_RAOPControllerJNI.awError_GetErrorCode(swigCPtr, this);
  }

  public String GetErrorStr() {
    return jCommand_RAOPControllerJNI.awError_GetErrorStr(swigCPtr, this);
  }
}
