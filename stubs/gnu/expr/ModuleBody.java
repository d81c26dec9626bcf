// Stand-in for Kawa's gnu.expr.ModuleBody: the defaults for a selector with no case in a frame.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleBody
{
  /** A call with a number of arguments that the procedure does not take. */
  static final int NO_MATCH_WRONG_COUNT = -983040;

  public int match0 (ModuleMethod proc, CallContext ctx) { return NO_MATCH_WRONG_COUNT; }

  public int match1 (ModuleMethod proc, Object a1, CallContext ctx) { return NO_MATCH_WRONG_COUNT; }

  public int match2 (ModuleMethod proc, Object a1, Object a2, CallContext ctx)
  {
    return NO_MATCH_WRONG_COUNT;
  }

  public int match4 (ModuleMethod proc, Object a1, Object a2, Object a3, Object a4, CallContext ctx)
  {
    return NO_MATCH_WRONG_COUNT;
  }

  public Object apply0 (ModuleMethod proc) throws Throwable { throw noCase(proc); }

  public Object apply1 (ModuleMethod proc, Object a1) throws Throwable { throw noCase(proc); }

  public Object apply2 (ModuleMethod proc, Object a1, Object a2) throws Throwable
  {
    throw noCase(proc);
  }

  public Object apply4 (ModuleMethod proc, Object a1, Object a2, Object a3, Object a4)
    throws Throwable
  {
    throw noCase(proc);
  }

  static IllegalStateException noCase (ModuleMethod proc)
  {
    return new IllegalStateException("no case for selector " + proc.selector);
  }
}
