/*
 * Holds a native streaming context and exposes its fields to Java through JNI getters. The public
 * constructor allocates the native object and marks this wrapper as its owner, so delete(), called
 * directly or from finalize(), frees it once. Wrappers built from a pointer with the flag false
 * never free it. SetStream attaches an audio session and a stream, TakeStream and getMStream read
 * a stream back, and the static ReleaseStream takes only a stream and no context. Fields have only
 * getters here, so Java code cannot change them through this class.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPStreamingContext {
  /**
   * True only while this wrapper must free the native object; it is cleared just before the native
   * delete.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awRAOPStreamingContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPStreamingContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it does its work only once. Ownership is dropped before
   * delete_awRAOPStreamingContext and swigCPtr is zeroed, so a second call does nothing, such as
   * finalize() running after an explicit delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awRAOPStreamingContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public awRAOPStreamingContext() {
    this(jCommand_RAOPControllerJNI.new_awRAOPStreamingContext(), true);
  }

  /**
   * Null arguments reach the native side as pointer 0 through getCPtr. The Java objects are passed
   * as well, which keeps them reachable for the length of the native call.
   */
  public void SetStream(awRAOPAudioSession pRAOPAudioSession, awStream pStream) {
    jCommand_RAOPControllerJNI.awRAOPStreamingContext_SetStream(swigCPtr, this, awRAOPAudioSession.getCPtr(pRAOPAudioSession), pRAOPAudioSession, awStream.getCPtr(pStream), pStream);
  }

  public awStream TakeStream() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPStreamingContext_TakeStream(swigCPtr, this);
    return (cPtr == 0) ? null : new awStream(cPtr, false);
  }

  public static void ReleaseStream(awStream pStream) {
    jCommand_RAOPControllerJNI.awRAOPStreamingContext_ReleaseStream(awStream.getCPtr(pStream), pStream);
  }

  public long getMChannelCount() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mChannelCount_get(swigCPtr, this);
  }

  public long getMSourceRate() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mSourceRate_get(swigCPtr, this);
  }

  public boolean getMfBigEndian() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mfBigEndian_get(swigCPtr, this);
  }

  /**
   * Returned as BigInteger rather than long, so callers compare values with compareTo, not ==. The
   * three position getters below do the same.
   */
  public java.math.BigInteger getMDuration() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mDuration_get(swigCPtr, this);
  }

  public java.math.BigInteger getMSentDataPositionMS() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mSentDataPositionMS_get(swigCPtr, this);
  }

  public java.math.BigInteger getMStartDataPositionMS() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mStartDataPositionMS_get(swigCPtr, this);
  }

  public java.math.BigInteger getMResumePositionMS() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mResumePositionMS_get(swigCPtr, this);
  }

  public boolean getMfResumePositionSet() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mfResumePositionSet_get(swigCPtr, this);
  }

  public long getMOneSecondSize() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mOneSecondSize_get(swigCPtr, this);
  }

  public long getMDefaultReadCount() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mDefaultReadCount_get(swigCPtr, this);
  }

  public long getMRestartTimeStamp() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mRestartTimeStamp_get(swigCPtr, this);
  }

  public long getMBufferingDelayInSeconds() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mBufferingDelayInSeconds_get(swigCPtr, this);
  }

  public int getMState() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mState_get(swigCPtr, this);
  }

  public long getMBufferingRemoteEndTimeStamp() {
    return jCommand_RAOPControllerJNI.awRAOPStreamingContext_mBufferingRemoteEndTimeStamp_get(swigCPtr, this);
  }

  /**
   * Wraps the returned pointer with the ownership flag true, unlike the object getters, which pass
   * false. getMDataBuffer and getMEndPlaybackTime do the same.
   */
  public SWIGTYPE_p_awtimeval getMPacingStartTime() {
    return new SWIGTYPE_p_awtimeval(jCommand_RAOPControllerJNI.awRAOPStreamingContext_mPacingStartTime_get(swigCPtr, this), true);
  }

  public awStream getMStream() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPStreamingContext_mStream_get(swigCPtr, this);
    return (cPtr == 0) ? null : new awStream(cPtr, false);
  }

  public SWIGTYPE_p_awStreamResampler getMStreamResampler() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPStreamingContext_mStreamResampler_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_awStreamResampler(cPtr, false);
  }

  public SWIGTYPE_p_awDataBuffer getMDataBuffer() {
    return new SWIGTYPE_p_awDataBuffer(jCommand_RAOPControllerJNI.awRAOPStreamingContext_mDataBuffer_get(swigCPtr, this), true);
  }

  public SWIGTYPE_p_awtimeval getMEndPlaybackTime() {
    return new SWIGTYPE_p_awtimeval(jCommand_RAOPControllerJNI.awRAOPStreamingContext_mEndPlaybackTime_get(swigCPtr, this), true);
  }

}
