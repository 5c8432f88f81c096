/* Stand-in for the IDE's Type: the UML 2 metaclass Type, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;

/**
 * The metaclass Type: a type of typed elements.
 */
public interface Type extends PackageableElement
{
  /** The metaclass Type. */
  ClassConstant ELEMENT$ = new ClassConstant("Type", "Type", true, PackageableElement.ELEMENT$);
}
