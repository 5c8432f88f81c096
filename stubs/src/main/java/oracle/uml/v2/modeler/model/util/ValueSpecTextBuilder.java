/* Stand-in for the IDE's ValueSpecTextBuilder: the text of a value specification. */
package oracle.uml.v2.modeler.model.util;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

/**
 * Gives a literal's value as text.
 */
public class ValueSpecTextBuilder
{
  /**
   * @param literal a LiteralInteger, LiteralString or LiteralUnlimitedNatural
   * @return its value as text ("" when it has none)
   */
  public String getText(FacilityObject literal)
  {
    PropertyConstant value =
      ((ClassConstant) literal.get(MOFObject.META_CLASS)).getProperty("value");
    Object v = (value == null) ? null : literal.get(value);
    return (v == null) ? "" : v.toString();
  }
}
