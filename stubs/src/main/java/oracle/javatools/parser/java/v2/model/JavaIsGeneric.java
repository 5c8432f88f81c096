/* Stand-in for the IDE's JavaIsGeneric: an element that may be generic. */
package oracle.javatools.parser.java.v2.model;

/**
 * A class, method or type that may declare type parameters or carry type arguments.
 */
public interface JavaIsGeneric extends JavaElement
{
  /**
   * @return whether type arguments are given, as in {@code List<String>}
   */
  boolean hasActualTypeArguments();

  /**
   * @return whether type parameters are declared, as in {@code class Box<T>}
   */
  boolean hasTypeParameters();
}
