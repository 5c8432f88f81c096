/* Stand-in for the IDE's Classifier: the UML 2 metaclass Classifier, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Classifier: a classifier.
 */
public interface Classifier extends Namespace, Type, RedefinableElement
{
  /** The metaclass Classifier. */
  ClassConstant ELEMENT$ = new ClassConstant("Classifier", "Classifier", true, Namespace.ELEMENT$, Type.ELEMENT$, RedefinableElement.ELEMENT$);

  /** The property isAbstract. */
  PropertyConstant IS_ABSTRACT = new PropertyConstant(ELEMENT$, "isAbstract", "Boolean", 0);

  /** The property generalization. */
  PropertyConstant GENERALIZATION = new PropertyConstant(ELEMENT$, "generalization",
    () -> Generalization.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
