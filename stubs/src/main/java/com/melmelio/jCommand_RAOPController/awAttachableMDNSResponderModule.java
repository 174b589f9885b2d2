/*
 * Wraps a native module pointer: delete frees it once, only when this wrapper owns it, then runs
 * the superclass delete; Register, Start and Stop hand back non-owning wrappers, or null for a
 * zero pointer.
 */
package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awAttachableMDNSResponderModule extends awCommandHandlerModule {
  private long swigCPtr;

  protected awAttachableMDNSResponderModule(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awAttachableMDNSResponderModule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awAttachableMDNSResponderModule(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static awAttachableMDNSResponderModule Register(awCommandHandler commandHandler, awPropertyList environmentInfo, String configFileName) {
    long cPtr = jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_Register(awCommandHandler.getCPtr(commandHandler), commandHandler, awPropertyList.getCPtr(environmentInfo), environmentInfo, configFileName);
    return (cPtr == 0) ? null : new awAttachableMDNSResponderModule(cPtr, false);
  }

  public void SetAttachedCommandHandlerResponseHandler(awAttachedCommandHandlerResponseHandler responseHandler) {
    jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_SetAttachedCommandHandlerResponseHandler(swigCPtr, this, awAttachedCommandHandlerResponseHandler.getCPtr(responseHandler), responseHandler);
  }

  public void SetAutoStart(boolean autoStart) {
    jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_SetAutoStart(swigCPtr, this, autoStart);
  }

  public awCommandCooker Start() {
    long cPtr = jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_Start(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Stop() {
    long cPtr = jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_Stop__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Stop(boolean restart) {
    long cPtr = jCommand_RAOPControllerJNI.awAttachableMDNSResponderModule_Stop__SWIG_0(swigCPtr, this, restart);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
}
