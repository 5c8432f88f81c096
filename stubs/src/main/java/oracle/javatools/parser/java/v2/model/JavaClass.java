/* Stand-in for the IDE's JavaClass: a class, interface or enum of the source path or a library. */
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

/**
 * A class, interface or enum.
 */
public interface JavaClass extends JavaType, JavaMember
{
  /**
   * @return the package of this class
   */
  JavaPackage getPackage();

  /**
   * @return the member classes, as {@link JavaClass}es
   */
  Collection getDeclaredClasses();

  /**
   * @return the fields and enum constants, as {@link JavaField}s
   */
  Collection getDeclaredFields();

  /**
   * @return the methods, as {@link JavaMethod}s
   */
  Collection getDeclaredMethods();

  /**
   * @return the constructors, as {@link JavaMethod}s
   */
  Collection getDeclaredConstructors();

  /**
   * @return the superclass of a class (java.lang.Object when none is written), null for an
   *         interface or enum or when it cannot be resolved
   */
  JavaType getSuperclass();

  /**
   * @return the implemented (or, for an interface, extended) interfaces as {@link JavaType}s;
   *         one that cannot be resolved is a type known by its written name
   */
  Collection getInterfaces();

  /**
   * @return the source class, or null for a library class
   */
  SourceClass getSourceElement();

  /** {@inheritDoc} */
  default boolean isArray()
  {
    return false;
  }

  /** {@inheritDoc} */
  default JavaType getComponentType()
  {
    return null;
  }

  /** {@inheritDoc} */
  default boolean isPrimitive()
  {
    return false;
  }

  /** {@inheritDoc} */
  default boolean hasActualTypeArguments()
  {
    return false;
  }

  /** {@inheritDoc} */
  default String getRawName()
  {
    return getQualifiedName();
  }
}
