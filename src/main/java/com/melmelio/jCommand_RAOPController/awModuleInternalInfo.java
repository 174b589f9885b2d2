/*
 * Mirrors a native module description: its class name, parent module, command info and error info.
 * Each pointer getter builds a fresh non-owning wrapper, or returns null when the native field is
 * 0. Calling getMParent repeatedly until it returns null therefore walks up the chain of parent
 * modules.
 */
package com.melmelio.jCommand_RAOPController;

public class awModuleInternalInfo {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awModuleInternalInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awModuleInternalInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awModuleInternalInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * For a module whose mParent field is 0 this returns null. Otherwise the wrapper has ownership
   * false, so its delete() or finalize() skips delete_awModuleInternalInfo and leaves the native
   * parent alone.
   */
  public awModuleInternalInfo getMParent() {
    long cPtr = jCommand_RAOPControllerJNI.awModuleInternalInfo_mParent_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awModuleInternalInfo(cPtr, false);
  }

  public String getMClassName() {
    return jCommand_RAOPControllerJNI.awModuleInternalInfo_mClassName_get(swigCPtr, this);
  }

  public awCommandInternalInfo getMCommands() {
    long cPtr = jCommand_RAOPControllerJNI.awModuleInternalInfo_mCommands_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandInternalInfo(cPtr, false);
  }

  /**
   * The error wrapper is built with ownership false, so its delete() only zeroes its pointer and
   * never frees the module's error data.
   */
  public awModuleErrorInternalInfo getMErrors() {
    long cPtr = jCommand_RAOPControllerJNI.awModuleInternalInfo_mErrors_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awModuleErrorInternalInfo(cPtr, false);
  }

  public awModuleInternalInfo() {
    this(jCommand_RAOPControllerJNI.new_awModuleInternalInfo(), true);
  }

}
