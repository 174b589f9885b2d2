/*
 * Carries a native state-changed notification to Java, giving access to the affected receiver
 * group and to that group's state as a JSON document.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerStateChangedCommand extends awCommand {
  private long swigCPtr;

  protected awRAOPControllerStateChangedCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerStateChangedCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerStateChangedCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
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

  public awRAOPReceiverGroup GetGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerStateChangedCommand_GetGroup(swigCPtr, this);
    // Zero yields null; otherwise the group wrapper is created with ownership false.
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }

  public awJSONDocument GetGroupState() {
    // There is no zero check here: the result is always wrapped with ownership false, so callers
    // get a non-null awJSONDocument.
    return new awJSONDocument(jCommand_RAOPControllerJNI.awRAOPControllerStateChangedCommand_GetGroupState(swigCPtr, this), false);
  }
}
