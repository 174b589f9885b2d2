/*
 * Wraps a native RAOP session through JNI: each method passes the stored native pointer, plus this
 * wrapper, to the matching static call in jCommand_RAOPControllerJNI and returns its result.
 * Accessors for related objects build a new Java wrapper around the returned pointer and pass
 * false as its ownership flag. The class extends awRefCounted and hands it an upcast pointer.
 * delete() zeroes this layer's pointer and then calls the base class, so calls made after delete()
 * pass pointer 0 to the native side.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPSession extends awRefCounted {
  private long swigCPtr;

  /**
   * The base wrapper gets the pointer returned by the upcast call. swigCPtr keeps cPtr unchanged
   * for this class's own native calls.
   */
  protected awRAOPSession(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPSession_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0, which is how a null argument reaches the native side.
   */
  protected static long getCPtr(awRAOPSession obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Drops ownership and zeroes the pointer without making a native delete call here; freeing is
   * left to awRefCounted.delete(). A repeated call skips the block because swigCPtr is already 0.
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

  public long GetID() {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetID(swigCPtr, this);
  }

  /**
   * A zero pointer from the native side becomes null. Otherwise a wrapper is built with the
   * ownership flag false.
   */
  public awRAOPControlSession GetRAOPControlSession() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPControlSession(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPControlSession(cPtr, false);
  }

  public awRAOPAudioSession GetRAOPAudioSession() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPAudioSession(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPAudioSession(cPtr, false);
  }

  public awRAOPControllerModule GetRAOPControllerModule() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPControllerModule(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPControllerModule(cPtr, false);
  }

  public awRAOPReceiverGroup GetRAOPReceiverGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPReceiverGroup(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }

  public awRAOPClientModule GetRAOPClientModule() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPClientModule(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPClientModule(cPtr, false);
  }

  /**
   * Unlike the getters above, this makes no zero check, so it returns a non-null wrapper even for
   * pointer 0. GetRAOPCrypto behaves the same way.
   */
  public awRAOPPacketBuffer GetPacketBuffer() {
    return new awRAOPPacketBuffer(jCommand_RAOPControllerJNI.awRAOPSession_GetPacketBuffer(swigCPtr, this), false);
  }

  public awRAOPCrypto GetRAOPCrypto() {
    return new awRAOPCrypto(jCommand_RAOPControllerJNI.awRAOPSession_GetRAOPCrypto(swigCPtr, this), false);
  }

  public boolean GetUseEncryption() {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetUseEncryption(swigCPtr, this);
  }

  public boolean IsUDPBound() {
    return jCommand_RAOPControllerJNI.awRAOPSession_IsUDPBound(swigCPtr, this);
  }

  public void SetUDPBound() {
    jCommand_RAOPControllerJNI.awRAOPSession_SetUDPBound(swigCPtr, this);
  }

  public long GetFramesPerBlock(boolean fForVideo) {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetFramesPerBlock(swigCPtr, this, fForVideo);
  }

  public long GetLocalControlPortNumber() {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetLocalControlPortNumber(swigCPtr, this);
  }

  public long GetLocalNTPPortNumber() {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetLocalNTPPortNumber(swigCPtr, this);
  }

  public void Terminate() {
    jCommand_RAOPControllerJNI.awRAOPSession_Terminate(swigCPtr, this);
  }

  public long GetBufferingDelay() {
    return jCommand_RAOPControllerJNI.awRAOPSession_GetBufferingDelay(swigCPtr, this);
  }

  public boolean IsConnected() {
    return jCommand_RAOPControllerJNI.awRAOPSession_IsConnected(swigCPtr, this);
  }

  public boolean IsAuthenticationDone() {
    return jCommand_RAOPControllerJNI.awRAOPSession_IsAuthenticationDone(swigCPtr, this);
  }

  public void SetAuthenticationDone() {
    jCommand_RAOPControllerJNI.awRAOPSession_SetAuthenticationDone(swigCPtr, this);
  }

  public void ResetAuthentication() {
    jCommand_RAOPControllerJNI.awRAOPSession_ResetAuthentication(swigCPtr, this);
  }

}
