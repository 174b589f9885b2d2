/*
 * Wraps a native reference-counted REST end point that is built from an API description.
 * DispatchRESTRequest hands a request's pointer to the native side and returns its boolean result,
 * and GetRootURL reads the root URL.
 */
package com.melmelio.jCommand_RAOPController;

public class awRESTEndPoint extends awRefCounted {
  private long swigCPtr;

  protected awRESTEndPoint(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRESTEndPoint_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRESTEndPoint obj) {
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

  /**
   * Creates the native end point from the description's pointer, which is 0 if the description is
   * null, and marks this wrapper as the owner.
   */
  public awRESTEndPoint(awRESTAPIDescription pAPIDescription) {
    this(jCommand_RAOPControllerJNI.new_awRESTEndPoint(awRESTAPIDescription.getCPtr(pAPIDescription), pAPIDescription), true);
  }

  public boolean DispatchRESTRequest(awRESTRequest pRESTRequest) {
    return jCommand_RAOPControllerJNI.awRESTEndPoint_DispatchRESTRequest(swigCPtr, this, awRESTRequest.getCPtr(pRESTRequest), pRESTRequest);
  }

  public String GetRootURL() {
    return jCommand_RAOPControllerJNI.awRESTEndPoint_GetRootURL(swigCPtr, this);
  }

}
