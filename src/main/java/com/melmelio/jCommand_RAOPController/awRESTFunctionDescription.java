/*
 * Wraps a native REST function description holding a name, HTTP methods, a URL and a parameter
 * description, all read through JNI getters. The no-argument constructor allocates an owned native
 * object, which delete() or finalize() frees once.
 */
package com.melmelio.jCommand_RAOPController;

public class awRESTFunctionDescription {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRESTFunctionDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRESTFunctionDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the pointer is zeroed, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRESTFunctionDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getMName() {
    return jCommand_RAOPControllerJNI.awRESTFunctionDescription_mName_get(swigCPtr, this);
  }

  public String getMHTTPMethods() {
    return jCommand_RAOPControllerJNI.awRESTFunctionDescription_mHTTPMethods_get(swigCPtr, this);
  }

  public String getMURL() {
    return jCommand_RAOPControllerJNI.awRESTFunctionDescription_mURL_get(swigCPtr, this);
  }

  /**
   * Yields null for a zero pointer; otherwise it returns a wrapper built with the ownership flag
   * false.
   */
  public awRESTParameterDescription getMParameters() {
    long cPtr = jCommand_RAOPControllerJNI.awRESTFunctionDescription_mParameters_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awRESTParameterDescription(cPtr, false);
  }

  public awRESTFunctionDescription() {
    this(jCommand_RAOPControllerJNI.new_awRESTFunctionDescription(), true);
  }

}
