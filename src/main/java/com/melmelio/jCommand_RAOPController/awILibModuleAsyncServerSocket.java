/*
 * Java handle for a native async server socket created against an awILibModule. The public
 * constructor makes an owned native object, and accessors read its port, name and module through
 * JNI. Native memory is released only by delete(), called directly or from finalize(), and only
 * when this wrapper owns it.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModuleAsyncServerSocket {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awILibModuleAsyncServerSocket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModuleAsyncServerSocket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the pointer zeroed after it, so a second
   * call, including one from finalize(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awILibModuleAsyncServerSocket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awILibModuleAsyncServerSocket(awILibModule module, String name, SWIGTYPE_p_ILibAsyncServerSocketConfig config) {
    this(jCommand_RAOPControllerJNI.new_awILibModuleAsyncServerSocket(awILibModule.getCPtr(module), module, name, SWIGTYPE_p_ILibAsyncServerSocketConfig.getCPtr(config)), true);
  }

  public long GetServerPortNumber() {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncServerSocket_GetServerPortNumber(swigCPtr, this);
  }

  public awILibModule GetILibModule() {
    long cPtr = jCommand_RAOPControllerJNI.awILibModuleAsyncServerSocket_GetILibModule(swigCPtr, this);
    // The module is wrapped with ownership false.
    return (cPtr == 0) ? null : new awILibModule(cPtr, false);
  }

  public String GetAsyncServerName() {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncServerSocket_GetAsyncServerName(swigCPtr, this);
  }

}
