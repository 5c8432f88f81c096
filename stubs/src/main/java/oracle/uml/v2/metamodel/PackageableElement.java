/* Stand-in for the IDE's PackageableElement: the UML 2 metaclass PackageableElement, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;

/**
 * The metaclass PackageableElement: an element a package may own.
 */
public interface PackageableElement extends NamedElement
{
  /** The metaclass PackageableElement. */
  ClassConstant ELEMENT$ = new ClassConstant("PackageableElement", "PackageableElement", true, NamedElement.ELEMENT$);
}
