// Stand-in for App Inventor's Form: the Activity of a screen, with only what the screen calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.HashSet;

public abstract class Form extends Activity implements Component
{
  /** For each event name, the component names that the screen dispatches it to. */
  private final HashMap<String, HashSet<String>> eventDelegates = new HashMap<>();

  protected void onCreate (Bundle icicle)
  {
    super.onCreate(icicle);
    $define();
  }

  public abstract void $define ();

  public abstract boolean dispatchEvent (Component component, String componentName,
                                         String eventName, Object[] args);

  public abstract void dispatchGenericEvent (Component component, String eventName,
                                             boolean notAlreadyHandled, Object[] args);

  public void registerEventForDelegation (String componentName, String eventName)
  {
    eventDelegates.computeIfAbsent(eventName, name -> new HashSet<>()).add(componentName);
  }

  /** Fires an event: to each name registered for it, then to the generic handlers. */
  public void fireEvent (Component component, String eventName, Object... args)
  {
    boolean handled = false;
    for (String componentName : eventDelegates.getOrDefault(eventName, new HashSet<>()))
      handled |= dispatchEvent(component, componentName, eventName, args);
    dispatchGenericEvent(component, eventName, ! handled, args);
  }

  /** Opens the app's screen of that name. */
  public void switchForm (String formName)
  {
    startActivity(new Intent().setClassName(this, getPackageName() + "." + formName));
  }
}
