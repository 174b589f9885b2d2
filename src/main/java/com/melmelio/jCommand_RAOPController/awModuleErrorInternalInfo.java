/*
 * Exposes a native error record as an integer code and a message, read-only. Each getter reads the
 * field from native memory on every call.
 */
package com.melmelio.jCommand_RAOPController;

public class awModuleErrorInternalInfo {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awModuleErrorInternalInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awModuleErrorInternalInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Shared by explicit calls and finalize(). Synchronization plus the zeroed pointer make the
   * native delete run at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awModuleErrorInternalInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getMErrorCode() {
    return jCommand_RAOPControllerJNI.awModuleErrorInternalInfo_mErrorCode_get(swigCPtr, this);
  }

  public String getMMessage() {
    return jCommand_RAOPControllerJNI.awModuleErrorInternalInfo_mMessage_get(swigCPtr, this);
  }

  public awModuleErrorInternalInfo() {
    this(jCommand_RAOPControllerJNI.new_awModuleErrorInternalInfo(), true);
  }

}
