/*
 * Wraps a native list of service records, created from a friendly name, where each record is an
 * awJSONDocument. Services are added from JSON documents, removed by unique name, and looked up by
 * index, unique name or friendly name. A chosen service becomes the selected one, which
 * GetSelectedService or FetchSelectedService reads back. Every lookup returns null for a 0 handle
 * and otherwise wraps the result with ownership false.
 */
package com.melmelio.jCommand_RAOPController;

public class awTestMDNSServiceList {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected awTestMDNSServiceList(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(awTestMDNSServiceList obj)
  {
    return obj == null?0L:obj.swigCPtr;
  }

  protected void finalize()
  {
    // Collection routes through delete, so an owned native list is destroyed at that point.
    delete();
  }

  /**
   * Calls the native destructor only when this wrapper owns the list. It then zeroes the handle,
   * so a repeated call does nothing.
   */
  public synchronized void delete()
  {
    if(this.swigCPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        jCommand_RAOPControllerJNI.delete_awTestMDNSServiceList(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }
  }

  public awTestMDNSServiceList(String aFriendlyName) {
    // The wrapper created from a friendly name is marked as the owner.
    this(jCommand_RAOPControllerJNI.new_awTestMDNSServiceList(aFriendlyName), true);
  }

  public void AddService(awJSONDocument aServiceInfo, boolean aReplaceAddress) {
    // Passes the document's handle together with the Java document, plus the aReplaceAddress flag.
    // The one-argument overload calls a separate native entry without that flag.
    jCommand_RAOPControllerJNI.awTestMDNSServiceList_AddService__SWIG_0(this.swigCPtr, this, awJSONDocument.getCPtr(aServiceInfo), aServiceInfo, aReplaceAddress);
  }

  public void AddService(awJSONDocument aServiceInfo) {
    jCommand_RAOPControllerJNI.awTestMDNSServiceList_AddService__SWIG_1(this.swigCPtr, this, awJSONDocument.getCPtr(aServiceInfo), aServiceInfo);
  }

  public void RemoveService(String aUniqueName) {
    jCommand_RAOPControllerJNI.awTestMDNSServiceList_RemoveService(this.swigCPtr, this, aUniqueName);
  }

  public awJSONDocument ChooseServiceByFriendlyName(String aFriendlyName, boolean aWait) {
    // The aWait flag goes to native code unchanged. The overloads without it call separate native
    // entries.
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseServiceByFriendlyName__SWIG_0(this.swigCPtr, this, aFriendlyName, aWait);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument ChooseServiceByFriendlyName(String aFriendlyName) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseServiceByFriendlyName__SWIG_1(this.swigCPtr, this, aFriendlyName);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument ChooseService(String aUniqueName, boolean aWait) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseService__SWIG_0(this.swigCPtr, this, aUniqueName, aWait);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument ChooseService(String aUniqueName) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseService__SWIG_1(this.swigCPtr, this, aUniqueName);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument ChooseService(long aServiceIndex, boolean aWait) {
    // The index is taken as a long, so it can carry the full unsigned range.
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseService__SWIG_2(this.swigCPtr, this, aServiceIndex, aWait);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument ChooseService(long aServiceIndex) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_ChooseService__SWIG_3(this.swigCPtr, this, aServiceIndex);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument GetSelectedService() {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_GetSelectedService(this.swigCPtr, this);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public boolean FetchSelectedService(SWIGTYPE_p_p_awJSONDocument aServiceInfo) {
    // The caller's pointer-to-pointer wrapper is passed by address, and the boolean comes straight
    // from native code.
    return jCommand_RAOPControllerJNI.awTestMDNSServiceList_FetchSelectedService(this.swigCPtr, this, SWIGTYPE_p_p_awJSONDocument.getCPtr(aServiceInfo));
  }

  public awJSONDocument GetServiceAtIndex(long aIndex) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_GetServiceAtIndex(this.swigCPtr, this, aIndex);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument GetServiceByUniqueName(String aUniqueName) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_GetServiceByUniqueName(this.swigCPtr, this, aUniqueName);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public awJSONDocument GetServiceByFriendlyName(String aFriendlyName) {
    long cPtr = jCommand_RAOPControllerJNI.awTestMDNSServiceList_GetServiceByFriendlyName(this.swigCPtr, this, aFriendlyName);
    return cPtr == 0L?null:new awJSONDocument(cPtr, false);
  }

  public void Dump() {
    jCommand_RAOPControllerJNI.awTestMDNSServiceList_Dump(this.swigCPtr, this);
  }

  public static String GetServiceFriendlyName(awJSONDocument aService) {
    // Static, so it needs no list instance; only the document's handle and the Java object are
    // passed.
    return jCommand_RAOPControllerJNI.awTestMDNSServiceList_GetServiceFriendlyName(awJSONDocument.getCPtr(aService), aService);
  }
}
