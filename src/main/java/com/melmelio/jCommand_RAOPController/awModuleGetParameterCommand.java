/*
 * Wraps a native get-parameter command whose parameter ID, module name, config flag and JSON
 * parameter are read through the JNI bridge. The awCommand base holds the upcast pointer to the
 * same native object.
 */
package com.melmelio.jCommand_RAOPController;

public class awModuleGetParameterCommand extends awCommand {
  private long swigCPtr;

  protected awModuleGetParameterCommand(long swigCPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awModuleGetParameterCommand_SWIGUpcast(swigCPtr), cMemoryOwn);
    this.swigCPtr = swigCPtr;
  }

  protected static long getCPtr(awModuleGetParameterCommand obj) {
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

  public String GetParameterID() {return jCommand_RAOPControllerJNI.awModuleGetParameterCommand_GetParameterID(swigCPtr, this);}

  /**
   * Each call builds a new awJSONDocument wrapper with ownership false, so the wrapper is marked
   * as not owning the native document.
   */
  public awJSONDocument GetParameter() {return new awJSONDocument(jCommand_RAOPControllerJNI.awModuleGetParameterCommand_GetParameter(swigCPtr, this), false);}

  /**
   * The key goes across as a Java string, and native code receives the raw pointer behind pCString
   * to write into. The boolean returned comes straight from the native call.
   */
  public boolean FetchStringParameter(String pKey, SWIGTYPE_p_awCString pCString) {return jCommand_RAOPControllerJNI.awModuleGetParameterCommand_FetchStringParameter(swigCPtr, this, pKey, SWIGTYPE_p_awCString.getCPtr(pCString));}

  public boolean IsSetConfig() {return jCommand_RAOPControllerJNI.awModuleGetParameterCommand_IsSetConfig(swigCPtr, this);}

  public String GetModuleName() {return jCommand_RAOPControllerJNI.awModuleGetParameterCommand_GetModuleName(swigCPtr, this);}

}
