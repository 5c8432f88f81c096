/* Stand-in for the IDE's JavaField: a field or enum constant. */
package oracle.javatools.parser.java.v2.model;

/**
 * A field of a class.
 */
public interface JavaField extends JavaVariable, JavaMember
{
  /**
   * @return whether this is an enum constant
   */
  boolean isEnumConstant();
}
