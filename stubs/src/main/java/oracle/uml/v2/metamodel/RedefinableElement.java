/* Stand-in for the IDE's RedefinableElement: the UML 2 metaclass RedefinableElement, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass RedefinableElement: an element that may be redefined.
 */
public interface RedefinableElement extends NamedElement
{
  /** The metaclass RedefinableElement. */
  ClassConstant ELEMENT$ = new ClassConstant("RedefinableElement", "RedefinableElement", true, NamedElement.ELEMENT$);

  /** The property isLeaf. */
  PropertyConstant IS_LEAF = new PropertyConstant(ELEMENT$, "isLeaf", "Boolean", 0);
}
