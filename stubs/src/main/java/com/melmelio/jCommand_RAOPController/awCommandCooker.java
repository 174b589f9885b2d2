package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommandCooker {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awCommandCooker(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommandCooker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommandCooker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Perform() {
    jCommand_RAOPControllerJNI.awCommandCooker_Perform(swigCPtr, this);
  }

  public awCommand GetCommand() {
    long cPtr = jCommand_RAOPControllerJNI.awCommandCooker_GetCommand(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommand(cPtr, false);
  }
}
