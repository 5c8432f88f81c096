/* Stand-in for the IDE's EnumerationLiteral: the UML 2 metaclass EnumerationLiteral, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;

/**
 * The metaclass EnumerationLiteral: a literal of an enumeration.
 */
public interface EnumerationLiteral extends PackageableElement
{
  /** The metaclass EnumerationLiteral. */
  ClassConstant ELEMENT$ = new ClassConstant("EnumerationLiteral", "EnumerationLiteral", false, PackageableElement.ELEMENT$);
}
