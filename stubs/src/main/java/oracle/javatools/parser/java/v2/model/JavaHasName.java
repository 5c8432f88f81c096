/* Stand-in for the IDE's JavaHasName: an element with a name. */
package oracle.javatools.parser.java.v2.model;

/**
 * A named Java element.
 */
public interface JavaHasName extends JavaElement
{
  /**
   * @return the name (a package's full dotted name)
   */
  String getName();
}
