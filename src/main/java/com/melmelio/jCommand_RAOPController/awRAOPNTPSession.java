/*
 * Java handle for a native NTP session derived from awILibModuleUDPSession; beyond pointer
 * tracking it adds no calls of its own.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPNTPSession extends awILibModuleUDPSession {
  private long swigCPtr;

  protected awRAOPNTPSession(long cPtr, boolean cMemoryOwn) {
    // The UDP session base is given the upcast address.
    super(jCommand_RAOPControllerJNI.awRAOPNTPSession_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPNTPSession obj) {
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

}
