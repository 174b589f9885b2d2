/*
 * Manages a native buffer of packets keyed by sequence number. A starting sequence number can be
 * set, packets are created with NewPacket and looked up with GetPacket, the buffer can be cleared
 * with Empty, and GetNextSequenceNumber reports the next number.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPPacketBuffer {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRAOPPacketBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPPacketBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Native memory is released only when this wrapper owns it, as wrappers from the public
        // constructor do.
        jCommand_RAOPControllerJNI.delete_awRAOPPacketBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awRAOPPacketBuffer(long size) {
    this(jCommand_RAOPControllerJNI.new_awRAOPPacketBuffer(size), true);
  }

  public void SetFirstSequenceNumber(long sequenceNumber) {
    jCommand_RAOPControllerJNI.awRAOPPacketBuffer_SetFirstSequenceNumber(swigCPtr, this, sequenceNumber);
  }

  public awRAOPPacket NewPacket(long sequenceNumber, long size) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPPacketBuffer_NewPacket(swigCPtr, this, sequenceNumber, size);
    // Zero maps to null; created packets come back as wrappers with ownership false.
    return (cPtr == 0) ? null : new awRAOPPacket(cPtr, false);
  }

  public awRAOPPacket GetPacket(long sequenceNumber) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPPacketBuffer_GetPacket(swigCPtr, this, sequenceNumber);
    // A zero native result gives null rather than a wrapper, and found packets are wrapped with
    // ownership false.
    return (cPtr == 0) ? null : new awRAOPPacket(cPtr, false);
  }

  public void Empty() {
    jCommand_RAOPControllerJNI.awRAOPPacketBuffer_Empty(swigCPtr, this);
  }

  public long GetNextSequenceNumber() {
    // The value comes straight from the native buffer and is not cached on the Java side.
    return jCommand_RAOPControllerJNI.awRAOPPacketBuffer_GetNextSequenceNumber(swigCPtr, this);
  }

}
