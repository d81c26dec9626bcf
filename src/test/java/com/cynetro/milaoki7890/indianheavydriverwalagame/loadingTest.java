/*
 * Runs the loading screen under Robolectric and checks its timed count, its environments, a replay
 * of its definition with added entries, and how errors are reported. Each test builds a fresh
 * activity through setup, so the definition has already run, and drives the clock by idling the
 * main looper.
 */
package com.cynetro.milaoki7890.indianheavydriverwalagame;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.ActivityInfo;
import android.util.Log;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class loadingTest
{
  final loading screen = Robolectric.buildActivity(loading.class).setup().get();
  final Symbol x = Symbol.valueOf("x"), y = Symbol.valueOf("y");

  String title () { return screen.getTitle().toString(); }

  /**
   * Matches priority and message exactly among entries logged under the loading tag.
   */
  static boolean logged (int priority, String message)
  {
    return ShadowLog.getLogsForTag("loading").stream()
      .anyMatch(item -> item.type == priority && message.equals(item.msg));
  }

  /**
   * With 500 ms ticks of 20, 1000 ms gives two ticks and 40%. 1500 ms more gives three ticks and
   * 100%, where the timer stops and Screen1 starts. The last 2000 ms shows no further tick.
   */
  @Test public void startsAndCountsToScreen1 () throws Throwable
  {
    assertEquals(getClass().getPackage().getName(), screen.getPackageName());
    assertEquals("Loading 0%", title());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    assertSame(screen.Clock1, screen.lookupInFormEnvironment.applyN(loading.CLOCK1));
    idleMainLooper(1000, MILLISECONDS);
    assertEquals("Loading 40%", title());
    idleMainLooper(1500, MILLISECONDS);
    assertEquals("Loading 100%", title());
    assertEquals(screen.getPackageName() + ".Screen1",
                 shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    idleMainLooper(2000, MILLISECONDS);
    assertEquals("Loading 100%", title());
  }

  @Test public void environments () throws Throwable
  {
    screen.addToFormEnvironment.applyN(x, "v");
    assertEquals("v", screen.lookupInFormEnvironment.applyN(x));
    // An unbound name gives the default false.
    assertEquals(false, screen.lookupInFormEnvironment.applyN(y));
    assertEquals("none", screen.lookupInFormEnvironment.applyN(y, "none"));
    assertEquals(true, screen.isBoundInFormEnvironment.applyN(x));
    assertEquals(false, screen.isBoundInFormEnvironment.applyN(y));
    assertEquals("Clock", screen.getSimpleName.applyN(screen.Clock1));
    // No time has passed, so PROGRESS is still 0 and one tick with STEP 50 gives 50%.
    screen.addToGlobalVarEnvironment.applyN(loading.STEP, 50);
    screen.Clock1$Timer.applyN();
    assertEquals("Loading 50%", title());
  }

  @Test public void definitionListsAndEvents () throws Throwable
  {
    screen.addToEvents.applyN(loading.LOADING, x);
    screen.addToFormEnvironment(Symbol.valueOf("loading$x"), screen.androidLogForm);
    // Appended after the definition's own thunks, so re-running $define, which resets the globals,
    // ends with one tick at 20%.
    screen.addToFormDoAfterCreation.applyN(screen.Clock1$Timer);
    screen.$define.applyN();
    assertEquals("Loading 20%", title());
    // Delegated to the name loading, which is bound to screen, so loading$x, here androidLogForm,
    // logs the argument.
    screen.fireEvent(screen, "x", "fired");
    assertTrue(logged(Log.INFO, "fired"));
    // Clock1 is bound to a Clock, not to screen, so the identity check fails and no handler runs.
    assertFalse(screen.dispatchEvent(screen, "Clock1", "Timer", new Object[0]));
    screen.addToFormEnvironment(Symbol.valueOf("any$Clock$Timer"), screen.addToEvents);
    // Clock1$Timer takes the count to 40%. Because it was handled, addToEvents receives Clock1 and
    // false and appends them as the fourth events entry, after the two recorded pairs and the one
    // added above.
    screen.fireEvent(screen.Clock1, "Timer");
    assertEquals("Loading 40%", title());
    assertArrayEquals(new Object[] { screen.Clock1, false }, screen.events.get(3));
  }

  @Test public void errors () throws Throwable
  {
    // A handler that takes an argument, fired with none, throws.
    screen.addToFormEnvironment(Symbol.valueOf("Clock1$Timer"), screen.sendError);
    // send-error takes one argument, so the call with none throws; callHandler catches it, and
    // processException shows the dialog and logs the message.
    screen.fireEvent(screen.Clock1, "Timer");
    String message = "wrong number of arguments (0) to send-error";
    assertEquals(message, shadowOf(getLatestAlertDialog()).getMessage().toString());
    assertEquals("IllegalArgumentException",
                 shadowOf(getLatestAlertDialog()).getTitle().toString());
    assertTrue(logged(Log.ERROR, message));
    // A String where a Symbol is expected fails the type check on argument 1, and WrongType names
    // that position and the procedure in its message.
    WrongType e = assertThrows(WrongType.class, () -> screen.lookupInFormEnvironment.applyN("x"));
    assertTrue(e.getMessage().matches(".*#1.*'lookup-in-form-environment'.*"));
    // Calling $define through applyN with an argument fails before its body's catch, so the
    // exception reaches the test.
    assertThrows(IllegalArgumentException.class, () -> screen.$define.applyN(x));
  }
}
