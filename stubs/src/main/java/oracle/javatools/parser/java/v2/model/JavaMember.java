/* Stand-in for the IDE's JavaMember: a class, field or method with modifiers. */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;

/**
 * A member of a class (or a top-level class).
 */
public interface JavaMember extends JavaHasName
{
  /**
   * @return the {@link Modifier} bits, implicit ones included
   */
  int getModifiers();

  /**
   * @return the class declaring this member, null for a top-level class
   */
  JavaClass getOwningClass();

  /**
   * @return whether the member is private
   */
  default boolean isPrivate()
  {
    return Modifier.isPrivate(getModifiers());
  }

  /**
   * @return whether the member is protected
   */
  default boolean isProtected()
  {
    return Modifier.isProtected(getModifiers());
  }

  /**
   * @return whether the member is neither public, protected nor private
   */
  default boolean isPackagePrivate()
  {
    return (getModifiers() & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE)) == 0;
  }

  /**
   * @return whether the member is static
   */
  default boolean isStatic()
  {
    return Modifier.isStatic(getModifiers());
  }

  /**
   * @return whether the member is final
   */
  default boolean isFinal()
  {
    return Modifier.isFinal(getModifiers());
  }

  /**
   * @return whether the member is abstract
   */
  default boolean isAbstract()
  {
    return Modifier.isAbstract(getModifiers());
  }
}
