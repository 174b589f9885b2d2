/*
 * Wraps one native callback-chain node. Each node exposes a function pointer, a user-data pointer
 * and a link to the next node, all read through native getters. Walking the chain means calling
 * getMNext until it returns null.
 */
package com.melmelio.jCommand_RAOPController;

public class awStreamCallBackChain {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awStreamCallBackChain(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(awStreamCallBackChain obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }

  /**
   * Garbage collection reaches delete through this, so an owned node is freed on collection.
   */
  protected void finalize()
  {
    delete();
  }

  /**
   * Frees the native node only when this wrapper owns it. It then zeroes the handle, so later
   * calls do nothing.
   */
  public synchronized void delete()
  {
    if(this.swigCPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awStreamCallBackChain(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }
  }

  public SWIGTYPE_p_f_p_void__void getMCallBack() {
    long cPtr = jCommand_RAOPControllerJNI.awStreamCallBackChain_mCallBack_get(this.swigCPtr, this);
    return cPtr == 0L?null:new SWIGTYPE_p_f_p_void__void(cPtr, false);
  }

  public SWIGTYPE_p_void getMUserData() {
    long cPtr = jCommand_RAOPControllerJNI.awStreamCallBackChain_mUserData_get(this.swigCPtr, this);
    return cPtr == 0L?null:new SWIGTYPE_p_void(cPtr, false);
  }

  public awStreamCallBackChain getMNext() {
    long cPtr = jCommand_RAOPControllerJNI.awStreamCallBackChain_mNext_get(this.swigCPtr, this);
    // The next node is wrapped with ownership false, so deleting or collecting it never calls the
    // native destructor.
    return cPtr == 0L?null:new awStreamCallBackChain(cPtr, false);
  }

  public awStreamCallBackChain() {
    this(jCommand_RAOPControllerJNI.new_awStreamCallBackChain(), true);
  }
}
