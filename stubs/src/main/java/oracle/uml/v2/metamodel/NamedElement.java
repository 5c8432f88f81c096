/* Stand-in for the IDE's NamedElement: the UML 2 metaclass NamedElement, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass NamedElement: an element with a name.
 */
public interface NamedElement extends Element
{
  /** The metaclass NamedElement. */
  ClassConstant ELEMENT$ = new ClassConstant("NamedElement", "NamedElement", true, Element.ELEMENT$);

  /** The property name. */
  PropertyConstant NAME = new PropertyConstant(ELEMENT$, "name", "String", 0);

  /** The property visibility. */
  PropertyConstant VISIBILITY = new PropertyConstant(ELEMENT$, "visibility", "VisibilityKind", 0);
}
