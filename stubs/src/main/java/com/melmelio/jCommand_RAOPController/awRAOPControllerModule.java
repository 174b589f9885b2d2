/*
 * Wraps a handle to the controller module; Register, GetReceiverGroupList and SetReceiverPasswd
 * return new non-owning wrappers, or null when the JNI call gives handle 0.
 */
package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awRAOPControllerModule extends awCommandHandlerModule {
  private long swigCPtr;

  protected awRAOPControllerModule(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerModule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerModule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRAOPControllerModule(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static awRAOPControllerModule Register(awCommandHandler commandHandler, awPropertyList environmentInfo, String configFileName) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerModule_Register(awCommandHandler.getCPtr(commandHandler), commandHandler, awPropertyList.getCPtr(environmentInfo), environmentInfo, configFileName);
    return (cPtr == 0) ? null : new awRAOPControllerModule(cPtr, false);
  }

  public awRAOPReceiverGroupList GetReceiverGroupList() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerModule_GetReceiverGroupList(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPReceiverGroupList(cPtr, false);
  }

  public awCommandCooker SetReceiverPasswd(String receiverUniqueName, String password) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerModule_SetReceiverPasswd(swigCPtr, this, receiverUniqueName, password);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
}
