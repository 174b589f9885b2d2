/*
 * Wraps a native stream object behind the handle swigCPtr. Almost every method forwards to a
 * static native method in jCommand_RAOPControllerJNI, passing the handle plus this wrapper. The
 * public constructor asks native code for a new object and marks the wrapper as its owner; the
 * protected one adopts an existing handle. Results come back as primitives, strings or opaque
 * pointer wrappers built from returned handles. Reads, seeks, threshold and data-shortage
 * callbacks all act on the same native object.
 */
package com.melmelio.jCommand_RAOPController;

public class awStream {
  /**
   * True when this wrapper created the native object; delete checks it before anything else.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the stream; 0 means no object is attached.
   */
  private long swigCPtr;

  protected awStream(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(awStream obj)
  {
    // A null wrapper becomes 0, so native code receives a null pointer instead of Java throwing.
    return obj == null ? 0L : obj.swigCPtr;
  }

  /**
   * There is no finalize here, so only an explicit call reaches this. For an owning wrapper the
   * first call clears the flag and throws, leaving the handle set. A second call then passes the
   * owner check and zeroes the handle. Example: new awStream() gives own=true; delete() throws;
   * delete() again sets swigCPtr to 0.
   */
  public synchronized void delete()
  {
    if(this.swigCPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }

      this.swigCPtr = 0L;
    }
  }

  public awStream() {
    // The handle from new_awStream is paired with true, so this wrapper is marked as the owner.
    this(jCommand_RAOPControllerJNI.new_awStream(), true);
  }

  /**
   * Different from delete: this passes the handle to the native Delete method and does not clear
   * swigCPtr on the Java side.
   */
  public void Delete() {
    jCommand_RAOPControllerJNI.awStream_Delete(this.swigCPtr, this);
  }

  public void SetInfo(SWIGTYPE_p_awMediaInfo aMediaInfo) {
    jCommand_RAOPControllerJNI.awStream_SetInfo(this.swigCPtr, this, SWIGTYPE_p_awMediaInfo.getCPtr(aMediaInfo));
  }

  public SWIGTYPE_p_awMediaInfo GetInfo() {
    long cPtr = jCommand_RAOPControllerJNI.awStream_GetInfo__SWIG_0(this.swigCPtr, this);
    // A 0 handle maps to null; any other handle is wrapped with ownership false, so this wrapper
    // is never marked as owning the info.
    return cPtr == 0L?null:new SWIGTYPE_p_awMediaInfo(cPtr, false);
  }

