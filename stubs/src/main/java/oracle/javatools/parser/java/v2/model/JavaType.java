/* Stand-in for the IDE's JavaType: a primitive, class, array or parameterized type. */
package oracle.javatools.parser.java.v2.model;

/**
 * A Java type.
 */
public interface JavaType extends JavaHasName, JavaIsGeneric
{
  /**
   * @return the dotted qualified name, without type arguments
   */
  String getQualifiedName();

  /**
   * @return the qualified name without type arguments
   */
  String getRawName();

  /**
   * @return whether this is an array type
   */
  boolean isArray();

  /**
   * @return the element type one dimension down, for an array; else null
   */
  JavaType getComponentType();

  /**
   * @return whether this is a primitive type
   */
  boolean isPrimitive();

  /**
   * @return whether this is an interface
   */
  boolean isInterface();

  /**
   * @return whether this is an enum
   */
  boolean isEnum();
}
