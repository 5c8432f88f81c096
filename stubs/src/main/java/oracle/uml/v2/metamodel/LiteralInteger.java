/* Stand-in for the IDE's LiteralInteger: the UML 2 metaclass LiteralInteger, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass LiteralInteger: an integer literal.
 */
public interface LiteralInteger extends ValueSpecification
{
  /** The metaclass LiteralInteger. */
  ClassConstant ELEMENT$ = new ClassConstant("LiteralInteger", "LiteralInteger", false, ValueSpecification.ELEMENT$);

  /** The property value. */
  PropertyConstant VALUE = new PropertyConstant(ELEMENT$, "value", "Integer", 0);
}
