/*
 * Wraps a native SDP builder that, unlike the reference-counted wrappers, manages its own native
 * memory. The public constructor creates and owns the native object, the Add methods send text
 * pieces to it, and getMSDP reads back the native mSDP field.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPSDPBuilder {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected awRAOPSDPBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPSDPBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned native builder when callers never call delete().
   */
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete, so repeated calls, the one from finalize()
   * included, free the object at most once; wrappers built with cMemoryOwn false never free it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRAOPSDPBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Reads the native field on each call instead of caching it in Java.
   */
  public String getMSDP() {
    return jCommand_RAOPControllerJNI.awRAOPSDPBuilder_mSDP_get(swigCPtr, this);
  }

  /**
   * Built with ownership true, so delete() or finalize() releases the native builder.
   */
  public awRAOPSDPBuilder(awRAOPRTSPSession rtspSession, long localPort, long sessionID, long sessionVersion) {
    this(jCommand_RAOPControllerJNI.new_awRAOPSDPBuilder(awRAOPRTSPSession.getCPtr(rtspSession), rtspSession, localPort, sessionID, sessionVersion), true);
  }
  
  public void AddSessionID(long sessionID, long sessionVersion) {
    jCommand_RAOPControllerJNI.awRAOPSDPBuilder_AddSessionID(swigCPtr, this, sessionID, sessionVersion);
  }
  
  public void AddSessionName(long sessionName) {
    jCommand_RAOPControllerJNI.awRAOPSDPBuilder_AddSessionName(swigCPtr, this, sessionName);
  }
  
  public void AddLine(String lineType, String line) {
    jCommand_RAOPControllerJNI.awRAOPSDPBuilder_AddLine(swigCPtr, this, lineType, line);
  }

}
