/*
 * Java handle for a native async session, reference-counted through awRefCounted, that exposes
 * both event entry points and send, disconnect and address actions. Each method forwards to
 * jCommand_RAOPControllerJNI with this wrapper's pointer, while the base class holds the upcast
 * pointer. Objects made by the public constructor are owned; those returned by awILibModule
 * session factories are not.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModuleAsyncSession extends awRefCounted {
  /**
   * This class's own view of the native object; the superclass holds the upcast form.
   */
  private long swigCPtr;

  protected awILibModuleAsyncSession(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awILibModuleAsyncSession_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModuleAsyncSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag and this class's pointer, then defers to
   * awRefCounted.delete(); after that, calls on this wrapper pass pointer 0.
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

  public awILibModuleAsyncSession(awILibModule module, SWIGTYPE_p_ILibAsyncSocket_Module asm) {
    this(jCommand_RAOPControllerJNI.new_awILibModuleAsyncSession(awILibModule.getCPtr(module), module, SWIGTYPE_p_ILibAsyncSocket_Module.getCPtr(asm)), true);
  }

  public void Connected() {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_Connected(swigCPtr, this);
  }

  /**
   * reason is passed through as an int without any check on this side.
   */
  public void ConnectionFailed(int reason) {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_ConnectionFailed(swigCPtr, this, reason);
  }

  public void Disconnected() {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_Disconnected(swigCPtr, this);
  }

  /**
   * offset is passed only as a raw pointer.
   */
  public void BufferReAllocated(SWIGTYPE_p_ptrdiff_t offset) {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_BufferReAllocated(swigCPtr, this, SWIGTYPE_p_ptrdiff_t.getCPtr(offset));
  }

  /**
   * The Java String carries the data, while p and unreceivedBytes go as raw pointers; a null
   * wrapper becomes pointer 0.
   */
  public void DataReceived(String buffer, SWIGTYPE_p_size_t p, long bytesRead, SWIGTYPE_p_int unreceivedBytes) {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_DataReceived(swigCPtr, this, buffer, SWIGTYPE_p_size_t.getCPtr(p), bytesRead, SWIGTYPE_p_int.getCPtr(unreceivedBytes));
  }

  public void DataSent() {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_DataSent(swigCPtr, this);
  }

  /**
   * bufferOwnership is converted with swigValue(), so a null value throws NullPointerException
   * before anything reaches native code.
   */
  public boolean SendData(String buffer, long bufferLen, ILibAsyncSession_BufferOwnership bufferOwnership, boolean shouldFreeBufferWhenDone) {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSession_SendData(swigCPtr, this, buffer, bufferLen, bufferOwnership.swigValue(), shouldFreeBufferWhenDone);
  }

  public long GetPendingBytesToSend() {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSession_GetPendingBytesToSend(swigCPtr, this);
  }

  public void Disconnect() {
    jCommand_RAOPControllerJNI.awILibModuleAsyncSession_Disconnect(swigCPtr, this);
  }

  /**
   * Only the buffer's pointer is passed; its size is not checked here.
   */
  public boolean FetchPeerMACAddress(SWIGTYPE_p_unsigned_char buffer) {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSession_FetchPeerMACAddress(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(buffer));
  }

  /**
   * The address comes back as a Java long with no conversion on this side.
   */
  public long GetLocalIPAddress() {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSession_GetLocalIPAddress(swigCPtr, this);
  }

  public long GetRemoteIPAddress() {
    return jCommand_RAOPControllerJNI.awILibModuleAsyncSession_GetRemoteIPAddress(swigCPtr, this);
  }

}
