/* Stand-in for the IDE's Property: the UML 2 metaclass Property, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Property: an attribute or an association end.
 */
public interface Property extends Feature, TypedElement, MultiplicityElement
{
  /** The metaclass Property. */
  ClassConstant ELEMENT$ = new ClassConstant("Property", "Property", false, Feature.ELEMENT$, TypedElement.ELEMENT$, MultiplicityElement.ELEMENT$);

  /** The property isReadOnly. */
  PropertyConstant IS_READ_ONLY = new PropertyConstant(ELEMENT$, "isReadOnly", "Boolean", 0);

  /** The property aggregation. */
  PropertyConstant AGGREGATION = new PropertyConstant(ELEMENT$, "aggregation", "AggregationKind", 0);

  /** The property association. */
  PropertyConstant ASSOCIATION = new PropertyConstant(ELEMENT$, "association",
    () -> Association.ELEMENT$, 0, () -> Association.MEMBER_END);

  /** The property defaultValue. */
  PropertyConstant DEFAULT_VALUE = new PropertyConstant(ELEMENT$, "defaultValue",
    () -> ValueSpecification.ELEMENT$, PropertyConstant.COMPOSITE, null);
}
