/* Stand-in for the IDE's CMOFProperty: a metaclass property as the model repository describes it. */
package oracle.mof.cmof;

/**
 * A property of a metaclass.
 */
public interface CMOFProperty
{
  /**
   * @return the upper bound: 1 for single-valued, Integer.MAX_VALUE for unlimited
   */
  int getUpper();

  /**
   * @return the property at the other end of the association, or null
   */
  CMOFProperty getOpposite();

  /**
   * @return the metaclass of the values, or null for a data property
   */
  CMOFClass getType();
}
