/*
 * Wraps a native command group built around one awCommand. It keeps its own handle, while the base
 * awCommandGroup receives an upcast handle.
 */
package com.melmelio.jCommand_RAOPController;

public class awSuspendCommandCommandGroup extends awCommandGroup {
  private long swigCPtr;

  protected awSuspendCommandCommandGroup(long cPtr, boolean cMemoryOwn)
  {
    // The base class is given the upcast handle; this subclass keeps the original cPtr.
    super(jCommand_RAOPControllerJNI.awSuspendCommandCommandGroup_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(awSuspendCommandCommandGroup obj)
  {
    return obj == null?0L:obj.swigCPtr;
  }

  protected void finalize()
  {
    delete();
  }

  /**
   * Zeroes only this class's handle, then hands off to awCommandGroup.delete; finalize also ends
   * up here.
   */
  public synchronized void delete()
  {
    if(this.swigCPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
      }

      this.swigCPtr = 0L;
    }

    super.delete();
  }

  public awSuspendCommandCommandGroup(awCommand aRunnableCommand) {
    // The native call receives both the command's handle and the Java command object.
    this(jCommand_RAOPControllerJNI.new_awSuspendCommandCommandGroup(awCommand.getCPtr(aRunnableCommand), aRunnableCommand), true);
  }
}
