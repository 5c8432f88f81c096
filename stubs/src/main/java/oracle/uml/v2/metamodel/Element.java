/* Stand-in for the IDE's Element: the UML 2 metaclass Element, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Element: the root of all UML metaclasses.
 */
public interface Element
{
  /** The metaclass Element. */
  ClassConstant ELEMENT$ = new ClassConstant("Element", "Element", true);

  /** The property ownedComment. */
  PropertyConstant OWNED_COMMENT = new PropertyConstant(ELEMENT$, "ownedComment",
    () -> Comment.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property ownedElement. */
  PropertyConstant OWNED_ELEMENT = new PropertyConstant(ELEMENT$, "ownedElement",
    () -> Element.ELEMENT$, PropertyConstant.MANY | PropertyConstant.DERIVED, null);

  /** The property owner. */
  PropertyConstant OWNER = new PropertyConstant(ELEMENT$, "owner",
    () -> Element.ELEMENT$, PropertyConstant.DERIVED, null);

  /** The property uuid. */
  PropertyConstant UUID = new PropertyConstant(ELEMENT$, "uuid", "URI", PropertyConstant.DERIVED);
}
