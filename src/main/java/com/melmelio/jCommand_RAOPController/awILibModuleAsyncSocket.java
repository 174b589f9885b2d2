/*
 * Java handle for a native async socket built from an awILibModule, a name, a config pointer and a
 * socket policy. The public constructor owns its native object, but wrappers returned by
 * awILibModule.GetAsyncConnectorSet do not, so delete() frees native memory only for the former.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModuleAsyncSocket {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awILibModuleAsyncSocket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModuleAsyncSocket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before freeing and the pointer zeroed, so repeat calls and finalize() do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awILibModuleAsyncSocket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awILibModuleAsyncSocket(awILibModule module, String name, SWIGTYPE_p_ILibAsyncSocketConfig config, long socketPolicy) {
    this(jCommand_RAOPControllerJNI.new_awILibModuleAsyncSocket(awILibModule.getCPtr(module), module, name, SWIGTYPE_p_ILibAsyncSocketConfig.getCPtr(config), socketPolicy), true);
  }

  /**
   * A null session is sent as pointer 0, and the boolean result is returned unchanged.
   */
  public boolean OnConnect(awILibModuleAsyncSession session, long streamDescriptor, int status) {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSocket_OnConnect(swigCPtr, this, awILibModuleAsyncSession.getCPtr(session), session, streamDescriptor, status);
  }

}
