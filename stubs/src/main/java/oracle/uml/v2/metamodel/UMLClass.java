/* Stand-in for the IDE's UMLClass: the UML 2 metaclass Class, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Class: a class.
 */
public interface UMLClass extends Classifier
{
  /** The metaclass Class. */
  ClassConstant ELEMENT$ = new ClassConstant("Class", "UMLClass", false, Classifier.ELEMENT$);

  /** The property ownedAttribute. */
  PropertyConstant OWNED_ATTRIBUTE = new PropertyConstant(ELEMENT$, "ownedAttribute",
    () -> Property.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property ownedOperation. */
  PropertyConstant OWNED_OPERATION = new PropertyConstant(ELEMENT$, "ownedOperation",
    () -> Operation.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property nestedClassifier. */
  PropertyConstant NESTED_CLASSIFIER = new PropertyConstant(ELEMENT$, "nestedClassifier",
    () -> Classifier.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property interfaceRealization. */
  PropertyConstant INTERFACE_REALIZATION = new PropertyConstant(ELEMENT$, "interfaceRealization",
    () -> InterfaceRealization.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
