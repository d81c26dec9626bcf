// Stand-in for Kawa's gnu.mapping.Symbol: an interned name.
package gnu.mapping;

import java.util.HashMap;

public final class Symbol
{
  private static final HashMap<String, Symbol> table = new HashMap<>();
  private final String name;

  private Symbol (String name) { this.name = name; }

  /** The one symbol of this name. */
  public static Symbol valueOf (String name) { return table.computeIfAbsent(name, Symbol::new); }

  public String toString () { return name; }
}
