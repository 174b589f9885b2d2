/*
 * Wraps a native crypto object that the public constructor creates and owns. It runs the object's
 * Init step and reads back its session ID and client instance strings.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPCrypto {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRAOPCrypto(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPCrypto obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the native object, and the flag is cleared first, so a second
      // delete cannot free it again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRAOPCrypto(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awRAOPCrypto() {
    this(jCommand_RAOPControllerJNI.new_awRAOPCrypto(), true);
  }

  public awError Init() {
    // The error wrapper is built with ownership true, unlike the non-owning wrappers returned
    // elsewhere in this package.
    return new awError(jCommand_RAOPControllerJNI.awRAOPCrypto_Init(swigCPtr, this), true);
  }

  public String getMSessionID() {
    return jCommand_RAOPControllerJNI.awRAOPCrypto_mSessionID_get(swigCPtr, this);
  }

  public String getMClientInstance() {
    return jCommand_RAOPControllerJNI.awRAOPCrypto_mClientInstance_get(swigCPtr, this);
  }

}
