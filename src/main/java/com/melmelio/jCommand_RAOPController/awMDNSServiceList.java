/*
 * Holds a native list pointer and offers nothing beyond handing it out through getCPtr.
 */
package com.melmelio.jCommand_RAOPController;

public class awMDNSServiceList {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awMDNSServiceList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awMDNSServiceList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned list is not freed from Java. The first call drops ownership and throws, and only a
   * later call zeroes the pointer.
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

}
