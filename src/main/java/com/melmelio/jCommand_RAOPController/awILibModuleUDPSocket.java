/*
 * Java handle for a native UDP socket created against an awILibModule with a name, an
 * address-family value and a bind policy pointer. It offers no operations beyond creation and
 * release, and delete(), also run by finalize(), frees an owned object once.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModuleUDPSocket {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awILibModuleUDPSocket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModuleUDPSocket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before freeing and the pointer zeroed, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awILibModuleUDPSocket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awILibModuleUDPSocket(awILibModule module, String name, long af_type, SWIGTYPE_p_awSocketPolicy_t bindPolicy) {
    this(jCommand_RAOPControllerJNI.new_awILibModuleUDPSocket(awILibModule.getCPtr(module), module, name, af_type, SWIGTYPE_p_awSocketPolicy_t.getCPtr(bindPolicy)), true);
  }

}
