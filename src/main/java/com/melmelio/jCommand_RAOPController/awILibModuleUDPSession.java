/*
 * Java handle for a native UDP session, reference-counted through awRefCounted, that forwards QoS
 * setup, receive and send handling, send readiness and closing to jCommand_RAOPControllerJNI.
 * Ownership and teardown follow the same pattern as awILibModuleAsyncSession: the public
 * constructor owns its object, but results from awILibModule.NewUDPSession do not.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModuleUDPSession extends awRefCounted {
  private long swigCPtr;

  protected awILibModuleUDPSession(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awILibModuleUDPSession_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModuleUDPSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroes only this class's pointer and the ownership flag, then calls awRefCounted.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awILibModuleUDPSession(awILibModule module, SWIGTYPE_p_ILibUDP_Module asm) {
    this(jCommand_RAOPControllerJNI.new_awILibModuleUDPSession(awILibModule.getCPtr(module), module, SWIGTYPE_p_ILibUDP_Module.getCPtr(asm)), true);
  }

  /**
   * remoteAddress goes as a raw pointer, and a null wrapper becomes 0.
   */
  public int SetQOSPriority(int qosPriorityId, SWIGTYPE_p_sockaddr remoteAddress) {
    return jCommand_RAOPControllerJNI.awILibModuleUDPSession_SetQOSPriority(swigCPtr, this, qosPriorityId, SWIGTYPE_p_sockaddr.getCPtr(remoteAddress));
  }

  public void DataReceived(String buffer, long bufferLen, SWIGTYPE_p_sockaddr remoteAddr, SWIGTYPE_p_socklen_t remoteAddrLen) {
    jCommand_RAOPControllerJNI.awILibModuleUDPSession_DataReceived(swigCPtr, this, buffer, bufferLen, SWIGTYPE_p_sockaddr.getCPtr(remoteAddr), SWIGTYPE_p_socklen_t.getCPtr(remoteAddrLen));
  }

  /**
   * MTU and error travel as raw pointers and bufferLen and option as plain longs; the int result
   * is returned as is.
   */
  public int SendData(int flags, long bufferLen, SWIGTYPE_p_unsigned_char MTU, long option, SWIGTYPE_p_int error) {
    return jCommand_RAOPControllerJNI.awILibModuleUDPSession_SendData(swigCPtr, this, flags, bufferLen, SWIGTYPE_p_unsigned_char.getCPtr(MTU), option, SWIGTYPE_p_int.getCPtr(error));
  }

  public void CanSend() {
    jCommand_RAOPControllerJNI.awILibModuleUDPSession_CanSend(swigCPtr, this);
  }

  /**
   * CanSend and SignalCanSend, like Close and Closed, are separate native entry points, and each
   * one only forwards this wrapper's pointer.
   */
  public void SignalCanSend() {
    jCommand_RAOPControllerJNI.awILibModuleUDPSession_SignalCanSend(swigCPtr, this);
  }

  public void Close() {
    jCommand_RAOPControllerJNI.awILibModuleUDPSession_Close(swigCPtr, this);
  }

  public void Closed() {
    jCommand_RAOPControllerJNI.awILibModuleUDPSession_Closed(swigCPtr, this);
  }

}
