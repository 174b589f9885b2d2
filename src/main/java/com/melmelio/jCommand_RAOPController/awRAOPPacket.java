/*
 * Wraps a native reference-counted packet that holds a sequence number, a byte pointer and a size,
 * and can produce a packet for retransmission.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPPacket extends awRefCounted {
  private long swigCPtr;

  protected awRAOPPacket(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPPacket_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPPacket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awRAOPPacket(long sequenceNumber, long size) {
    // Wrappers from this constructor own the native packet, while those handed out by getters do
    // not.
    this(jCommand_RAOPControllerJNI.new_awRAOPPacket(sequenceNumber, size), true);
  }

  public long getMSequenceNumber() {
    return jCommand_RAOPControllerJNI.awRAOPPacket_mSequenceNumber_get(swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_char getMPtr() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPPacket_mPtr_get(swigCPtr, this);
    // The bytes are exposed only as an opaque unsigned-char handle, and zero gives null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public long getMSize() {
    return jCommand_RAOPControllerJNI.awRAOPPacket_mSize_get(swigCPtr, this);
  }

  public awRAOPPacket NewForRestransmit() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPPacket_NewForRestransmit(swigCPtr, this);
    // Zero from the native call gives null; any result is wrapped with ownership false.
    return (cPtr == 0) ? null : new awRAOPPacket(cPtr, false);
  }

}
