/* Stand-in for the IDE's JCMJavaType: the declared type of a field, parameter or method. */
package oracle.bm.jcm.jot;

import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceVariable;

/**
 * The element type and array dimensions of a declared type; an unresolved type is known by its
 * written name.
 */
public class JCMJavaType
{
  private final JavaType m_type;
  private final String m_name;
  private final String m_qualifiedName;
  private int m_dimensions;

  /**
   * @param element a field, parameter or method (its return type)
   */
  public JCMJavaType(JavaHasType element)
  {
    JavaType t = element.getResolvedType();
    String written = null;
    if (t != null)
    {
      for (; t.isArray(); t = t.getComponentType())
        m_dimensions++;
      written = t.getQualifiedName();
    }
    else if (element instanceof SourceVariable)
    {
      written = ((SourceVariable) element).getSourceType().getName();
      for (; written.endsWith("[]"); written = written.substring(0, written.length() - 2))
        m_dimensions++;
    }
    m_type = t;
    m_qualifiedName = written;
    m_name = t != null ? t.getName() : written == null ? null :
      written.substring(written.lastIndexOf('.') + 1);
  }

  /**
   * @return the simple name of the element type
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return the qualified name of the element type (without [])
   */
  public String getQualifiedName()
  {
    return m_qualifiedName;
  }

  /**
   * @return the number of array dimensions
   */
  public int getDimensions()
  {
    return m_dimensions;
  }

  /**
   * @return whether the element type is primitive
   */
  public boolean isPrimitive()
  {
    return m_type != null && m_type.isPrimitive();
  }

  /**
   * @return whether the element type is an interface
   */
  public boolean isInterface()
  {
    return m_type != null && m_type.isInterface();
  }

  /**
   * @return whether the element type is an enum
   */
  public boolean isEnum()
  {
    return m_type != null && m_type.isEnum();
  }

  /**
   * @param name a type name
   * @param dimensions the number of dimensions
   * @return the name with "[]" appended that many times
   */
  public static String appendDimensions(String name, int dimensions)
  {
    return name + "[]".repeat(dimensions);
  }
}