  /**
   * The caller's info object is passed by address, and the boolean is whatever the native call
   * returns.
   */
  public boolean GetInfo(SWIGTYPE_p_awMediaInfo aMediaInfo) {
    return jCommand_RAOPControllerJNI.awStream_GetInfo__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_awMediaInfo.getCPtr(aMediaInfo));
  }

  public void SetProtocolInfo(String aPInfo) {
    jCommand_RAOPControllerJNI.awStream_SetProtocolInfo(this.swigCPtr, this, aPInfo);
  }

  public String GetProtocolInfo() {
    return jCommand_RAOPControllerJNI.awStream_GetProtocolInfo(this.swigCPtr, this);
  }

  public String GetID() {
    return jCommand_RAOPControllerJNI.awStream_GetID(this.swigCPtr, this);
  }

  public boolean IsValid() {
    return jCommand_RAOPControllerJNI.awStream_IsValid(this.swigCPtr, this);
  }

  public int GetErrorCode() {
    return jCommand_RAOPControllerJNI.awStream_GetErrorCode(this.swigCPtr, this);
  }

  public SWIGTYPE_p_awuint64 GetStreamSize() {
    // The native call returns a handle to a 64-bit value, which is wrapped with ownership true.
    // The position, time and duration getters below follow the same pattern.
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awStream_GetStreamSize(this.swigCPtr, this), true);
  }

  public SWIGTYPE_p_awuint64 GetStreamPosition() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awStream_GetStreamPosition(this.swigCPtr, this), true);
  }

  public SWIGTYPE_p_awuint64 GetTimePosition() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awStream_GetTimePosition(this.swigCPtr, this), true);
  }

  public SWIGTYPE_p_awuint64 GetTimeDuration() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awStream_GetTimeDuration(this.swigCPtr, this), true);
  }

  public String GetMimeType() {
    return jCommand_RAOPControllerJNI.awStream_GetMimeType(this.swigCPtr, this);
  }

  public String GetFileName() {
    return jCommand_RAOPControllerJNI.awStream_GetFileName(this.swigCPtr, this);
  }

  public String GetFilePath() {
    return jCommand_RAOPControllerJNI.awStream_GetFilePath(this.swigCPtr, this);
  }

  public String GetExtension() {
    return jCommand_RAOPControllerJNI.awStream_GetExtension(this.swigCPtr, this);
  }

  public SWIGTYPE_p_awuint64 GetDuration() {
    return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awStream_GetDuration(this.swigCPtr, this), true);
  }

  /**
   * The unsigned size arrives as a Java long.
   */
  public long GetAvailableReadSize() {
    return jCommand_RAOPControllerJNI.awStream_GetAvailableReadSize(this.swigCPtr, this);
  }

  public long GetTotalBufferSize() {
    return jCommand_RAOPControllerJNI.awStream_GetTotalBufferSize(this.swigCPtr, this);
  }

  public boolean IsLive() {
    return jCommand_RAOPControllerJNI.awStream_IsLive(this.swigCPtr, this);
  }

  public boolean IsPauseAllowed() {
    return jCommand_RAOPControllerJNI.awStream_IsPauseAllowed(this.swigCPtr, this);
  }

  public boolean Support(int aType) {
    return jCommand_RAOPControllerJNI.awStream_Support(this.swigCPtr, this, aType);
  }

  public void SignalThresholdReached() {
    jCommand_RAOPControllerJNI.awStream_SignalThresholdReached(this.swigCPtr, this);
  }

  /**
   * The callback and user data go across as raw addresses; a null wrapper becomes 0 through
   * getCPtr.
   */
  public void PushThresholdCallBack(SWIGTYPE_p_f_p_void__void aCallBack, SWIGTYPE_p_void aUserData) {
    jCommand_RAOPControllerJNI.awStream_PushThresholdCallBack(this.swigCPtr, this, SWIGTYPE_p_f_p_void__void.getCPtr(aCallBack), SWIGTYPE_p_void.getCPtr(aUserData));
  }

  /**
   * Only the callback address is passed here, not the user data.
   */
  public void PopThresholdCallBack(SWIGTYPE_p_f_p_void__void aCallBack) {
    jCommand_RAOPControllerJNI.awStream_PopThresholdCallBack(this.swigCPtr, this, SWIGTYPE_p_f_p_void__void.getCPtr(aCallBack));
  }

  public static void DefaultThresholdCallBack(SWIGTYPE_p_void aUserData) {
    jCommand_RAOPControllerJNI.awStream_DefaultThresholdCallBack(SWIGTYPE_p_void.getCPtr(aUserData));
  }

  public void DefaultThresholdWait() {
    jCommand_RAOPControllerJNI.awStream_DefaultThresholdWait(this.swigCPtr, this);
  }

  public void SignalDataShortage() {
    jCommand_RAOPControllerJNI.awStream_SignalDataShortage(this.swigCPtr, this);
  }

  public void PushDataShortageCallBack(SWIGTYPE_p_f_p_void__void aCallBack, SWIGTYPE_p_void aUserData) {
    jCommand_RAOPControllerJNI.awStream_PushDataShortageCallBack(this.swigCPtr, this, SWIGTYPE_p_f_p_void__void.getCPtr(aCallBack), SWIGTYPE_p_void.getCPtr(aUserData));
  }

  public void PopDataShortageCallBack(SWIGTYPE_p_f_p_void__void aCallBack) {
    jCommand_RAOPControllerJNI.awStream_PopDataShortageCallBack(this.swigCPtr, this, SWIGTYPE_p_f_p_void__void.getCPtr(aCallBack));
  }

  public void SignalInterrupted() {
    jCommand_RAOPControllerJNI.awStream_SignalInterrupted(this.swigCPtr, this);
  }

  /**
   * The target position is passed by address. The returned status handle is wrapped with ownership
   * true, and SeekTime does the same.
   */
  public SWIGTYPE_p_awStreamingStatus SeekBytes(SWIGTYPE_p_awuint64 aPosition) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_SeekBytes(this.swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(aPosition)), true);
  }

  public SWIGTYPE_p_awStreamingStatus SeekTime(SWIGTYPE_p_awuint64 aPosition) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_SeekTime(this.swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(aPosition)), true);
  }

  /**
   * The buffer and size-read wrappers are passed as addresses. The two-argument overload calls a
   * separate native entry with no aPartialAllowed value.
   */
  public SWIGTYPE_p_awStreamingStatus PullGet(SWIGTYPE_p_unsigned_char aBuffer, SWIGTYPE_p_size_t aSizeRead, boolean aPartialAllowed) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_PullGet__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(aBuffer), SWIGTYPE_p_size_t.getCPtr(aSizeRead), aPartialAllowed), true);
  }

  public SWIGTYPE_p_awStreamingStatus PullGet(SWIGTYPE_p_unsigned_char aBuffer, SWIGTYPE_p_size_t aSizeRead) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_PullGet__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(aBuffer), SWIGTYPE_p_size_t.getCPtr(aSizeRead)), true);
  }

  /**
   * Takes a pointer-to-pointer buffer, unlike PullGet, which takes a plain buffer pointer.
   */
  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char aBuffer, SWIGTYPE_p_size_t aSizeRead, boolean aPartialAllowed) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_PullTake__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(aBuffer), SWIGTYPE_p_size_t.getCPtr(aSizeRead), aPartialAllowed), true);
  }

  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char aBuffer, SWIGTYPE_p_size_t aSizeRead) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_PullTake__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(aBuffer), SWIGTYPE_p_size_t.getCPtr(aSizeRead)), true);
  }

  /**
   * Passes a plain buffer address and the discard count as a long.
   */
  public SWIGTYPE_p_awStreamingStatus PullRelease(SWIGTYPE_p_unsigned_char aBuffer, long aSizeDiscard) {
    return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awStream_PullRelease(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(aBuffer), aSizeDiscard), true);
  }

  public boolean ReachReadSizeThreshold(long aCurrentPosition, long aReadSizeThreshold) {
    return jCommand_RAOPControllerJNI.awStream_ReachReadSizeThreshold(this.swigCPtr, this, aCurrentPosition, aReadSizeThreshold);
  }

  /**
   * Both bound wrappers are passed by address; the time-based variant below has the same shape.
   */
  public boolean GetAvailableSeekRangeByte(SWIGTYPE_p_awuint64 aMin, SWIGTYPE_p_awuint64 aMax) {
    return jCommand_RAOPControllerJNI.awStream_GetAvailableSeekRangeByte(this.swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(aMin), SWIGTYPE_p_awuint64.getCPtr(aMax));
  }

  public boolean GetAvailableSeekRangeTime(SWIGTYPE_p_awuint64 aMin, SWIGTYPE_p_awuint64 aMax) {
    return jCommand_RAOPControllerJNI.awStream_GetAvailableSeekRangeTime(this.swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(aMin), SWIGTYPE_p_awuint64.getCPtr(aMax));
  }

  /**
   * The requester is passed as a raw address, so null becomes 0.
   */
  public void SetRangeRequester(SWIGTYPE_p_awHTTPRequester aPHTTPRequester) {
    jCommand_RAOPControllerJNI.awStream_SetRangeRequester(this.swigCPtr, this, SWIGTYPE_p_awHTTPRequester.getCPtr(aPHTTPRequester));
  }
}
