/*
 * Typed Java handle for a native resume command; the volume, mute and group accessors come from
 * awRAOPControllerPlayResumeCommand, which receives the upcast pointer.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerResumeCommand extends awRAOPControllerPlayResumeCommand {
  private long swigCPtr;

  protected awRAOPControllerResumeCommand(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPControllerResumeCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerResumeCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection trigger delete when no explicit call was made.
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
}
