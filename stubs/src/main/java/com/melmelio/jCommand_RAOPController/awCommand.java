/*
 * Wraps a native command pointer read through the JNI class; delete frees it once when owned, then
 * calls awRefCounted's delete; GetError gives a non-owning awError or null.
 */
package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommand extends awRefCounted {
  private long swigCPtr;

  protected awCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String GetModuleClassName() {
    return jCommand_RAOPControllerJNI.awCommand_GetModuleClassName(swigCPtr, this);
  }

  public String GetName() {
    return jCommand_RAOPControllerJNI.awCommand_GetName(swigCPtr, this);
  }

  public String GetCastName() {
    return jCommand_RAOPControllerJNI.awCommand_GetCastName(swigCPtr, this);
  }

  public long GetID() {
    return jCommand_RAOPControllerJNI.awCommand_GetID(swigCPtr, this);
  }

  public long GetUniqueID() {
    return jCommand_RAOPControllerJNI.awCommand_GetUniqueID(swigCPtr, this);
  }

  public String GetDescription() {
    return jCommand_RAOPControllerJNI.awCommand_GetDescription(swigCPtr, this);
  }

  public awError GetError() {
    long cPtr = jCommand_RAOPControllerJNI.awCommand_GetError(swigCPtr, this);
    return (cPtr == 0) ? null : new awError(cPtr, false);
  }

  public void SetCompleted(awError error) {
    jCommand_RAOPControllerJNI.awCommand_SetCompleted(swigCPtr, this, awError.getCPtr(error), error);
  }
}
