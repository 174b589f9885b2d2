/*
 * Each simulated object registers itself in one handle map when it is built, and handles count up
 * from 1, so the swigCPtr values the wrappers pass are small map keys rather than the C++
 * addresses SWIG's native functions hand out, and 0 stays the null handle. A cooker's Perform runs
 * its command's work under the single lock. Commands of the controller module are then queued on
 * their loop, which wakes a thread blocked in WaitForCommand, and HandleEvent calls the Java
 * director outside the lock. Discovery and group work change the shared network, receiver and
 * group state that played, volume and muted read back.
 */
package com.melmelio.jCommand_RAOPController;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native library libjCommand_RAOPController (the RAOP controller with its mDNS
 * responder, reached through SWIG), which can't be had here. It is plain Java: each "native"
 * object is a Java object behind a handle (the long the wrappers carry as swigCPtr), and the
 * command handler loop, the modules, the receivers, the groups and the buffer streams do their
 * work here, on this machine, with no network.
 *
 * Receivers: discovery (the mDNS responder module's Start) reads the system property
 * {@code stubs.airplay}, which the run supplies:
 * <pre>
 *   stubs.airplay = receiver[;receiver...]
 *   receiver      = uniqueName,friendlyName[,password]
 *   e.g. -Dstubs.airplay="kitchen@127.0.0.1,Kitchen;office@127.0.0.1,Office,1234"
 * </pre>
 * Each receiver found is answered with a ReceiverAdded command, each one gone since the last
 * discovery with ReceiverRemoved. A receiver with a password needs one (NeedPassword): Play on a
 * group holding it fails with error -986 until SetReceiverPasswd has given that password.
 *
 * Commands: a cooker's Perform does the command's work and queues the command itself as the
 * response on the loop; WaitForCommand wakes, and HandleEvent hands each response to the Java
 * director (HandleCommandResponse). Play queues a StateChanged "playing" before its response,
 * Stop a StateChanged "stopped". While a group plays, what the buffer stream is filled with goes
 * to its receivers; GetPosition is the time played. What a receiver played and its volume and
 * mute can be read with {@link #played(String)}, {@link #volume(String)} and {@link #muted(String)}.
 *
 * Constants: the int constants are opaque, distinct numbers; a module name is the module's
 * class name (kawRAOPController_ModuleName is "RAOPController"); other strings are their own name.
 * Methods that nothing on the app's paths reaches are not part of the stand-in and throw.
 */
public class jCommand_RAOPControllerJNI {

  private static final Logger LOG = Logger.getLogger("jCommand_RAOPControllerJNI");

  /** Error code of a Play on a receiver that needs a password it has not been given. */
  private static final int ERROR_AUTHENTICATION = -986;
  /**
   * Error code of every failed command except a Play refused for a missing password.
   */
  private static final int ERROR_FAILED = -1;

  /**
   * Held around the handle map, the network, the loops' queues and the receiver and group state,
   * and also the monitor WaitForCommand waits on; notifyAll wakes the waiters of all loops, and
   * each rechecks its own signals count.
   */
  private static final Object lock = new Object();
  private static final Map<Long, Object> objects = new HashMap<>();
  /**
   * Only grows, so a freed handle is never handed out again; the first object gets 1.
   */
  private static long lastHandle = 0;

  /** Speakers on the (simulated) network, by unique name, as the setting last listed them. */
  private static final Map<String, Receiver> network = new LinkedHashMap<>();

  private static long register(Object object) {
    synchronized (lock) {
      objects.put(++lastHandle, object);
      return lastHandle;
    }
  }

  /**
   * Gives null for 0 or for a freed or unknown handle, and most callers use the result at once, so
   * such a handle ends in a NullPointerException; a handle of another kind fails with
   * ClassCastException at the caller's assignment, since this cast is unchecked.
   */
  @SuppressWarnings("unchecked")
  private static <T> T object(long handle) {
    synchronized (lock) {
      return (T) objects.get(handle);
    }
  }

  private static void free(long handle) {
    synchronized (lock) {
      objects.remove(handle);
    }
  }

  private static long handleOf(Native object) {
    return (object == null) ? 0 : object.handle;
  }

  /**
   * A method that throws this does none of its native counterpart's work, so reaching one ends the
   * calling path with this exception.
   */
  private static UnsupportedOperationException notInStandIn() {
    return new UnsupportedOperationException("not part of the jCommand_RAOPController stand-in");
  }

  /**
   * references starts at 1, so a single Release with no Retain brings a buffer stream to 0 and
   * frees it.
   */
  private static class Native {
    final long handle = register(this);
    int references = 1;
  }

  private static final class Error extends Native {
    final int code;
    final String text;

    Error(int code, String text) {
      this.code = code;
      this.text = text;
    }
  }

  /**
   * Holds nothing; both Register methods ignore the environment list passed to them.
   */
  private static final class PropertyList extends Native {
  }

  private static final class JsonDocument extends Native {
    final String text;

    JsonDocument(String text) {
      this.text = text;
    }
  }

  private static final class Loop extends Native {
    final String name;
    final CommandHandler handler = new CommandHandler(this);
    final ArrayDeque<Command> responses = new ArrayDeque<>();
    awjCommandHandlerLoop director;
    /**
     * Counts respond calls since WaitForCommand last returned; only zero versus nonzero matters,
     * because WaitForCommand resets it and HandleEvent drains the whole queue.
     */
    int signals = 0;
    /**
     * Set by RequestToStop and cleared by Create; HandleEvent turns it into the Stopped state once
     * the queue is empty.
     */
    boolean stopRequested = false;
    /**
     * Becomes Running in Start and Stopped again in HandleEvent, which returns it.
     */
    int state = intConstant("kawCommandHandlerLoopState_Stopped");

    Loop(String name) {
      this.name = name;
    }
  }

  private static final class CommandHandler extends Native {
    final Loop loop;
    /**
     * Keyed by module name, so a handler holds at most one controller and one responder module.
     */
    final Map<String, Module> modules = new LinkedHashMap<>();

    CommandHandler(Loop loop) {
      this.loop = loop;
    }
  }

  private static final class ResponseHandler extends Native {
    final Loop loop;

    ResponseHandler(Loop loop) {
      this.loop = loop;
    }
  }

  private static class Module extends Native {
    final CommandHandler handler;
    final String className;

    Module(CommandHandler handler, String className) {
      this.handler = handler;
      this.className = className;
    }
  }

  private static final class ControllerModule extends Module {
    final GroupList groups = new GroupList(this);
    final Map<String, Receiver> receivers = new LinkedHashMap<>();

    ControllerModule(CommandHandler handler) {
      super(handler, "RAOPController");
    }
  }

  private static final class ResponderModule extends Module {
    /**
     * The loop that discovery answers go to; it can be another loop than the one owning this
     * module's handler.
     */
    Loop attached;
    boolean autoStart = false;
    boolean started = false;

    ResponderModule(CommandHandler handler) {
      super(handler, "AttachableMDNSResponder");
    }
  }

  private static final class Receiver extends Native {
    final String uniqueName;
    String friendlyName;
    String password;
    /**
     * Stored by SetReceiverPasswd; Play compares it with password, which comes from the setting.
     */
    String passwordGiven;
    /**
     * Changes only when SetVolume runs while the receiver is in that group.
     */
    long volume = 50;
    boolean mute = false;
    /**
     * Grows with every fill while the receiver is in a playing group; played returns a copy.
     */
    final ByteArrayOutputStream played = new ByteArrayOutputStream();

    Receiver(String uniqueName) {
      this.uniqueName = uniqueName;
    }
  }

  private static final class GroupList extends Native {
    final ControllerModule module;
    final List<Group> groups = new ArrayList<>();

    GroupList(ControllerModule module) {
      this.module = module;
    }
  }

  private static final class Group extends Native {
    final ControllerModule module;
    final List<Receiver> receivers = new ArrayList<>();
    /**
     * Bound by Play; null when not playing, which GetPosition reports as 0.
     */
    BufferStream stream;
    long volume = 50;
    boolean mute = false;
    /**
     * Bytes filled since the last Play, counted once per fill whatever the receiver count.
     */
    long bytesPlayed = 0;

    Group(ControllerModule module) {
      this.module = module;
    }
  }

  private static final class BufferStream extends Native {
    final String id;
    final long bufferSize;
    final int bytesPerSecond;
    /**
     * Set by Play and cleared on stop; FillBuffer passes data on only while it is set.
     */
    Group group;

    BufferStream(String id, long bufferSize) {
      this.id = id;
      this.bufferSize = bufferSize;
      // e.g. "audio/L16;rate=48000;channels=2": 16-bit samples
      Matcher rate = Pattern.compile("rate=(\\d+)").matcher(id);
      Matcher channels = Pattern.compile("channels=(\\d+)").matcher(id);
      // find takes the first match anywhere in the id; without one the defaults apply, so
      // "audio/L16" gives 44100 * 2 * 2 = 176400 bytes a second and
      // "audio/L16;rate=48000;channels=1" gives 96000.
      bytesPerSecond = (rate.find() ? Integer.parseInt(rate.group(1)) : 44100)
          * (channels.find() ? Integer.parseInt(channels.group(1)) : 2) * 2;
    }
  }

  private static final class Command extends Native {
    final Module module;
    final String name;
    /**
     * Null for answers that are only queued (ReceiverAdded, ReceiverRemoved, StateChanged); only
     * perform runs it, and those are never performed.
     */
    final Runnable work;
    Receiver receiver;
    Group group;
    String state;
    /**
     * Code 0 with empty text means success; fail replaces it, and the replaced error's handle
     * stays in the map.
     */
    Error error = new Error(0, "");

    Command(Module module, String name, Runnable work) {
      this.module = module;
      this.name = name;
      this.work = work;
    }

    void fail(int code, String text) {
      error = new Error(code, text);
    }
  }

  private static final class Cooker extends Native {
    /**
     * Performing the same cooker again runs the work again and queues the same command object once
     * more.
     */
    final Command command;

    Cooker(Command command) {
      this.command = command;
    }
  }

  /* ---- what a run or a test can read of the receivers ---- */

  /** The PCM bytes the receiver has been sent while playing. */
  public static byte[] played(String uniqueName) {
    // Looks in network, not in a controller's receivers, so a receiver the setting has dropped can
    // still be read; an unknown name gives an empty array.
    synchronized (lock) {
      Receiver receiver = network.get(uniqueName);
      return (receiver == null) ? new byte[0] : receiver.played.toByteArray();
    }
  }

  /**
   * -1 for a name the setting has never listed; otherwise the last SetVolume value, 50 at first.
   */
  public static long volume(String uniqueName) {
    synchronized (lock) {
      Receiver receiver = network.get(uniqueName);
      return (receiver == null) ? -1 : receiver.volume;
    }
  }

  /**
   * False both for an unmuted and for an unknown receiver.
   */
  public static boolean muted(String uniqueName) {
    synchronized (lock) {
      Receiver receiver = network.get(uniqueName);
      return receiver != null && receiver.mute;
    }
  }

  /* ---- constants ---- */

  private static final Map<String, Integer> intConstants = new HashMap<>();

  /**
   * Hands out 1, 2, 3 and so on in order of first request, so a name keeps its number for the run
   * but the value depends on which names were asked for first, whereas SWIG's native getters
   * return the library's own value; e.g. if a Loop is built before any getter runs,
   * kawCommandHandlerLoopState_Stopped gets 1.
   */
  private static int intConstant(String name) {
    synchronized (intConstants) {
      Integer value = intConstants.get(name);
      if (value == null) {
        value = intConstants.size() + 1;
        intConstants.put(name, value);
      }
      return value;
    }
  }

  /**
   * A module-name constant loses "kaw" and "_ModuleName", so "kawRAOPController_ModuleName" gives
   * "RAOPController"; any other name loses only its first character, so "kDIDL_Header" gives
   * "DIDL_Header" and "kawRAOP_Audio" gives "awRAOP_Audio".
   */
  private static String stringConstant(String name) {
    if (name.startsWith("kaw") && name.endsWith("_ModuleName")) {
      return name.substring(3, name.length() - "_ModuleName".length());
    }
    return name.substring(1);
  }

  /* ---- the command handler loop (director) ---- */

  private static void respond(Loop loop, Command command) {
    // A responder whose response handler was never set, or was set to null, has no loop: its
    // discovery answers are logged and dropped, though the receivers are still recorded as known.
    if (loop == null) {
      LOG.warning("no loop to answer " + command.name);
      return;
    }
    synchronized (lock) {
      loop.responses.add(command);
      loop.signals++;
      lock.notifyAll();
    }
  }

  /**
   * The work runs under the lock and the answer is queued after it, so any StateChanged the work
   * queues comes first. Only controller-module commands are answered: the responder's Start and
   * Stop commands are never queued, only the ReceiverAdded and ReceiverRemoved they create. A
   * failed command is answered the same way, with its error set.
   */
  private static void perform(Command command) {
    synchronized (lock) {
      command.work.run();
    }
    if (command.module instanceof ControllerModule) {
      // Answers go to the loop owning the controller's handler, not to a responder's attached
      // loop.
      respond(command.module.handler.loop, command);
    }
  }

  public final static long new_awjCommandHandlerLoop__SWIG_0(String threadName) {
    return new Loop(threadName).handle;
  }

  public final static long new_awjCommandHandlerLoop__SWIG_1() {
    return new Loop("").handle;
  }

  /**
   * Stores a plain strong Java reference and ignores memoryOwn and weakGlobal, whereas SWIG's
   * native director_connect keeps a weak or strong JNI global reference in the C++ director as
   * they say.
   */
  public final static void awjCommandHandlerLoop_director_connect(awjCommandHandlerLoop self, long cPtr, boolean memoryOwn, boolean weakGlobal) {
    Loop loop = object(cPtr);
    loop.director = self;
  }

  /**
   * Clears a previous run's stop request, queue and signals so the same loop can run again; each
   * call returns a new success Error handle.
   */
  public final static long awjCommandHandlerLoop_CreateSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    synchronized (lock) {
      loop.stopRequested = false;
      loop.responses.clear();
      loop.signals = 0;
    }
    return new Error(0, "").handle;
  }

  /**
   * Calls AttachModules on the Java object before returning; only modules registered by then are
   * seen by Start's auto-start pass.
   */
  public final static long awjCommandHandlerLoop_InitSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    self.AttachModules();
    return new Error(0, "").handle;
  }

  public final static void awjCommandHandlerLoop_StartSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    // AboutToStart comes before the state becomes Running and Started after it; auto-start
    // discovery runs only after both events, so its answers are queued once the director knows the
    // loop is running.
    self.OnCommandHandlerLoopEvent(intConstant("kawCommandHandlerLoop_AboutToStart"));
    loop.state = intConstant("kawCommandHandlerLoopState_Running");
    self.OnCommandHandlerLoopEvent(intConstant("kawCommandHandlerLoop_Started"));
    for (Module module : new ArrayList<>(loop.handler.modules.values())) {
      if (module instanceof ResponderModule && ((ResponderModule) module).autoStart) {
        perform(discovery((ResponderModule) module, false, true));
      }
    }
  }

  public final static void awjCommandHandlerLoop_WaitForCommandSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    synchronized (lock) {
      // Returns once any answer was queued since the last return or a stop was requested; three
      // answers queued before the wake still give one return, and HandleEvent then delivers all
      // three.
      while (loop.signals == 0 && !loop.stopRequested) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          // Restores the interrupt flag and returns without resetting signals; while the flag
          // stays set, later calls that would wait return at once too.
          Thread.currentThread().interrupt();
          return;
        }
      }
      loop.signals = 0;
    }
  }

  public final static int awjCommandHandlerLoop_HandleEventSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    List<Command> batch;
    // Takes the whole queue under the lock but calls the director outside it, so
    // HandleCommandResponse can Perform further commands, which take the lock; their answers wait
    // for the next round instead of joining this batch.
    synchronized (lock) {
      batch = new ArrayList<>(loop.responses);
      loop.responses.clear();
    }
    for (Command command : batch) {
      self.HandleCommandResponse(awjCommandHandlerLoop.castCommand(command.handle));
    }
    boolean stopped = false;
    synchronized (lock) {
      // The Stopped state and event come once, and only when a stop request finds the queue empty
      // after delivery; answers queued during this round's callbacks put it off to a later round.
      if (loop.stopRequested && loop.responses.isEmpty()
          && loop.state != intConstant("kawCommandHandlerLoopState_Stopped")) {
        loop.state = intConstant("kawCommandHandlerLoopState_Stopped");
        stopped = true;
      }
    }
    if (stopped) {
      self.OnCommandHandlerLoopEvent(intConstant("kawCommandHandlerLoop_Stopped"));
    }
    return loop.state;
  }

  /**
   * Does nothing but call back ReleaseModules on the Java object.
   */
  public final static void awjCommandHandlerLoop_CloseSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    self.ReleaseModules();
  }

  public final static void awjCommandHandlerLoop_ReleaseModulesSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    synchronized (lock) {
      // Frees each module's handle and empties the map; group lists, groups and streams keep their
      // handles, and network keeps every receiver.
      for (Module module : loop.handler.modules.values()) {
        free(module.handle);
      }
      loop.handler.modules.clear();
    }
  }

  /**
   * Frees only the handler and loop handles; a response handler built on this loop still holds the
   * Loop object, so discovery can still queue answers on it.
   */
  public final static void awjCommandHandlerLoop_DeleteSwigExplicitawjCommandHandlerLoop(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    loop.director = null;
    free(loop.handler.handle);
    free(cPtr);
  }

  public final static long awjCommandHandlerLoop_GetLogicCommandHandler(long cPtr, awjCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    return handleOf(loop.handler);
  }

  /**
   * Both this and GetLogicCommandHandler return the loop's single handler; this one gives 0 for an
   * unknown loop handle, the other throws NullPointerException.
   */
  public final static long awCommandHandlerLoop_GetCommandHandler(long cPtr, awCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    return (loop == null) ? 0 : handleOf(loop.handler);
  }

  /**
   * Only sets the flag and wakes waiters; the state stays Running until HandleEvent sees the flag
   * with an empty queue.
   */
  public final static void awCommandHandlerLoop_RequestToStop(long cPtr, awCommandHandlerLoop self) {
    Loop loop = object(cPtr);
    synchronized (lock) {
      loop.stopRequested = true;
      lock.notifyAll();
    }
  }

  /**
   * Keeps the Loop object itself; an unknown loop handle gives a handler with a null loop, whose
   * answers respond drops.
   */
  public final static long new_awCommandHandlerLoopAttachedCommandHandlerResponseHandler(long loopPtr, awCommandHandlerLoop loop) {
    return new ResponseHandler(object(loopPtr)).handle;
  }

  /* ---- modules ---- */

  public final static long awCommandHandler_GetModule(long cPtr, awCommandHandler self, String moduleName) {
    // The only keys the two Register methods use are "RAOPController" and
    // "AttachableMDNSResponder"; any other name, or an unknown handler handle, gives 0.
    CommandHandler handler = object(cPtr);
    synchronized (lock) {
      return (handler == null) ? 0 : handleOf(handler.modules.get(moduleName));
    }
  }

  /**
   * Ignores the environment list and config file name; a second Register on the same handler puts
   * a new module under the same key, and the earlier module's handle stays in the map, no longer
   * reachable through GetModule.
   */
  public final static long awRAOPControllerModule_Register(long handlerPtr, awCommandHandler handler, long environmentPtr, awPropertyList environment, String configFileName) {
    CommandHandler commandHandler = object(handlerPtr);
    synchronized (lock) {
      Module module = new ControllerModule(commandHandler);
      commandHandler.modules.put(stringConstant("kawRAOPController_ModuleName"), module);
      return module.handle;
    }
  }

  /**
   * Registers under "AttachableMDNSResponder" whatever the arguments; auto-start is off until
   * SetAutoStart.
   */
  public final static long awAttachableMDNSResponderModule_Register(long handlerPtr, awCommandHandler handler, long environmentPtr, awPropertyList environment, String configFileName) {
    CommandHandler commandHandler = object(handlerPtr);
    synchronized (lock) {
      Module module = new ResponderModule(commandHandler);
      commandHandler.modules.put(stringConstant("kawAttachableMDNSResponder_ModuleName"), module);
      return module.handle;
    }
  }

  public final static String awCommandHandlerModule_GetModuleClassName(long cPtr, awCommandHandlerModule self) {
    Module module = object(cPtr);
    return module.className;
  }

  /**
   * Goes back through stringConstant, so it always equals the class name: "kaw" + "RAOPController"
   * + "_ModuleName" gives "RAOPController".
   */
  public final static String awCommandHandlerModule_GetModuleName(long cPtr, awCommandHandlerModule self) {
    Module module = object(cPtr);
    return stringConstant("kaw" + module.className + "_ModuleName");
  }

  /**
   * A null or unknown response handler handle detaches the responder, after which its discovery
   * answers are only logged.
   */
  public final static void awAttachableMDNSResponderModule_SetAttachedCommandHandlerResponseHandler(long cPtr, awAttachableMDNSResponderModule self, long responseHandlerPtr, awAttachedCommandHandlerResponseHandler responseHandler) {
    ResponderModule module = object(cPtr);
    ResponseHandler handler = object(responseHandlerPtr);
    module.attached = (handler == null) ? null : handler.loop;
  }

  /**
   * Read only by the loop's Start, so setting it after Start has run changes nothing until the
   * loop starts again.
   */
  public final static void awAttachableMDNSResponderModule_SetAutoStart(long cPtr, awAttachableMDNSResponderModule self, boolean autoStart) {
    ResponderModule module = object(cPtr);
    module.autoStart = autoStart;
  }

  /**
   * The cooker does nothing until Perform, and each Perform reads the setting again.
   */
  public final static long awAttachableMDNSResponderModule_Start(long cPtr, awAttachableMDNSResponderModule self) {
    return new Cooker(discovery(object(cPtr), false, true)).handle;
  }

  /**
   * With restart true this stops and starts, so it reads the setting and answers like Start, and
   * its command is named "Start".
   */
  public final static long awAttachableMDNSResponderModule_Stop__SWIG_0(long cPtr, awAttachableMDNSResponderModule self, boolean restart) {
    return new Cooker(discovery(object(cPtr), true, restart)).handle;
  }

  /**
   * Without restart only the started flag is cleared; known receivers are not removed and nothing
   * is answered.
   */
  public final static long awAttachableMDNSResponderModule_Stop__SWIG_1(long cPtr, awAttachableMDNSResponderModule self) {
    return new Cooker(discovery(object(cPtr), true, false)).handle;
  }

  /**
   * Stops and/or starts browsing. A start lists the receivers of the setting and answers, on the
   * attached loop, ReceiverAdded for each new one and ReceiverRemoved for each one gone.
   */
  private static Command discovery(final ResponderModule responder, final boolean stop, final boolean start) {
    return new Command(responder, start ? "Start" : "Stop", new Runnable() {
      @Override
      public void run() {
        if (stop) {
          responder.started = false;
        }
        if (!start) {
          return;
        }
        responder.started = true;
        ControllerModule controller = null;
        for (Module module : responder.handler.modules.values()) {
          if (module instanceof ControllerModule) {
            controller = (ControllerModule) module;
          }
        }
        // With no controller on the responder's own handler, discovery marks the responder started
        // and answers nothing, so both modules must be registered on the same handler.
        if (controller == null) {
          return;
        }
        List<String> present = readSetting();
        // Iterates a copy because removals change receivers. Removals are answered before
        // additions: known {a, b} with setting "b,B;c,C" gives ReceiverRemoved for a, then
        // ReceiverAdded for c; b gets no answer, though a changed friendly name shows through its
        // existing object.
        for (String uniqueName : new ArrayList<>(controller.receivers.keySet())) {
          if (!present.contains(uniqueName)) {
            Command removed = new Command(controller, "ReceiverRemoved", null);
            removed.receiver = controller.receivers.remove(uniqueName);
            respond(responder.attached, removed);
          }
        }
        for (String uniqueName : present) {
          if (!controller.receivers.containsKey(uniqueName)) {
            Command added = new Command(controller, "ReceiverAdded", null);
            // The same Receiver object as in network, so later setting reads change what this
            // receiver's handle reports.
            added.receiver = network.get(uniqueName);
            controller.receivers.put(uniqueName, added.receiver);
            respond(responder.attached, added);
          }
        }
      }
    });
  }

  /** Reads stubs.airplay into the network and returns the unique names it lists. */
  private static List<String> readSetting() {
    List<String> names = new ArrayList<>();
    // Read on every discovery, so a run can change the property between discoveries to add or drop
    // receivers; unset or empty gives no names.
    String setting = System.getProperty("stubs.airplay", "");
    for (String entry : setting.split(";")) {
      // At most three fields, so a password may contain commas; entries with fewer than two fields
      // or a blank name are skipped. Name and friendly name are trimmed, the password is not:
      // "den, Den , p,q" gives den, Den and " p,q".
      String[] fields = entry.split(",", 3);
      if (fields.length < 2 || fields[0].trim().isEmpty()) {
        continue;
      }
      String uniqueName = fields[0].trim();
      Receiver receiver = network.get(uniqueName);
      if (receiver == null) {
        receiver = new Receiver(uniqueName);
        // Receivers are never taken out of network, so played, volume and muted still find one the
        // setting has dropped.
        network.put(uniqueName, receiver);
      }
      receiver.friendlyName = fields[1].trim();
      // Rewritten on each read, so dropping the password field from the setting makes the receiver
      // need none.
      receiver.password = (fields.length > 2) ? fields[2] : null;
      // A name listed twice appears twice here; the later entry's fields win, and discovery still
      // adds it once.
      names.add(uniqueName);
    }
    return names;
  }

  /**
   * The controller's one group list, created with the module; every call returns the same handle.
   */
  public final static long awRAOPControllerModule_GetReceiverGroupList(long cPtr, awRAOPControllerModule self) {
    ControllerModule module = object(cPtr);
    return module.groups.handle;
  }

  public final static long awRAOPControllerModule_SetReceiverPasswd(long cPtr, awRAOPControllerModule self, final String receiverUniqueName, final String password) {
    final ControllerModule module = object(cPtr);
    // A one-element array lets the Runnable reach the command it belongs to, which exists only
    // once the constructor has returned.
    final Command[] command = new Command[1];
    command[0] = new Command(module, "ReceiverSetPasswd", new Runnable() {
      @Override
      public void run() {
        // Looks among the receivers discovery gave this controller, at Perform time, so it must
        // run after ReceiverAdded; the password is only stored here and checked by a later Play.
        Receiver receiver = module.receivers.get(receiverUniqueName);
        if (receiver == null) {
          command[0].fail(ERROR_FAILED, "no receiver " + receiverUniqueName);
        } else {
          receiver.passwordGiven = password;
          command[0].receiver = receiver;
        }
      }
    });
    return new Cooker(command[0]).handle;
  }

  /* ---- commands, cookers, errors ---- */

  public final static void awCommandCooker_Perform(long cPtr, awCommandCooker self) {
    Cooker cooker = object(cPtr);
    perform(cooker.command);
  }

  /**
   * The same command handle however often it is asked, before or after Perform.
   */
  public final static long awCommandCooker_GetCommand(long cPtr, awCommandCooker self) {
    Cooker cooker = object(cPtr);
    return cooker.command.handle;
  }

  public final static String awCommand_GetModuleClassName(long cPtr, awCommand self) {
    Command command = object(cPtr);
    return command.module.className;
  }

  public final static String awCommand_GetName(long cPtr, awCommand self) {
    Command command = object(cPtr);
    return command.name;
  }

  /**
   * e.g. "awRAOPControllerPlayCommand" for Play, "awRAOPControllerStateChangedCommand" for a state
   * change and "awAttachableMDNSResponderStartCommand" for discovery.
   */
  public final static String awCommand_GetCastName(long cPtr, awCommand self) {
    Command command = object(cPtr);
    return "aw" + command.module.className + command.name + "Command";
  }

  /**
   * The handle doubles as ID and unique ID, and handles are never reused, so both stay unique for
   * the run.
   */
  public final static long awCommand_GetID(long cPtr, awCommand self) {
    return cPtr;
  }

  public final static long awCommand_GetUniqueID(long cPtr, awCommand self) {
    return cPtr;
  }

  public final static String awCommand_GetDescription(long cPtr, awCommand self) {
    Command command = object(cPtr);
    // e.g. "RAOPController.Play #42 error -986 Kitchen needs a password" for a refused Play with
    // handle 42; no error part when the code is 0.
    return command.module.className + "." + command.name + " #" + cPtr
        + (command.error.code == 0 ? "" : " error " + command.error.code + " " + command.error.text);
  }

  /**
   * The handle of the command's current Error; a later fail or SetCompleted gives a different
   * handle.
   */
  public final static long awCommand_GetError(long cPtr, awCommand self) {
    Command command = object(cPtr);
    return command.error.handle;
  }

  public final static void awCommand_SetCompleted(long cPtr, awCommand self, long errorPtr, awError error) {
    Command command = object(cPtr);
    // An unknown or zero error handle leaves given null, and the copy then throws
    // NullPointerException.
    Error given = object(errorPtr);
    // A copy, since the given error goes with its (owning) wrapper.
    command.error = new Error(given.code, given.text);
  }

  public final static void awRefCounted_Retain(long cPtr, awRefCounted self) {
    Native object = object(cPtr);
    synchronized (lock) {
      object.references++;
    }
  }

  /**
   * Only counts: unlike awBufferStream_Release, this never frees at zero, and the count can go
   * below zero.
   */
  public final static void awRefCounted_Release(long cPtr, awRefCounted self) {
    Native object = object(cPtr);
    synchronized (lock) {
      object.references--;
    }
  }

  /**
   * e.g. new awError(5) reads "error 5"; code 0 gets empty text.
   */
  public final static long new_awError(int errorCode) {
    return new Error(errorCode, (errorCode == 0) ? "" : "error " + errorCode).handle;
  }

  public final static int awError_GetErrorCode(long cPtr, awError self) {
    Error error = object(cPtr);
    return error.code;
  }

  public final static String awError_GetErrorStr(long cPtr, awError self) {
    Error error = object(cPtr);
    return error.text;
  }

  public final static long awPropertyList_New() {
    return new PropertyList().handle;
  }

  public final static String awJSONDocument_ToString(long cPtr, awJSONDocument self) {
    JsonDocument document = object(cPtr);
    return document.text;
  }

  public final static long awUPnPCoreControlPointModule_SearchDevices(long cPtr, awUPnPCoreControlPointModule self) {
    throw notInStandIn();
  }

  public final static String awUPnPDevice_GetDeviceTypeName(long cPtr, awUPnPDevice self) {
    throw notInStandIn();
  }

  /* ---- receivers ---- */

  public final static long awRAOPControllerReceiverAddedCommand_mRAOPReceiver_get(long cPtr, awRAOPControllerReceiverAddedCommand self) {
    // 0 when the command carries no receiver.
    Command command = object(cPtr);
    return handleOf(command.receiver);
  }

  public final static long awRAOPControllerReceiverRemovedCommand_mRAOPReceiver_get(long cPtr, awRAOPControllerReceiverRemovedCommand self) {
    Command command = object(cPtr);
    return handleOf(command.receiver);
  }

  public final static String awRAOPReceiver_GetUniqueName(long cPtr, awRAOPReceiver self) {
    Receiver receiver = object(cPtr);
    return receiver.uniqueName;
  }

  /**
   * Read under the lock because each discovery rewrites friendlyName.
   */
  public final static String awRAOPReceiver_GetFriendlyName(long cPtr, awRAOPReceiver self) {
    Receiver receiver = object(cPtr);
    synchronized (lock) {
      return receiver.friendlyName;
    }
  }

  /**
   * True whenever the setting lists a password, even after the right one was given, so it does not
   * tell whether Play will be refused.
   */
  public final static boolean awRAOPReceiver_NeedPassword(long cPtr, awRAOPReceiver self) {
    Receiver receiver = object(cPtr);
    synchronized (lock) {
      return receiver.password != null;
    }
  }

  /* ---- groups ---- */

  public final static long awRAOPReceiverGroupList_NewReceiverGroup(long cPtr, awRAOPReceiverGroupList self) {
    // Each call makes a new empty group; groups are never taken out of the list, and AddToGroup
    // searches all of them.
    GroupList list = object(cPtr);
    synchronized (lock) {
      Group group = new Group(list.module);
      list.groups.add(group);
      return group.handle;
    }
  }

  public final static long awRAOPReceiverGroup_GetID(long cPtr, awRAOPReceiverGroup self) {
    return cPtr;
  }

  public final static long awRAOPReceiverGroup_GetReceiverCount(long cPtr, awRAOPReceiverGroup self) {
    Group group = object(cPtr);
    synchronized (lock) {
      return group.receivers.size();
    }
  }

  public final static long awRAOPReceiverGroup_GetReceiverAt(long cPtr, awRAOPReceiverGroup self, long receiverIndex) {
    Group group = object(cPtr);
    synchronized (lock) {
      // An index out of range gives 0 rather than an exception.
      return (receiverIndex < 0 || receiverIndex >= group.receivers.size()) ? 0 : group.receivers.get((int) receiverIndex).handle;
    }
  }

  public final static BigInteger awRAOPReceiverGroup_GetPosition(long cPtr, awRAOPReceiverGroup self) {
    Group group = object(cPtr);
    synchronized (lock) {
      // Milliseconds from the bytes filled since Play, truncated: at 192000 bytes a second, 96000
      // and 96191 bytes both give 500. Not playing gives 0, and Play's positionInMs has no effect.
      return (group.stream == null) ? BigInteger.ZERO
          : BigInteger.valueOf(group.bytesPlayed * 1000 / group.stream.bytesPerSecond);
    }
  }

  public final static long awRAOPReceiverGroup_AddToGroup__SWIG_3(long cPtr, awRAOPReceiverGroup self, final String groupNameOrID) {
    final Group group = object(cPtr);
    return new Cooker(groupCommand(group, "AddToGroup", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        // groupNameOrID is taken as a receiver's unique name, looked up among the controller's
        // discovered receivers at Perform time.
        Receiver receiver = group.module.receivers.get(groupNameOrID);
        if (receiver == null) {
          command.fail(ERROR_FAILED, "no receiver " + groupNameOrID);
          return;
        }
        // Taking the receiver out of every group first keeps it in one group only, and adding it
        // to its own group again moves it to the end without a duplicate; a group it leaves keeps
        // its stream even when emptied, unlike with RemoveFromGroup.
        for (Group other : group.module.groups.groups) {
          other.receivers.remove(receiver);
        }
        group.receivers.add(receiver);
      }
    })).handle;
  }

  public final static long awRAOPReceiverGroup_RemoveFromGroup__SWIG_3(long cPtr, awRAOPReceiverGroup self, final String groupNameOrID) {
    return new Cooker(groupCommand(object(cPtr), "RemoveFromGroup", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        Receiver receiver = group.module.receivers.get(groupNameOrID);
        // Fails with -1 when the name is unknown or not in this group; removing the last receiver
        // of a playing group stops it, queuing StateChanged "stopped" before the RemoveFromGroup
        // answer.
        if (receiver == null || !group.receivers.remove(receiver)) {
          command.fail(ERROR_FAILED, "no receiver " + groupNameOrID + " in the group");
        } else if (group.receivers.isEmpty() && group.stream != null) {
          stopPlaying(group);
        }
      }
    })).handle;
  }

  public final static long awRAOPReceiverGroup_Play__SWIG_1(long cPtr, awRAOPReceiverGroup self, final long streamPtr, awStream stream, long positionInMs) {
    return new Cooker(groupCommand(object(cPtr), "Play", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        // Looked up at Perform time; an unknown or released stream handle fails the command with
        // -1.
        BufferStream bufferStream = object(streamPtr);
        if (group.receivers.isEmpty() || bufferStream == null) {
          command.fail(ERROR_FAILED, "nothing to play or no receiver to play on");
          return;
        }
        // Checked in group order; the first receiver whose password was not given, or given wrong,
        // fails the whole Play with -986, and nothing is rebound, so a stream already playing goes
        // on.
        for (Receiver receiver : group.receivers) {
          if (receiver.password != null && !receiver.password.equals(receiver.passwordGiven)) {
            command.fail(ERROR_AUTHENTICATION, receiver.friendlyName + " needs a password");
            return;
          }
        }
        // The previous stream stops feeding this group and the new one starts from 0 bytes;
        // StateChanged "playing" is queued even when the group was already playing.
        if (group.stream != null) {
          group.stream.group = null;
        }
        group.stream = bufferStream;
        group.bytesPlayed = 0;
        bufferStream.group = group;
        respond(group.module.handler.loop, stateChanged(group, "playing"));
      }
    })).handle;
  }

  public final static long awRAOPReceiverGroup_Stop__SWIG_1(long cPtr, awRAOPReceiverGroup self) {
    return new Cooker(groupCommand(object(cPtr), "Stop", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        // Stop on a group that is not playing succeeds and queues no StateChanged.
        if (group.stream != null) {
          stopPlaying(group);
        }
      }
    })).handle;
  }

  public final static long awRAOPReceiverGroup_SetVolume__SWIG_1(long cPtr, awRAOPReceiverGroup self, final long volume) {
    return new Cooker(groupCommand(object(cPtr), "SetVolume", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        // Sets the group and its current members only, with no range check; a receiver added later
        // keeps its own value until the next SetVolume.
        group.volume = volume;
        for (Receiver receiver : group.receivers) {
          receiver.volume = volume;
        }
      }
    })).handle;
  }

  public final static long awRAOPReceiverGroup_Mute__SWIG_1(long cPtr, awRAOPReceiverGroup self, final boolean mute) {
    // Named "SetMute", so its cast name is "awRAOPControllerSetMuteCommand".
    return new Cooker(groupCommand(object(cPtr), "SetMute", new GroupWork() {
      @Override
      public void run(Group group, Command command) {
        group.mute = mute;
        for (Receiver receiver : group.receivers) {
          receiver.mute = mute;
        }
      }
    })).handle;
  }

  private interface GroupWork {
    void run(Group group, Command command);
  }

  private static Command groupCommand(final Group group, String name, final GroupWork work) {
    // The same one-element array as in SetReceiverPasswd, so the work can fail its own command.
    final Command[] command = new Command[1];
    command[0] = new Command(group.module, name, new Runnable() {
      @Override
      public void run() {
        work.run(group, command[0]);
      }
    });
    // Lets the Play and Stop getters return the group this command acts on.
    command[0].group = group;
    return command[0];
  }

  /**
   * Callers check that stream is set first; bytesPlayed is left as it is.
   */
  private static void stopPlaying(Group group) {
    group.stream.group = null;
    group.stream = null;
    respond(group.module.handler.loop, stateChanged(group, "stopped"));
  }

  private static Command stateChanged(Group group, String state) {
    Command command = new Command(group.module, "StateChanged", null);
    command.group = group;
    // Built by hand, e.g. {"state":"playing","volume":50,"mute":false}, from the group's volume
    // and mute at the moment of the change.
    command.state = "{\"state\":\"" + state + "\",\"volume\":" + group.volume + ",\"mute\":" + group.mute + "}";
    return command;
  }

  public final static long awRAOPControllerStateChangedCommand_GetGroup(long cPtr, awRAOPControllerStateChangedCommand self) {
    Command command = object(cPtr);
    return handleOf(command.group);
  }

  /**
   * A new JsonDocument, and so a new handle, on every call.
   */
  public final static long awRAOPControllerStateChangedCommand_GetGroupState(long cPtr, awRAOPControllerStateChangedCommand self) {
    Command command = object(cPtr);
    return new JsonDocument(command.state).handle;
  }

  public final static long awRAOPControllerStopCommand_GetGroup(long cPtr, awRAOPControllerStopCommand self) {
    Command command = object(cPtr);
    return handleOf(command.group);
  }

  public final static long awRAOPControllerPlayCommand_GetGroup(long cPtr, awRAOPControllerPlayCommand self) {
    Command command = object(cPtr);
    return handleOf(command.group);
  }

  /* ---- buffer streams ---- */

  public final static long new_awBufferStream__SWIG_4(String id, long bufferSize) {
    // bufferSize is never enforced; it is only reported back as the writable size.
    return new BufferStream(id, bufferSize).handle;
  }

  public final static void awBufferStream_Retain(long cPtr, awBufferStream self) {
    BufferStream stream = object(cPtr);
    synchronized (lock) {
      stream.references++;
    }
  }

  public final static void awBufferStream_Release(long cPtr, awBufferStream self) {
    BufferStream stream = object(cPtr);
    synchronized (lock) {
      // Frees at zero or below, so one Release without Retain frees the handle; a group bound to
      // it keeps the Java object until it stops.
      if (--stream.references <= 0) {
        free(cPtr);
      }
    }
  }

  /**
   * Always the full buffer size whatever was filled, so a writer is never held back.
   */
  public final static long awBufferStream_GetAvailableWriteSize(long cPtr, awBufferStream self) {
    BufferStream stream = object(cPtr);
    return stream.bufferSize;
  }

  /** Takes the first size bytes of the buffer (from index 0); a playing group's receivers get them. */
  public final static int awBufferStream_FillBuffer__SWIG_1(long cPtr, awBufferStream self, ByteBuffer buffer, long size) {
    BufferStream stream = object(cPtr);
    byte[] bytes = new byte[(int) size];
    // Absolute indexes from 0, ignoring and keeping the buffer's position; a size past the limit
    // throws IndexOutOfBoundsException. The copy is made before taking the lock.
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = buffer.get(i);
    }
    synchronized (lock) {
      // Not playing: the bytes are dropped and success is still reported. Playing: 4096 bytes sent
      // to a two-receiver group add 4096 to each receiver's record and 4096 once to bytesPlayed.
      if (stream.group != null) {
        for (Receiver receiver : stream.group.receivers) {
          receiver.played.write(bytes, 0, bytes.length);
        }
        stream.group.bytesPlayed += bytes.length;
      }
    }
    return awBufferStreamStatus.awBufferStreamStatus_Success.swigValue();
  }

  /* ---- the rest: constants, upcasts, deletes, and what the stand-in does not carry ---- */

  public final static long awAttachableMDNSResponderModule_SWIGUpcast(long p0) {
    // Returns the handle unchanged, so a base and a derived wrapper share one handle, whereas
    // SWIG's native upcast converts the C++ pointer to the base type; the derived delete clears
    // swigCMemOwn before the base delete runs, so the shared handle is freed once.
    return p0;
  }

  public final static long awBufferStreamMgr_CreateStream__SWIG_0(long p0, awBufferStreamMgr p1, String p2, String p3, String p4) {
    throw notInStandIn();
  }

  public final static long awBufferStreamMgr_CreateStream__SWIG_1(long p0, awBufferStreamMgr p1, String p2, String p3, String p4, long p5, long p6, long p7) {
    throw notInStandIn();
  }

  public final static long awBufferStreamMgr_Register(long p0, awBufferStreamMgr p1, String p2) {
    throw notInStandIn();
  }

  public final static void awBufferStreamMgr_ReleaseStream(long p0, awBufferStreamMgr p1, long p2) {
    throw notInStandIn();
  }

  public final static long awBufferStreamMgr_RetainStream(long p0, awBufferStreamMgr p1, long p2) {
    throw notInStandIn();
  }

  public final static long awBufferStreamMgr_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awBufferStreamMgr_Stop(long p0, awBufferStreamMgr p1) {
    throw notInStandIn();
  }

  public final static void awBufferStreamMgr_Unregister(long p0, awBufferStreamMgr p1, long p2, awQueryManager p3) {
    throw notInStandIn();
  }

  public final static void awBufferStream_Delete(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static int awBufferStream_FillBuffer__SWIG_0(long p0, awBufferStream p1, java.nio.ByteBuffer p2, long p3, BigInteger p4) {
    throw notInStandIn();
  }

  public final static long awBufferStream_GetAvailableReadSize(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static BigInteger awBufferStream_GetCurrentWritePosition(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static String awBufferStream_GetID(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static String awBufferStream_GetMimeType(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static long awBufferStream_GetStreamPosition(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static long awBufferStream_GetStreamSize(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static long awBufferStream_GetTotalBufferSize(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static boolean awBufferStream_IsValid(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static long awBufferStream_PullRelease(long p0, awBufferStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awBufferStream_PullTake__SWIG_0(long p0, awBufferStream p1, long p2, long p3, boolean p4) {
    throw notInStandIn();
  }

  public final static long awBufferStream_PullTake__SWIG_1(long p0, awBufferStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awBufferStream_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awBufferStream_SeekBytes(long p0, awBufferStream p1, long p2) {
    throw notInStandIn();
  }

  public final static void awBufferStream_SignalEndOfStream(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static void awBufferStream_SignalInterrupted(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static void awBufferStream_SignalReadError(long p0, awBufferStream p1) {
    throw notInStandIn();
  }

  public final static boolean awBufferStream_Support(long p0, awBufferStream p1, int p2) {
    throw notInStandIn();
  }

  public final static long awCallbackAttachedCommandHandlerResponseHandler_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awCommandGroup_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awCommandHandlerLoopAttachedCommandHandlerResponseHandler_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awCommandHandlerLoopDelegateCommandHandler_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awCommandHandlerModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awILibAsyncConnectCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static String awILibModuleAsyncServerSocket_GetAsyncServerName(long p0, awILibModuleAsyncServerSocket p1) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncServerSocket_GetILibModule(long p0, awILibModuleAsyncServerSocket p1) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncServerSocket_GetServerPortNumber(long p0, awILibModuleAsyncServerSocket p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_BufferReAllocated(long p0, awILibModuleAsyncSession p1, long p2) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_Connected(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_ConnectionFailed(long p0, awILibModuleAsyncSession p1, int p2) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_DataReceived(long p0, awILibModuleAsyncSession p1, String p2, long p3, long p4, long p5) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_DataSent(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_Disconnect(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleAsyncSession_Disconnected(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static boolean awILibModuleAsyncSession_FetchPeerMACAddress(long p0, awILibModuleAsyncSession p1, long p2) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncSession_GetLocalIPAddress(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncSession_GetPendingBytesToSend(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncSession_GetRemoteIPAddress(long p0, awILibModuleAsyncSession p1) {
    throw notInStandIn();
  }

  public final static long awILibModuleAsyncSession_SWIGUpcast(long p0) {
    return p0;
  }

  public final static boolean awILibModuleAsyncSession_SendData(long p0, awILibModuleAsyncSession p1, String p2, long p3, int p4, boolean p5) {
    throw notInStandIn();
  }

  public final static boolean awILibModuleAsyncSocket_OnConnect(long p0, awILibModuleAsyncSocket p1, long p2, awILibModuleAsyncSession p3, long p4, int p5) {
    throw notInStandIn();
  }

  public final static void awILibModuleUDPSession_CanSend(long p0, awILibModuleUDPSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleUDPSession_Close(long p0, awILibModuleUDPSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleUDPSession_Closed(long p0, awILibModuleUDPSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModuleUDPSession_DataReceived(long p0, awILibModuleUDPSession p1, String p2, long p3, long p4, long p5) {
    throw notInStandIn();
  }

  public final static long awILibModuleUDPSession_SWIGUpcast(long p0) {
    return p0;
  }

  public final static int awILibModuleUDPSession_SendData(long p0, awILibModuleUDPSession p1, int p2, long p3, long p4, long p5, long p6) {
    throw notInStandIn();
  }

  public final static int awILibModuleUDPSession_SetQOSPriority(long p0, awILibModuleUDPSession p1, int p2, long p3) {
    throw notInStandIn();
  }

  public final static void awILibModuleUDPSession_SignalCanSend(long p0, awILibModuleUDPSession p1) {
    throw notInStandIn();
  }

  public final static void awILibModule_AddAsyncConnectorSet(long p0, awILibModule p1, String p2, long p3) {
    throw notInStandIn();
  }

  public final static long awILibModule_AddAsyncServer(long p0, awILibModule p1, String p2) {
    throw notInStandIn();
  }

  public final static void awILibModule_AddUDPSet(long p0, awILibModule p1, String p2, long p3) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_0(long p0, awILibModule p1, String p2, int p3, long p4, boolean p5, long p6, long p7, awCommand p8) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_1(long p0, awILibModule p1, String p2, int p3, long p4, boolean p5, long p6) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_2(long p0, awILibModule p1, String p2, int p3, long p4, boolean p5) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_3(long p0, awILibModule p1, String p2, int p3, long p4) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_4(long p0, awILibModule p1, String p2, int p3) {
    throw notInStandIn();
  }

  public final static long awILibModule_Bind__SWIG_5(long p0, awILibModule p1, String p2) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect2__SWIG_0(long p0, awILibModule p1, String p2, int p3, long p4, long p5, int p6, int p7, long p8, awCommand p9) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect2__SWIG_1(long p0, awILibModule p1, String p2, int p3, long p4, long p5, int p6, int p7) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect2__SWIG_2(long p0, awILibModule p1, String p2, int p3, long p4, long p5, int p6) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect2__SWIG_3(long p0, awILibModule p1, String p2, int p3, long p4, long p5) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect2__SWIG_4(long p0, awILibModule p1, String p2, int p3, long p4) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect__SWIG_0(long p0, awILibModule p1, String p2, long p3, awILibAsyncConnectInfo p4, long p5, awCommand p6) {
    throw notInStandIn();
  }

  public final static long awILibModule_Connect__SWIG_1(long p0, awILibModule p1, String p2, long p3, awILibAsyncConnectInfo p4) {
    throw notInStandIn();
  }

  public final static long awILibModule_GetAsyncConnectorSet(long p0, awILibModule p1, String p2) {
    throw notInStandIn();
  }

  public final static long awILibModule_GetAsyncServer(long p0, awILibModule p1, String p2) {
    throw notInStandIn();
  }

  public final static long awILibModule_GetILibChain(long p0, awILibModule p1) {
    throw notInStandIn();
  }

  public final static long awILibModule_NewAsyncServerSession(long p0, awILibModule p1, String p2, long p3) {
    throw notInStandIn();
  }

  public final static long awILibModule_NewAsyncSession(long p0, awILibModule p1, String p2, long p3, long p4, awILibAsyncConnectCommand p5) {
    throw notInStandIn();
  }

  public final static long awILibModule_NewUDPSession(long p0, awILibModule p1, String p2, long p3, long p4, awILibUDPSocketBindCommand p5) {
    throw notInStandIn();
  }

  public final static long awILibModule_Register__SWIG_0(long p0, awCommandHandler p1, long p2, awPropertyList p3, String p4, String p5) {
    throw notInStandIn();
  }

  public final static long awILibModule_Register__SWIG_1(long p0, awCommandHandler p1, long p2, awPropertyList p3, String p4) {
    throw notInStandIn();
  }

  public final static long awILibModule_Register__SWIG_2(long p0, awCommandHandler p1, long p2, awPropertyList p3) {
    throw notInStandIn();
  }

  public final static long awILibModule_Register__SWIG_3(long p0, awCommandHandler p1) {
    throw notInStandIn();
  }

  public final static long awILibModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awILibModule_sILibModuleInternalInfo_get() {
    throw notInStandIn();
  }

  public final static long awILibUDPSocketBindCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awMDNSResponderModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static int awMDNSResponderServiceRemovedCommand_GetRemovalReason(long p0, awMDNSResponderServiceRemovedCommand p1) {
    throw notInStandIn();
  }

  public final static String awMDNSResponderServiceRemovedCommand_GetServiceFriendlyName(long p0, awMDNSResponderServiceRemovedCommand p1) {
    throw notInStandIn();
  }

  public final static String awMDNSResponderServiceRemovedCommand_GetServiceUniqueName(long p0, awMDNSResponderServiceRemovedCommand p1) {
    throw notInStandIn();
  }

  public final static long awMDNSResponderServiceRemovedCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static int awMDNSResponderServiceRemovedCommand_kawMDNSResponderStopped_get() {
    throw notInStandIn();
  }

  public final static int awMDNSResponderServiceRemovedCommand_kawMDNSServiceRemoved_get() {
    throw notInStandIn();
  }

  public final static long awMDNSResponderThread_Setup(long p0, awMDNSResponderThread p1) {
    throw notInStandIn();
  }

  public final static void awMDNSResponderThread_Terminate(long p0, awMDNSResponderThread p1) {
    throw notInStandIn();
  }

  public final static String awMPackDictionary_GetStringAtIndex(long p0, awMPackDictionary p1, long p2) {
    throw notInStandIn();
  }

  public final static long awMPackDictionary_GetStringIndex(long p0, awMPackDictionary p1, String p2) {
    throw notInStandIn();
  }

  public final static int awModuleErrorInternalInfo_mErrorCode_get(long p0, awModuleErrorInternalInfo p1) {
    throw notInStandIn();
  }

  public final static String awModuleErrorInternalInfo_mMessage_get(long p0, awModuleErrorInternalInfo p1) {
    throw notInStandIn();
  }

  public final static boolean awModuleGetParameterCommand_FetchStringParameter(long p0, awModuleGetParameterCommand p1, String p2, long p3) {
    throw notInStandIn();
  }

  public final static String awModuleGetParameterCommand_GetModuleName(long p0, awModuleGetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static long awModuleGetParameterCommand_GetParameter(long p0, awModuleGetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static String awModuleGetParameterCommand_GetParameterID(long p0, awModuleGetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static boolean awModuleGetParameterCommand_IsSetConfig(long p0, awModuleGetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static long awModuleGetParameterCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static String awModuleInternalInfo_mClassName_get(long p0, awModuleInternalInfo p1) {
    throw notInStandIn();
  }

  public final static long awModuleInternalInfo_mCommands_get(long p0, awModuleInternalInfo p1) {
    throw notInStandIn();
  }

  public final static long awModuleInternalInfo_mErrors_get(long p0, awModuleInternalInfo p1) {
    throw notInStandIn();
  }

  public final static long awModuleInternalInfo_mParent_get(long p0, awModuleInternalInfo p1) {
    throw notInStandIn();
  }

  public final static long awModuleParameterSetCommand_GetParameter(long p0, awModuleParameterSetCommand p1) {
    throw notInStandIn();
  }

  public final static String awModuleParameterSetCommand_GetParameterID(long p0, awModuleParameterSetCommand p1) {
    throw notInStandIn();
  }

  public final static long awModuleParameterSetCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awModuleSetParameterCommand_GetOptions(long p0, awModuleSetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static long awModuleSetParameterCommand_GetParameter(long p0, awModuleSetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static String awModuleSetParameterCommand_GetParameterID(long p0, awModuleSetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static boolean awModuleSetParameterCommand_IsSetConfig(long p0, awModuleSetParameterCommand p1) {
    throw notInStandIn();
  }

  public final static long awModuleSetParameterCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awOpenSLESPCMStream_GetAvailableReadSize(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static String awOpenSLESPCMStream_GetExtension(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static String awOpenSLESPCMStream_GetFileName(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static String awOpenSLESPCMStream_GetFilePath(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static String awOpenSLESPCMStream_GetID(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static String awOpenSLESPCMStream_GetMimeType(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_GetStreamPosition(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_GetStreamSize(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_GetTimeDuration(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_GetTimePosition(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_InitSLESEngine() {
    throw notInStandIn();
  }

  public final static boolean awOpenSLESPCMStream_IsValid(long p0, awOpenSLESPCMStream p1) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_PullRelease(long p0, awOpenSLESPCMStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_PullTake__SWIG_0(long p0, awOpenSLESPCMStream p1, long p2, long p3, boolean p4) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_PullTake__SWIG_1(long p0, awOpenSLESPCMStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awOpenSLESPCMStream_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awOpenSLESPCMStream_SeekTime(long p0, awOpenSLESPCMStream p1, long p2) {
    throw notInStandIn();
  }

  public final static boolean awOpenSLESPCMStream_Support(long p0, awOpenSLESPCMStream p1, int p2) {
    throw notInStandIn();
  }

  public final static void awOpenSLESPCMStream_UninitSLESEngine(long p0) {
    throw notInStandIn();
  }

  public final static long awProxyCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static int awQueryStreaming_Error_get() {
    return intConstant("awQueryStreaming_Error");
  }

  public final static int awQueryStreaming_SetErrorNotCalled_get() {
    return intConstant("awQueryStreaming_SetErrorNotCalled");
  }

  public final static int awQueryStreaming_Success_get() {
    return intConstant("awQueryStreaming_Success");
  }

  public final static long awRAOPClientModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerAddToGroupCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerPlayCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerPlayResumeCommand_GetGroup(long p0, awRAOPControllerPlayResumeCommand p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPControllerPlayResumeCommand_GetMute(long p0, awRAOPControllerPlayResumeCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPControllerPlayResumeCommand_GetVolume(long p0, awRAOPControllerPlayResumeCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPControllerPlayResumeCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerPlaybackEndedCommand_GetRAOPReceiverGroup(long p0, awRAOPControllerPlaybackEndedCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPControllerPlaybackEndedCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerProxyCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerReceiverAddedCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static boolean awRAOPControllerReceiverAddedCommand_mfDeviceAddedBecauseMDNSStarted_get(long p0, awRAOPControllerReceiverAddedCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPControllerReceiverRemovedCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static boolean awRAOPControllerReceiverRemovedCommand_mfDeviceRemovedBecauseMDNSStopped_get(long p0, awRAOPControllerReceiverRemovedCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPControllerReceiverSetPasswdCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerRemoveFromGroupCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerResumeCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerSeekCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerSetMuteCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerSetVolumeCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerStateChangedCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPControllerStopCommand_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPCrypto_Init(long p0, awRAOPCrypto p1) {
    throw notInStandIn();
  }

  public final static String awRAOPCrypto_mClientInstance_get(long p0, awRAOPCrypto p1) {
    throw notInStandIn();
  }

  public final static String awRAOPCrypto_mSessionID_get(long p0, awRAOPCrypto p1) {
    throw notInStandIn();
  }

  public final static long awRAOPNTPSession_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awRAOPPacketBuffer_Empty(long p0, awRAOPPacketBuffer p1) {
    throw notInStandIn();
  }

  public final static long awRAOPPacketBuffer_GetNextSequenceNumber(long p0, awRAOPPacketBuffer p1) {
    throw notInStandIn();
  }

  public final static long awRAOPPacketBuffer_GetPacket(long p0, awRAOPPacketBuffer p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPPacketBuffer_NewPacket(long p0, awRAOPPacketBuffer p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static void awRAOPPacketBuffer_SetFirstSequenceNumber(long p0, awRAOPPacketBuffer p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPPacket_NewForRestransmit(long p0, awRAOPPacket p1) {
    throw notInStandIn();
  }

  public final static long awRAOPPacket_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPPacket_mPtr_get(long p0, awRAOPPacket p1) {
    throw notInStandIn();
  }

  public final static long awRAOPPacket_mSequenceNumber_get(long p0, awRAOPPacket p1) {
    throw notInStandIn();
  }

  public final static long awRAOPPacket_mSize_get(long p0, awRAOPPacket p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_GetCommand(long p0, awRAOPRTSPCommandInfo p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_New(long p0, awCommand p1, int p2) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_NewForCommand(long p0, awCommand p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_NewForState(int p0) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awRAOPRTSPCommandInfo_SetCSeqNumber(long p0, awRAOPRTSPCommandInfo p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_mCSeqNumber_get(long p0, awRAOPRTSPCommandInfo p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandInfo_mCommandUniqueID_get(long p0, awRAOPRTSPCommandInfo p1) {
    throw notInStandIn();
  }

  public final static int awRAOPRTSPCommandInfo_mSessionState_get(long p0, awRAOPRTSPCommandInfo p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandManager_PopInfo(long p0, awRAOPRTSPCommandManager p1) {
    throw notInStandIn();
  }

  public final static void awRAOPRTSPCommandManager_RegisterCSeq(long p0, awRAOPRTSPCommandManager p1, long p2, long p3, awRAOPRTSPCommandInfo p4) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPCommandManager_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPRTSPCommandManager_TakeInfo(long p0, awRAOPRTSPCommandManager p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPSession_GetAudioLatency(long p0, awRAOPRTSPSession p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPRTSPSession_GetUseEncryption(long p0, awRAOPRTSPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPRTSPSession_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPReceiverGroupList_GetGroupAt(long p0, awRAOPReceiverGroupList p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroupList_GetGroupCount(long p0, awRAOPReceiverGroupList p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroupList_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPReceiverGroup_AddToGroup__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awRAOPReceiver p3, long p4, awCommand p5) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_AddToGroup__SWIG_1(long p0, awRAOPReceiverGroup p1, long p2, awRAOPReceiver p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_AddToGroup__SWIG_2(long p0, awRAOPReceiverGroup p1, String p2, long p3, awCommand p4) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Delete__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Delete__SWIG_1(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static void awRAOPReceiverGroup_FetchInfo(long p0, awRAOPReceiverGroup p1, long p2, awJSONDocument p3) {
    throw notInStandIn();
  }

  public final static BigInteger awRAOPReceiverGroup_GetDuration(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiverGroup_GetMute(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_GetVolume(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiverGroup_IsConnected(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Mute__SWIG_0(long p0, awRAOPReceiverGroup p1, boolean p2, long p3, awCommand p4) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Pause__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Pause__SWIG_1(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Play__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awStream p3, long p4, long p5, awCommand p6) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_RemoveFromGroup__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awRAOPReceiver p3, long p4, awCommand p5) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_RemoveFromGroup__SWIG_1(long p0, awRAOPReceiverGroup p1, long p2, awRAOPReceiver p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_RemoveFromGroup__SWIG_2(long p0, awRAOPReceiverGroup p1, String p2, long p3, awCommand p4) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Resume__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Resume__SWIG_1(long p0, awRAOPReceiverGroup p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awRAOPReceiverGroup_Seek__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, long p3, awCommand p4) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Seek__SWIG_1(long p0, awRAOPReceiverGroup p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_SetVolume__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, long p3, awCommand p4) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverGroup_Stop__SWIG_0(long p0, awRAOPReceiverGroup p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverList_GetRAOPReceiver__SWIG_0(long p0, awRAOPReceiverList p1, long p2, awJSONDocument p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverList_GetRAOPReceiver__SWIG_1(long p0, awRAOPReceiverList p1, String p2) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverList_GetReceiverAt(long p0, awRAOPReceiverList p1, long p2) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverList_GetReceiverCount(long p0, awRAOPReceiverList p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiverList_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awRAOPReceiver_FetchInfo(long p0, awRAOPReceiver p1, long p2, awJSONDocument p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetAudioPort(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetControlPort(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetGroup(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetIPAddress(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetNTPPort(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static String awRAOPReceiver_GetPassword(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetRAOPRTSPSession(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetRAOPSession(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_GetReceiverPort(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static int awRAOPReceiver_GetState(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_HasProtocolError(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_IsConnected(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_IsConnecting(long p0, awRAOPReceiver p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_IsInGroup(long p0, awRAOPReceiver p1, long p2, awRAOPReceiverGroup p3) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_LastInGroup(long p0, awRAOPReceiver p1, long p2, awRAOPReceiverGroup p3) {
    throw notInStandIn();
  }

  public final static void awRAOPReceiver_MoveToGroup(long p0, awRAOPReceiver p1, long p2, awRAOPReceiverGroup p3) {
    throw notInStandIn();
  }

  public final static boolean awRAOPReceiver_RemoveFromGroup(long p0, awRAOPReceiver p1, long p2, awRAOPReceiverGroup p3) {
    throw notInStandIn();
  }

  public final static long awRAOPReceiver_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awRAOPReceiver_SetPassword(long p0, awRAOPReceiver p1, String p2) {
    throw notInStandIn();
  }

  public final static void awRAOPReceiver_SetProtocolError(long p0, awRAOPReceiver p1, boolean p2) {
    throw notInStandIn();
  }

  public final static void awRAOPSDPBuilder_AddLine(long p0, awRAOPSDPBuilder p1, String p2, String p3) {
    throw notInStandIn();
  }

  public final static void awRAOPSDPBuilder_AddSessionID(long p0, awRAOPSDPBuilder p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static void awRAOPSDPBuilder_AddSessionName(long p0, awRAOPSDPBuilder p1, long p2) {
    throw notInStandIn();
  }

  public final static String awRAOPSDPBuilder_mSDP_get(long p0, awRAOPSDPBuilder p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetBufferingDelay(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetFramesPerBlock(long p0, awRAOPSession p1, boolean p2) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetID(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetLocalControlPortNumber(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetLocalNTPPortNumber(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetPacketBuffer(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPAudioSession(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPClientModule(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPControlSession(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPControllerModule(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPCrypto(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_GetRAOPReceiverGroup(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPSession_GetUseEncryption(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPSession_IsAuthenticationDone(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPSession_IsConnected(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPSession_IsUDPBound(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static void awRAOPSession_ResetAuthentication(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static long awRAOPSession_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awRAOPSession_SetAuthenticationDone(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static void awRAOPSession_SetUDPBound(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static void awRAOPSession_Terminate(long p0, awRAOPSession p1) {
    throw notInStandIn();
  }

  public final static void awRAOPStreamingContext_ReleaseStream(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static void awRAOPStreamingContext_SetStream(long p0, awRAOPStreamingContext p1, long p2, awRAOPAudioSession p3, long p4, awStream p5) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_TakeStream(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mBufferingDelayInSeconds_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mBufferingRemoteEndTimeStamp_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mChannelCount_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mDataBuffer_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mDefaultReadCount_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static BigInteger awRAOPStreamingContext_mDuration_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mEndPlaybackTime_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mOneSecondSize_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mPacingStartTime_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mRestartTimeStamp_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static BigInteger awRAOPStreamingContext_mResumePositionMS_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static BigInteger awRAOPStreamingContext_mSentDataPositionMS_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mSourceRate_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static BigInteger awRAOPStreamingContext_mStartDataPositionMS_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static int awRAOPStreamingContext_mState_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mStreamResampler_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRAOPStreamingContext_mStream_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPStreamingContext_mfBigEndian_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static boolean awRAOPStreamingContext_mfResumePositionSet_get(long p0, awRAOPStreamingContext p1) {
    throw notInStandIn();
  }

  public final static long awRESTAPIDescription_mDescription_get(long p0, awRESTAPIDescription p1) {
    throw notInStandIn();
  }

  public final static String awRESTAPIDescription_mRootURL_get(long p0, awRESTAPIDescription p1) {
    throw notInStandIn();
  }

  public final static boolean awRESTEndPoint_DispatchRESTRequest(long p0, awRESTEndPoint p1, long p2, awRESTRequest p3) {
    throw notInStandIn();
  }

  public final static String awRESTEndPoint_GetRootURL(long p0, awRESTEndPoint p1) {
    throw notInStandIn();
  }

  public final static long awRESTEndPoint_SWIGUpcast(long p0) {
    return p0;
  }

  public final static String awRESTFunctionDescription_mHTTPMethods_get(long p0, awRESTFunctionDescription p1) {
    throw notInStandIn();
  }

  public final static String awRESTFunctionDescription_mName_get(long p0, awRESTFunctionDescription p1) {
    throw notInStandIn();
  }

  public final static long awRESTFunctionDescription_mParameters_get(long p0, awRESTFunctionDescription p1) {
    throw notInStandIn();
  }

  public final static String awRESTFunctionDescription_mURL_get(long p0, awRESTFunctionDescription p1) {
    throw notInStandIn();
  }

  public final static String awRESTParameterDescription_mDescription_get(long p0, awRESTParameterDescription p1) {
    throw notInStandIn();
  }

  public final static String awRESTParameterDescription_mName_get(long p0, awRESTParameterDescription p1) {
    throw notInStandIn();
  }

  public final static boolean awRESTParameterDescription_mfMandatory_get(long p0, awRESTParameterDescription p1) {
    throw notInStandIn();
  }

  public final static long awStreamCallBackChain_mCallBack_get(long p0, awStreamCallBackChain p1) {
    throw notInStandIn();
  }

  public final static long awStreamCallBackChain_mNext_get(long p0, awStreamCallBackChain p1) {
    throw notInStandIn();
  }

  public final static long awStreamCallBackChain_mUserData_get(long p0, awStreamCallBackChain p1) {
    throw notInStandIn();
  }

  public final static void awStream_DefaultThresholdCallBack(long p0) {
    throw notInStandIn();
  }

  public final static void awStream_DefaultThresholdWait(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static void awStream_Delete(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetAvailableReadSize(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_GetAvailableSeekRangeByte(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static boolean awStream_GetAvailableSeekRangeTime(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awStream_GetDuration(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static int awStream_GetErrorCode(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static String awStream_GetExtension(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static String awStream_GetFileName(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static String awStream_GetFilePath(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static String awStream_GetID(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetInfo__SWIG_0(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_GetInfo__SWIG_1(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static String awStream_GetMimeType(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static String awStream_GetProtocolInfo(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetStreamPosition(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetStreamSize(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetTimeDuration(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetTimePosition(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static long awStream_GetTotalBufferSize(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_IsLive(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_IsPauseAllowed(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_IsValid(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static void awStream_PopDataShortageCallBack(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static void awStream_PopThresholdCallBack(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static long awStream_PullGet__SWIG_0(long p0, awStream p1, long p2, long p3, boolean p4) {
    throw notInStandIn();
  }

  public final static long awStream_PullGet__SWIG_1(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awStream_PullRelease(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awStream_PullTake__SWIG_0(long p0, awStream p1, long p2, long p3, boolean p4) {
    throw notInStandIn();
  }

  public final static long awStream_PullTake__SWIG_1(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static void awStream_PushDataShortageCallBack(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static void awStream_PushThresholdCallBack(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static boolean awStream_ReachReadSizeThreshold(long p0, awStream p1, long p2, long p3) {
    throw notInStandIn();
  }

  public final static long awStream_SeekBytes(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static long awStream_SeekTime(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static void awStream_SetInfo(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static void awStream_SetProtocolInfo(long p0, awStream p1, String p2) {
    throw notInStandIn();
  }

  public final static void awStream_SetRangeRequester(long p0, awStream p1, long p2) {
    throw notInStandIn();
  }

  public final static void awStream_SignalDataShortage(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static void awStream_SignalInterrupted(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static void awStream_SignalThresholdReached(long p0, awStream p1) {
    throw notInStandIn();
  }

  public final static boolean awStream_Support(long p0, awStream p1, int p2) {
    throw notInStandIn();
  }

  public final static long awSuspendCommandCommandGroup_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awTestMDNSServiceList_AddService__SWIG_0(long p0, awTestMDNSServiceList p1, long p2, awJSONDocument p3, boolean p4) {
    throw notInStandIn();
  }

  public final static void awTestMDNSServiceList_AddService__SWIG_1(long p0, awTestMDNSServiceList p1, long p2, awJSONDocument p3) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseServiceByFriendlyName__SWIG_0(long p0, awTestMDNSServiceList p1, String p2, boolean p3) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseServiceByFriendlyName__SWIG_1(long p0, awTestMDNSServiceList p1, String p2) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseService__SWIG_0(long p0, awTestMDNSServiceList p1, String p2, boolean p3) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseService__SWIG_1(long p0, awTestMDNSServiceList p1, String p2) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseService__SWIG_2(long p0, awTestMDNSServiceList p1, long p2, boolean p3) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_ChooseService__SWIG_3(long p0, awTestMDNSServiceList p1, long p2) {
    throw notInStandIn();
  }

  public final static void awTestMDNSServiceList_Dump(long p0, awTestMDNSServiceList p1) {
    throw notInStandIn();
  }

  public final static boolean awTestMDNSServiceList_FetchSelectedService(long p0, awTestMDNSServiceList p1, long p2) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_GetSelectedService(long p0, awTestMDNSServiceList p1) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_GetServiceAtIndex(long p0, awTestMDNSServiceList p1, long p2) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_GetServiceByFriendlyName(long p0, awTestMDNSServiceList p1, String p2) {
    throw notInStandIn();
  }

  public final static long awTestMDNSServiceList_GetServiceByUniqueName(long p0, awTestMDNSServiceList p1, String p2) {
    throw notInStandIn();
  }

  public final static String awTestMDNSServiceList_GetServiceFriendlyName(long p0, awJSONDocument p1) {
    throw notInStandIn();
  }

  public final static void awTestMDNSServiceList_RemoveService(long p0, awTestMDNSServiceList p1, String p2) {
    throw notInStandIn();
  }

  public final static long awUPnPCoreControlPointModule_SWIGUpcast(long p0) {
    return p0;
  }

  public final static long awUPnPDevice_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awjCommandHandlerLoop_AttachModules(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_AttachModulesSwigExplicitawjCommandHandlerLoop(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_Close(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static long awjCommandHandlerLoop_Create(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_Delete(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_HandleCommandPerform(long p0, awjCommandHandlerLoop p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_HandleCommandResponse(long p0, awjCommandHandlerLoop p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static int awjCommandHandlerLoop_HandleEvent(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static long awjCommandHandlerLoop_Init(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static boolean awjCommandHandlerLoop_IsRestartNeeded(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static boolean awjCommandHandlerLoop_IsRestartNeededSwigExplicitawjCommandHandlerLoop(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_OnCommandHandlerLoopEvent(long p0, awjCommandHandlerLoop p1, int p2) {
    throw notInStandIn();
  }

  public final static boolean awjCommandHandlerLoop_PerformDelegated(long p0, awjCommandHandlerLoop p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static boolean awjCommandHandlerLoop_PerformDelegatedSwigExplicitawjCommandHandlerLoop(long p0, awjCommandHandlerLoop p1, long p2, awCommand p3) {
    throw notInStandIn();
  }

  public final static long awjCommandHandlerLoop_RegisterCommandHandlerModule(long p0, awjCommandHandlerLoop p1, long p2, awCommandHandler p3, String p4, long p5, awPropertyList p6, String p7, String p8) {
    throw notInStandIn();
  }

  public final static long awjCommandHandlerLoop_RegisterCommandHandlerModuleSwigExplicitawjCommandHandlerLoop(long p0, awjCommandHandlerLoop p1, long p2, awCommandHandler p3, String p4, long p5, awPropertyList p6, String p7, String p8) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_ReleaseModules(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static long awjCommandHandlerLoop_SWIGUpcast(long p0) {
    return p0;
  }

  public final static void awjCommandHandlerLoop_Start(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  public final static void awjCommandHandlerLoop_WaitForCommand(long p0, awjCommandHandlerLoop p1) {
    throw notInStandIn();
  }

  /**
   * Throws, whereas SWIG's native version switches the director's global reference between weak
   * and strong.
   */
  public final static void awjCommandHandlerLoop_change_ownership(awjCommandHandlerLoop p0, long p1, boolean p2) {
    throw notInStandIn();
  }

  /**
   * Each delete_ method only drops the handle from the map, whereas SWIG's generated delete runs
   * the C++ destructor; deleting a loop this way leaves its handler and module handles in place,
   * unlike DeleteSwigExplicit.
   */
  public final static void delete_awAttachableMDNSResponderModule(long p0) {
    free(p0);
  }

  public final static void delete_awAttachedCommandHandlerResponseHandler(long p0) {
    free(p0);
  }

  public final static void delete_awBufferStreamMgr(long p0) {
    free(p0);
  }

  public final static void delete_awCallbackAttachedCommandHandlerResponseHandler(long p0) {
    free(p0);
  }

  public final static void delete_awCommand(long p0) {
    free(p0);
  }

  public final static void delete_awCommandCooker(long p0) {
    free(p0);
  }

  public final static void delete_awCommandGroup(long p0) {
    free(p0);
  }

  public final static void delete_awCommandHandler(long p0) {
    free(p0);
  }

  public final static void delete_awCommandHandlerLoop(long p0) {
    free(p0);
  }

  public final static void delete_awjCommandHandlerLoop(long p0) {
    free(p0);
  }

  public final static void delete_awCommandHandlerLoopAttachedCommandHandlerResponseHandler(long p0) {
    free(p0);
  }

  public final static void delete_awCommandHandlerLoopDelegateCommandHandler(long p0) {
    free(p0);
  }

  public final static void delete_awCommandHandlerModule(long p0) {
    free(p0);
  }

  public final static void delete_awCommandInternalInfo(long p0) {
    free(p0);
  }

  public final static void delete_awCustomStreamMgr(long p0) {
    free(p0);
  }

  public final static void delete_awError(long p0) {
    free(p0);
  }

  public final static void delete_awILibAsyncConnectCommand(long p0) {
    free(p0);
  }

  public final static void delete_awILibAsyncConnectInfo(long p0) {
    free(p0);
  }

  public final static void delete_awILibModuleAsyncServerSocket(long p0) {
    free(p0);
  }

  public final static void delete_awILibModuleAsyncSocket(long p0) {
    free(p0);
  }

  public final static void delete_awILibModuleUDPSocket(long p0) {
    free(p0);
  }

  public final static void delete_awILibUDPSocketBindCommand(long p0) {
    free(p0);
  }

  public final static void delete_awJSONDocument(long p0) {
    free(p0);
  }

  public final static void delete_awMDNSResponderModule(long p0) {
    free(p0);
  }

  public final static void delete_awMDNSResponderThread(long p0) {
    free(p0);
  }

  public final static void delete_awModuleErrorInternalInfo(long p0) {
    free(p0);
  }

  public final static void delete_awModuleInternalInfo(long p0) {
    free(p0);
  }

  public final static void delete_awPropertyList(long p0) {
    free(p0);
  }

  public final static void delete_awProxyCommand(long p0) {
    free(p0);
  }

  public final static void delete_awQueryManager(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPAudioSession(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPClientModule(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPControlSession(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPControllerAddToGroupCommand(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPControllerModule(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPControllerPlayCommand(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPCrypto(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPPacketBuffer(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPSDPBuilder(long p0) {
    free(p0);
  }

  public final static void delete_awRAOPStreamingContext(long p0) {
    free(p0);
  }

  public final static void delete_awRESTAPIDescription(long p0) {
    free(p0);
  }

  public final static void delete_awRESTFunctionDescription(long p0) {
    free(p0);
  }

  public final static void delete_awRESTParameterDescription(long p0) {
    free(p0);
  }

  public final static void delete_awRESTRequest(long p0) {
    free(p0);
  }

  public final static void delete_awRefCounted(long p0) {
    free(p0);
  }

  public final static void delete_awStreamCallBackChain(long p0) {
    free(p0);
  }

  public final static void delete_awTestMDNSServiceList(long p0) {
    free(p0);
  }

  public final static void delete_awUPnPCoreControlPointModule(long p0) {
    free(p0);
  }

  public final static void delete_awUPnPDevice(long p0) {
    free(p0);
  }

  public final static void delete_awUserData(long p0) {
    free(p0);
  }

  /**
   * Like every int constant getter here, returns the number intConstant assigns, not the library's
   * value, so only equality between these numbers carries meaning.
   */
  public final static int kCDSEntryInfo_AlbumArtURI_get() {
    return intConstant("kCDSEntryInfo_AlbumArtURI");
  }

  public final static int kCDSEntryInfo_Album_get() {
    return intConstant("kCDSEntryInfo_Album");
  }

  public final static int kCDSEntryInfo_BGMURIProtocolInfo_get() {
    return intConstant("kCDSEntryInfo_BGMURIProtocolInfo");
  }

  public final static int kCDSEntryInfo_BGMURI_get() {
    return intConstant("kCDSEntryInfo_BGMURI");
  }

  public final static int kCDSEntryInfo_ChannelNr_get() {
    return intConstant("kCDSEntryInfo_ChannelNr");
  }

  public final static int kCDSEntryInfo_ChildCount_get() {
    return intConstant("kCDSEntryInfo_ChildCount");
  }

  public final static int kCDSEntryInfo_Count_get() {
    return intConstant("kCDSEntryInfo_Count");
  }

  public final static int kCDSEntryInfo_CreateClass_get() {
    return intConstant("kCDSEntryInfo_CreateClass");
  }

  public final static int kCDSEntryInfo_Creator_get() {
    return intConstant("kCDSEntryInfo_Creator");
  }

  public final static int kCDSEntryInfo_DLNAManaged_get() {
    return intConstant("kCDSEntryInfo_DLNAManaged");
  }

  public final static int kCDSEntryInfo_Date_get() {
    return intConstant("kCDSEntryInfo_Date");
  }

  public final static int kCDSEntryInfo_Flags_get() {
    return intConstant("kCDSEntryInfo_Flags");
  }

  public final static int kCDSEntryInfo_Genre_get() {
    return intConstant("kCDSEntryInfo_Genre");
  }

  public final static int kCDSEntryInfo_IsContainer_get() {
    return intConstant("kCDSEntryInfo_IsContainer");
  }

  public final static int kCDSEntryInfo_ItemClassName_get() {
    return intConstant("kCDSEntryInfo_ItemClassName");
  }

  public final static int kCDSEntryInfo_ItemID_get() {
    return intConstant("kCDSEntryInfo_ItemID");
  }

  public final static int kCDSEntryInfo_ParentID_get() {
    return intConstant("kCDSEntryInfo_ParentID");
  }

  public final static int kCDSEntryInfo_RefID_get() {
    return intConstant("kCDSEntryInfo_RefID");
  }

  public final static int kCDSEntryInfo_StorageMedium_get() {
    return intConstant("kCDSEntryInfo_StorageMedium");
  }

  public final static int kCDSEntryInfo_Title_get() {
    return intConstant("kCDSEntryInfo_Title");
  }

  public final static int kCDSEntryInfo_UpdateID_get() {
    return intConstant("kCDSEntryInfo_UpdateID");
  }

  public final static int kCDSEntryInfo_XMLNS_get() {
    return intConstant("kCDSEntryInfo_XMLNS");
  }

  public final static int kCDSResourceInfo_AudioChannelCount_get() {
    return intConstant("kCDSResourceInfo_AudioChannelCount");
  }

  public final static int kCDSResourceInfo_BitRate_get() {
    return intConstant("kCDSResourceInfo_BitRate");
  }

  public final static int kCDSResourceInfo_ColorDepth_get() {
    return intConstant("kCDSResourceInfo_ColorDepth");
  }

  public final static int kCDSResourceInfo_Count_get() {
    return intConstant("kCDSResourceInfo_Count");
  }

  public final static int kCDSResourceInfo_DTCPUploadInfo_get() {
    return intConstant("kCDSResourceInfo_DTCPUploadInfo");
  }

  public final static int kCDSResourceInfo_Duration_get() {
    return intConstant("kCDSResourceInfo_Duration");
  }

  public final static int kCDSResourceInfo_IFOFileURI_get() {
    return intConstant("kCDSResourceInfo_IFOFileURI");
  }

  public final static int kCDSResourceInfo_ImportURI_get() {
    return intConstant("kCDSResourceInfo_ImportURI");
  }

  public final static int kCDSResourceInfo_LifeTime_get() {
    return intConstant("kCDSResourceInfo_LifeTime");
  }

  public final static int kCDSResourceInfo_ProtocolInfo_get() {
    return intConstant("kCDSResourceInfo_ProtocolInfo");
  }

  public final static int kCDSResourceInfo_Resolution_get() {
    return intConstant("kCDSResourceInfo_Resolution");
  }

  public final static int kCDSResourceInfo_ResumeUpload_get() {
    return intConstant("kCDSResourceInfo_ResumeUpload");
  }

  public final static int kCDSResourceInfo_Size_get() {
    return intConstant("kCDSResourceInfo_Size");
  }

  public final static int kCDSResourceInfo_TrackTotal_get() {
    return intConstant("kCDSResourceInfo_TrackTotal");
  }

  public final static int kCDSResourceInfo_URI_get() {
    return intConstant("kCDSResourceInfo_URI");
  }

  public final static int kCDSResourceInfo_UploadedSize_get() {
    return intConstant("kCDSResourceInfo_UploadedSize");
  }

  public final static int kDIDLItemType_Container_get() {
    return intConstant("kDIDLItemType_Container");
  }

  public final static int kDIDLItemType_Fragment_get() {
    return intConstant("kDIDLItemType_Fragment");
  }

  public final static int kDIDLItemType_Item_get() {
    return intConstant("kDIDLItemType_Item");
  }

  public final static int kDIDLItemType_None_get() {
    return intConstant("kDIDLItemType_None");
  }

  /**
   * Not a module name, so only the leading "k" goes: "DIDL_Attribute_ChildCount".
   */
  public final static String kDIDL_Attribute_ChildCount_get() {
    return stringConstant("kDIDL_Attribute_ChildCount");
  }

  public final static String kDIDL_Attribute_DLNAManaged_get() {
    return stringConstant("kDIDL_Attribute_DLNAManaged");
  }

  public final static String kDIDL_Attribute_DLNAProfileID_get() {
    return stringConstant("kDIDL_Attribute_DLNAProfileID");
  }

  public final static String kDIDL_Attribute_DLNAProtocolInfo_get() {
    return stringConstant("kDIDL_Attribute_DLNAProtocolInfo");
  }

  public final static String kDIDL_Attribute_ID_get() {
    return stringConstant("kDIDL_Attribute_ID");
  }

  public final static String kDIDL_Attribute_IncludeDerived_get() {
    return stringConstant("kDIDL_Attribute_IncludeDerived");
  }

  public final static String kDIDL_Attribute_ParentID_get() {
    return stringConstant("kDIDL_Attribute_ParentID");
  }

  public final static String kDIDL_Attribute_RefID_get() {
    return stringConstant("kDIDL_Attribute_RefID");
  }

  public final static String kDIDL_Attribute_Restricted_get() {
    return stringConstant("kDIDL_Attribute_Restricted");
  }

  public final static String kDIDL_Attribute_Searchable_get() {
    return stringConstant("kDIDL_Attribute_Searchable");
  }

  public final static String kDIDL_Container_End_get() {
    return stringConstant("kDIDL_Container_End");
  }

  public final static String kDIDL_Container_Start_Part_get() {
    return stringConstant("kDIDL_Container_Start_Part");
  }

  public final static int kDIDL_Flags_Restricted_get() {
    return intConstant("kDIDL_Flags_Restricted");
  }

  public final static int kDIDL_Flags_Searchable_get() {
    return intConstant("kDIDL_Flags_Searchable");
  }

  public final static String kDIDL_Footer_get() {
    return stringConstant("kDIDL_Footer");
  }

  public final static String kDIDL_Header_get() {
    return stringConstant("kDIDL_Header");
  }

  public final static String kDIDL_Item_End_get() {
    return stringConstant("kDIDL_Item_End");
  }

  public final static String kDIDL_Item_Start_Part_get() {
    return stringConstant("kDIDL_Item_Start_Part");
  }

  public final static String kDIDL_Item_Start_get() {
    return stringConstant("kDIDL_Item_Start");
  }

  public final static String kDIDL_Quote_get() {
    return stringConstant("kDIDL_Quote");
  }

  public final static String kDIDL_ResAttribute_AudioChannelCount_End_get() {
    return stringConstant("kDIDL_ResAttribute_AudioChannelCount_End");
  }

  public final static String kDIDL_ResAttribute_AudioChannelCount_Start_get() {
    return stringConstant("kDIDL_ResAttribute_AudioChannelCount_Start");
  }

  public final static String kDIDL_ResAttribute_AudioChannelCount_get() {
    return stringConstant("kDIDL_ResAttribute_AudioChannelCount");
  }

  public final static String kDIDL_ResAttribute_BitRate_End_get() {
    return stringConstant("kDIDL_ResAttribute_BitRate_End");
  }

  public final static String kDIDL_ResAttribute_BitRate_Start_get() {
    return stringConstant("kDIDL_ResAttribute_BitRate_Start");
  }

  public final static String kDIDL_ResAttribute_BitRate_get() {
    return stringConstant("kDIDL_ResAttribute_BitRate");
  }

  public final static String kDIDL_ResAttribute_BitsPerSample_End_get() {
    return stringConstant("kDIDL_ResAttribute_BitsPerSample_End");
  }

  public final static String kDIDL_ResAttribute_BitsPerSample_Start_get() {
    return stringConstant("kDIDL_ResAttribute_BitsPerSample_Start");
  }

  public final static String kDIDL_ResAttribute_ColorDepth_End_get() {
    return stringConstant("kDIDL_ResAttribute_ColorDepth_End");
  }

  public final static String kDIDL_ResAttribute_ColorDepth_Start_get() {
    return stringConstant("kDIDL_ResAttribute_ColorDepth_Start");
  }

  public final static String kDIDL_ResAttribute_ColorDepth_get() {
    return stringConstant("kDIDL_ResAttribute_ColorDepth");
  }

  public final static String kDIDL_ResAttribute_Duration_End_get() {
    return stringConstant("kDIDL_ResAttribute_Duration_End");
  }

  public final static String kDIDL_ResAttribute_Duration_Start_get() {
    return stringConstant("kDIDL_ResAttribute_Duration_Start");
  }

  public final static String kDIDL_ResAttribute_Duration_get() {
    return stringConstant("kDIDL_ResAttribute_Duration");
  }

  public final static String kDIDL_ResAttribute_IFOFileURIPrefix_get() {
    return stringConstant("kDIDL_ResAttribute_IFOFileURIPrefix");
  }

  public final static String kDIDL_ResAttribute_IFOFileURI_get() {
    return stringConstant("kDIDL_ResAttribute_IFOFileURI");
  }

  public final static String kDIDL_ResAttribute_IFOURI_End_get() {
    return stringConstant("kDIDL_ResAttribute_IFOURI_End");
  }

  public final static String kDIDL_ResAttribute_IFOURI_Start_get() {
    return stringConstant("kDIDL_ResAttribute_IFOURI_Start");
  }

  public final static String kDIDL_ResAttribute_ImportURI_get() {
    return stringConstant("kDIDL_ResAttribute_ImportURI");
  }

  public final static String kDIDL_ResAttribute_LifetimePrefix_get() {
    return stringConstant("kDIDL_ResAttribute_LifetimePrefix");
  }

  public final static String kDIDL_ResAttribute_Lifetime_get() {
    return stringConstant("kDIDL_ResAttribute_Lifetime");
  }

  public final static String kDIDL_ResAttribute_Protection_END_get() {
    return stringConstant("kDIDL_ResAttribute_Protection_END");
  }

  public final static String kDIDL_ResAttribute_Protection_Start_get() {
    return stringConstant("kDIDL_ResAttribute_Protection_Start");
  }

  public final static String kDIDL_ResAttribute_ProtocolInfo_End_get() {
    return stringConstant("kDIDL_ResAttribute_ProtocolInfo_End");
  }

  public final static String kDIDL_ResAttribute_ProtocolInfo_Start_get() {
    return stringConstant("kDIDL_ResAttribute_ProtocolInfo_Start");
  }

  public final static String kDIDL_ResAttribute_ProtocolInfo_get() {
    return stringConstant("kDIDL_ResAttribute_ProtocolInfo");
  }

  public final static String kDIDL_ResAttribute_Resolution_Start_get() {
    return stringConstant("kDIDL_ResAttribute_Resolution_Start");
  }

  public final static String kDIDL_ResAttribute_Resolution_get() {
    return stringConstant("kDIDL_ResAttribute_Resolution");
  }

  public final static String kDIDL_ResAttribute_ResumeUploadPrefix_get() {
    return stringConstant("kDIDL_ResAttribute_ResumeUploadPrefix");
  }

  public final static String kDIDL_ResAttribute_ResumeUpload_get() {
    return stringConstant("kDIDL_ResAttribute_ResumeUpload");
  }

  public final static String kDIDL_ResAttribute_SampleFreq_End_get() {
    return stringConstant("kDIDL_ResAttribute_SampleFreq_End");
  }

  public final static String kDIDL_ResAttribute_SampleFreq_Start_get() {
    return stringConstant("kDIDL_ResAttribute_SampleFreq_Start");
  }

  public final static String kDIDL_ResAttribute_Size_End_get() {
    return stringConstant("kDIDL_ResAttribute_Size_End");
  }

  public final static String kDIDL_ResAttribute_Size_Start_get() {
    return stringConstant("kDIDL_ResAttribute_Size_Start");
  }

  public final static String kDIDL_ResAttribute_Size_get() {
    return stringConstant("kDIDL_ResAttribute_Size");
  }

  public final static String kDIDL_ResAttribute_TrackTotalPrefix_get() {
    return stringConstant("kDIDL_ResAttribute_TrackTotalPrefix");
  }

  public final static String kDIDL_ResAttribute_TrackTotal_get() {
    return stringConstant("kDIDL_ResAttribute_TrackTotal");
  }

  public final static String kDIDL_ResAttribute_UploadedSizePrefix_get() {
    return stringConstant("kDIDL_ResAttribute_UploadedSizePrefix");
  }

  public final static String kDIDL_ResAttribute_UploadedSize_get() {
    return stringConstant("kDIDL_ResAttribute_UploadedSize");
  }

  public final static String kDIDL_Res_End_get() {
    return stringConstant("kDIDL_Res_End");
  }

  public final static String kDIDL_Res_Start_get() {
    return stringConstant("kDIDL_Res_Start");
  }

  public final static String kDIDL_Res_get() {
    return stringConstant("kDIDL_Res");
  }

  public final static String kDIDL_Tag_AlbumArtURI_End_get() {
    return stringConstant("kDIDL_Tag_AlbumArtURI_End");
  }

  public final static String kDIDL_Tag_AlbumArtURI_Start_get() {
    return stringConstant("kDIDL_Tag_AlbumArtURI_Start");
  }

  public final static String kDIDL_Tag_AlbumArtURI_get() {
    return stringConstant("kDIDL_Tag_AlbumArtURI");
  }

  public final static String kDIDL_Tag_Album_End_get() {
    return stringConstant("kDIDL_Tag_Album_End");
  }

  public final static String kDIDL_Tag_Album_Start_get() {
    return stringConstant("kDIDL_Tag_Album_Start");
  }

  public final static String kDIDL_Tag_Album_get() {
    return stringConstant("kDIDL_Tag_Album");
  }

  public final static String kDIDL_Tag_BGMURI_End_get() {
    return stringConstant("kDIDL_Tag_BGMURI_End");
  }

  public final static String kDIDL_Tag_BGMURI_Start_get() {
    return stringConstant("kDIDL_Tag_BGMURI_Start");
  }

  public final static String kDIDL_Tag_BGMURI_get() {
    return stringConstant("kDIDL_Tag_BGMURI");
  }

  public final static String kDIDL_Tag_ChannelNr_End_get() {
    return stringConstant("kDIDL_Tag_ChannelNr_End");
  }

  public final static String kDIDL_Tag_ChannelNr_Start_get() {
    return stringConstant("kDIDL_Tag_ChannelNr_Start");
  }

  public final static String kDIDL_Tag_ChannelNr_get() {
    return stringConstant("kDIDL_Tag_ChannelNr");
  }

  public final static String kDIDL_Tag_Class_End_get() {
    return stringConstant("kDIDL_Tag_Class_End");
  }

  public final static String kDIDL_Tag_Class_Start_get() {
    return stringConstant("kDIDL_Tag_Class_Start");
  }

  public final static String kDIDL_Tag_Class_get() {
    return stringConstant("kDIDL_Tag_Class");
  }

  public final static String kDIDL_Tag_CreateClass_Derived_Start_get() {
    return stringConstant("kDIDL_Tag_CreateClass_Derived_Start");
  }

  public final static String kDIDL_Tag_CreateClass_End_get() {
    return stringConstant("kDIDL_Tag_CreateClass_End");
  }

  public final static String kDIDL_Tag_CreateClass_Start_get() {
    return stringConstant("kDIDL_Tag_CreateClass_Start");
  }

  public final static String kDIDL_Tag_CreateClass_get() {
    return stringConstant("kDIDL_Tag_CreateClass");
  }

  public final static String kDIDL_Tag_Creator_End_get() {
    return stringConstant("kDIDL_Tag_Creator_End");
  }

  public final static String kDIDL_Tag_Creator_Start_get() {
    return stringConstant("kDIDL_Tag_Creator_Start");
  }

  public final static String kDIDL_Tag_Creator_get() {
    return stringConstant("kDIDL_Tag_Creator");
  }

  public final static String kDIDL_Tag_Date_End_get() {
    return stringConstant("kDIDL_Tag_Date_End");
  }

  public final static String kDIDL_Tag_Date_Start_get() {
    return stringConstant("kDIDL_Tag_Date_Start");
  }

  public final static String kDIDL_Tag_Date_get() {
    return stringConstant("kDIDL_Tag_Date");
  }

  public final static String kDIDL_Tag_Genre_End_get() {
    return stringConstant("kDIDL_Tag_Genre_End");
  }

  public final static String kDIDL_Tag_Genre_Start_get() {
    return stringConstant("kDIDL_Tag_Genre_Start");
  }

  public final static String kDIDL_Tag_Genre_get() {
    return stringConstant("kDIDL_Tag_Genre");
  }

  public final static String kDIDL_Tag_StorageMedium_End_get() {
    return stringConstant("kDIDL_Tag_StorageMedium_End");
  }

  public final static String kDIDL_Tag_StorageMedium_Start_get() {
    return stringConstant("kDIDL_Tag_StorageMedium_Start");
  }

  public final static String kDIDL_Tag_StorageMedium_get() {
    return stringConstant("kDIDL_Tag_StorageMedium");
  }

  public final static String kDIDL_Tag_Title_End_get() {
    return stringConstant("kDIDL_Tag_Title_End");
  }

  public final static String kDIDL_Tag_Title_Start_get() {
    return stringConstant("kDIDL_Tag_Title_Start");
  }

  public final static String kDIDL_Tag_Title_get() {
    return stringConstant("kDIDL_Tag_Title");
  }

  public final static int kDLNAManaged_ChangeMetaData_get() {
    return intConstant("kDLNAManaged_ChangeMetaData");
  }

  public final static int kDLNAManaged_CreateChildContainer_get() {
    return intConstant("kDLNAManaged_CreateChildContainer");
  }

  public final static int kDLNAManaged_DestroyItem_get() {
    return intConstant("kDLNAManaged_DestroyItem");
  }

  public final static int kDLNAManaged_None_get() {
    return intConstant("kDLNAManaged_None");
  }

  public final static int kDLNAManaged_UploadContent_get() {
    return intConstant("kDLNAManaged_UploadContent");
  }

  public final static int kDLNAManaged_UploadWithDestroy_get() {
    return intConstant("kDLNAManaged_UploadWithDestroy");
  }

  public final static int kDTCPUploadInfo_CMI_get() {
    return intConstant("kDTCPUploadInfo_CMI");
  }

  public final static int kDTCPUploadInfo_Movable_get() {
    return intConstant("kDTCPUploadInfo_Movable");
  }

  public final static int kDTCPUploadInfo_None_get() {
    return intConstant("kDTCPUploadInfo_None");
  }

  public final static int kDTCPUploadInfo_V1SE104_get() {
    return intConstant("kDTCPUploadInfo_V1SE104");
  }

  public final static int kDeviceIcon_ColorDepth_get() {
    return intConstant("kDeviceIcon_ColorDepth");
  }

  public final static int kDeviceIcon_Count_get() {
    return intConstant("kDeviceIcon_Count");
  }

  public final static int kDeviceIcon_Height_get() {
    return intConstant("kDeviceIcon_Height");
  }

  public final static int kDeviceIcon_MimeType_get() {
    return intConstant("kDeviceIcon_MimeType");
  }

  public final static int kDeviceIcon_URL_get() {
    return intConstant("kDeviceIcon_URL");
  }

  public final static int kDeviceIcon_Width_get() {
    return intConstant("kDeviceIcon_Width");
  }

  public final static int kDeviceRemovalReason_ByeBye_get() {
    return intConstant("kDeviceRemovalReason_ByeBye");
  }

  public final static int kDeviceRemovalReason_DiscoveryError_get() {
    return intConstant("kDeviceRemovalReason_DiscoveryError");
  }

  public final static int kDeviceRemovalReason_FailedEventSubscriptionRenewal_get() {
    return intConstant("kDeviceRemovalReason_FailedEventSubscriptionRenewal");
  }

  public final static int kDeviceRemovalReason_FailedToNotify_get() {
    return intConstant("kDeviceRemovalReason_FailedToNotify");
  }

  public final static int kDeviceRemovalReason_Forced_get() {
    return intConstant("kDeviceRemovalReason_Forced");
  }

  public final static int kDeviceRemovalReason_LocalIPAddressChanged_get() {
    return intConstant("kDeviceRemovalReason_LocalIPAddressChanged");
  }

  public final static int kDeviceRemovalReason_StackStopped_get() {
    return intConstant("kDeviceRemovalReason_StackStopped");
  }

  public final static int kDeviceRemovalReason_Unknown_get() {
    return intConstant("kDeviceRemovalReason_Unknown");
  }

  public final static String kKey_SocketPolicy_ExcludeIF_get() {
    return stringConstant("kKey_SocketPolicy_ExcludeIF");
  }

  public final static String kKey_SocketPolicy_QOSDisabled_get() {
    return stringConstant("kKey_SocketPolicy_QOSDisabled");
  }

  public final static int kRendererPlayConfidence_May_get() {
    return intConstant("kRendererPlayConfidence_May");
  }

  public final static int kRendererPlayConfidence_ShouldNot_get() {
    return intConstant("kRendererPlayConfidence_ShouldNot");
  }

  public final static int kRendererPlayConfidence_Should_get() {
    return intConstant("kRendererPlayConfidence_Should");
  }

  public final static int kRendererPlayConfidence_WillNot_get() {
    return intConstant("kRendererPlayConfidence_WillNot");
  }

  public final static int kUPnPDeviceIcon_JPEG_get() {
    return intConstant("kUPnPDeviceIcon_JPEG");
  }

  public final static int kUPnPDeviceIcon_Large_get() {
    return intConstant("kUPnPDeviceIcon_Large");
  }

  public final static int kUPnPDeviceIcon_NoInfo_get() {
    return intConstant("kUPnPDeviceIcon_NoInfo");
  }

  public final static int kUPnPDeviceIcon_PNG_get() {
    return intConstant("kUPnPDeviceIcon_PNG");
  }

  public final static int kUPnPDeviceIcon_Small_get() {
    return intConstant("kUPnPDeviceIcon_Small");
  }

  public final static String kUPnPDeviceMatchingRules_Section_get() {
    return stringConstant("kUPnPDeviceMatchingRules_Section");
  }

  public final static int kUPnPHookFeature_Authentication_get() {
    return intConstant("kUPnPHookFeature_Authentication");
  }

  public final static int kUPnPHookFeature_BCSControl_get() {
    return intConstant("kUPnPHookFeature_BCSControl");
  }

  public final static int kUPnPHookFeature_BasicManagement_get() {
    return intConstant("kUPnPHookFeature_BasicManagement");
  }

  public final static int kUPnPHookFeature_ByteSeek_get() {
    return intConstant("kUPnPHookFeature_ByteSeek");
  }

  public final static int kUPnPHookFeature_CVP2Server_get() {
    return intConstant("kUPnPHookFeature_CVP2Server");
  }

  public final static int kUPnPHookFeature_ConfigurationManagement_get() {
    return intConstant("kUPnPHookFeature_ConfigurationManagement");
  }

  public final static int kUPnPHookFeature_ContainerUpdateIDs_get() {
    return intConstant("kUPnPHookFeature_ContainerUpdateIDs");
  }

  public final static int kUPnPHookFeature_Count_get() {
    return intConstant("kUPnPHookFeature_Count");
  }

  public final static int kUPnPHookFeature_DLNABasicManagement_get() {
    return intConstant("kUPnPHookFeature_DLNABasicManagement");
  }

  public final static int kUPnPHookFeature_DimmingRamp_get() {
    return intConstant("kUPnPHookFeature_DimmingRamp");
  }

  public final static int kUPnPHookFeature_DimmingStep_get() {
    return intConstant("kUPnPHookFeature_DimmingStep");
  }

  public final static int kUPnPHookFeature_EnergyManagement_get() {
    return intConstant("kUPnPHookFeature_EnergyManagement");
  }

  public final static int kUPnPHookFeature_ForceStreamAtBitRate_get() {
    return intConstant("kUPnPHookFeature_ForceStreamAtBitRate");
  }

  public final static int kUPnPHookFeature_FreeFormQuery_get() {
    return intConstant("kUPnPHookFeature_FreeFormQuery");
  }

  public final static int kUPnPHookFeature_FriendlyInfoIconUpdate_get() {
    return intConstant("kUPnPHookFeature_FriendlyInfoIconUpdate");
  }

  public final static int kUPnPHookFeature_FriendlyInfoUpdate_get() {
    return intConstant("kUPnPHookFeature_FriendlyInfoUpdate");
  }

  public final static int kUPnPHookFeature_GetFeatureList_get() {
    return intConstant("kUPnPHookFeature_GetFeatureList");
  }

  public final static int kUPnPHookFeature_GroupServiceActive_get() {
    return intConstant("kUPnPHookFeature_GroupServiceActive");
  }

  public final static int kUPnPHookFeature_HDLnk_get() {
    return intConstant("kUPnPHookFeature_HDLnk");
  }

  public final static int kUPnPHookFeature_JLabs_get() {
    return intConstant("kUPnPHookFeature_JLabs");
  }

  public final static int kUPnPHookFeature_MSRegistrar_get() {
    return intConstant("kUPnPHookFeature_MSRegistrar");
  }

  public final static int kUPnPHookFeature_NoHTTPContentLength_get() {
    return intConstant("kUPnPHookFeature_NoHTTPContentLength");
  }

  public final static int kUPnPHookFeature_NoHTTPEXTHeader_get() {
    return intConstant("kUPnPHookFeature_NoHTTPEXTHeader");
  }

  public final static int kUPnPHookFeature_NoSetNextURI_get() {
    return intConstant("kUPnPHookFeature_NoSetNextURI");
  }

  public final static int kUPnPHookFeature_SRSConflictResolution_get() {
    return intConstant("kUPnPHookFeature_SRSConflictResolution");
  }

  public final static int kUPnPHookFeature_SRSExt_get() {
    return intConstant("kUPnPHookFeature_SRSExt");
  }

  public final static int kUPnPHookFeature_SRS_get() {
    return intConstant("kUPnPHookFeature_SRS");
  }

  public final static int kUPnPHookFeature_Search_get() {
    return intConstant("kUPnPHookFeature_Search");
  }

  public final static int kUPnPHookFeature_SetUILifeTime_get() {
    return intConstant("kUPnPHookFeature_SetUILifeTime");
  }

  public final static int kUPnPHookFeature_SortSpec_get() {
    return intConstant("kUPnPHookFeature_SortSpec");
  }

  public final static int kUPnPHookFeature_SupportRVU_get() {
    return intConstant("kUPnPHookFeature_SupportRVU");
  }

  public final static int kUPnPHookFeature_TimeSeek_get() {
    return intConstant("kUPnPHookFeature_TimeSeek");
  }

  public final static int kUPnPHookFeature_UIListingUpdate_get() {
    return intConstant("kUPnPHookFeature_UIListingUpdate");
  }

  public final static int kUPnPHookFeature_UpdateObject_get() {
    return intConstant("kUPnPHookFeature_UpdateObject");
  }

  public final static int kUPnPHookFeature_UploadDTCPIP_get() {
    return intConstant("kUPnPHookFeature_UploadDTCPIP");
  }

  public final static int kUPnPHookFeature_Upload_get() {
    return intConstant("kUPnPHookFeature_Upload");
  }

  public final static int kUPnPHookFeature_UseALLIP_get() {
    return intConstant("kUPnPHookFeature_UseALLIP");
  }

  public final static int kUPnPHookFeature_VideoAlbumArtURI_get() {
    return intConstant("kUPnPHookFeature_VideoAlbumArtURI");
  }

  public final static int kUPnPHookFeature_X_AnimatedLight_get() {
    return intConstant("kUPnPHookFeature_X_AnimatedLight");
  }

  public final static int kUPnPHookFeature_X_ColorLight_get() {
    return intConstant("kUPnPHookFeature_X_ColorLight");
  }

  public final static int kUPnPHookFeature_X_WhiteLight_get() {
    return intConstant("kUPnPHookFeature_X_WhiteLight");
  }

  public final static int kUPnPHookProperty_Count_get() {
    return intConstant("kUPnPHookProperty_Count");
  }

  public final static int kUPnPHookProperty_DoNotChunkUserAgentList_get() {
    return intConstant("kUPnPHookProperty_DoNotChunkUserAgentList");
  }

  public final static int kUPnPHookProperty_PlayModeList_get() {
    return intConstant("kUPnPHookProperty_PlayModeList");
  }

  public final static int kUPnPHookProperty_PlaySpeedList_get() {
    return intConstant("kUPnPHookProperty_PlaySpeedList");
  }

  public final static int kUPnPHookProperty_TransportStatusList_get() {
    return intConstant("kUPnPHookProperty_TransportStatusList");
  }

  public final static int kUPnPHookProperty_UserAgent_get() {
    return intConstant("kUPnPHookProperty_UserAgent");
  }

  public final static int kUPnPHook_AdjustMediaClassName_get() {
    return intConstant("kUPnPHook_AdjustMediaClassName");
  }

  public final static int kUPnPHook_ByteRateIsBitRate_get() {
    return intConstant("kUPnPHook_ByteRateIsBitRate");
  }

  public final static int kUPnPHook_CDSProvideResSize_get() {
    return intConstant("kUPnPHook_CDSProvideResSize");
  }

  public final static int kUPnPHook_CheckHTTPChunk_get() {
    return intConstant("kUPnPHook_CheckHTTPChunk");
  }

  public final static int kUPnPHook_CheckPlayMode_get() {
    return intConstant("kUPnPHook_CheckPlayMode");
  }

  public final static int kUPnPHook_CheckSeekMode_get() {
    return intConstant("kUPnPHook_CheckSeekMode");
  }

  public final static int kUPnPHook_ConvertObjectID_get() {
    return intConstant("kUPnPHook_ConvertObjectID");
  }

  public final static int kUPnPHook_GetDeviceDescription_get() {
    return intConstant("kUPnPHook_GetDeviceDescription");
  }

  public final static int kUPnPHook_GetInfoDescription_get() {
    return intConstant("kUPnPHook_GetInfoDescription");
  }

  public final static int kUPnPHook_GetRequestedCount_get() {
    return intConstant("kUPnPHook_GetRequestedCount");
  }

  public final static int kUPnPHook_GetServiceDescription_get() {
    return intConstant("kUPnPHook_GetServiceDescription");
  }

  public final static int kUPnPHook_GetSupportEvent_get() {
    return intConstant("kUPnPHook_GetSupportEvent");
  }

  public final static int kUPnPHook_GetSupportSearch_get() {
    return intConstant("kUPnPHook_GetSupportSearch");
  }

  public final static int kUPnPHook_GetSupportSortSpec_get() {
    return intConstant("kUPnPHook_GetSupportSortSpec");
  }

  public final static int kUPnPHook_NeedToCheckSortCriteria_get() {
    return intConstant("kUPnPHook_NeedToCheckSortCriteria");
  }

  public final static int kUPnPHook_SetResExtraInfoInMetadata_get() {
    return intConstant("kUPnPHook_SetResExtraInfoInMetadata");
  }

  public final static int kawAttachableMDNSResponder_CMD_AVAILABLE_ID_get() {
    return intConstant("kawAttachableMDNSResponder_CMD_AVAILABLE_ID");
  }

  public final static int kawAttachableMDNSResponder_CMD_Start_get() {
    return intConstant("kawAttachableMDNSResponder_CMD_Start");
  }

  public final static int kawAttachableMDNSResponder_CMD_Stop_get() {
    return intConstant("kawAttachableMDNSResponder_CMD_Stop");
  }

  /**
   * "AttachableMDNSResponder", the key the responder's Register uses, so GetModule finds the
   * module by it.
   */
  public final static String kawAttachableMDNSResponder_ModuleName_get() {
    return stringConstant("kawAttachableMDNSResponder_ModuleName");
  }

  public final static int kawAttachedCommandHandlerEvent_AboutToInit_get() {
    return intConstant("kawAttachedCommandHandlerEvent_AboutToInit");
  }

  public final static int kawAttachedCommandHandlerEvent_AboutToStart_get() {
    return intConstant("kawAttachedCommandHandlerEvent_AboutToStart");
  }

  public final static int kawAttachedCommandHandlerEvent_AboutToStop_get() {
    return intConstant("kawAttachedCommandHandlerEvent_AboutToStop");
  }

  public final static int kawAttachedCommandHandlerEvent_Started_get() {
    return intConstant("kawAttachedCommandHandlerEvent_Started");
  }

  public final static int kawAttachedCommandHandlerEvent_Stopped_get() {
    return intConstant("kawAttachedCommandHandlerEvent_Stopped");
  }

  public final static int kawAttachedCommandHandlerEvent_Stopping_get() {
    return intConstant("kawAttachedCommandHandlerEvent_Stopping");
  }

  public final static int kawBufferStream_Count_get() {
    return intConstant("kawBufferStream_Count");
  }

  public final static int kawBufferStream_FullBufferWait_get() {
    return intConstant("kawBufferStream_FullBufferWait");
  }

  public final static int kawBufferStream_Size_get() {
    return intConstant("kawBufferStream_Size");
  }

  public final static int kawCommandError_ModuleSpecific_FirstID_get() {
    return intConstant("kawCommandError_ModuleSpecific_FirstID");
  }

  public final static int kawCommandHandlerEvent_AboutToAddDependencies_get() {
    return intConstant("kawCommandHandlerEvent_AboutToAddDependencies");
  }

  public final static int kawCommandHandlerEvent_AboutToClose_get() {
    return intConstant("kawCommandHandlerEvent_AboutToClose");
  }

  public final static int kawCommandHandlerEvent_AboutToInit_get() {
    return intConstant("kawCommandHandlerEvent_AboutToInit");
  }

  public final static int kawCommandHandlerEvent_AboutToStart_get() {
    return intConstant("kawCommandHandlerEvent_AboutToStart");
  }

  public final static int kawCommandHandlerEvent_AboutToStop_get() {
    return intConstant("kawCommandHandlerEvent_AboutToStop");
  }

  public final static int kawCommandHandlerEvent_Closed_get() {
    return intConstant("kawCommandHandlerEvent_Closed");
  }

  public final static int kawCommandHandlerEvent_Inited_get() {
    return intConstant("kawCommandHandlerEvent_Inited");
  }

  public final static int kawCommandHandlerEvent_Started_get() {
    return intConstant("kawCommandHandlerEvent_Started");
  }

  public final static int kawCommandHandlerEvent_Stopped_get() {
    return intConstant("kawCommandHandlerEvent_Stopped");
  }

  public final static int kawCommandHandlerLoopState_Running_get() {
    return intConstant("kawCommandHandlerLoopState_Running");
  }

  public final static int kawCommandHandlerLoopState_Starting_get() {
    return intConstant("kawCommandHandlerLoopState_Starting");
  }

  public final static int kawCommandHandlerLoopState_StopRequested_get() {
    return intConstant("kawCommandHandlerLoopState_StopRequested");
  }

  /**
   * The same number the Loop fields use, since both ask intConstant by this name, so HandleEvent's
   * result can be compared with it.
   */
  public final static int kawCommandHandlerLoopState_Stopped_get() {
    return intConstant("kawCommandHandlerLoopState_Stopped");
  }

  public final static int kawCommandHandlerLoopState_Stopping_get() {
    return intConstant("kawCommandHandlerLoopState_Stopping");
  }

  public final static int kawCommandHandlerLoopState_WaitingStop_get() {
    return intConstant("kawCommandHandlerLoopState_WaitingStop");
  }

  public final static int kawCommandHandlerLoop_AboutToStart_get() {
    return intConstant("kawCommandHandlerLoop_AboutToStart");
  }

  public final static int kawCommandHandlerLoop_AboutToStop_get() {
    return intConstant("kawCommandHandlerLoop_AboutToStop");
  }

  public final static int kawCommandHandlerLoop_Started_get() {
    return intConstant("kawCommandHandlerLoop_Started");
  }

  /**
   * The event HandleEvent sends once a requested stop completes.
   */
  public final static int kawCommandHandlerLoop_Stopped_get() {
    return intConstant("kawCommandHandlerLoop_Stopped");
  }

  public final static int kawCommandHandlerLoop_Stopping_get() {
    return intConstant("kawCommandHandlerLoop_Stopping");
  }

  public final static int kawCommandHandlerMainAction_CommandGroup_get() {
    return intConstant("kawCommandHandlerMainAction_CommandGroup");
  }

  public final static int kawCommandHandlerMainModule_CMD_AttachedCommandHandlerEvent_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_AttachedCommandHandlerEvent");
  }

  public final static int kawCommandHandlerMainModule_CMD_CommandDelegate_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_CommandDelegate");
  }

  public final static int kawCommandHandlerMainModule_CMD_CommandTimeout_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_CommandTimeout");
  }

  public final static int kawCommandHandlerMainModule_CMD_CommandTrigger_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_CommandTrigger");
  }

  public final static int kawCommandHandlerMainModule_CMD_DequeueCommand_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_DequeueCommand");
  }

  public final static int kawCommandHandlerMainModule_CMD_Generic_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_Generic");
  }

  public final static int kawCommandHandlerMainModule_CMD_GetParameter_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_GetParameter");
  }

  public final static int kawCommandHandlerMainModule_CMD_NullCommand_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_NullCommand");
  }

  public final static int kawCommandHandlerMainModule_CMD_ParameterSet_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_ParameterSet");
  }

  public final static int kawCommandHandlerMainModule_CMD_PerformDelayed_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_PerformDelayed");
  }

  public final static int kawCommandHandlerMainModule_CMD_RequestToRestartAttachedCommandHandler_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_RequestToRestartAttachedCommandHandler");
  }

  public final static int kawCommandHandlerMainModule_CMD_RequestToStop_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_RequestToStop");
  }

  public final static int kawCommandHandlerMainModule_CMD_SetParameter_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_SetParameter");
  }

  public final static int kawCommandHandlerMainModule_CMD_Stopped_get() {
    return intConstant("kawCommandHandlerMainModule_CMD_Stopped");
  }

  public final static String kawCommandHandlerMain_ModuleName_get() {
    return stringConstant("kawCommandHandlerMain_ModuleName");
  }

  public final static int kawCommandHandlerProxyEndPoint_Local_get() {
    return intConstant("kawCommandHandlerProxyEndPoint_Local");
  }

  public final static int kawCommandHandlerProxyEndPoint_Sink_get() {
    return intConstant("kawCommandHandlerProxyEndPoint_Sink");
  }

  public final static int kawCommandHandlerProxyEndPoint_Source_get() {
    return intConstant("kawCommandHandlerProxyEndPoint_Source");
  }

  public final static int kawCommandHandlerRequestToStop_Stage_End_get() {
    return intConstant("kawCommandHandlerRequestToStop_Stage_End");
  }

  public final static int kawCommandHandlerRequestToStop_Stage_Start_get() {
    return intConstant("kawCommandHandlerRequestToStop_Stage_Start");
  }

  public final static int kawCommandHandlerRequestToStop_Stage_Started_get() {
    return intConstant("kawCommandHandlerRequestToStop_Stage_Started");
  }

  public final static int kawCommandHandlerRequestToStop_Stage_WaitingAttachedCommandHandlersReadyToClose_get() {
    return intConstant("kawCommandHandlerRequestToStop_Stage_WaitingAttachedCommandHandlersReadyToClose");
  }

  public final static int kawCommandHandlerRequestToStop_Stage_WaitingCommandMustComplete_get() {
    return intConstant("kawCommandHandlerRequestToStop_Stage_WaitingCommandMustComplete");
  }

  public final static String kawCommandHandler_Property_SocketPolicy_get() {
    return stringConstant("kawCommandHandler_Property_SocketPolicy");
  }

  public final static String kawCommandHandler_Property_UPnPHook_get() {
    return stringConstant("kawCommandHandler_Property_UPnPHook");
  }

  public final static int kawCommandOption_AllowMultipleCompletion_get() {
    return intConstant("kawCommandOption_AllowMultipleCompletion");
  }

  public final static int kawCommandOption_AllowNotHandled_get() {
    return intConstant("kawCommandOption_AllowNotHandled");
  }

  public final static int kawCommandOption_BroadcastCompleted_get() {
    return intConstant("kawCommandOption_BroadcastCompleted");
  }

  public final static int kawCommandOption_CompanionReportCompleted_get() {
    return intConstant("kawCommandOption_CompanionReportCompleted");
  }

  public final static int kawCommandOption_Delayed_get() {
    return intConstant("kawCommandOption_Delayed");
  }

  public final static int kawCommandOption_DelegatedToPerform_get() {
    return intConstant("kawCommandOption_DelegatedToPerform");
  }

  public final static int kawCommandOption_DoNotReportError_get() {
    return intConstant("kawCommandOption_DoNotReportError");
  }

  public final static int kawCommandOption_ForcePerform_get() {
    return intConstant("kawCommandOption_ForcePerform");
  }

  public final static int kawCommandOption_Internal_get() {
    return intConstant("kawCommandOption_Internal");
  }

  public final static int kawCommandOption_IsTrigger_get() {
    return intConstant("kawCommandOption_IsTrigger");
  }

  public final static int kawCommandOption_MultiPerform_get() {
    return intConstant("kawCommandOption_MultiPerform");
  }

  public final static int kawCommandOption_MustComplete_get() {
    return intConstant("kawCommandOption_MustComplete");
  }

  public final static int kawCommandOption_None_get() {
    return intConstant("kawCommandOption_None");
  }

  public final static int kawCommandOption_Proxy_get() {
    return intConstant("kawCommandOption_Proxy");
  }

  public final static int kawCommandOption_ReportCompleted_get() {
    return intConstant("kawCommandOption_ReportCompleted");
  }

  public final static int kawCommandOption_Threaded_get() {
    return intConstant("kawCommandOption_Threaded");
  }

  public final static int kawCommandOption_Timeout_get() {
    return intConstant("kawCommandOption_Timeout");
  }

  public final static int kawCommandOption_Triggered_get() {
    return intConstant("kawCommandOption_Triggered");
  }

  public final static int kawCommandOption_Unsolicited_get() {
    return intConstant("kawCommandOption_Unsolicited");
  }

  public final static int kawCommandOption_WaitingTrigger_get() {
    return intConstant("kawCommandOption_WaitingTrigger");
  }

  public final static int kawCommandState_Completed_get() {
    return intConstant("kawCommandState_Completed");
  }

  public final static int kawCommandState_DelayedPerform_get() {
    return intConstant("kawCommandState_DelayedPerform");
  }

  public final static int kawCommandState_Delayed_get() {
    return intConstant("kawCommandState_Delayed");
  }

  public final static int kawCommandState_Delete_get() {
    return intConstant("kawCommandState_Delete");
  }

  public final static int kawCommandState_Orphan_get() {
    return intConstant("kawCommandState_Orphan");
  }

  public final static int kawCommandState_Perform_get() {
    return intConstant("kawCommandState_Perform");
  }

  public final static int kawCommandState_Pushed_get() {
    return intConstant("kawCommandState_Pushed");
  }

  public final static int kawCommandState_Suspended_get() {
    return intConstant("kawCommandState_Suspended");
  }

  public final static int kawCommandState_TimeOut_get() {
    return intConstant("kawCommandState_TimeOut");
  }

  public final static int kawConsoleInput_CMD_InputLine_get() {
    return intConstant("kawConsoleInput_CMD_InputLine");
  }

  public final static String kawConsoleInput_ModuleName_get() {
    return stringConstant("kawConsoleInput_ModuleName");
  }

  public final static int kawILib_CMD_AVAILABLE_ID_get() {
    return intConstant("kawILib_CMD_AVAILABLE_ID");
  }

  public final static int kawILib_CMD_AsyncConnect_get() {
    return intConstant("kawILib_CMD_AsyncConnect");
  }

  public final static int kawILib_CMD_UDPSocketBind_get() {
    return intConstant("kawILib_CMD_UDPSocketBind");
  }

  public final static String kawILib_ModuleName_get() {
    return stringConstant("kawILib_ModuleName");
  }

  public final static int kawILib_UDP_MaxReceiveSize_get() {
    return intConstant("kawILib_UDP_MaxReceiveSize");
  }

  public final static int kawIPAddressMonitor_CMD_Changed_get() {
    return intConstant("kawIPAddressMonitor_CMD_Changed");
  }

  public final static String kawIPAddressMonitor_ModuleName_get() {
    return stringConstant("kawIPAddressMonitor_ModuleName");
  }

  public final static int kawJSONDocumentRoot_Array_get() {
    return intConstant("kawJSONDocumentRoot_Array");
  }

  public final static int kawJSONDocumentRoot_None_get() {
    return intConstant("kawJSONDocumentRoot_None");
  }

  public final static int kawJSONDocumentRoot_Object_get() {
    return intConstant("kawJSONDocumentRoot_Object");
  }

  public final static int kawMDNSResponder_CMD_ServiceAdded_get() {
    return intConstant("kawMDNSResponder_CMD_ServiceAdded");
  }

  public final static int kawMDNSResponder_CMD_ServiceInfo_get() {
    return intConstant("kawMDNSResponder_CMD_ServiceInfo");
  }

  public final static int kawMDNSResponder_CMD_ServiceRemoved_get() {
    return intConstant("kawMDNSResponder_CMD_ServiceRemoved");
  }

  public final static String kawMDNSResponder_ModuleName_get() {
    return stringConstant("kawMDNSResponder_ModuleName");
  }

  public final static int kawNullCommandState_Locked_get() {
    return intConstant("kawNullCommandState_Locked");
  }

  public final static int kawNullCommandState_None_get() {
    return intConstant("kawNullCommandState_None");
  }

  public final static int kawNullCommandState_Pushed_get() {
    return intConstant("kawNullCommandState_Pushed");
  }

  public final static int kawRAOPClient_CMD_AddToGroup_get() {
    return intConstant("kawRAOPClient_CMD_AddToGroup");
  }

  public final static int kawRAOPClient_CMD_ConnectReceiver_get() {
    return intConstant("kawRAOPClient_CMD_ConnectReceiver");
  }

  public final static int kawRAOPClient_CMD_DeleteGroup_get() {
    return intConstant("kawRAOPClient_CMD_DeleteGroup");
  }

  public final static int kawRAOPClient_CMD_PauseDisconnect_get() {
    return intConstant("kawRAOPClient_CMD_PauseDisconnect");
  }

  public final static int kawRAOPClient_CMD_Pause_get() {
    return intConstant("kawRAOPClient_CMD_Pause");
  }

  public final static int kawRAOPClient_CMD_Play_get() {
    return intConstant("kawRAOPClient_CMD_Play");
  }

  public final static int kawRAOPClient_CMD_Prepare_get() {
    return intConstant("kawRAOPClient_CMD_Prepare");
  }

  public final static int kawRAOPClient_CMD_RTSPDisconnected_get() {
    return intConstant("kawRAOPClient_CMD_RTSPDisconnected");
  }

  public final static int kawRAOPClient_CMD_RTSP_get() {
    return intConstant("kawRAOPClient_CMD_RTSP");
  }

  public final static int kawRAOPClient_CMD_ReceiverSetPasswd_get() {
    return intConstant("kawRAOPClient_CMD_ReceiverSetPasswd");
  }

  public final static int kawRAOPClient_CMD_RemoveFromGroup_get() {
    return intConstant("kawRAOPClient_CMD_RemoveFromGroup");
  }

  public final static int kawRAOPClient_CMD_Resume_get() {
    return intConstant("kawRAOPClient_CMD_Resume");
  }

  public final static int kawRAOPClient_CMD_Seek_get() {
    return intConstant("kawRAOPClient_CMD_Seek");
  }

  public final static int kawRAOPClient_CMD_SendRTSP_get() {
    return intConstant("kawRAOPClient_CMD_SendRTSP");
  }

  public final static int kawRAOPClient_CMD_SetMute_get() {
    return intConstant("kawRAOPClient_CMD_SetMute");
  }

  public final static int kawRAOPClient_CMD_SetVolume_get() {
    return intConstant("kawRAOPClient_CMD_SetVolume");
  }

  public final static int kawRAOPClient_CMD_Stop_get() {
    return intConstant("kawRAOPClient_CMD_Stop");
  }

  public final static int kawRAOPClient_CMD_Terminate_get() {
    return intConstant("kawRAOPClient_CMD_Terminate");
  }

  public final static int kawRAOPClient_CMD_UDPBind_get() {
    return intConstant("kawRAOPClient_CMD_UDPBind");
  }

  public final static int kawRAOPClient_CMD_UDPNTP_get() {
    return intConstant("kawRAOPClient_CMD_UDPNTP");
  }

  public final static int kawRAOPClient_CMD_UDPRetransmit_get() {
    return intConstant("kawRAOPClient_CMD_UDPRetransmit");
  }

  public final static int kawRAOPClient_CMD_UDPStream_get() {
    return intConstant("kawRAOPClient_CMD_UDPStream");
  }

  public final static String kawRAOPClient_ModuleName_get() {
    return stringConstant("kawRAOPClient_ModuleName");
  }

  public final static int kawRAOPController_CMD_AddToGroup_get() {
    return intConstant("kawRAOPController_CMD_AddToGroup");
  }

  public final static int kawRAOPController_CMD_DeleteGroup_get() {
    return intConstant("kawRAOPController_CMD_DeleteGroup");
  }

  public final static int kawRAOPController_CMD_Pause_get() {
    return intConstant("kawRAOPController_CMD_Pause");
  }

  public final static int kawRAOPController_CMD_Play_get() {
    return intConstant("kawRAOPController_CMD_Play");
  }

  public final static int kawRAOPController_CMD_PlaybackEnded_get() {
    return intConstant("kawRAOPController_CMD_PlaybackEnded");
  }

  public final static int kawRAOPController_CMD_ReceiverAdded_get() {
    return intConstant("kawRAOPController_CMD_ReceiverAdded");
  }

  public final static int kawRAOPController_CMD_ReceiverRemoved_get() {
    return intConstant("kawRAOPController_CMD_ReceiverRemoved");
  }

  public final static int kawRAOPController_CMD_ReceiverSetPasswd_get() {
    return intConstant("kawRAOPController_CMD_ReceiverSetPasswd");
  }

  public final static int kawRAOPController_CMD_RemoveFromGroup_get() {
    return intConstant("kawRAOPController_CMD_RemoveFromGroup");
  }

  public final static int kawRAOPController_CMD_Resume_get() {
    return intConstant("kawRAOPController_CMD_Resume");
  }

  public final static int kawRAOPController_CMD_Seek_get() {
    return intConstant("kawRAOPController_CMD_Seek");
  }

  public final static int kawRAOPController_CMD_SetMute_get() {
    return intConstant("kawRAOPController_CMD_SetMute");
  }

  public final static int kawRAOPController_CMD_SetVolume_get() {
    return intConstant("kawRAOPController_CMD_SetVolume");
  }

  public final static int kawRAOPController_CMD_StateChanged_get() {
    return intConstant("kawRAOPController_CMD_StateChanged");
  }

  public final static int kawRAOPController_CMD_Stop_get() {
    return intConstant("kawRAOPController_CMD_Stop");
  }

  /**
   * "RAOPController", the controller's key in the handler's module map.
   */
  public final static String kawRAOPController_ModuleName_get() {
    return stringConstant("kawRAOPController_ModuleName");
  }

  public final static int kawRAOPRTSP_Announce_get() {
    return intConstant("kawRAOPRTSP_Announce");
  }

  public final static int kawRAOPRTSP_Flush_get() {
    return intConstant("kawRAOPRTSP_Flush");
  }

  public final static int kawRAOPRTSP_None_get() {
    return intConstant("kawRAOPRTSP_None");
  }

  public final static int kawRAOPRTSP_Options_get() {
    return intConstant("kawRAOPRTSP_Options");
  }

  public final static int kawRAOPRTSP_Record_get() {
    return intConstant("kawRAOPRTSP_Record");
  }

  public final static int kawRAOPRTSP_SetParameter_get() {
    return intConstant("kawRAOPRTSP_SetParameter");
  }

  public final static int kawRAOPRTSP_Setup_get() {
    return intConstant("kawRAOPRTSP_Setup");
  }

  public final static int kawRAOPReceiverState_Connected_get() {
    return intConstant("kawRAOPReceiverState_Connected");
  }

  public final static int kawRAOPReceiverState_Connecting_get() {
    return intConstant("kawRAOPReceiverState_Connecting");
  }

  public final static int kawRAOPReceiverState_ProtocolError_get() {
    return intConstant("kawRAOPReceiverState_ProtocolError");
  }

  public final static int kawRAOPReceiverState_WaitingForConnection_get() {
    return intConstant("kawRAOPReceiverState_WaitingForConnection");
  }

  public final static String kawRAOP_Audio_get() {
    return stringConstant("kawRAOP_Audio");
  }

  public final static String kawRAOP_Control_get() {
    return stringConstant("kawRAOP_Control");
  }

  public final static String kawRAOP_NTP_get() {
    return stringConstant("kawRAOP_NTP");
  }

  public final static String kawRAOP_RTSP_get() {
    return stringConstant("kawRAOP_RTSP");
  }

  public final static int kawRESTRequest_NotResponded_get() {
    return intConstant("kawRESTRequest_NotResponded");
  }

  public final static int kawRESTRequest_Response_Data_get() {
    return intConstant("kawRESTRequest_Response_Data");
  }

  public final static int kawRESTRequest_Response_File_get() {
    return intConstant("kawRESTRequest_Response_File");
  }

  public final static int kawRESTRequest_Response_OutOfBand_get() {
    return intConstant("kawRESTRequest_Response_OutOfBand");
  }

  public final static int kawRESTRequest_Response_Redirect_get() {
    return intConstant("kawRESTRequest_Response_Redirect");
  }

  public final static int kawRESTRequest_Response_Status_get() {
    return intConstant("kawRESTRequest_Response_Status");
  }

  public final static int kawRef_Java_Magic_Number_get() {
    return intConstant("kawRef_Java_Magic_Number");
  }

  public final static int kawSocketPolicy_IP_AllExceptLocalHost_get() {
    return intConstant("kawSocketPolicy_IP_AllExceptLocalHost");
  }

  public final static int kawSocketPolicy_IP_All_get() {
    return intConstant("kawSocketPolicy_IP_All");
  }

  public final static int kawSocketPolicy_IP_LocalHostOnly_get() {
    return intConstant("kawSocketPolicy_IP_LocalHostOnly");
  }

  public final static int kawSocketPolicy_IP_Mask_get() {
    return intConstant("kawSocketPolicy_IP_Mask");
  }

  public final static int kawSocketPolicy_IP_Other_get() {
    return intConstant("kawSocketPolicy_IP_Other");
  }

  public final static int kawStateManager_CMD_StateAdded_get() {
    return intConstant("kawStateManager_CMD_StateAdded");
  }

  public final static int kawStateManager_CMD_StateChanged_get() {
    return intConstant("kawStateManager_CMD_StateChanged");
  }

  public final static int kawStateManager_CMD_StateRemoved_get() {
    return intConstant("kawStateManager_CMD_StateRemoved");
  }

  public final static String kawStateManager_ModuleName_get() {
    return stringConstant("kawStateManager_ModuleName");
  }

  public final static int kawStreamSupport_ByteSeek_Allowed_get() {
    return intConstant("kawStreamSupport_ByteSeek_Allowed");
  }

  public final static int kawStreamSupport_ByteSeek_get() {
    return intConstant("kawStreamSupport_ByteSeek");
  }

  public final static int kawStreamSupport_ConnectionStalling_Allowed_get() {
    return intConstant("kawStreamSupport_ConnectionStalling_Allowed");
  }

  public final static int kawStreamSupport_NativeTimeSeek_get() {
    return intConstant("kawStreamSupport_NativeTimeSeek");
  }

  public final static int kawStreamSupport_PlaySpeed_Allowed_get() {
    return intConstant("kawStreamSupport_PlaySpeed_Allowed");
  }

  public final static int kawStreamSupport_PullTake_get() {
    return intConstant("kawStreamSupport_PullTake");
  }

  public final static int kawStreamSupport_TimeSeek_Allowed_get() {
    return intConstant("kawStreamSupport_TimeSeek_Allowed");
  }

  public final static int kawStreamSupport_TimeSeek_get() {
    return intConstant("kawStreamSupport_TimeSeek");
  }

  public final static int kawThreadedCommandPriority_Count_get() {
    return intConstant("kawThreadedCommandPriority_Count");
  }

  public final static int kawThreadedCommandPriority_Low_get() {
    return intConstant("kawThreadedCommandPriority_Low");
  }

  public final static int kawThreadedCommandPriority_Normal_get() {
    return intConstant("kawThreadedCommandPriority_Normal");
  }

  public final static int kawThreadedCommandPriority_Urgent_get() {
    return intConstant("kawThreadedCommandPriority_Urgent");
  }

  public final static int kawTimer_CMD_TimerTriggered_get() {
    return intConstant("kawTimer_CMD_TimerTriggered");
  }

  public final static String kawTimer_ModuleName_get() {
    return stringConstant("kawTimer_ModuleName");
  }

  public final static int kawUPnPAttachableControlPoint_CMD_AVAILABLE_ID_get() {
    return intConstant("kawUPnPAttachableControlPoint_CMD_AVAILABLE_ID");
  }

  public final static int kawUPnPAttachableControlPoint_CMD_Start_get() {
    return intConstant("kawUPnPAttachableControlPoint_CMD_Start");
  }

  public final static int kawUPnPAttachableControlPoint_CMD_Stop_get() {
    return intConstant("kawUPnPAttachableControlPoint_CMD_Stop");
  }

  public final static String kawUPnPAttachableControlPoint_ModuleName_get() {
    return stringConstant("kawUPnPAttachableControlPoint_ModuleName");
  }

  public final static String kawUPnPAttachableDeviceControlPoint_ModuleName_get() {
    return stringConstant("kawUPnPAttachableDeviceControlPoint_ModuleName");
  }

  public final static String kawUPnPControlPoint_ConfigFileName_get() {
    return stringConstant("kawUPnPControlPoint_ConfigFileName");
  }

  public final static int kawUPnPCoreControlPoint_CMD_DeviceALive_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_DeviceALive");
  }

  public final static int kawUPnPCoreControlPoint_CMD_DeviceFound_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_DeviceFound");
  }

  public final static int kawUPnPCoreControlPoint_CMD_DeviceLost_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_DeviceLost");
  }

  public final static int kawUPnPCoreControlPoint_CMD_ManuallyRemoveDevice_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_ManuallyRemoveDevice");
  }

  public final static int kawUPnPCoreControlPoint_CMD_SearchDevices_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_SearchDevices");
  }

  public final static int kawUPnPCoreControlPoint_CMD_SearcherInfo_get() {
    return intConstant("kawUPnPCoreControlPoint_CMD_SearcherInfo");
  }

  public final static String kawUPnPCoreControlPoint_ModuleName_get() {
    return stringConstant("kawUPnPCoreControlPoint_ModuleName");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_AVAILABLE_ID_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_AVAILABLE_ID");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_Added_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_Added");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_Release_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_Release");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_Removed_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_Removed");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_Subscribe_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_Subscribe");
  }

  public final static int kawUPnPDeviceControlPoint_CMD_UnSubscribe_get() {
    return intConstant("kawUPnPDeviceControlPoint_CMD_UnSubscribe");
  }

  public final static String kawUPnPDeviceControlPoint_ModuleName_get() {
    return stringConstant("kawUPnPDeviceControlPoint_ModuleName");
  }

  public final static int kawUPnPDeviceControlPoint_NoCertificate_get() {
    return intConstant("kawUPnPDeviceControlPoint_NoCertificate");
  }

  public final static String kawUPnPEventModeration_ModuleName_get() {
    return stringConstant("kawUPnPEventModeration_ModuleName");
  }

  public final static int kawUPnPParameterError_CannotParse_get() {
    return intConstant("kawUPnPParameterError_CannotParse");
  }

  public final static int kawUPnPParameterError_InvalidValue_get() {
    return intConstant("kawUPnPParameterError_InvalidValue");
  }

  public final static int kawUPnPParameterError_None_get() {
    return intConstant("kawUPnPParameterError_None");
  }

  public final static int kawUPnPParameterError_NotAllowedValue_get() {
    return intConstant("kawUPnPParameterError_NotAllowedValue");
  }

  public final static int kawUPnPParameterType_bool_get() {
    return intConstant("kawUPnPParameterType_bool");
  }

  public final static int kawUPnPParameterType_data_get() {
    return intConstant("kawUPnPParameterType_data");
  }

  public final static int kawUPnPParameterType_int16_get() {
    return intConstant("kawUPnPParameterType_int16");
  }

  public final static int kawUPnPParameterType_int32_get() {
    return intConstant("kawUPnPParameterType_int32");
  }

  public final static int kawUPnPParameterType_int8_get() {
    return intConstant("kawUPnPParameterType_int8");
  }

  public final static int kawUPnPParameterType_none_get() {
    return intConstant("kawUPnPParameterType_none");
  }

  public final static int kawUPnPParameterType_string_get() {
    return intConstant("kawUPnPParameterType_string");
  }

  public final static int kawUPnPParameterType_uint16_get() {
    return intConstant("kawUPnPParameterType_uint16");
  }

  public final static int kawUPnPParameterType_uint32_get() {
    return intConstant("kawUPnPParameterType_uint32");
  }

  public final static int kawUPnPParameterType_uint8_get() {
    return intConstant("kawUPnPParameterType_uint8");
  }

  public final static int kawUPnPParameter_AllowDuplicate_get() {
    return intConstant("kawUPnPParameter_AllowDuplicate");
  }

  public final static int kawUPnPParameter_AllowInvalid_get() {
    return intConstant("kawUPnPParameter_AllowInvalid");
  }

  public final static int kawUPnPParameter_AllowMissing_get() {
    return intConstant("kawUPnPParameter_AllowMissing");
  }

  public final static int kawUPnPParameter_AllowNoError_get() {
    return intConstant("kawUPnPParameter_AllowNoError");
  }

  public final static int kawUPnPParameter_AllowNotAllowedValue_get() {
    return intConstant("kawUPnPParameter_AllowNotAllowedValue");
  }

  public final static int kawUPnPServiceControlPoint_CMD_AVAILABLE_ID_get() {
    return intConstant("kawUPnPServiceControlPoint_CMD_AVAILABLE_ID");
  }

  public final static int kawUPnPServiceControlPoint_CMD_Event_get() {
    return intConstant("kawUPnPServiceControlPoint_CMD_Event");
  }

  public final static String kawUPnPServiceControlPoint_ModuleName_get() {
    return stringConstant("kawUPnPServiceControlPoint_ModuleName");
  }

  public final static int kawUPnPStateVariableRangeMapper_UInt32_get() {
    return intConstant("kawUPnPStateVariableRangeMapper_UInt32");
  }

  public final static int kawUPnPType_COUNT_get() {
    return intConstant("kawUPnPType_COUNT");
  }

  public final static int kawUPnPType_UNKNOWN_get() {
    return intConstant("kawUPnPType_UNKNOWN");
  }

  public final static int kawUPnPType_bin_base64_get() {
    return intConstant("kawUPnPType_bin_base64");
  }

  public final static int kawUPnPType_bin_hex_get() {
    return intConstant("kawUPnPType_bin_hex");
  }

  public final static int kawUPnPType_boolean_get() {
    return intConstant("kawUPnPType_boolean");
  }

  public final static int kawUPnPType_char_get() {
    return intConstant("kawUPnPType_char");
  }

  public final static int kawUPnPType_dateTime_tz_get() {
    return intConstant("kawUPnPType_dateTime_tz");
  }

  public final static int kawUPnPType_date_get() {
    return intConstant("kawUPnPType_date");
  }

  public final static int kawUPnPType_datetime_get() {
    return intConstant("kawUPnPType_datetime");
  }

  public final static int kawUPnPType_datetime_tz_get() {
    return intConstant("kawUPnPType_datetime_tz");
  }

  public final static int kawUPnPType_fixed_14_4_get() {
    return intConstant("kawUPnPType_fixed_14_4");
  }

  public final static int kawUPnPType_float_get() {
    return intConstant("kawUPnPType_float");
  }

  public final static int kawUPnPType_i1_get() {
    return intConstant("kawUPnPType_i1");
  }

  public final static int kawUPnPType_i2_get() {
    return intConstant("kawUPnPType_i2");
  }

  public final static int kawUPnPType_i4_get() {
    return intConstant("kawUPnPType_i4");
  }

  public final static int kawUPnPType_int_get() {
    return intConstant("kawUPnPType_int");
  }

  public final static int kawUPnPType_number_get() {
    return intConstant("kawUPnPType_number");
  }

  public final static int kawUPnPType_r4_get() {
    return intConstant("kawUPnPType_r4");
  }

  public final static int kawUPnPType_r8_get() {
    return intConstant("kawUPnPType_r8");
  }

  public final static int kawUPnPType_string_get() {
    return intConstant("kawUPnPType_string");
  }

  public final static int kawUPnPType_time_get() {
    return intConstant("kawUPnPType_time");
  }

  public final static int kawUPnPType_time_tz_get() {
    return intConstant("kawUPnPType_time_tz");
  }

  public final static int kawUPnPType_ui1_get() {
    return intConstant("kawUPnPType_ui1");
  }

  public final static int kawUPnPType_ui2_get() {
    return intConstant("kawUPnPType_ui2");
  }

  public final static int kawUPnPType_ui4_get() {
    return intConstant("kawUPnPType_ui4");
  }

  public final static int kawUPnPType_uri_get() {
    return intConstant("kawUPnPType_uri");
  }

  public final static int kawUPnPType_uuid_get() {
    return intConstant("kawUPnPType_uuid");
  }

  public final static String kawWorkingThread_ModuleName_get() {
    return stringConstant("kawWorkingThread_ModuleName");
  }

  /**
   * Like the other constructors that throw, this leaves new_awBufferStream__SWIG_4 as the only way
   * to get a buffer stream.
   */
  public final static long new_awBufferStreamMgr() {
    throw notInStandIn();
  }

  public final static long new_awBufferStream__SWIG_0(String p0, long p1, boolean p2, long p3, awQueryManager p4, long p5, long p6, long p7, long p8) {
    throw notInStandIn();
  }

  public final static long new_awBufferStream__SWIG_1(String p0, long p1, boolean p2, long p3, awQueryManager p4, long p5, long p6, long p7) {
    throw notInStandIn();
  }

  public final static long new_awBufferStream__SWIG_2(String p0, long p1, boolean p2, long p3, awQueryManager p4, long p5, long p6) {
    throw notInStandIn();
  }

  public final static long new_awBufferStream__SWIG_3(String p0, long p1, boolean p2, long p3, awQueryManager p4, long p5) {
    throw notInStandIn();
  }

  public final static long new_awCallbackAttachedCommandHandlerResponseHandler(long p0, long p1, awUserData p2) {
    throw notInStandIn();
  }

  public final static long new_awILibModuleAsyncServerSocket(long p0, awILibModule p1, String p2, long p3) {
    throw notInStandIn();
  }

  public final static long new_awILibModuleAsyncSession(long p0, awILibModule p1, long p2) {
    throw notInStandIn();
  }

  public final static long new_awILibModuleAsyncSocket(long p0, awILibModule p1, String p2, long p3, long p4) {
    throw notInStandIn();
  }

  public final static long new_awILibModuleUDPSession(long p0, awILibModule p1, long p2) {
    throw notInStandIn();
  }

  public final static long new_awILibModuleUDPSocket(long p0, awILibModule p1, String p2, long p3, long p4) {
    throw notInStandIn();
  }

  public final static long new_awMDNSResponderThread(long p0, awMDNSResponderModule p1, String p2) {
    throw notInStandIn();
  }

  public final static long new_awMPackDictionary(long p0) {
    throw notInStandIn();
  }

  public final static long new_awModuleErrorInternalInfo() {
    throw notInStandIn();
  }

  public final static long new_awModuleInternalInfo() {
    throw notInStandIn();
  }

  public final static long new_awOpenSLESPCMStream__SWIG_0(String p0, long p1) {
    throw notInStandIn();
  }

  public final static long new_awOpenSLESPCMStream__SWIG_1(String p0) {
    throw notInStandIn();
  }

  public final static long new_awRAOPCrypto() {
    throw notInStandIn();
  }

  public final static long new_awRAOPPacket(long p0, long p1) {
    throw notInStandIn();
  }

  public final static long new_awRAOPPacketBuffer(long p0) {
    throw notInStandIn();
  }

  public final static long new_awRAOPRTSPCommandManager() {
    throw notInStandIn();
  }

  public final static long new_awRAOPSDPBuilder(long p0, awRAOPRTSPSession p1, long p2, long p3, long p4) {
    throw notInStandIn();
  }

  public final static long new_awRAOPStreamingContext() {
    throw notInStandIn();
  }

  public final static long new_awRESTAPIDescription() {
    throw notInStandIn();
  }

  public final static long new_awRESTEndPoint(long p0, awRESTAPIDescription p1) {
    throw notInStandIn();
  }

  public final static long new_awRESTFunctionDescription() {
    throw notInStandIn();
  }

  public final static long new_awRESTParameterDescription() {
    throw notInStandIn();
  }

  public final static long new_awStream() {
    throw notInStandIn();
  }

  public final static long new_awStreamCallBackChain() {
    throw notInStandIn();
  }

  public final static long new_awSuspendCommandCommandGroup(long p0, awCommand p1) {
    throw notInStandIn();
  }

  public final static long new_awTestMDNSServiceList(String p0) {
    throw notInStandIn();
  }
}
