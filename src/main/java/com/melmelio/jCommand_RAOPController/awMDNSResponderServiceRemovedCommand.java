/*
 * Wraps a native command reporting that a service was removed, exposing the service's unique name,
 * friendly name and removal reason to Java. Every getter passes the pointer in swigCPtr to
 * jCommand_RAOPControllerJNI. The awCommand base holds the upcast form of the same pointer, so
 * both refer to one native object. The nested awMDNSServiceRemovalReason maps the native reason
 * integers onto Java constants.
 */
package com.melmelio.jCommand_RAOPController;

public class awMDNSResponderServiceRemovedCommand extends awCommand {
  private long swigCPtr;

  protected awMDNSResponderServiceRemovedCommand(long swigCPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_SWIGUpcast(swigCPtr), cMemoryOwn);
    this.swigCPtr = swigCPtr;
  }

  protected static long getCPtr(awMDNSResponderServiceRemovedCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears this wrapper's ownership flag and pointer without a native call of its own, then runs
   * awCommand.delete(). Because the pointer is zeroed, a repeated call goes straight to the base.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String GetServiceUniqueName() {return jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_GetServiceUniqueName(swigCPtr, this);}

  public String GetServiceFriendlyName() {return jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_GetServiceFriendlyName(swigCPtr, this);}

  public awMDNSServiceRemovalReason GetRemovalReason() {return awMDNSServiceRemovalReason.swigToEnum(jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_GetRemovalReason(swigCPtr, this));}

  public final static class awMDNSServiceRemovalReason {
    public final static awMDNSServiceRemovalReason kawMDNSServiceRemoved = new awMDNSServiceRemovalReason("kawMDNSServiceRemoved", jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_kawMDNSServiceRemoved_get());
    public final static awMDNSServiceRemovalReason kawMDNSResponderStopped = new awMDNSServiceRemovalReason("kawMDNSResponderStopped", jCommand_RAOPControllerJNI.awMDNSResponderServiceRemovedCommand_kawMDNSResponderStopped_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Tries the quick path first, where a constant's value equals its index in swigValues, then
     * scans every entry. A value matching neither ends in IllegalArgumentException rather than
     * null; for example, 7 skips the quick path because 7 is not below the length of 2, and then
     * fails the scan unless a constant holds 7.
     */
    public static awMDNSServiceRemovalReason swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + awMDNSServiceRemovalReason.class + " with value " + swigValue);
    }

    private awMDNSServiceRemovalReason(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    /**
     * Both constants use this constructor: the value comes from the native side, and swigNext is
     * moved one past it.
     */
    private awMDNSServiceRemovalReason(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private awMDNSServiceRemovalReason(String swigName, awMDNSServiceRemovalReason swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static awMDNSServiceRemovalReason[] swigValues = { kawMDNSServiceRemoved, kawMDNSResponderStopped };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
