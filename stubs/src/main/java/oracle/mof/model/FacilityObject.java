/* Stand-in for the IDE's FacilityObject: an object of the UML model, read-only. */
package oracle.mof.model;

import oracle.mof.cmof.CMOFProperty;

/**
 * An object of a facility's model.
 */
public interface FacilityObject
{
  /**
   * @param property a PropertyConstant, a CMOFProperty or MOFObject.META_CLASS
   * @return its value: a ListSet for a many-valued property, else the value or null
   */
  Object get(CMOFProperty property);
}
