/*
 * Wraps a native API description that holds a root URL and a function description, read through
 * getters. The no-argument constructor creates an owned native object. delete() frees it only when
 * this wrapper owns it, and finalize() calls delete().
 */
package com.melmelio.jCommand_RAOPController;

public class awRESTAPIDescription {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRESTAPIDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRESTAPIDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRESTAPIDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getMRootURL() {
    return jCommand_RAOPControllerJNI.awRESTAPIDescription_mRootURL_get(swigCPtr, this);
  }

  /**
   * Returns null for a zero pointer; otherwise it returns a wrapper built with the ownership flag
   * false.
   */
  public awRESTFunctionDescription getMDescription() {
    long cPtr = jCommand_RAOPControllerJNI.awRESTAPIDescription_mDescription_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awRESTFunctionDescription(cPtr, false);
  }

  public awRESTAPIDescription() {
    this(jCommand_RAOPControllerJNI.new_awRESTAPIDescription(), true);
  }

}
