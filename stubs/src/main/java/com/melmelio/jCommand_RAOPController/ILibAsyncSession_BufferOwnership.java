/*
 * Three constants numbered 0, 1, 2 in declaration order; swigToEnum maps a number back, trying the
 * index first, then scanning, else throwing IllegalArgumentException.
 */
package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG enum wrapper of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public final class ILibAsyncSession_BufferOwnership {
  public final static ILibAsyncSession_BufferOwnership ILibAsyncSession_BufferOwnership_Static = new ILibAsyncSession_BufferOwnership("ILibAsyncSession_BufferOwnership_Static");
  public final static ILibAsyncSession_BufferOwnership ILibAsyncSession_BufferOwnership_User = new ILibAsyncSession_BufferOwnership("ILibAsyncSession_BufferOwnership_User");
  public final static ILibAsyncSession_BufferOwnership ILibAsyncSession_BufferOwnership_Chain = new ILibAsyncSession_BufferOwnership("ILibAsyncSession_BufferOwnership_Chain");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static ILibAsyncSession_BufferOwnership swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ILibAsyncSession_BufferOwnership.class + " with value " + swigValue);
  }

  private ILibAsyncSession_BufferOwnership(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static ILibAsyncSession_BufferOwnership[] swigValues = { ILibAsyncSession_BufferOwnership_Static, ILibAsyncSession_BufferOwnership_User, ILibAsyncSession_BufferOwnership_Chain };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
