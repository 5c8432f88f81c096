/* Part of the stand-in for the IDE's Java source model: primitive, array, parameterized and unresolved types. */
package oracle.javatools.parser.java.v2.model;

/**
 * A type that is not a plain class: a primitive, an array, a class with type arguments, or a
 * type known only by its written name.
 */
final class DerivedType implements JavaType
{
  private static final int PRIMITIVE = 0;
  private static final int ARRAY = 1;
  private static final int PARAMETERIZED = 2;
  private static final int NAMED = 3;

  private final int m_kind;
  private final String m_name;
  private final JavaType m_base;

  private DerivedType(int kind, String name, JavaType base)
  {
    m_kind = kind;
    m_name = name;
    m_base = base;
  }

  static JavaType primitive(String name)
  {
    return new DerivedType(PRIMITIVE, name, null);
  }

  static JavaType array(JavaType component)
  {
    return new DerivedType(ARRAY, null, component);
  }

  static JavaType parameterized(JavaClass base)
  {
    return new DerivedType(PARAMETERIZED, null, base);
  }

  static JavaType named(String writtenName, boolean typeArguments)
  {
    return new DerivedType(typeArguments ? -NAMED : NAMED, writtenName, null);
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_kind == ARRAY ? m_base.getName() + "[]" : m_base != null ? m_base.getName() : m_name;
  }

  /** {@inheritDoc} */
  public String getQualifiedName()
  {
    return m_kind == ARRAY ? m_base.getQualifiedName() + "[]" :
      m_base != null ? m_base.getQualifiedName() : m_name;
  }

  /** {@inheritDoc} */
  public String getRawName()
  {
    return getQualifiedName();
  }

  /** {@inheritDoc} */
  public boolean isArray()
  {
    return m_kind == ARRAY;
  }

  /** {@inheritDoc} */
  public JavaType getComponentType()
  {
    return m_kind == ARRAY ? m_base : null;
  }

  /** {@inheritDoc} */
  public boolean isPrimitive()
  {
    return m_kind == PRIMITIVE;
  }

  /** {@inheritDoc} */
  public boolean isInterface()
  {
    return m_kind == PARAMETERIZED && m_base.isInterface();
  }

  /** {@inheritDoc} */
  public boolean isEnum()
  {
    return m_kind == PARAMETERIZED && m_base.isEnum();
  }

  /** {@inheritDoc} */
  public boolean hasActualTypeArguments()
  {
    return m_kind == PARAMETERIZED || m_kind == -NAMED;
  }

  /** {@inheritDoc} */
  public boolean hasTypeParameters()
  {
    return false;
  }

  /** {@inheritDoc} */
  public boolean isSynthetic()
  {
    return false;
  }

  /** {@inheritDoc} */
  public boolean isSourceElement()
  {
    return false;
  }
}
