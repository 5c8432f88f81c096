/* Stand-in for the IDE's ValueSpecification: the UML 2 metaclass ValueSpecification, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;

/**
 * The metaclass ValueSpecification: a value specification.
 */
public interface ValueSpecification extends TypedElement, PackageableElement
{
  /** The metaclass ValueSpecification. */
  ClassConstant ELEMENT$ = new ClassConstant("ValueSpecification", "ValueSpecification", true, TypedElement.ELEMENT$, PackageableElement.ELEMENT$);
}
