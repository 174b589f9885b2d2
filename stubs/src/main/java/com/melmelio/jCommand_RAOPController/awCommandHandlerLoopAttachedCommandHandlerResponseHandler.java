package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class awCommandHandlerLoopAttachedCommandHandlerResponseHandler extends awAttachedCommandHandlerResponseHandler {
  private long swigCPtr;

  protected awCommandHandlerLoopAttachedCommandHandlerResponseHandler(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awCommandHandlerLoopAttachedCommandHandlerResponseHandler_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCommandHandlerLoopAttachedCommandHandlerResponseHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCommandHandlerLoopAttachedCommandHandlerResponseHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awCommandHandlerLoopAttachedCommandHandlerResponseHandler(awCommandHandlerLoop commandHandlerLoop) {
    this(jCommand_RAOPControllerJNI.new_awCommandHandlerLoopAttachedCommandHandlerResponseHandler(awCommandHandlerLoop.getCPtr(commandHandlerLoop), commandHandlerLoop), true);
  }
}
