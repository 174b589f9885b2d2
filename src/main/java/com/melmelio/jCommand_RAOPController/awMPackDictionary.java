/*
 * Wraps a native dictionary built from a char** argument array. A key is first turned into an
 * index with GetStringIndex, and that index is then read back with GetStringAtIndex.
 */
package com.melmelio.jCommand_RAOPController;

public class awMPackDictionary {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awMPackDictionary(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awMPackDictionary obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The public constructor sets ownership to true, so for those instances the first call drops
   * ownership and throws UnsupportedOperationException. Only a second call zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public awMPackDictionary(SWIGTYPE_p_p_char pArgArray) {
    this(jCommand_RAOPControllerJNI.new_awMPackDictionary(SWIGTYPE_p_p_char.getCPtr(pArgArray)), true);
  }

  public long GetStringIndex(String pKey) {return jCommand_RAOPControllerJNI.awMPackDictionary_GetStringIndex(swigCPtr, this, pKey);}

  public String GetStringAtIndex(long valueIndex) {return jCommand_RAOPControllerJNI.awMPackDictionary_GetStringAtIndex(swigCPtr, this, valueIndex);}

}
