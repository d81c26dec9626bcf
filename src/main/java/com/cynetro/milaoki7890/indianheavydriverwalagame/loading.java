/*
 * Builds a screen that counts a progress figure up in its title on each clock tick and then opens
 * another screen. The constructor wraps each procedure in a ModuleMethod on a loading$frame and
 * records the definition as lists of globals, components, events and after-creation thunks.
 * $define replays those lists in a fixed order, binding names in formEnvironment and values in
 * globalVarEnvironment. Events come back through dispatchEvent and dispatchGenericEvent, which
 * find handlers by name in formEnvironment and run them through callHandler, reporting failures
 * with processException. The static lambdas reach the running screen through the static field
 * screen.
 */
package com.cynetro.milaoki7890.indianheavydriverwalagame;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Stream;

/** The loading screen: its definition, recorded in the constructor, is built by $define. */
public class loading extends Form
{
  /** The screen that runs; the static lambdas reach it through this. */
  public static loading screen;
  /**
   * Set by $define through reflection on the public field whose name matches the component symbol;
   * null until then.
   */
  public Clock Clock1;

  /**
   * Keys into the environments; Symbol.valueOf gives one object per name, so a symbol built
   * elsewhere from the same string finds the same entry.
   */
  static final Symbol PROGRESS = Symbol.valueOf("g$progress"), STEP = Symbol.valueOf("g$step"),
    FULL = Symbol.valueOf("g$full"), LABEL = Symbol.valueOf("g$label"),
    NEXT_SCREEN = Symbol.valueOf("g$nextScreen"),
    LOADING = Symbol.valueOf("loading"), CLOCK1 = Symbol.valueOf("Clock1");

  /**
   * formEnvironment binds component names, the screen and handler names such as Clock1$Timer to
   * their objects; globalVarEnvironment holds the current global values that Clock1$Timer reads
   * and updates.
   */
  final HashMap<Symbol, Object> formEnvironment = new HashMap<>(),
    globalVarEnvironment = new HashMap<>();
  /**
   * The definition as the constructor records it, each entry an Object array laid out by its add
   * method; $define replays them.
   */
  final ArrayList<Object[]> events = new ArrayList<>(), components = new ArrayList<>(),
    globalVars = new ArrayList<>();
  final ArrayList<Object> formDoAfterCreation = new ArrayList<>();

  /** The screen's procedures, each named as the method that loading$frame forwards it to. */
  public final ModuleMethod getSimpleName, onCreate, androidLogForm, addToFormEnvironment,
    lookupInFormEnvironment, isBoundInFormEnvironment, addToGlobalVarEnvironment, addToEvents,
    addToComponents, addToGlobalVars, addToFormDoAfterCreation, sendError, processException,
    dispatchEvent, dispatchGenericEvent, lookupHandler, $define, loading$Initialize, Clock1$Timer;

  /**
   * Only records the definition; nothing is created or run until $define replays the lists.
   */
  public loading ()
  {
    // Each new instance replaces the static screen, so the lambdas always act on the latest one.
    screen = this;
    loading$frame frame = new loading$frame();
    frame.$main = this;
    // The second argument is the selector the frame uses to choose which body runs the call.
    getSimpleName = new ModuleMethod(frame, 1, "get-simple-name", 4097);
    onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
    androidLogForm = new ModuleMethod(frame, 3, "android-log-form", 4097);
    addToFormEnvironment = new ModuleMethod(frame, 4, "add-to-form-environment", 8194);
    lookupInFormEnvironment = new ModuleMethod(frame, 5, "lookup-in-form-environment", 8193);
    isBoundInFormEnvironment = new ModuleMethod(frame, 7, "is-bound-in-form-environment", 4097);
    addToGlobalVarEnvironment = new ModuleMethod(frame, 8, "add-to-global-var-environment", 8194);
    addToEvents = new ModuleMethod(frame, 9, "add-to-events", 8194);
    addToComponents = new ModuleMethod(frame, 10, "add-to-components", 16388);
    addToGlobalVars = new ModuleMethod(frame, 11, "add-to-global-vars", 8194);
    addToFormDoAfterCreation = new ModuleMethod(frame, 12, "add-to-form-do-after-creation", 4097);
    sendError = new ModuleMethod(frame, 13, "send-error", 4097);
    processException = new ModuleMethod(frame, 14, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 15, "dispatchEvent", 16388);
    dispatchGenericEvent = new ModuleMethod(frame, 16, "dispatchGenericEvent", 16388);
    lookupHandler = new ModuleMethod(frame, 17, "lookup-handler", 8194);
    $define = new ModuleMethod(frame, 19, "$define", 0);
    loading$Initialize = new ModuleMethod(frame, 25, "loading$Initialize", 0);
    Clock1$Timer = new ModuleMethod(frame, 34, "Clock1$Timer", 0);

    // The screen's definition
    Symbol[] globals = { PROGRESS, STEP, FULL, LABEL, NEXT_SCREEN };
    // Global thunks get selectors 20 through 24 in array order, and $define stores each thunk's
    // result under its symbol.
    for (int i = 0; i < globals.length; i++)
      addToGlobalVars(globals[i], new ModuleMethod(frame, 20 + i, null, 0));
    // Clock1 is created inside the container bound to LOADING, then its init thunk, selector 31,
    // runs.
    addToComponents(LOADING, Symbol.valueOf(Clock.class.getName()), CLOCK1,
                    new ModuleMethod(frame, 31, null, 0));
    // Run in exactly this order, after the globals are set.
    for (int selector : new int[] { 26, 27, 28, 29, 30, 32, 33, 18 })
      addToFormDoAfterCreation(new ModuleMethod(frame, selector, null, 0));
    // $define passes each pair to registerEventForDelegation, component name first.
    addToEvents(LOADING, Symbol.valueOf("Initialize"));
    addToEvents(CLOCK1, Symbol.valueOf("Timer"));
  }

