/* Stand-in for the IDE's JavaMethod: a method or constructor. */
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

/**
 * A method or constructor.
 */
public interface JavaMethod extends JavaMember, JavaHasType, JavaIsGeneric
{
  /**
   * @return whether this is a constructor
   */
  boolean isConstructor();

  /**
   * @return the parameters, as {@link JavaVariable}s
   */
  Collection getParameters();

  /**
   * @return the return type, null for void or a constructor or when it cannot be resolved
   */
  JavaType getReturnType();

  /**
   * @return the return type
   */
  default JavaType getResolvedType()
  {
    return getReturnType();
  }

  /** {@inheritDoc} */
  default boolean hasActualTypeArguments()
  {
    return false;
  }
}
