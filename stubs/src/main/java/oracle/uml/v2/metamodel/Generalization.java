/* Stand-in for the IDE's Generalization: the UML 2 metaclass Generalization, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Generalization: a generalization.
 */
public interface Generalization extends Element
{
  /** The metaclass Generalization. */
  ClassConstant ELEMENT$ = new ClassConstant("Generalization", "Generalization", false, Element.ELEMENT$);

  /** The property general. */
  PropertyConstant GENERAL = new PropertyConstant(ELEMENT$, "general",
    () -> Classifier.ELEMENT$, 0, null);
}
