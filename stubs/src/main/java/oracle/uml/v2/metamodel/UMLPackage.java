/* Stand-in for the IDE's UMLPackage: the UML 2 metaclass Package, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Package: a package.
 */
public interface UMLPackage extends Namespace, PackageableElement
{
  /** The metaclass Package. */
  ClassConstant ELEMENT$ = new ClassConstant("Package", "UMLPackage", false, Namespace.ELEMENT$, PackageableElement.ELEMENT$);

  /** The property packagedElement. */
  PropertyConstant PACKAGED_ELEMENT = new PropertyConstant(ELEMENT$, "packagedElement",
    () -> PackageableElement.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
