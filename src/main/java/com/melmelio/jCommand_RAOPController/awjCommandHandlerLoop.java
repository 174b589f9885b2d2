/*
 * Wraps a native command handler loop for Java. The wrapper keeps its own native pointer and
 * shares an ownership flag with its base wrapper, and each lifecycle and dispatch method forwards
 * to jCommand_RAOPControllerJNI. The public constructors create the native loop and then connect
 * it back to this object, so native calls can reach Java overrides. The static cast helpers turn
 * raw native pointers for commands, devices and modules into the most specific wrapper class they
 * can find by name through reflection, falling back to the base wrapper. delete() frees the native
 * loop only while the ownership flag is set, and it clears the flag first, so repeated calls do
 * not free twice.
 */
package com.melmelio.jCommand_RAOPController;

import java.lang.reflect.Constructor;
import java.util.logging.Logger;

public class awjCommandHandlerLoop extends awCommandHandlerLoop
  {
    protected
    awjCommandHandlerLoop(long cPtr, boolean cMemoryOwn)
      {
        // The base class gets the pointer converted to its own type, while this class keeps the
        // original pointer for its own native calls; both refer to the same native object.
        super(jCommand_RAOPControllerJNI.awjCommandHandlerLoop_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
      }
    protected
    static long getCPtr(awjCommandHandlerLoop obj)
      {
        // A null wrapper maps to 0, so callers can pass a possibly null wrapper straight to native
        // methods.
        return (obj == null) ? 0 : obj.swigCPtr;
      }
    /**
     * Native address of the loop as this class sees it; it becomes 0 after delete().
     */
    private
    long swigCPtr;
    protected
    @Override
    void finalize()
      {
        // Runs delete() when the object is collected, so an owned native loop is freed even if
        // delete() was never called.
        delete();
      }
    public
    synchronized
    @Override
    void delete()
      {
        // An owning wrapper frees the native loop here and clears the shared flag, so the base
        // delete(), which must stay last, only drops its upcast pointer.
        if (swigCPtr != 0)
          {
            if (swigCMemOwn)
              {
                swigCMemOwn = false;
                jCommand_RAOPControllerJNI.delete_awjCommandHandlerLoop(swigCPtr);
              }
            // The pointer is cleared even when this wrapper does not own the loop, so a second
            // delete() skips the native free.
            swigCPtr = 0;
          }
        super.delete();
      }
    protected
    void swigDirectorDisconnect()
      {
        // Clearing ownership first makes delete() drop the pointers without freeing the native
        // loop.
        swigCMemOwn = false;
        delete();
      }
    public
    void swigReleaseOwnership()
      {
        swigCMemOwn = false;
        // After this, delete() and finalize no longer free the native loop, and the native side is
        // told about the change.
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_change_ownership(this, swigCPtr, false);
      }
    public
    void swigTakeOwnership()
      {
        swigCMemOwn = true;
        // Reverses swigReleaseOwnership, so delete() or finalize will free the native loop again.
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_change_ownership(this, swigCPtr, true);
      }
    public static
    void LogError(String sError)
      {
        // Writes each message to standard output as well as at the severe log level.
        System.out.println(sError);
        LOG.severe(sError);
      }
    private static
    final String COMMAND_PREFIX = "aw";
    private static
    final String COMMAND_SUFFIX = "Command";
    /**
     * Ends with a dot, e.g. "com.melmelio.jCommand_RAOPController.", so a simple class name can be
     * appended directly.
     */
    private static
    final String PACKAGE_NAME = awjCommandHandlerLoop.class.getPackage().getName() + ".";
    /**
     * Returns null for a 0 pointer. Otherwise it returns a non-owning wrapper of the first
     * candidate class that loads and has a declared (long, boolean) constructor. Example: module
     * class name "Player" and name "Play" give awPlayerPlayCommand, then awPlayerCommand, then
     * awPlayCommand, all in this package, after the cast-name candidate.
     */
    public static
    awCommand castCommand(long cPtr)
      {
        if (cPtr == 0)
          {
            return null;
          }
        awCommand command = new awCommand(cPtr, false);
        // The reference is held across the name reads below, and each return path after this
        // releases it once.
        command.Retain();
        if (
            command.GetModuleClassName() == null ||
            command.GetName() == null
           )
          {
            // This is only logged. A null part becomes the text "null" inside the candidate names,
            // so matching still goes ahead.
            LogError("castCommand on an improper command" +
                     " (ModuleClassName=" + command.GetModuleClassName() + ","+
                     " Name=" + command.GetName() + ","+
                     " ID=" + command.GetID() + ")");
          }
        // Candidate subclass names, tried in order; the base command is returned if none matches
        final String[] sCastClassName =
          {
            PACKAGE_NAME + command.GetCastName(),
            PACKAGE_NAME + COMMAND_PREFIX + command.GetModuleClassName() + command.GetName() + COMMAND_SUFFIX,
            PACKAGE_NAME + COMMAND_PREFIX + command.GetModuleClassName() + COMMAND_SUFFIX,
            PACKAGE_NAME + COMMAND_PREFIX + command.GetName() + COMMAND_SUFFIX,
            PACKAGE_NAME + COMMAND_PREFIX + String.valueOf(command.GetName()).replace("CommandHandler", "Module") + COMMAND_SUFFIX
          };
        // The last candidate replaces "CommandHandler" with "Module" in the name, so
        // "PlayerCommandHandler" gives awPlayerModuleCommand; String.valueOf turns a null name
        // into "null" rather than throwing there.
        for (int i = 0; i < sCastClassName.length; i ++)
          {
            try
              {
                // getDeclaredConstructor also finds non-public constructors. A missing class or
                // constructor is caught below, and so is a class that is not an awCommand, which
                // fails at the cast on the new instance; in each case the next name is tried.
                @SuppressWarnings("unchecked")
                Constructor<awCommand> cConstructor = (Constructor<awCommand>)Class.forName(sCastClassName[i]).
                                                                                    getDeclaredConstructor
                                                                                    (
                                                                                     new Class[] 
                                                                                         {
                                                                                          long.class,
                                                                                          boolean.class
                                                                                         }
                                                                                    );
                // The instance is created without ownership, matching the base wrapper built
                // above.
                awCommand pCommand = (awCommand)cConstructor.newInstance(cPtr, false);
                // This balances the Retain above before the base wrapper is dropped.
                command.Release();
                return pCommand;
              }
            catch(Exception e)
              {
                // try the next candidate
              }
          }
    
        // This point is reached only when no candidate loaded; every tried name is logged before
        // falling back.
        for (final String sClassName: sCastClassName)
          {
            LogError("Tried to match: " + sClassName);
          }
        LogError("castCommand() FAILED " + "(" + command.GetDescription() + ")");
        command.Release();
        // For a nonzero pointer the caller always gets at least the base awCommand wrapper, never
        // null.
        return command;
      }
    /**
     * Follows the same scheme as castCommand but with a single candidate, awUPnP<type name>Device;
     * for example, type name "Renderer" gives awUPnPRendererDevice. Unlike castCommand, a failure
     * is logged inside the catch.
     */
    public static
    awUPnPDevice castDevice(long cPtr)
      {
        if (cPtr == 0)
          {
            return null;
          }
        awUPnPDevice pDevice = new awUPnPDevice(cPtr, false);
        // Held while the type name is read; released before either wrapper is returned.
        pDevice.Retain();
        final String[] sCastClassName =
          {
            PACKAGE_NAME + "awUPnP" + pDevice.GetDeviceTypeName() + "Device",
          };
        for (int i = 0; i < sCastClassName.length; i ++)
          {
            try
              {
                @SuppressWarnings("unchecked")
                Constructor<awUPnPDevice> cConstructor = (Constructor<awUPnPDevice>)Class.forName(sCastClassName[i]).
                                                                                         getDeclaredConstructor
                                                                                         (
                                                                                          new Class[] 
                                                                                              {
                                                                                               long.class,
                                                                                               boolean.class
                                                                                              }
                                                                                          );
                awUPnPDevice pUPnPDevice = (awUPnPDevice)cConstructor.newInstance(cPtr, false);
                pDevice.Release();
                return pUPnPDevice;
              }
            catch(Exception e)
              {
                LogError("castDevice() FAILED " + "(" + pDevice.GetDeviceTypeName() + ")");
              }
          }
        // Falls back to the base device wrapper once the Retain is balanced.
        pDevice.Release();
        return pDevice;
      }
    /**
     * Resolves a module pointer to aw<module class name>Module, so "Player" gives awPlayerModule,
     * or to the base wrapper if that class does not load; returns null for 0.
     */
    public static
    awCommandHandlerModule castCommandHandlerModule(long cPtr)
      {
        if (cPtr == 0)
          {
            return null;
          }
        awCommandHandlerModule pModule = new awCommandHandlerModule(cPtr, false);
        pModule.Retain();
        final String[] sCastClassName =
          {
            PACKAGE_NAME + COMMAND_PREFIX + pModule.GetModuleClassName() + "Module",
          };
        for (int i = 0; i < sCastClassName.length; i ++)
          {
            try
              {
                @SuppressWarnings("unchecked")
                Constructor<awCommandHandlerModule> cConstructor =
                (Constructor<awCommandHandlerModule>)Class.forName(sCastClassName[i]).
                                                           getDeclaredConstructor
                                                           (
                                                            new Class[] 
                                                                {
                                                                 long.class,
                                                                 boolean.class
                                                                }
                                                            );
                awCommandHandlerModule pCommandHandlerModule =
                                       (awCommandHandlerModule)cConstructor.newInstance(cPtr, false);
                pModule.Release();
                return pCommandHandlerModule;
              }
            catch(Exception e)
              {
                LogError("castCommandHandlerModule() FAILED " + "(" + pModule.GetModuleClassName() + ")");
              }
          }
        pModule.Release();
        return pModule;
      }
    private final static Logger LOG =
            Logger.getLogger("awjCommandHandlerLoop");
    public awjCommandHandlerLoop(String strThreadName)
      {
        // Creates an owned native loop with the given thread name, then connects it to this object
        // so native virtual calls can run Java overrides. The connect step needs swigCPtr, so it
        // must follow construction.
        this(jCommand_RAOPControllerJNI.new_awjCommandHandlerLoop__SWIG_0(strThreadName), true);
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_director_connect(this, swigCPtr, swigCMemOwn, true);
      }
    public awjCommandHandlerLoop()
      {
        // Same as the constructor above, but with the native no-argument constructor.
        this(jCommand_RAOPControllerJNI.new_awjCommandHandlerLoop__SWIG_1(), true);
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_director_connect(this, swigCPtr, swigCMemOwn, true);
      }
    public
    awError Create()
      {
        // A subclass instance goes through the explicit variant, which runs this class's native
        // implementation directly instead of the virtual call, so an override that calls
        // super.Create() does not recurse. The error result is wrapped as owned. The same class
        // check appears in every method below that has an explicit variant.
        return new awError((getClass() == awjCommandHandlerLoop.class) ?
                    jCommand_RAOPControllerJNI.awjCommandHandlerLoop_Create(swigCPtr, this) :
                    jCommand_RAOPControllerJNI.awjCommandHandlerLoop_CreateSwigExplicitawjCommandHandlerLoop(
                                                                                                            swigCPtr,
                                                                                                            this
                                                                                                           ),
                    true);
      }
    public
    awError Init()
      {
        // Returns an owned awError, as in Create().
        return new awError((getClass() == awjCommandHandlerLoop.class) ?
                    jCommand_RAOPControllerJNI.awjCommandHandlerLoop_Init(swigCPtr, this) :
                    jCommand_RAOPControllerJNI.awjCommandHandlerLoop_InitSwigExplicitawjCommandHandlerLoop(
                                                                                                           swigCPtr,
                                                                                                           this
                                                                                                          ),
                    true);
      }
    public
    void Start()
      {
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_Start(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_StartSwigExplicitawjCommandHandlerLoop(swigCPtr, this);
          }
      }
    public
    int HandleEvent()
      {
        return (getClass() == awjCommandHandlerLoop.class) ?
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_HandleEvent(swigCPtr, this) :
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_HandleEventSwigExplicitawjCommandHandlerLoop(
                                                                                                               swigCPtr,
                                                                                                               this
                                                                                                              );
      }
    public
    boolean IsRestartNeeded()
      {
        return (getClass() == awjCommandHandlerLoop.class) ?
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_IsRestartNeeded(swigCPtr, this) :
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_IsRestartNeededSwigExplicitawjCommandHandlerLoop(
                                                                                                                   swigCPtr,
                                                                                                                   this
                                                                                                                  );
      }
    public
    void Close()
      {
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_Close(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_CloseSwigExplicitawjCommandHandlerLoop(swigCPtr, this);
          }
      }
    public
    void Delete()
      {
        // Forwards to the native Delete operation; this is separate from delete(), which frees the
        // wrapper's native object.
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_Delete(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_DeleteSwigExplicitawjCommandHandlerLoop(swigCPtr, this);
          }
      }
    public
    void WaitForCommand()
      {
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_WaitForCommand(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_WaitForCommandSwigExplicitawjCommandHandlerLoop(
                                                                                                              swigCPtr,
                                                                                                              this
                                                                                                             );
          }
      }
    public
    awCommandHandlerLoopDelegateCommandHandler GetLogicCommandHandler()
      {
        long cPtr = jCommand_RAOPControllerJNI.awjCommandHandlerLoop_GetLogicCommandHandler(swigCPtr, this);
        // Returned without ownership, or as null when the native side returns 0.
        return (cPtr == 0) ? null : new awCommandHandlerLoopDelegateCommandHandler(cPtr, false);
      }
    protected
    void HandleCommandResponse(awCommand cmdResponse)
      {
        // Always makes the plain native call, with no subclass check, as do HandleCommandPerform,
        // GetLogicCommandHandler and OnCommandHandlerLoopEvent.
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_HandleCommandResponse(
                                                                               swigCPtr,
                                                                               this,
                                                                               awCommand.getCPtr(cmdResponse),
                                                                               cmdResponse
                                                                              );
      }
    protected
    void HandleCommandPerform(awCommand cmdPerform)
      {
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_HandleCommandPerform(
                                                                              swigCPtr,
                                                                              this,
                                                                              awCommand.getCPtr(cmdPerform),
                                                                              cmdPerform
                                                                             );
      }
    protected
    void AttachModules()
      {
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_AttachModules(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_AttachModulesSwigExplicitawjCommandHandlerLoop(
                                                                                                             swigCPtr,
                                                                                                             this
                                                                                                            );
          }
      }
    protected
    void ReleaseModules()
      {
        if (getClass() == awjCommandHandlerLoop.class)
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_ReleaseModules(swigCPtr, this);
          }
        else
          {
            jCommand_RAOPControllerJNI.awjCommandHandlerLoop_ReleaseModulesSwigExplicitawjCommandHandlerLoop(
                                                                                                             swigCPtr,
                                                                                                             this
                                                                                                            );
          }
      }
    protected
    void OnCommandHandlerLoopEvent(int ulEvent)
      {
        // Passes the event code to the native side unchanged.
        jCommand_RAOPControllerJNI.awjCommandHandlerLoop_OnCommandHandlerLoopEvent(swigCPtr, this, ulEvent);
      }
    protected
    boolean PerformDelegated(awCommand cmdPerform)
      {
        return (getClass() == awjCommandHandlerLoop.class) ?
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_PerformDelegated(
                                                                                  swigCPtr,
                                                                                  this,
                                                                                  awCommand.getCPtr(cmdPerform),
                                                                                  cmdPerform
                                                                                 ) :
                jCommand_RAOPControllerJNI.awjCommandHandlerLoop_PerformDelegatedSwigExplicitawjCommandHandlerLoop(
                                                                                                                   swigCPtr,
                                                                                                                  this,
                                                                                                                  awCommand.getCPtr(cmdPerform),
                                                                                                                  cmdPerform
                                                                                                                 );
      }
    protected
    awCommandHandlerModule RegisterCommandHandlerModule(
                                                        awCommandHandler ch,
                                                        String strModuleName,
                                                        awPropertyList plProperty,
                                                        String strModuleClassName,
                                                        String strObjectPath
                                                       )
      {
        // The native result goes through castCommandHandlerModule, so callers get the most
        // specific module wrapper found by name, the base wrapper if none loads, or null for 0.
        return castCommandHandlerModule(
                    (getClass() == awjCommandHandlerLoop.class) ?
                     jCommand_RAOPControllerJNI.awjCommandHandlerLoop_RegisterCommandHandlerModule(
                                                                                                    swigCPtr,
                                                                                                    this,
                                                                                                    awCommandHandler.getCPtr(ch),
                                                                                                    ch,
                                                                                                    strModuleName,
                                                                                                    awPropertyList.getCPtr(plProperty),
                                                                                                    plProperty,
                                                                                                    strModuleClassName,
                                                                                                    strObjectPath
                                                                                                   ) :
                     jCommand_RAOPControllerJNI.awjCommandHandlerLoop_RegisterCommandHandlerModuleSwigExplicitawjCommandHandlerLoop(
                                                                                                                                    swigCPtr,
                                                                                                                                    this,
                                                                                                                                    awCommandHandler.getCPtr(ch),
                                                                                                                                    ch,
                                                                                                                                    strModuleName,
                                                                                                                                    awPropertyList.getCPtr(plProperty),
                                                                                                                                    plProperty,
                                                                                                                                    strModuleClassName,
                                                                                                                                    strObjectPath
                                                                                                                                   )
                    );
      }
  }
