/* Stand-in for the IDE's SourceHasModifiers: a source element whose modifiers may be changed. */
package oracle.javatools.parser.java.v2.model;

/**
 * A source element with modifiers ({@link java.lang.reflect.Modifier} bits).
 */
public interface SourceHasModifiers
{
  /**
   * @return the modifier bits, implicit ones included
   */
  int getModifiers();

  /**
   * Writes the modifiers; implicit ones are not written.
   * @param modifiers the new modifier bits
   */
  void setModifiers(int modifiers);

  /**
   * @param modifiers the bits to add
   */
  default void addModifiers(int modifiers)
  {
    setModifiers(getModifiers() | modifiers);
  }

  /**
   * @param modifiers the bits to remove
   */
  default void removeModifiers(int modifiers)
  {
    setModifiers(getModifiers() & ~modifiers);
  }
}
