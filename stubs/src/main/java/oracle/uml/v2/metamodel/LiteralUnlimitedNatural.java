/* Stand-in for the IDE's LiteralUnlimitedNatural: the UML 2 metaclass LiteralUnlimitedNatural, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass LiteralUnlimitedNatural: an unlimited natural literal.
 */
public interface LiteralUnlimitedNatural extends ValueSpecification
{
  /** The metaclass LiteralUnlimitedNatural. */
  ClassConstant ELEMENT$ = new ClassConstant("LiteralUnlimitedNatural", "LiteralUnlimitedNatural", false, ValueSpecification.ELEMENT$);

  /** The property value. */
  PropertyConstant VALUE = new PropertyConstant(ELEMENT$, "value", "UnlimitedNatural", 0);
}
