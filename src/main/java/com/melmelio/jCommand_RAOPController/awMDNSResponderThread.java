/*
 * Owns a native thread object built from an awMDNSResponderModule and a thread name. Setup returns
 * an owned awError, and Terminate forwards to native code.
 */
package com.melmelio.jCommand_RAOPController;

public class awMDNSResponderThread {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awMDNSResponderThread(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awMDNSResponderThread obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native thread only while this wrapper owns it, and zeroes the pointer, so a later
   * call, including the one from finalize(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awMDNSResponderThread(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awMDNSResponderThread(awMDNSResponderModule pModule, String threadName) {
    this(jCommand_RAOPControllerJNI.new_awMDNSResponderThread(awMDNSResponderModule.getCPtr(pModule), pModule, threadName), true);
  }

  public awError Setup() {return new awError(jCommand_RAOPControllerJNI.awMDNSResponderThread_Setup(swigCPtr, this), true);}

  public void Terminate() {jCommand_RAOPControllerJNI.awMDNSResponderThread_Terminate(swigCPtr, this);}

}
