/* Stand-in for the IDE's JavaElement: anything of the Java model. */
package oracle.javatools.parser.java.v2.model;

/**
 * An element of the Java model: of the source path or of a library.
 */
public interface JavaElement
{
  /**
   * @return whether the compiler made this element up
   */
  boolean isSynthetic();

  /**
   * @return whether this element comes from a source file
   */
  boolean isSourceElement();
}
