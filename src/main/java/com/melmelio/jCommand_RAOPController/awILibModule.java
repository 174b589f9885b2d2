/*
 * Wraps a native module object behind a long pointer and forwards each call through
 * jCommand_RAOPControllerJNI, turning native pointers that come back into Java wrappers. The
 * static Register overloads yield a module. Instance methods then add or fetch named async
 * servers, connector sets and UDP sets, start connects and binds that return awCommandCooker
 * objects, and create session objects. Every pointer returned in this class is wrapped with
 * ownership false, and a zero pointer becomes null. Calls need swigCPtr to be non-zero, since
 * after delete() they pass 0 to native code.
 */
package com.melmelio.jCommand_RAOPController;

public class awILibModule extends awCommandHandlerModule {
  /**
   * This class's own pointer to the native object; the superclass is given the converted pointer
   * from the upcast call instead, so the two values can differ.
   */
  private long swigCPtr;

  protected awILibModule(long cPtr, boolean cMemoryOwn) {
    // The superclass is built from the upcast pointer while this class keeps cPtr, so each wrapper
    // level holds the pointer that its own native calls are given.
    super(jCommand_RAOPControllerJNI.awILibModule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(awILibModule obj) {
    // A null wrapper maps to pointer 0, the null pointer on the native side.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the ownership flag inherited from the superclass and zeroes this class's pointer, then
   * lets super.delete() handle the base pointer. The zero check means a repeated call leaves these
   * fields unchanged, and synchronized keeps concurrent calls on one wrapper from interleaving.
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

  /**
   * The overloads differ only in how many trailing arguments reach native code: runLevel, then
   * name, then params are dropped in turn. Each Java wrapper is passed beside its pointer, so the
   * object stays referenced while the native call runs. A zero result gives null; otherwise a
   * non-owning wrapper is returned.
   */
  public static awILibModule Register(awCommandHandler target, awPropertyList params, String name, String runLevel) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Register__SWIG_0(awCommandHandler.getCPtr(target), target, awPropertyList.getCPtr(params), params, name, runLevel);
    return (cPtr == 0) ? null : new awILibModule(cPtr, false);
  }

  public static awILibModule Register(awCommandHandler target, awPropertyList params, String name) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Register__SWIG_1(awCommandHandler.getCPtr(target), target, awPropertyList.getCPtr(params), params, name);
    return (cPtr == 0) ? null : new awILibModule(cPtr, false);
  }

  public static awILibModule Register(awCommandHandler target, awPropertyList params) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Register__SWIG_2(awCommandHandler.getCPtr(target), target, awPropertyList.getCPtr(params), params);
    return (cPtr == 0) ? null : new awILibModule(cPtr, false);
  }

