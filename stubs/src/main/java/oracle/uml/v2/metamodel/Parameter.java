/* Stand-in for the IDE's Parameter: the UML 2 metaclass Parameter, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Parameter: a parameter of an operation.
 */
public interface Parameter extends TypedElement, MultiplicityElement
{
  /** The metaclass Parameter. */
  ClassConstant ELEMENT$ = new ClassConstant("Parameter", "Parameter", false, TypedElement.ELEMENT$, MultiplicityElement.ELEMENT$);

  /** The property direction. */
  PropertyConstant DIRECTION = new PropertyConstant(ELEMENT$, "direction", "ParameterDirectionKind", 0);
}
