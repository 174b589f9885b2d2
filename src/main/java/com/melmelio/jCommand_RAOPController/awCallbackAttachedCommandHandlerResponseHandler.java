package com.melmelio.jCommand_RAOPController;

/**
 * awCallbackAttachedCommandHandlerResponseHandler extends the
 * awAttachedCommandHandlerResponseHandler class. It is a wrapper around the user callback.
 */
public class awCallbackAttachedCommandHandlerResponseHandler extends awAttachedCommandHandlerResponseHandler {
  private long swigCPtr;

  protected awCallbackAttachedCommandHandlerResponseHandler(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awCallbackAttachedCommandHandlerResponseHandler_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awCallbackAttachedCommandHandlerResponseHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native handler if this wrapper owns it, clears ownership and the handle, then defers
   * to super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awCallbackAttachedCommandHandlerResponseHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Create a new awCallbackAttachedCommandHandlerResponseHandler.
   * 
   * @param callback
   *          The callback that user want to be called.
   * @param callbackExtraData
   *          The extra data passed along with the callback.
   */
  public awCallbackAttachedCommandHandlerResponseHandler(SWIGTYPE_p_f_r_q_const__awRef__awCommand___r_q_const__awRef__awUserData____void callback, awUserData callbackExtraData) {
    // The callback is passed as its native function address. A null callbackExtraData passes
    // address 0, and the new wrapper owns the native handler.
    this(jCommand_RAOPControllerJNI.new_awCallbackAttachedCommandHandlerResponseHandler(SWIGTYPE_p_f_r_q_const__awRef__awCommand___r_q_const__awRef__awUserData____void.getCPtr(callback), awUserData.getCPtr(callbackExtraData), callbackExtraData), true);
  }

}
