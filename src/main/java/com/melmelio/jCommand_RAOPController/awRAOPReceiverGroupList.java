/*
 * Wraps a native list of receiver groups: it reports the group count, returns a group by index and
 * creates new groups, each handed back as an awRAOPReceiverGroup built without ownership, or null
 * for pointer 0.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPReceiverGroupList extends awRefCounted {
  private long swigCPtr;

  protected awRAOPReceiverGroupList(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPReceiverGroupList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPReceiverGroupList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only the first call clears ownership and zeroes the pointer; every call still reaches
   * super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public long GetGroupCount() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroupList_GetGroupCount(swigCPtr, this);
  }
  
  public awRAOPReceiverGroup GetGroupAt(long index) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroupList_GetGroupAt(swigCPtr, this, index);
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
  
  public awRAOPReceiverGroup NewReceiverGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroupList_NewReceiverGroup(swigCPtr, this);
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
}
