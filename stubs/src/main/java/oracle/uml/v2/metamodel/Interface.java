/* Stand-in for the IDE's Interface: the UML 2 metaclass Interface, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Interface: an interface.
 */
public interface Interface extends Classifier
{
  /** The metaclass Interface. */
  ClassConstant ELEMENT$ = new ClassConstant("Interface", "Interface", false, Classifier.ELEMENT$);

  /** The property ownedAttribute. */
  PropertyConstant OWNED_ATTRIBUTE = new PropertyConstant(ELEMENT$, "ownedAttribute",
    () -> Property.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property ownedOperation. */
  PropertyConstant OWNED_OPERATION = new PropertyConstant(ELEMENT$, "ownedOperation",
    () -> Operation.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, () -> Operation.INTERFACE);

  /** The property nestedClassifier. */
  PropertyConstant NESTED_CLASSIFIER = new PropertyConstant(ELEMENT$, "nestedClassifier",
    () -> Classifier.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
