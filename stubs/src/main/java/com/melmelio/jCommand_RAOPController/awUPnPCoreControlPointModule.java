package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awUPnPCoreControlPointModule extends awCommandHandlerModule {
  private long swigCPtr;

  protected awUPnPCoreControlPointModule(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awUPnPCoreControlPointModule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awUPnPCoreControlPointModule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awUPnPCoreControlPointModule(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awCommandCooker SearchDevices() {
    long cPtr = jCommand_RAOPControllerJNI.awUPnPCoreControlPointModule_SearchDevices(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
}