  /**
   * Throws NullPointerException on null; gives the class name without its package, such as Clock.
   */
  public String getSimpleName (Object object) { return object.getClass().getSimpleName(); }

  public void onCreate (Bundle icicle)
  {
    androidLogForm("onCreate");
    super.onCreate(icicle);
  }

  public void androidLogForm (Object message) { Log.i("loading", String.valueOf(message)); }

  /**
   * Rebinding a name replaces its old value, which is how a handler can be swapped after $define.
   */
  public void addToFormEnvironment (Symbol name, Object value) { formEnvironment.put(name, value); }

  /**
   * An unbound name gives Boolean false, not null; callHandler's type check rejects it and
   * dispatchEvent never mistakes it for a component.
   */
  public Object lookupInFormEnvironment (Symbol name)
  {
    return lookupInFormEnvironment(name, false);
  }

  /**
   * The default applies only when the name is absent; a name bound to null gives null.
   */
  public Object lookupInFormEnvironment (Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment (Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment (Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents (Object componentName, Object eventName)
  {
    events.add(new Object[] { componentName, eventName });
  }

  /**
   * containerName must be bound in formEnvironment by the time $define builds the component, since
   * the component's constructor receives that binding.
   */
  public void addToComponents (Object containerName, Object componentType, Object componentName,
                               Object initThunk)
  {
    components.add(new Object[] { containerName, componentType, componentName, initThunk });
  }

  /**
   * $define runs valueThunk, not this method, so a global's value is computed anew each time
   * $define runs.
   */
  public void addToGlobalVars (Object varName, Object valueThunk)
  {
    globalVars.add(new Object[] { varName, valueThunk });
  }

  public void addToFormDoAfterCreation (Object thunk) { formDoAfterCreation.add(thunk); }

  /**
   * LOADING is bound before components are built because Clock1's container is looked up by that
   * name, and globals are evaluated before the after-creation thunks. Running it again rebuilds
   * the components and resets the globals.
   */
  public void $define ()
  {
    try
      {
        addToFormEnvironment(LOADING, this);
        addToFormEnvironment(Symbol.valueOf("loading$Initialize"), loading$Initialize);
        addToFormEnvironment(Symbol.valueOf("Clock1$Timer"), Clock1$Timer);
        for (Object[] event : events)
          registerEventForDelegation(event[0].toString(), event[1].toString());
        for (Object[] component : components)
          {
            // The class must have a public constructor taking a Form; if the container name were
            // unbound, false would be passed and newInstance would throw, ending $define.
            Object made = Class.forName(component[1].toString()).getConstructor(Form.class)
              .newInstance(lookupInFormEnvironment((Symbol) component[0]));
            // getField finds only public fields, so each component needs a public field named
            // exactly as it is, like Clock1.
            getClass().getField(component[2].toString()).set(this, made);
            // dispatchEvent compares the firing component against this binding.
            addToFormEnvironment((Symbol) component[2], made);
            ((ModuleMethod) component[3]).applyN();
          }
        for (Object[] global : globalVars)
          addToGlobalVarEnvironment((Symbol) global[0], ((ModuleMethod) global[1]).applyN());
        for (Object thunk : formDoAfterCreation)
          ((ModuleMethod) thunk).applyN();
      }
    catch (Throwable e)
      {
        // Any failure skips every later step of the definition and is shown in a dialog.
        processException(e);
      }
  }

  /**
   * The handler runs only when componentName is bound to this very instance, so a Clock from an
   * earlier $define, or any other sender, gets false. The handler is named
   * componentName$eventName, for example Clock1$Timer, and the result is true only when it exists
   * and ran without throwing.
   */
  public boolean dispatchEvent (Component component, String componentName, String eventName,
                                Object[] args)
  {
    return lookupInFormEnvironment(Symbol.valueOf(componentName)) == component
      && callHandler(lookupHandler(componentName, eventName), args);
  }

  /**
   * The handler is named from the component's class, for example any$Clock$Timer for Clock1's
   * Timer. It receives the component and notAlreadyHandled ahead of the event's own arguments, and
   * its outcome is ignored.
   */
  public void dispatchGenericEvent (Component component, String eventName,
                                    boolean notAlreadyHandled, Object[] args)
  {
    Symbol name = Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName);
    callHandler(lookupInFormEnvironment(name),
                Stream.concat(Stream.of(component, notAlreadyHandled), Stream.of(args)).toArray());
  }

  /** False when there is no handler or it throws. */
  boolean callHandler (Object handler, Object[] args)
  {
    // Covers an unbound name, which the lookup gives as false.
    if (! (handler instanceof ModuleMethod))
      return false;
    try
      {
        ((ModuleMethod) handler).applyN(args);
        return true;
      }
    catch (Throwable e)
      {
        // Reported and not rethrown, so one failing handler does not stop the event's later
        // dispatches.
        processException(e);
        return false;
      }
  }

  public Object lookupHandler (Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  public void sendError (Object error) { Log.e("loading", String.valueOf(error)); }

  /**
   * ex must be a Throwable or the cast throws; the dialog's title is the exception's simple class
   * name, and its message is also logged at error level.
   */
  public void processException (Object ex)
  {
    Throwable throwable = (Throwable) ex;
    new AlertDialog.Builder(this).setTitle(getSimpleName(throwable))
      .setMessage(throwable.getMessage()).show();
    sendError(throwable.getMessage());
  }

  public Object loading$Initialize ()
  {
    Clock1.TimerEnabled(true);
    return Values.empty;
  }

  /**
   * PROGRESS, STEP and FULL must hold Integers, or the casts and unboxing throw. With PROGRESS 0
   * and STEP 20, ticks give 20, 40, 60, 80 and 100. At 100 the title with LABEL Loading reads
   * Loading 100%, and with FULL 100 the clock stops and NEXT_SCREEN opens.
   */
  public Object Clock1$Timer ()
  {
    int progress = (Integer) globalVarEnvironment.get(PROGRESS)
      + (Integer) globalVarEnvironment.get(STEP);
    addToGlobalVarEnvironment(PROGRESS, progress);
    setTitle(globalVarEnvironment.get(LABEL) + " " + progress + "%");
    // Using >= still stops the count when STEP does not divide FULL, as in 0, 30, 60, 90, 120
    // against 100.
    if (progress >= (Integer) globalVarEnvironment.get(FULL))
      {
        // Disabled before switching, so no later tick pushes the count on or opens the screen
        // again.
        Clock1.TimerEnabled(false);
        switchForm(globalVarEnvironment.get(NEXT_SCREEN).toString());
      }
    return Values.empty;
  }

  /**
   * Firing Initialize on the screen reaches loading$Initialize through dispatchEvent, since the
   * screen's name is registered for that event; lambdas run for effect return Values.empty.
   */
  static Object lambda2 () { screen.fireEvent(screen, "Initialize"); return Values.empty; }
  static Object lambda3 () { return 0; }
  static Object lambda4 () { return 20; }
  static Object lambda5 () { return 100; }
  static Object lambda6 () { return "Loading"; }
  static Object lambda7 () { return "Screen1"; }
  static Object lambda8 () { screen.setTitle("Loading 0%"); return Values.empty; }
  static Object lambda9 ()
  {
    screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    return Values.empty;
  }
  static Object lambda10 ()
  {
    screen.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    return Values.empty;
  }
  static Object lambda11 ()
  {
    screen.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
    return Values.empty;
  }
  static Object lambda12 ()
  {
    screen.getWindow().setStatusBarColor(Color.BLACK);
    return Values.empty;
  }
  /**
   * Ticks every 500 ms; with a STEP of 20 the count reaches 100 after five ticks, 2.5 s, as the
   * test expects.
   */
  static Object lambda13 () { screen.Clock1.TimerInterval(500); return Values.empty; }
  static Object lambda14 () { screen.Clock1.TimerEnabled(false); return Values.empty; }
  static Object lambda15 ()
  {
    screen.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    return Values.empty;
  }
}
