/* Stand-in for the IDE's JavaHasType: an element with a declared type. */
package oracle.javatools.parser.java.v2.model;

/**
 * A Java element with a declared type: a field, a variable or a method (its return type).
 */
public interface JavaHasType extends JavaElement
{
  /**
   * @return the declared type, or null when it is void or cannot be resolved
   */
  JavaType getResolvedType();
}
