/*
 * Routes calls from the Scheme runtime into the loading form by the selector number each
 * ModuleMethod carries. Each matchN method checks an N-argument call against its selector. On
 * success it stores the arguments in the CallContext value slots, records the procedure, sets pc
 * to N and returns 0; on failure it returns a negative code. The matching applyN method then casts
 * the arguments and calls either a method on $main or a static lambda of loading. A selector that
 * an applyN method does not list goes to the ModuleBody superclass.
 */
package com.cynetro.milaoki7890.indianheavydriverwalagame;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class loading$frame extends ModuleBody
{
  /**
   * Form instance that receives every non-static call below. It is not assigned in this class, so
   * it must be set before any selector that uses it is applied, or the call throws a
   * NullPointerException.
   */
  loading $main;

  /**
   * Handles one-argument calls. Arguments that need a specific type are cast inside try blocks, so
   * a bad value surfaces as a WrongType naming the Scheme procedure and argument position 1 rather
   * than as a bare ClassCastException.
   */
  public Object apply1 (ModuleMethod proc, Object param1)
    throws Throwable
  {
    switch (proc.selector)
      {
      case 1: return $main.getSimpleName(param1); 
      case 2:
        {
          Bundle bundle;
          try
            {
              bundle = (Bundle) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "onCreate", 1, param1);
            }
          $main.onCreate(bundle);
          // Methods with no Java result return Values.empty, so every branch still yields an
          // Object.
          return Values.empty;
        }
      case 3: $main.androidLogForm(param1);
              return Values.empty;
      case 5:
        {
          Symbol symbol;
          try
            {
              symbol = (Symbol) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "lookup-in-form-environment", 1, param1);
            }
          // Selector 5 also appears in apply2; the number of arguments decides which
          // lookupInFormEnvironment overload runs.
          return $main.lookupInFormEnvironment(symbol);
        }
      case 7:
        {
          Symbol symbol;
          try
            {
              symbol = (Symbol) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "is-bound-in-form-environment", 1, param1);
            }
          // Boxes the primitive result into the shared Boolean.TRUE or Boolean.FALSE instance.
          return $main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
        }
      case 12: $main.addToFormDoAfterCreation(param1);
              return Values.empty;
      case 13: $main.sendError(param1);
              return Values.empty;
      case 14: $main.processException(param1);
              return Values.empty;
      // Selectors not listed here, such as 4 or 18, go to the ModuleBody implementation.
      default: return super.apply1 (proc, param1);
      }
  }

  /**
   * Checks a one-argument call before apply1 runs. On acceptance it stores the argument in value1,
   * records the procedure, sets pc to 1 (the argument count) and returns 0.
   */
  public int match1 (ModuleMethod proc, Object param1,
			     CallContext ctx)
  {
    switch (proc.selector)
      {
      case 1: ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 2:
        // A first argument of the wrong type returns -786431 before anything is written to ctx.
        if (! (param1 instanceof loading))
    return -786431;
  ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 3: ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 5:
        if (! (param1 instanceof Symbol))
    return -786431;
  ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 7:
        if (! (param1 instanceof Symbol))
    return -786431;
  ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 12: ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 13: ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      case 14:
        if (! (param1 instanceof loading))
    return -786431;
  ctx.value1 = param1; ctx.proc = proc; ctx.pc = 1; return 0;
      default: return super.match1 (proc, param1, ctx);
      }
  }

  /**
   * Handles two-argument calls. For selectors 4, 5 and 8 only the first argument is cast, and the
   * second is passed on as is. Selectors 5 and 17 return the looked-up value; the others return
   * Values.empty.
   */
  public Object apply2 (ModuleMethod proc, Object param1, Object param2)
    throws Throwable
  {
    switch (proc.selector)
      {
      case 4:
        {
          Symbol symbol;
          try
            {
              symbol = (Symbol) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "add-to-form-environment", 1, param1);
            }
          $main.addToFormEnvironment(symbol, param2);
          return Values.empty;
        }
      case 5:
        {
          Symbol symbol;
          try
            {
              symbol = (Symbol) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "lookup-in-form-environment", 1, param1);
            }
          return $main.lookupInFormEnvironment(symbol, param2);
        }
      case 8:
        {
          Symbol symbol;
          try
            {
              symbol = (Symbol) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "add-to-global-var-environment", 1, param1);
            }
          $main.addToGlobalVarEnvironment(symbol, param2);
          return Values.empty;
        }
      case 9: $main.addToEvents(param1, param2);
              return Values.empty;
      case 11: $main.addToGlobalVars(param1, param2);
              return Values.empty;
      case 17: return $main.lookupHandler(param1, param2); 
      default: return super.apply2 (proc, param1, param2);
      }
  }

  /**
   * Uses the same selectors as apply2 and the same Symbol check on the first argument for 4, 5 and
   * 8, and sets pc to 2 on acceptance.
   */
  public int match2 (ModuleMethod proc, Object param1, Object param2,
			     CallContext ctx)
  {
    switch (proc.selector)
      {
      case 4:
        if (! (param1 instanceof Symbol))
    return -786431;
  ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      case 5:
        if (! (param1 instanceof Symbol))
    return -786431;
  ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      case 8:
        if (! (param1 instanceof Symbol))
    return -786431;
  ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      case 9: ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      case 11: ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      case 17: ctx.value1 = param1;
ctx.value2 = param2;
ctx.proc = proc;
ctx.pc = 2;
return 0;
      default: return super.match2 (proc, param1, param2, ctx);
      }
  }

  /**
   * Handles four-argument calls. Selector 15 casts its arguments in order, so WrongType reports
   * the first one that fails; for example, a valid Component followed by an Integer gives position
   * 2.
   */
  public Object apply4 (ModuleMethod proc, Object param1, Object param2, Object param3, Object param4)
    throws Throwable
  {
    switch (proc.selector)
      {
      case 10: $main.addToComponents(param1, param2, param3, param4);
              return Values.empty;
      case 15:
        {
          Component component;
          try
            {
              component = (Component) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchEvent", 1, param1);
            }
          String componentName;
          try
            {
              componentName = (String) param2;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchEvent", 2, param2);
            }
          String eventName;
          try
            {
              eventName = (String) param3;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchEvent", 3, param3);
            }
          Object[] args;
          try
            {
              args = (Object[]) param4;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchEvent", 4, param4);
            }
          return $main.dispatchEvent(component, componentName, eventName, args)
            ? Boolean.TRUE : Boolean.FALSE;
        }
      case 16:
        {
          Component component;
          try
            {
              component = (Component) param1;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchGenericEvent", 1, param1);
            }
          String eventName;
          try
            {
              eventName = (String) param2;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchGenericEvent", 2, param2);
            }
          Object[] args;
          try
            {
              // Selector 16 treats param3 as a flag rather than casting it, so only positions 1, 2
              // and 4 can raise WrongType.
              args = (Object[]) param4;
            }
          catch (ClassCastException e)
            {
              throw new WrongType(e, "dispatchGenericEvent", 4, param4);
            }
          // Follows Scheme truth: only the Boolean.FALSE instance counts as false, and any other
          // value, including null or 0, passes true.
          $main.dispatchGenericEvent(component, eventName, param3 != Boolean.FALSE, args);
          return Values.empty;
        }
      default: return super.apply4 (proc, param1, param2, param3, param4);
      }
  }

  /**
   * For selectors 15 and 16, each argument is tested in order and stored as soon as it passes. The
   * return code names the failing position, from -786431 for the first to -786428 for the fourth,
   * so earlier slots can already be filled when a later check fails.
   */
  public int match4 (ModuleMethod proc, Object param1, Object param2, Object param3, Object param4,
			     CallContext ctx)
  {
    switch (proc.selector)
      {
      case 10: ctx.value1 = param1;
ctx.value2 = param2;
ctx.value3 = param3;
ctx.value4 = param4;
ctx.proc = proc;
ctx.pc = 4;
return 0;
      case 15:
        if (! (param1 instanceof loading))
    return -786431;
  ctx.value1 = param1;
if (! (param2 instanceof Component))
    return -786430;
  ctx.value2 = param2;
if (! (param3 instanceof String))
    return -786429;
  ctx.value3 = param3;
if (! (param4 instanceof String))
    return -786428;
  ctx.value4 = param4;
ctx.proc = proc; ctx.pc = 4; return 0;
      case 16:
        if (! (param1 instanceof loading))
    return -786431;
  ctx.value1 = param1;
if (! (param2 instanceof Component))
    return -786430;
  ctx.value2 = param2;
if (! (param3 instanceof String))
    return -786429;
  ctx.value3 = param3;
// Selector 16 accepts any fourth argument here; its type is checked only when apply4 casts it.
ctx.value4 = param4;
ctx.proc = proc; ctx.pc = 4; return 0;
      default: return super.match4 (proc, param1, param2, param3, param4, ctx);
      }
  }

  /**
   * Handles zero-argument calls. Selectors 18, 20–24 and 26–33 run static lambdas of loading and
   * return their values. Selectors 19, 25 and 34 go through $main, and 19 returns Values.empty
   * after $define.
   */
  public Object apply0 (ModuleMethod proc)
    throws Throwable
  {
    switch (proc.selector)
      {
      case 18: return loading.lambda2();
      case 19: $main.$define();
              return Values.empty;
      case 20: return loading.lambda3(); 
      case 21: return loading.lambda4(); 
      case 22: return loading.lambda5(); 
      case 23: return loading.lambda6(); 
      case 24: return loading.lambda7(); 
      case 25: return $main.loading$Initialize(); 
      case 26: return loading.lambda8(); 
      case 27: return loading.lambda9(); 
      case 28: return loading.lambda10(); 
      case 29: return loading.lambda11(); 
      case 30: return loading.lambda12(); 
      case 31: return loading.lambda13(); 
      case 32: return loading.lambda14(); 
      case 33: return loading.lambda15(); 
      case 34: return $main.Clock1$Timer(); 
      default: return super.apply0 (proc);
      }
  }

  /**
   * Every listed selector takes no arguments, so acceptance only records the procedure and sets pc
   * to 0, leaving the value slots untouched.
   */
  public int match0 (ModuleMethod proc, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 18: ctx.proc = proc; ctx.pc = 0; return 0;
      case 19: ctx.proc = proc; ctx.pc = 0; return 0;
      case 20: ctx.proc = proc; ctx.pc = 0; return 0;
      case 21: ctx.proc = proc; ctx.pc = 0; return 0;
      case 22: ctx.proc = proc; ctx.pc = 0; return 0;
      case 23: ctx.proc = proc; ctx.pc = 0; return 0;
      case 24: ctx.proc = proc; ctx.pc = 0; return 0;
      case 25: ctx.proc = proc; ctx.pc = 0; return 0;
      case 26: ctx.proc = proc; ctx.pc = 0; return 0;
      case 27: ctx.proc = proc; ctx.pc = 0; return 0;
      case 28: ctx.proc = proc; ctx.pc = 0; return 0;
      case 29: ctx.proc = proc; ctx.pc = 0; return 0;
      case 30: ctx.proc = proc; ctx.pc = 0; return 0;
      case 31: ctx.proc = proc; ctx.pc = 0; return 0;
      case 32: ctx.proc = proc; ctx.pc = 0; return 0;
      case 33: ctx.proc = proc; ctx.pc = 0; return 0;
      case 34: ctx.proc = proc; ctx.pc = 0; return 0;
      default: return super.match0 (proc, ctx);
      }
  }
}
