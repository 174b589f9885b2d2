package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommandHandlerModule extends awRefCounted {
  private long swigCPtr;

  protected awCommandHandlerModule(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awCommandHandlerModule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommandHandlerModule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommandHandlerModule(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String GetModuleName() {
    return jCommand_RAOPControllerJNI.awCommandHandlerModule_GetModuleName(swigCPtr, this);
  }

  public String GetModuleClassName() {
    return jCommand_RAOPControllerJNI.awCommandHandlerModule_GetModuleClassName(swigCPtr, this);
  }
}
