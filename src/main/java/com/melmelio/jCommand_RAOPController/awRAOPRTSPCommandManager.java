/*
 * Java handle on a native manager that keys command-info objects by CSeq number. RegisterCSeq
 * stores an info under a CSeq, TakeInfo fetches by CSeq and PopInfo fetches without one, and both
 * fetches return null when the native call yields 0.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPRTSPCommandManager extends awRefCounted {
  private long swigCPtr;

  protected awRAOPRTSPCommandManager(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPRTSPCommandManager_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPRTSPCommandManager obj) {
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
 * Creates the native object and passes true, so this wrapper starts as owner; no finalize is
 * declared here, unlike the command-info and receiver wrappers.
 */
public awRAOPRTSPCommandManager() {
    this(jCommand_RAOPControllerJNI.new_awRAOPRTSPCommandManager(), true);
  }

  public void RegisterCSeq(long inCSeq, awRAOPRTSPCommandInfo inCommandInfo) {
    jCommand_RAOPControllerJNI.awRAOPRTSPCommandManager_RegisterCSeq(swigCPtr, this, inCSeq, awRAOPRTSPCommandInfo.getCPtr(inCommandInfo), inCommandInfo);
  }

  public awRAOPRTSPCommandInfo TakeInfo(long inCSeq) {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPRTSPCommandManager_TakeInfo(swigCPtr, this, inCSeq);
    return (c_ret == 0) ? null : new awRAOPRTSPCommandInfo(c_ret, false);
  };

  public awRAOPRTSPCommandInfo PopInfo() {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPRTSPCommandManager_PopInfo(swigCPtr, this);
    return (c_ret == 0) ? null : new awRAOPRTSPCommandInfo(c_ret, false);
  };

}
