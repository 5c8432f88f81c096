/* Stand-in for the IDE's SourceVariable: a field or parameter in a source file. */
package oracle.javatools.parser.java.v2.model;

/**
 * A variable in a source file.
 */
public interface SourceVariable extends JavaVariable
{
  /**
   * @return the type as written
   */
  SourceTypeReference getSourceType();

  /**
   * @param name the new name
   */
  void setName(String name);
}
