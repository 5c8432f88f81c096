/* Stand-in for the IDE's LiteralString: the UML 2 metaclass LiteralString, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass LiteralString: a string literal.
 */
public interface LiteralString extends ValueSpecification
{
  /** The metaclass LiteralString. */
  ClassConstant ELEMENT$ = new ClassConstant("LiteralString", "LiteralString", false, ValueSpecification.ELEMENT$);

  /** The property value. */
  PropertyConstant VALUE = new PropertyConstant(ELEMENT$, "value", "String", 0);
}
