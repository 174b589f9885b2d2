/*
 * Wraps a native REST parameter description and exposes its name, mandatory flag and description
 * text. The no-argument constructor allocates an owned native object that delete() frees once, and
 * finalize() calls delete().
 */
package com.melmelio.jCommand_RAOPController;

public class awRESTParameterDescription {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRESTParameterDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to 0, so null can be passed where a native pointer is expected.
   */
  protected static long getCPtr(awRESTParameterDescription obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper triggers the native delete; in both cases swigCPtr ends at 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRESTParameterDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getMName() {
    return jCommand_RAOPControllerJNI.awRESTParameterDescription_mName_get(swigCPtr, this);
  }

  public boolean getMfMandatory() {
    return jCommand_RAOPControllerJNI.awRESTParameterDescription_mfMandatory_get(swigCPtr, this);
  }

  public String getMDescription() {
    return jCommand_RAOPControllerJNI.awRESTParameterDescription_mDescription_get(swigCPtr, this);
  }

  public awRESTParameterDescription() {
    this(jCommand_RAOPControllerJNI.new_awRESTParameterDescription(), true);
  }

}
