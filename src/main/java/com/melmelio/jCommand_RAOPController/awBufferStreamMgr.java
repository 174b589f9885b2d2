/*
 * Wraps a native buffer stream manager through JNI. The no-argument constructor creates and owns
 * it, and delete or finalization frees it. Register returns an owned awQueryManager. RetainStream
 * and CreateStream return non-owning wrappers, so deleting those wrappers never frees the native
 * streams. Each factory maps a zero native pointer to null.
 */
package com.melmelio.jCommand_RAOPController;

public class awBufferStreamMgr extends awCustomStreamMgr {
  private long swigCPtr;

  protected awBufferStreamMgr(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awBufferStreamMgr_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awBufferStreamMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free the native manager if delete() was never called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before the native delete keeps a repeated call, or a finalize
   * after an explicit delete, from freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awBufferStreamMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awBufferStreamMgr() {
    this(jCommand_RAOPControllerJNI.new_awBufferStreamMgr(), true);
  }

  public awQueryManager Register(String szExtension) {
    long cPtr = jCommand_RAOPControllerJNI.awBufferStreamMgr_Register(swigCPtr, this, szExtension);
    // Ownership true means this query manager wrapper frees its native object when it is deleted.
    return (cPtr == 0) ? null : new awQueryManager(cPtr, true);
  }

  public void Unregister(awQueryManager pQueryMgr) {
    jCommand_RAOPControllerJNI.awBufferStreamMgr_Unregister(swigCPtr, this, awQueryManager.getCPtr(pQueryMgr), pQueryMgr);
  }

  public awBufferStream RetainStream(long siStream) {
    long cPtr = jCommand_RAOPControllerJNI.awBufferStreamMgr_RetainStream(swigCPtr, this, siStream);
    return (cPtr == 0) ? null : new awBufferStream(cPtr, false);
  }

  public void ReleaseStream(long siStream) {
    jCommand_RAOPControllerJNI.awBufferStreamMgr_ReleaseStream(swigCPtr, this, siStream);
  }

  public void Stop() {
    jCommand_RAOPControllerJNI.awBufferStreamMgr_Stop(swigCPtr, this);
  }

  /**
   * The overload without buffer settings returns the base awStream type. The one with low and high
   * thresholds and a timeout returns an awBufferStream.
   */
  public awStream CreateStream(String szID, String szMimeType, String szExtension) {
    long cPtr = jCommand_RAOPControllerJNI.awBufferStreamMgr_CreateStream__SWIG_0(swigCPtr, this, szID, szMimeType, szExtension);
    return (cPtr == 0) ? null : new awStream(cPtr, false);
  }

  public awBufferStream CreateStream(String szID, String szMimeType, String szExtension, long ulBufferLowThreshold, long ulBufferHighThreshold, long ulTransferTimeout) {
    long cPtr = jCommand_RAOPControllerJNI.awBufferStreamMgr_CreateStream__SWIG_1(swigCPtr, this, szID, szMimeType, szExtension, ulBufferLowThreshold, ulBufferHighThreshold, ulTransferTimeout);
    return (cPtr == 0) ? null : new awBufferStream(cPtr, false);
  }

}
