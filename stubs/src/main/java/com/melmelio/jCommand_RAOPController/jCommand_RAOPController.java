package com.melmelio.jCommand_RAOPController;

/**
 * Stand-in for the SWIG module class of the native RAOP controller library (not available here): same
 * shape as the package's other wrappers, calling into the jCommand_RAOPControllerJNI stand-in.
 */
public class jCommand_RAOPController implements jCommand_RAOPControllerConstants {
  public static awPropertyList awPropertyList_New() {
    long cPtr = jCommand_RAOPControllerJNI.awPropertyList_New();
    return (cPtr == 0) ? null : new awPropertyList(cPtr, true);
  }
}
