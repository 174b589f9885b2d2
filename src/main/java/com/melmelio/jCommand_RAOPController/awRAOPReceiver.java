/*
 * Java handle on a native RAOP receiver. Getters report its names, IP address, state, ports, and
 * connection and error flags. Related sessions and its group come back as new non-owning wrappers,
 * or null when the native pointer is 0, and group membership and the password are changed through
 * jCommand_RAOPControllerJNI calls keyed by the stored pointer.
 */
package com.melmelio.jCommand_RAOPController;

public class awRAOPReceiver extends awRefCounted {
  private long swigCPtr;

  /**
   * Keeps the receiver pointer for its own calls while the superclass gets the one converted by
   * awRAOPReceiver_SWIGUpcast.
   */
  protected awRAOPReceiver(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPReceiver_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awRAOPReceiver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Runs from finalize as well as directly; because it is synchronized those calls cannot
   * interleave, and zeroing the pointer makes any later call skip straight to super.delete().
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

  public String GetUniqueName() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetUniqueName(swigCPtr, this);
  }

  public String GetFriendlyName() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetFriendlyName(swigCPtr, this);
  }

  public long GetIPAddress() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetIPAddress(swigCPtr, this);
  }

  /**
   * State is a raw int; no mapping to an enum happens here.
   */
  public int GetState() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetState(swigCPtr, this);
  }

  public boolean NeedPassword() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_NeedPassword(swigCPtr, this);
  }

  public long GetNTPPort() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetNTPPort(swigCPtr, this);
  }

  public long GetControlPort() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetControlPort(swigCPtr, this);
  }

  public long GetAudioPort() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetAudioPort(swigCPtr, this);
  }

  public long GetReceiverPort() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetReceiverPort(swigCPtr, this);
  }

  /**
   * Each call builds a fresh wrapper with ownership false, so repeated calls give distinct Java
   * objects, and deleting one only zeroes that object's pointer.
   */
  public awRAOPRTSPSession GetRAOPRTSPSession() {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPReceiver_GetRAOPRTSPSession(swigCPtr, this);
    return (c_ret == 0) ? null : new awRAOPRTSPSession(c_ret, false);
  };

  public awRAOPSession GetRAOPSession() {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPReceiver_GetRAOPSession(swigCPtr, this);
    return (c_ret == 0) ? null : new awRAOPSession(c_ret, false);
  };

  /**
   * The document's pointer is passed along with the object itself; a null document becomes pointer
   * 0 through getCPtr.
   */
  public void FetchInfo(awJSONDocument inJSONDocument) {
    jCommand_RAOPControllerJNI.awRAOPReceiver_FetchInfo(swigCPtr, this, awJSONDocument.getCPtr(inJSONDocument), inJSONDocument);
  }

  public awRAOPReceiverGroup GetGroup() {
    long c_ret = jCommand_RAOPControllerJNI.awRAOPReceiver_GetGroup(swigCPtr, this);
    return (c_ret == 0) ? null : new awRAOPReceiverGroup(c_ret, false);
  };

  /**
   * The group methods pass the group via awRAOPReceiverGroup.getCPtr, so a null group reaches
   * native code as 0.
   */
  public boolean IsInGroup(awRAOPReceiverGroup inGroup) {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_IsInGroup(swigCPtr, this, awRAOPReceiverGroup.getCPtr(inGroup), inGroup);
  }

  public boolean LastInGroup(awRAOPReceiverGroup inGroup) {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_LastInGroup(swigCPtr, this, awRAOPReceiverGroup.getCPtr(inGroup), inGroup);
  }

  public void MoveToGroup(awRAOPReceiverGroup inGroup) {
    jCommand_RAOPControllerJNI.awRAOPReceiver_MoveToGroup(swigCPtr, this, awRAOPReceiverGroup.getCPtr(inGroup), inGroup);
  }

  public boolean RemoveFromGroup(awRAOPReceiverGroup inGroup) {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_RemoveFromGroup(swigCPtr, this, awRAOPReceiverGroup.getCPtr(inGroup), inGroup);
  }

  public boolean IsConnected() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_IsConnected(swigCPtr, this);
  }

  public boolean IsConnecting() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_IsConnecting(swigCPtr, this);
  }

  public void SetProtocolError(boolean inError) {
    jCommand_RAOPControllerJNI.awRAOPReceiver_SetProtocolError(swigCPtr, this, inError);
  }

  public boolean HasProtocolError() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_HasProtocolError(swigCPtr, this);
  }

  public String GetPassword() {
    return jCommand_RAOPControllerJNI.awRAOPReceiver_GetPassword(swigCPtr, this);
  }

  /**
   * The password string is handed to native code as given; this wrapper does no checks on it.
   */
  public void SetPassword(String inPassword) {
    jCommand_RAOPControllerJNI.awRAOPReceiver_SetPassword(swigCPtr, this, inPassword);
  }

}
