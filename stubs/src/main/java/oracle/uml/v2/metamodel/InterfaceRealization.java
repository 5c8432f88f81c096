/* Stand-in for the IDE's InterfaceRealization: the UML 2 metaclass InterfaceRealization, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass InterfaceRealization: the realization of an interface.
 */
public interface InterfaceRealization extends PackageableElement
{
  /** The metaclass InterfaceRealization. */
  ClassConstant ELEMENT$ = new ClassConstant("InterfaceRealization", "InterfaceRealization", false, PackageableElement.ELEMENT$);

  /** The property contract. */
  PropertyConstant CONTRACT = new PropertyConstant(ELEMENT$, "contract",
    () -> Interface.ELEMENT$, 0, null);
}