  public static awILibModule Register(awCommandHandler target) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Register__SWIG_3(awCommandHandler.getCPtr(target), target);
    return (cPtr == 0) ? null : new awILibModule(cPtr, false);
  }

  /**
   * The chain comes back as an opaque pointer type, wrapped without ownership.
   */
  public SWIGTYPE_p_ILibBaseChain_t GetILibChain() {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_GetILibChain(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_ILibBaseChain_t(cPtr, false);
  }

  /**
   * AddAsyncServer and GetAsyncServer both wrap the result as a non-owning
   * awILibModuleAsyncServerSocket; a zero pointer from native code gives null, so callers must
   * check.
   */
  public awILibModuleAsyncServerSocket AddAsyncServer(String name) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_AddAsyncServer(swigCPtr, this, name);
    return (cPtr == 0) ? null : new awILibModuleAsyncServerSocket(cPtr, false);
  }

  public awILibModuleAsyncServerSocket GetAsyncServer(String name) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_GetAsyncServer(swigCPtr, this, name);
    return (cPtr == 0) ? null : new awILibModuleAsyncServerSocket(cPtr, false);
  }

  /**
   * No result comes back; GetAsyncConnectorSet takes a name and returns an awILibModuleAsyncSocket
   * wrapper or null.
   */
  public void AddAsyncConnectorSet(String name, long flags) {
    jCommand_RAOPControllerJNI.awILibModule_AddAsyncConnectorSet(swigCPtr, this, name, flags);
  }

  public awILibModuleAsyncSocket GetAsyncConnectorSet(String name) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_GetAsyncConnectorSet(swigCPtr, this, name);
    return (cPtr == 0) ? null : new awILibModuleAsyncSocket(cPtr, false);
  }

  /**
   * Returns nothing, like AddAsyncConnectorSet, and this class has no getter for UDP sets.
   */
  public void AddUDPSet(String name, long flags) {
    jCommand_RAOPControllerJNI.awILibModule_AddUDPSet(swigCPtr, this, name, flags);
  }

  /**
   * The two-argument form leaves cmd out of the native call altogether, while passing a null cmd
   * to this form sends pointer 0. Both forms return a non-owning awCommandCooker or null.
   */
  public awCommandCooker Connect(String name, awILibAsyncConnectInfo info, awCommand cmd) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect__SWIG_0(swigCPtr, this, name, awILibAsyncConnectInfo.getCPtr(info), info, awCommand.getCPtr(cmd), cmd);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Connect(String name, awILibAsyncConnectInfo info) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect__SWIG_1(swigCPtr, this, name, awILibAsyncConnectInfo.getCPtr(info), info);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  /**
   * The five overloads drop trailing arguments in the order cmd, reuse, flags, ssl. For example,
   * Connect2(host, port, remotePort) reaches native code with just those three values. localPort
   * is an int and remotePort a long, as declared.
   */
  public awCommandCooker Connect2(String localHost, int localPort, long remotePort, long ssl, int flags, int reuse, awCommand cmd) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect2__SWIG_0(swigCPtr, this, localHost, localPort, remotePort, ssl, flags, reuse, awCommand.getCPtr(cmd), cmd);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Connect2(String localHost, int localPort, long remotePort, long ssl, int flags, int reuse) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect2__SWIG_1(swigCPtr, this, localHost, localPort, remotePort, ssl, flags, reuse);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Connect2(String localHost, int localPort, long remotePort, long ssl, int flags) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect2__SWIG_2(swigCPtr, this, localHost, localPort, remotePort, ssl, flags);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Connect2(String localHost, int localPort, long remotePort, long ssl) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect2__SWIG_3(swigCPtr, this, localHost, localPort, remotePort, ssl);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Connect2(String localHost, int localPort, long remotePort) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Connect2__SWIG_4(swigCPtr, this, localHost, localPort, remotePort);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  /**
   * The six overloads drop cmd, info, reuseAddr, socketPolicy and localPort in turn, down to
   * Bind(localHost). info is a plain long and not a wrapper, so only its value is passed.
   */
  public awCommandCooker Bind(String localHost, int localPort, long socketPolicy, boolean reuseAddr, long info, awCommand cmd) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_0(swigCPtr, this, localHost, localPort, socketPolicy, reuseAddr, info, awCommand.getCPtr(cmd), cmd);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Bind(String localHost, int localPort, long socketPolicy, boolean reuseAddr, long info) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_1(swigCPtr, this, localHost, localPort, socketPolicy, reuseAddr, info);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Bind(String localHost, int localPort, long socketPolicy, boolean reuseAddr) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_2(swigCPtr, this, localHost, localPort, socketPolicy, reuseAddr);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Bind(String localHost, int localPort, long socketPolicy) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_3(swigCPtr, this, localHost, localPort, socketPolicy);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Bind(String localHost, int localPort) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_4(swigCPtr, this, localHost, localPort);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  public awCommandCooker Bind(String localHost) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_Bind__SWIG_5(swigCPtr, this, localHost);
    return (cPtr == 0) ? null : new awCommandCooker(cPtr, false);
  }

  /**
   * Reads a static native value on each call and builds a new non-owning wrapper each time the
   * pointer is non-zero, so two calls return distinct Java objects.
   */
  public static awModuleInternalInfo getSILibModuleInternalInfo() {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_sILibModuleInternalInfo_get();
    return (cPtr == 0) ? null : new awModuleInternalInfo(cPtr, false);
  }

  /**
   * Only the pointer of asm is passed, not its Java object, unlike the other wrapper arguments in
   * this class.
   */
  public awILibModuleAsyncSession NewAsyncServerSession(String name, SWIGTYPE_p_ILibAsyncSocket_Module asm) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_NewAsyncServerSession(swigCPtr, this, name, SWIGTYPE_p_ILibAsyncSocket_Module.getCPtr(asm));
    return (cPtr == 0) ? null : new awILibModuleAsyncSession(cPtr, false);
  }

  /**
   * connectCmd travels as pointer and object and asm as a pointer alone; the returned session is
   * non-owning or null.
   */
  public awILibModuleAsyncSession NewAsyncSession(String name, SWIGTYPE_p_ILibAsyncSocket_Module asm, awILibAsyncConnectCommand connectCmd) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_NewAsyncSession(swigCPtr, this, name, SWIGTYPE_p_ILibAsyncSocket_Module.getCPtr(asm), awILibAsyncConnectCommand.getCPtr(connectCmd), connectCmd);
    return (cPtr == 0) ? null : new awILibModuleAsyncSession(cPtr, false);
  }

  /**
   * Mirrors NewAsyncSession for UDP: bindCmd goes with its Java object, asm only as a pointer.
   */
  public awILibModuleUDPSession NewUDPSession(String name, SWIGTYPE_p_ILibUDP_Module asm, awILibUDPSocketBindCommand bindCmd) {
    long cPtr = jCommand_RAOPControllerJNI.awILibModule_NewUDPSession(swigCPtr, this, name, SWIGTYPE_p_ILibUDP_Module.getCPtr(asm), awILibUDPSocketBindCommand.getCPtr(bindCmd), bindCmd);
    return (cPtr == 0) ? null : new awILibModuleUDPSession(cPtr, false);
  }

}
