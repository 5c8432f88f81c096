/* Stand-in for the IDE's MultiplicityElement: the UML 2 metaclass MultiplicityElement, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass MultiplicityElement: an element with a multiplicity.
 */
public interface MultiplicityElement extends Element
{
  /** The metaclass MultiplicityElement. */
  ClassConstant ELEMENT$ = new ClassConstant("MultiplicityElement", "MultiplicityElement", true, Element.ELEMENT$);

  /** The property lowerValue. */
  PropertyConstant LOWER_VALUE = new PropertyConstant(ELEMENT$, "lowerValue",
    () -> ValueSpecification.ELEMENT$, PropertyConstant.COMPOSITE, null);

  /** The property upperValue. */
  PropertyConstant UPPER_VALUE = new PropertyConstant(ELEMENT$, "upperValue",
    () -> ValueSpecification.ELEMENT$, PropertyConstant.COMPOSITE, null);
}
