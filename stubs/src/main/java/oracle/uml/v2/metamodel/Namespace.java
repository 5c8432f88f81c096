/* Stand-in for the IDE's Namespace: the UML 2 metaclass Namespace, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;

/**
 * The metaclass Namespace: an element that owns named elements.
 */
public interface Namespace extends NamedElement
{
  /** The metaclass Namespace. */
  ClassConstant ELEMENT$ = new ClassConstant("Namespace", "Namespace", true, NamedElement.ELEMENT$);
}
