/*
 * Wraps a native playback-ended command so Java code can find which receiver group it concerns.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerPlaybackEndedCommand extends awCommand {
  private long swigCPtr;

  protected awRAOPControllerPlaybackEndedCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerPlaybackEndedCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerPlaybackEndedCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Garbage collection runs the same teardown as an explicit delete, and the zero check inside
   * makes a repeat call skip the block.
   */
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

  public awRAOPReceiverGroup GetRAOPReceiverGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerPlaybackEndedCommand_GetRAOPReceiverGroup(swigCPtr, this);
    // Zero maps to null; any other result gets a wrapper built with ownership false.
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
}
