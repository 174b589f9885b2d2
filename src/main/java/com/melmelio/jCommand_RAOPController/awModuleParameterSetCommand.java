/*
 * Wraps a native parameter-set command that exposes only its parameter ID and its JSON parameter.
 * The JSON wrapper is built with ownership false.
 */
package com.melmelio.jCommand_RAOPController;

public class awModuleParameterSetCommand extends awCommand {
  private long swigCPtr;

  protected awModuleParameterSetCommand(long swigCPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awModuleParameterSetCommand_SWIGUpcast(swigCPtr), cMemoryOwn);
    this.swigCPtr = swigCPtr;
  }

  protected static long getCPtr(awModuleParameterSetCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only zeroes this wrapper's own pointer and flag, then lets awCommand.delete() deal with the
   * upcast pointer it holds.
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

  public String GetParameterID() {return jCommand_RAOPControllerJNI.awModuleParameterSetCommand_GetParameterID(swigCPtr, this);}

  public awJSONDocument GetParameter() {return new awJSONDocument(jCommand_RAOPControllerJNI.awModuleParameterSetCommand_GetParameter(swigCPtr, this), false);}

}
