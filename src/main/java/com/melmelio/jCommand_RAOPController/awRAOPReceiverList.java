/*
 * Wraps a native receiver list, giving Java its size and lookups by index, by JSON document or by
 * a name string; every lookup returns an awRAOPReceiver built without ownership, or null when
 * native code returns pointer 0.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPReceiverList extends awRefCounted {
  private long swigCPtr;

  protected awRAOPReceiverList(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPReceiverList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPReceiverList obj) {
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
  
  public long GetReceiverCount() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverList_GetReceiverCount(swigCPtr, this);
  }
  
  public awRAOPReceiver GetReceiverAt(long index) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverList_GetReceiverAt(swigCPtr, this, index);
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }
  
  /**
   * Passes the document's pointer together with the document itself, so it stays reachable during
   * the lookup.
   */
  public awRAOPReceiver GetRAOPReceiver(awJSONDocument jsonDoc) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverList_GetRAOPReceiver__SWIG_0(swigCPtr, this, awJSONDocument.getCPtr(jsonDoc), jsonDoc);
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }
  
  /**
   * The string lookup has its own native entry; null means native code returned 0.
   */
  public awRAOPReceiver GetRAOPReceiver(String friendlyNameOrHostName)
  {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverList_GetRAOPReceiver__SWIG_1(swigCPtr, this, friendlyNameOrHostName);
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }
}
