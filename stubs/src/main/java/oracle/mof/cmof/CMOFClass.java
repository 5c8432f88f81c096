/* Stand-in for the IDE's CMOFClass: a metaclass as the model repository describes it. */
package oracle.mof.cmof;

/**
 * A metaclass.
 */
public interface CMOFClass
{
  /**
   * @return the UML name of the metaclass (Class, Package, Property ...)
   */
  String getName();

  /**
   * @param type a metaclass
   * @return whether this metaclass is the given one or one of its subtypes
   */
  boolean isTypeOf(ClassConstant type);
}
