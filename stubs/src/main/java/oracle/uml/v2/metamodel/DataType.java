/* Stand-in for the IDE's DataType: the UML 2 metaclass DataType, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass DataType: a data type.
 */
public interface DataType extends Classifier
{
  /** The metaclass DataType. */
  ClassConstant ELEMENT$ = new ClassConstant("DataType", "DataType", false, Classifier.ELEMENT$);

  /** The property ownedAttribute. */
  PropertyConstant OWNED_ATTRIBUTE = new PropertyConstant(ELEMENT$, "ownedAttribute",
    () -> Property.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property ownedOperation. */
  PropertyConstant OWNED_OPERATION = new PropertyConstant(ELEMENT$, "ownedOperation",
    () -> Operation.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
