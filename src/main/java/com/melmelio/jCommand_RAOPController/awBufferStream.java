/*
 * Wraps a native buffer stream through JNI, so every method passes the stored native handle and
 * this wrapper to a matching jCommand_RAOPControllerJNI call and converts the result. The public
 * constructors create a native object that this wrapper owns. The protected constructor wraps an
 * existing object and takes the ownership flag as an argument, and the manager's RetainStream and
 * CreateStream pass false. The handle is held here and, after the upcast, in the awStream base, so
 * delete must clear both levels.
 */
package com.melmelio.jCommand_RAOPController;

import java.nio.ByteBuffer;

public class awBufferStream extends awStream {
  /**
   * Address of the native object as this derived type; the base class is given the upcast address
   * instead, so derived-only calls must use this field.
   */
  private long swigCPtr;

  protected awBufferStream(long cPtr, boolean cMemoryOwn) {
    // The upcast converts the derived pointer into the address awStream expects before the base
    // stores it.
    super(jCommand_RAOPControllerJNI.awBufferStream_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0 so JNI calls receive a null native pointer rather than failing in Java.
   */
  protected static long getCPtr(awBufferStream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned wrapper cannot free the native object from Java. The first call clears ownership and
   * throws before zeroing the handle or reaching super.delete(). A second call then zeroes the
   * handle and defers to the base.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The native status integer is mapped by swigToEnum, which throws IllegalArgumentException for a
   * value outside the three known constants. The start position is a BigInteger because it carries
   * an unsigned 64-bit value.
   */
  public awBufferStreamStatus FillBuffer(ByteBuffer pBuffer, long uiBufferSize, java.math.BigInteger uiStartPosInStream) {
    return awBufferStreamStatus.swigToEnum(jCommand_RAOPControllerJNI.awBufferStream_FillBuffer__SWIG_0(swigCPtr, this, pBuffer, uiBufferSize, uiStartPosInStream));
  }

  /**
   * Omits the start position and calls a separate native variant, so the native default for that
   * argument applies.
   */
  public awBufferStreamStatus FillBuffer(ByteBuffer pBuffer, long uiBufferSize) {
    return awBufferStreamStatus.swigToEnum(jCommand_RAOPControllerJNI.awBufferStream_FillBuffer__SWIG_1(swigCPtr, this, pBuffer, uiBufferSize));
  }

  /**
   * Returned as BigInteger because an unsigned 64-bit position can exceed Long.MAX_VALUE.
   */
  public java.math.BigInteger GetCurrentWritePosition() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetCurrentWritePosition(swigCPtr, this);
  }

  public void SignalEndOfStream() {
    jCommand_RAOPControllerJNI.awBufferStream_SignalEndOfStream(swigCPtr, this);
  }

  public void SignalInterrupted() {
    jCommand_RAOPControllerJNI.awBufferStream_SignalInterrupted(swigCPtr, this);
  }

  public void SignalReadError() {
    jCommand_RAOPControllerJNI.awBufferStream_SignalReadError(swigCPtr, this);
  }

  /**
   * Each shorter overload drops the last argument and calls its own native constructor variant, so
   * the native defaults fill the rest. pQueryMgr is passed as both a raw pointer and the Java
   * object, so the JNI layer can reach both.
   */
  public awBufferStream(String szID, SWIGTYPE_p_awuint64 streamSize, boolean bAssociatedID, awQueryManager pQueryMgr, long ulBufferLowThreshold, long ulBufferHighThreshold, long ulTransferTimeout, long ulPlacementImportance) {
    this(jCommand_RAOPControllerJNI.new_awBufferStream__SWIG_0(szID, SWIGTYPE_p_awuint64.getCPtr(streamSize), bAssociatedID, awQueryManager.getCPtr(pQueryMgr), pQueryMgr, ulBufferLowThreshold, ulBufferHighThreshold, ulTransferTimeout, ulPlacementImportance), true);
  }

  public awBufferStream(String szID, SWIGTYPE_p_awuint64 streamSize, boolean bAssociatedID, awQueryManager pQueryMgr, long ulBufferLowThreshold, long ulBufferHighThreshold, long ulTransferTimeout) {
    this(jCommand_RAOPControllerJNI.new_awBufferStream__SWIG_1(szID, SWIGTYPE_p_awuint64.getCPtr(streamSize), bAssociatedID, awQueryManager.getCPtr(pQueryMgr), pQueryMgr, ulBufferLowThreshold, ulBufferHighThreshold, ulTransferTimeout), true);
  }

  public awBufferStream(String szID, SWIGTYPE_p_awuint64 streamSize, boolean bAssociatedID, awQueryManager pQueryMgr, long ulBufferLowThreshold, long ulBufferHighThreshold) {
    this(jCommand_RAOPControllerJNI.new_awBufferStream__SWIG_2(szID, SWIGTYPE_p_awuint64.getCPtr(streamSize), bAssociatedID, awQueryManager.getCPtr(pQueryMgr), pQueryMgr, ulBufferLowThreshold, ulBufferHighThreshold), true);
  }

  public awBufferStream(String szID, SWIGTYPE_p_awuint64 streamSize, boolean bAssociatedID, awQueryManager pQueryMgr, long ulBufferLowThreshold) {
    this(jCommand_RAOPControllerJNI.new_awBufferStream__SWIG_3(szID, SWIGTYPE_p_awuint64.getCPtr(streamSize), bAssociatedID, awQueryManager.getCPtr(pQueryMgr), pQueryMgr, ulBufferLowThreshold), true);
  }

  /**
   * Needs only an ID and a low threshold, leaving the size, query manager and other thresholds to
   * the native defaults.
   */
  public awBufferStream(String szID, long ulBufferLowThreshold) {
    this(jCommand_RAOPControllerJNI.new_awBufferStream__SWIG_4(szID, ulBufferLowThreshold), true);
  }

  public void Retain() {
    jCommand_RAOPControllerJNI.awBufferStream_Retain(swigCPtr, this);
  }

  public void Release() {
    jCommand_RAOPControllerJNI.awBufferStream_Release(swigCPtr, this);
  }

  /**
   * Not the same as delete(): this forwards to the native Delete call and leaves the Java handle
   * and ownership flag untouched.
   */
  public void Delete() {
    jCommand_RAOPControllerJNI.awBufferStream_Delete(swigCPtr, this);
  }

  public String GetID() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetID(swigCPtr, this);
  }

  public boolean IsValid() {
    return jCommand_RAOPControllerJNI.awBufferStream_IsValid(swigCPtr, this);
  }

  /**
   * The returned value is wrapped with ownership true, so the caller's wrapper is responsible for
   * freeing it.
   */
  public SWIGTYPE_p_awuint64 GetStreamSize() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awBufferStream_GetStreamSize(swigCPtr, this), true);
  }

  public SWIGTYPE_p_awuint64 GetStreamPosition() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awBufferStream_GetStreamPosition(swigCPtr, this), true);
  }

  public String GetMimeType() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetMimeType(swigCPtr, this);
  }

  public long GetAvailableReadSize() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetAvailableReadSize(swigCPtr, this);
  }

  public long GetAvailableWriteSize() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetAvailableWriteSize(swigCPtr, this);
  }

  public long GetTotalBufferSize() {
    return jCommand_RAOPControllerJNI.awBufferStream_GetTotalBufferSize(swigCPtr, this);
  }

  public boolean Support(int eFeature) {
    return jCommand_RAOPControllerJNI.awBufferStream_Support(swigCPtr, this, eFeature);
  }

  /**
   * Returns an opaque status handle that the caller owns.
   */
  public SWIGTYPE_p_awStreamingStatus SeekBytes(SWIGTYPE_p_awuint64 iPosition) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awBufferStream_SeekBytes(swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(iPosition)), true);
  }

  /**
   * Both buffer and size are passed only as raw native addresses, so the caller must supply valid
   * native storage. The overload without blocking uses the native default.
   */
  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char pucBuffer, SWIGTYPE_p_size_t piSize, boolean blocking) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awBufferStream_PullTake__SWIG_0(swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(pucBuffer), SWIGTYPE_p_size_t.getCPtr(piSize), blocking), true);
  }

  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char pucBuffer, SWIGTYPE_p_size_t piSize) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awBufferStream_PullTake__SWIG_1(swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(pucBuffer), SWIGTYPE_p_size_t.getCPtr(piSize)), true);
  }

  public SWIGTYPE_p_awStreamingStatus PullRelease(SWIGTYPE_p_unsigned_char puiBuffer, long siSize) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awBufferStream_PullRelease(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(puiBuffer), siSize), true);
  }

}
