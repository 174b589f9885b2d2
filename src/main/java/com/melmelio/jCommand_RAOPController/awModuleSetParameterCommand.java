/*
 * Wraps a native set-parameter command. Besides the parameter ID and the config flag, it yields
 * two JSON documents, the parameter and its options, each wrapped with ownership false.
 */
package com.melmelio.jCommand_RAOPController;

public class awModuleSetParameterCommand extends awCommand {
  private long swigCPtr;

  protected awModuleSetParameterCommand(long swigCPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awModuleSetParameterCommand_SWIGUpcast(swigCPtr), cMemoryOwn);
    this.swigCPtr = swigCPtr;
  }

  protected static long getCPtr(awModuleSetParameterCommand obj) {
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

  public String GetParameterID() {return jCommand_RAOPControllerJNI.awModuleSetParameterCommand_GetParameterID(swigCPtr, this);}

  public awJSONDocument GetParameter() {return new awJSONDocument(jCommand_RAOPControllerJNI.awModuleSetParameterCommand_GetParameter(swigCPtr, this), false);}

  /**
   * Each call makes a new wrapper around whatever pointer native code returns, so two calls give
   * distinct Java objects.
   */
  public awJSONDocument GetOptions() {return new awJSONDocument(jCommand_RAOPControllerJNI.awModuleSetParameterCommand_GetOptions(swigCPtr, this), false);}

  public boolean IsSetConfig() {return jCommand_RAOPControllerJNI.awModuleSetParameterCommand_IsSetConfig(swigCPtr, this);}

}
