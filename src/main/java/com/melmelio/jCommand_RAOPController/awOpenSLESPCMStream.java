/*
 * Wraps a native PCM audio stream backed by an OpenSL ES engine, giving Java its ID, sizes,
 * positions, file details and a pull interface for reading buffers. InitSLESEngine makes an engine
 * handle that the two-argument constructor takes and UninitSLESEngine accepts; the one-argument
 * constructor passes no engine. Reading goes through PullTake, which works with a buffer pointer
 * and a size pointer, and PullRelease, which hands a buffer and its size back. Sizes, positions
 * and statuses come back as owned opaque pointer wrappers rather than Java numbers.
 */
package com.melmelio.jCommand_RAOPController;

public class awOpenSLESPCMStream extends awStream {
  private long swigCPtr;

  protected awOpenSLESPCMStream(long swigCPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_SWIGUpcast(swigCPtr), cMemoryOwn);
    this.swigCPtr = swigCPtr;
  }

  protected static long getCPtr(awOpenSLESPCMStream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A stream made by either public constructor is owned. The first call therefore drops ownership
   * and throws before reaching awStream.delete(). Only a second call zeroes the pointer and runs
   * the base.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public awOpenSLESPCMStream(String pStreamID, SWIGTYPE_p_SLObjectItf pOpenSLESEngine) {
    this(jCommand_RAOPControllerJNI.new_awOpenSLESPCMStream__SWIG_0(pStreamID, SWIGTYPE_p_SLObjectItf.getCPtr(pOpenSLESEngine)), true);
  }

  public awOpenSLESPCMStream(String pStreamID) {
    this(jCommand_RAOPControllerJNI.new_awOpenSLESPCMStream__SWIG_1(pStreamID), true);
  }

  public String GetID() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetID(swigCPtr, this);}

  /**
   * Returned with ownership true, so each call yields a new wrapper flagged as owning the native
   * value. The same holds for the three time and position getters below and for every status
   * result.
   */
  public SWIGTYPE_p_awuint64 GetStreamSize() {return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetStreamSize(swigCPtr, this), true);}

  public SWIGTYPE_p_awuint64 GetStreamPosition() {return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetStreamPosition(swigCPtr, this), true);}

  public SWIGTYPE_p_awuint64 GetTimePosition() {return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetTimePosition(swigCPtr, this), true);}

  public SWIGTYPE_p_awuint64 GetTimeDuration() {return new SWIGTYPE_p_awuint64(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetTimeDuration(swigCPtr, this), true);}

  public String GetFileName() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetFileName(swigCPtr, this);}

  public String GetFilePath() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetFilePath(swigCPtr, this);}

  public String GetExtension() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetExtension(swigCPtr, this);}

  public String GetMimeType() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetMimeType(swigCPtr, this);}

  /**
   * The capability is passed as a plain int, and the answer is whatever the native stream reports
   * for it.
   */
  public boolean Support(int pStreamingCapability) {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_Support(swigCPtr, this, pStreamingCapability);}

  public SWIGTYPE_p_awStreamingStatus SeekTime(SWIGTYPE_p_awuint64 time) {return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_SeekTime(swigCPtr, this, SWIGTYPE_p_awuint64.getCPtr(time)), true);}

  public long GetAvailableReadSize() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_GetAvailableReadSize(swigCPtr, this);}

  /**
   * pBuffer is a pointer-to-pointer and pBufferSize a size pointer, both handed to native code as
   * raw addresses. The overload without initialSize calls its own native entry, so any default for
   * that flag is applied on the native side.
   */
  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char pBuffer, SWIGTYPE_p_size_t pBufferSize, boolean initialSize) {return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_PullTake__SWIG_0(swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(pBuffer), SWIGTYPE_p_size_t.getCPtr(pBufferSize), initialSize), true);}

  public SWIGTYPE_p_awStreamingStatus PullTake(SWIGTYPE_p_p_unsigned_char pBuffer, SWIGTYPE_p_size_t pBufferSize) {return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_PullTake__SWIG_1(swigCPtr, this, SWIGTYPE_p_p_unsigned_char.getCPtr(pBuffer), SWIGTYPE_p_size_t.getCPtr(pBufferSize)), true);}

  /**
   * Takes the buffer pointer itself plus its size as a long, matching the buffer and size that
   * PullTake works with.
   */
  public SWIGTYPE_p_awStreamingStatus PullRelease(SWIGTYPE_p_unsigned_char pBuffer, long bufferSize) {return new SWIGTYPE_p_awStreamingStatus(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_PullRelease(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(pBuffer), bufferSize), true);}

  public boolean IsValid() {return jCommand_RAOPControllerJNI.awOpenSLESPCMStream_IsValid(swigCPtr, this);}

  /**
   * Static, needing no stream instance. The owned handle it returns is the type both the
   * two-argument constructor and UninitSLESEngine expect.
   */
  public static SWIGTYPE_p_SLObjectItf InitSLESEngine() {return new SWIGTYPE_p_SLObjectItf(jCommand_RAOPControllerJNI.awOpenSLESPCMStream_InitSLESEngine(), true);}

  public static void UninitSLESEngine(SWIGTYPE_p_SLObjectItf pOpenSLESEngine) {jCommand_RAOPControllerJNI.awOpenSLESPCMStream_UninitSLESEngine(SWIGTYPE_p_SLObjectItf.getCPtr(pOpenSLESEngine));}

}
