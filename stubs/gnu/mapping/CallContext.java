// Stand-in for Kawa's gnu.mapping.CallContext: what a match stores for its apply.
package gnu.mapping;

public class CallContext
{
  public Object proc, value1, value2, value3, value4;
  /** How many values were stored. */
  public int pc;
}
