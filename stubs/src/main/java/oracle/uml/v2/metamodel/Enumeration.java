/* Stand-in for the IDE's Enumeration: the UML 2 metaclass Enumeration, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Enumeration: an enumeration.
 */
public interface Enumeration extends DataType
{
  /** The metaclass Enumeration. */
  ClassConstant ELEMENT$ = new ClassConstant("Enumeration", "Enumeration", false, DataType.ELEMENT$);

  /** The property ownedLiteral. */
  PropertyConstant OWNED_LITERAL = new PropertyConstant(ELEMENT$, "ownedLiteral",
    () -> EnumerationLiteral.ELEMENT$, PropertyConstant.MANY | PropertyConstant.COMPOSITE, null);
}
