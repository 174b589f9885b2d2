/*
 * Wraps a native receiver-group object for Java: each operation forwards its arguments, with
 * native pointers taken through the getCPtr helpers, to a static call in
 * jCommand_RAOPControllerJNI. Every playback, volume and membership command comes as a pair of
 * overloads, one taking an extra awCommand, and returns an awCommandCooker wrapped around the
 * pointer the native side hands back. The only Java state is the raw pointer, which delete()
 * zeroes before passing cleanup on to awRefCounted, so calls made after delete() send pointer 0 to
 * native code.
 */
package com.melmelio.jCommand_RAOPController;

import java.math.BigInteger;

public class awRAOPReceiverGroup extends awRefCounted {
  /**
   * Address of the native group, kept apart from the pointer given to awRefCounted; 0 means no
   * object or already deleted.
   */
  private long swigCPtr;

  /**
   * The base class gets the pointer converted by the native upcast call, which may differ from
   * cPtr, while this class keeps cPtr unchanged for its own native calls.
   */
  protected awRAOPReceiverGroup(long cPtr, boolean cMemoryOwn) {
    super(jCommand_RAOPControllerJNI.awRAOPReceiverGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Null-tolerant accessor for code passing a group to native calls: a null group becomes pointer
   * 0.
   */
  protected static long getCPtr(awRAOPReceiverGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so concurrent callers do not race on the pointer and the inherited ownership
   * flag. Only the first call clears the flag and zeroes the pointer, but every call, repeats
   * included, still reaches super.delete().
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
  
  public awCommandCooker Play(awStream stream, long positionInMs, awCommand command) {
    // The Java object travels with its raw pointer, which keeps it reachable, and so not
    // finalized, while native code uses the pointer.
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Play__SWIG_0(swigCPtr, this, awStream.getCPtr(stream), stream, positionInMs, awCommand.getCPtr(command), command);
    // A native result of 0 becomes null, so callers must check before using the cooker; otherwise
    // the new wrapper is built with the ownership flag false.
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * Uses its own native entry point that takes no awCommand, rather than passing a null command to
   * the three-argument form.
   */
  public awCommandCooker Play(awStream stream, long positionInMs)
  {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Play__SWIG_1(swigCPtr, this, awStream.getCPtr(stream), stream, positionInMs);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Stop(awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Stop__SWIG_0(swigCPtr, this, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * Each command below follows this pattern: the shorter overload reaches a separate native entry,
   * not the longer one with a null argument.
   */
  public awCommandCooker Stop() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Stop__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Pause(awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Pause__SWIG_0(swigCPtr, this, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Pause() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Pause__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Resume(awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Resume__SWIG_0(swigCPtr, this, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Resume() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Resume__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * volume is passed unchanged; no range check happens on the Java side.
   */
  public awCommandCooker SetVolume(long volume, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_SetVolume__SWIG_0(swigCPtr, this, volume, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker SetVolume(long volume) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_SetVolume__SWIG_1(swigCPtr, this, volume);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Mute(boolean mute, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Mute__SWIG_0(swigCPtr, this, mute, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Mute(boolean mute) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Mute__SWIG_1(swigCPtr, this, mute);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * positionInMs is not validated here; any range rules belong to the native call.
   */
  public awCommandCooker Seek(long positionInMs, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Seek__SWIG_0(swigCPtr, this, positionInMs, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Seek(long positionInMs) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Seek__SWIG_1(swigCPtr, this, positionInMs);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker AddToGroup(awRAOPReceiver receiver, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_AddToGroup__SWIG_0(swigCPtr, this, awRAOPReceiver.getCPtr(receiver), receiver, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker AddToGroup(awRAOPReceiver receiver) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_AddToGroup__SWIG_1(swigCPtr, this, awRAOPReceiver.getCPtr(receiver), receiver);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * Takes a string in place of a receiver wrapper and goes through a separate native entry for it.
   */
  public awCommandCooker AddToGroup(String groupNameOrID, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_AddToGroup__SWIG_2(swigCPtr, this, groupNameOrID, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker AddToGroup(String groupNameOrID) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_AddToGroup__SWIG_3(swigCPtr, this, groupNameOrID);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker RemoveFromGroup(awRAOPReceiver receiver, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_RemoveFromGroup__SWIG_0(swigCPtr, this, awRAOPReceiver.getCPtr(receiver), receiver, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker RemoveFromGroup(awRAOPReceiver receiver) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_RemoveFromGroup__SWIG_1(swigCPtr, this, awRAOPReceiver.getCPtr(receiver), receiver);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker RemoveFromGroup(String groupNameOrID, awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_RemoveFromGroup__SWIG_2(swigCPtr, this, groupNameOrID, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker RemoveFromGroup(String groupNameOrID) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_RemoveFromGroup__SWIG_3(swigCPtr, this, groupNameOrID);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * Unlike delete(), this leaves swigCPtr and the ownership flag untouched and returns a cooker
   * like the other commands.
   */
  public awCommandCooker Delete(awCommand command) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Delete__SWIG_0(swigCPtr, this, awCommand.getCPtr(command), command);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  public awCommandCooker Delete() {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_Delete__SWIG_1(swigCPtr, this);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }
  
  /**
   * This and the getters below return native values directly and build no wrappers.
   */
  public long GetID() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetID(swigCPtr, this);
  }
  
  public long GetReceiverCount() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetReceiverCount(swigCPtr, this);
  }
  
  /**
   * Returns null when the native side yields pointer 0; a non-null receiver wrapper is built
   * without ownership.
   */
  public awRAOPReceiver GetReceiverAt(long receiverIndex) {
    long cPtr = jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetReceiverAt(swigCPtr, this, receiverIndex);
    return (cPtr == 0) ? null : new awRAOPReceiver(cPtr, false);
  }
  
  public long GetVolume() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetVolume(swigCPtr, this);
  }
  
  public boolean GetMute() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetMute(swigCPtr, this);
  }
  
  /**
   * Comes back as BigInteger rather than long, so compare with compareTo; longValue() wraps to a
   * negative number for values above Long.MAX_VALUE.
   */
  public BigInteger GetDuration() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetDuration(swigCPtr, this);
  }
  
  public BigInteger GetPosition() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_GetPosition(swigCPtr, this);
  }
  
  public boolean IsConnected() {
    return jCommand_RAOPControllerJNI.awRAOPReceiverGroup_IsConnected(swigCPtr, this);
  }
  
  /**
   * Returns nothing in Java; the native call gets both the document's pointer and the document
   * object, keeping it reachable during the call.
   */
  public void FetchInfo(awJSONDocument jsonDoc) {
    jCommand_RAOPControllerJNI.awRAOPReceiverGroup_FetchInfo(swigCPtr, this, awJSONDocument.getCPtr(jsonDoc), jsonDoc);
  }
}
