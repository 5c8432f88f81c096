/* Stand-in for the IDE's Association: the UML 2 metaclass Association, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Association: an association.
 */
public interface Association extends Classifier
{
  /** The metaclass Association. */
  ClassConstant ELEMENT$ = new ClassConstant("Association", "Association", false, Classifier.ELEMENT$);

  /** The property memberEnd. */
  PropertyConstant MEMBER_END = new PropertyConstant(ELEMENT$, "memberEnd",
    () -> Property.ELEMENT$, PropertyConstant.MANY | PropertyConstant.DERIVED, () -> Property.ASSOCIATION);

  /** The property ownedEnd. */
  PropertyConstant OWNED_END = new PropertyConstant(ELEMENT$, "ownedEnd",
    () -> Property.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property navigableOwnedEnd. */
  PropertyConstant NAVIGABLE_OWNED_END = new PropertyConstant(ELEMENT$, "navigableOwnedEnd",
    () -> Property.ELEMENT$, PropertyConstant.MANY, null);
}
