/* Stand-in for the IDE's Operation: the UML 2 metaclass Operation, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Operation: an operation.
 */
public interface Operation extends Feature, Namespace
{
  /** The metaclass Operation. */
  ClassConstant ELEMENT$ = new ClassConstant("Operation", "Operation", false, Feature.ELEMENT$, Namespace.ELEMENT$);

  /** The property isAbstract. */
  PropertyConstant IS_ABSTRACT = new PropertyConstant(ELEMENT$, "isAbstract", "Boolean", 0);

  /** The property concurrency. */
  PropertyConstant CONCURRENCY = new PropertyConstant(ELEMENT$, "concurrency", "CallConcurrencyKind", 0);

  /** The property ownedParameter. */
  PropertyConstant OWNED_PARAMETER = new PropertyConstant(ELEMENT$, "ownedParameter",
    () -> Parameter.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);

  /** The property interface. */
  PropertyConstant INTERFACE = new PropertyConstant(ELEMENT$, "interface",
    () -> Interface.ELEMENT$, PropertyConstant.DERIVED, () -> Interface.OWNED_OPERATION);
}
