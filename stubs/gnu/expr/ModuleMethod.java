// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure that its ModuleBody runs by selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod
{
  final ModuleBody module;
  public final int selector;
  final String name;

  /** numArgs is not kept: the module's matchN refuse a wrong count. */
  public ModuleMethod (ModuleBody module, int selector, String name, int numArgs)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  /** Runs the module's matchN, then the applyN that it chose. */
  public Object applyN (Object... args) throws Throwable
  {
    CallContext ctx = new CallContext();
    int code = ModuleBody.NO_MATCH_WRONG_COUNT;
    switch (args.length)
      {
      case 0: code = module.match0(this, ctx); break;
      case 1: code = module.match1(this, args[0], ctx); break;
      case 2: code = module.match2(this, args[0], args[1], ctx); break;
      // No case for three or more than four arguments in this stub, so those counts fail as wrong,
      // unlike Kawa, whose ModuleBody also has match3 and matchN.
      case 4: code = module.match4(this, args[0], args[1], args[2], args[3], ctx);
      }
    // A failed type check gives the argument's position in the low 12 bits.
    int argument = code & 0xfff;
    if (argument != 0)
      throw new WrongType(new ClassCastException(), name, argument, args[argument - 1]);
    if (code != 0)
      throw new IllegalArgumentException("wrong number of arguments (" + args.length + ") to " + name);
    switch (ctx.pc)
      {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, ctx.value1);
      case 2: return module.apply2(this, ctx.value1, ctx.value2);
      default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
      }
  }
}
