/*
 * Wraps a native play-or-resume command object for Java. Its volume, mute flag and target receiver
 * group are read through JNI calls keyed by the stored native pointer.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPControllerPlayResumeCommand extends awRAOPControllerProxyCommand {
  /**
   * Native address of this object as this class sees it; zero after delete.
   */
  private long swigCPtr;

  protected awRAOPControllerPlayResumeCommand(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted by the native upcast, while this class keeps
    // the unconverted one for its own calls.
    super(jCommand_RAOPControllerJNI.awRAOPControllerPlayResumeCommand_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPControllerPlayResumeCommand obj) {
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

  public long GetVolume() {
    return jCommand_RAOPControllerJNI.awRAOPControllerPlayResumeCommand_GetVolume(swigCPtr, this);
  }

  public boolean GetMute() {
    return jCommand_RAOPControllerJNI.awRAOPControllerPlayResumeCommand_GetMute(swigCPtr, this);
  }

  public awRAOPReceiverGroup GetGroup() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPControllerPlayResumeCommand_GetGroup(swigCPtr, this);
    // A zero native result gives null; otherwise the group wrapper is built with ownership false.
    return (cPtr == 0) ? null : new awRAOPReceiverGroup(cPtr, false);
  }
}
