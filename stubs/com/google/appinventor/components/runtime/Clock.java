// Stand-in for App Inventor's Clock: fires Timer on its form every interval while enabled.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;

/**
 * Only a timer here; App Inventor's Clock also offers time functions such as Now.
 */
public class Clock implements Component, Runnable
{
  private final Form form;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int interval = 1000;
  private boolean enabled;

  public Clock (Form form)
  {
    this.form = form;
    TimerEnabled(true);
  }

  public void TimerInterval (int interval)
  {
    this.interval = interval;
    TimerEnabled(enabled);
  }

  public void TimerEnabled (boolean enabled)
  {
    this.enabled = enabled;
    handler.removeCallbacks(this);
    if (enabled)
      handler.postDelayed(this, interval);
  }

  /** One tick; the next is posted first, so that a Timer handler may disable the clock. */
  public void run ()
  {
    handler.postDelayed(this, interval);
    form.fireEvent(this, "Timer");
  }
}
