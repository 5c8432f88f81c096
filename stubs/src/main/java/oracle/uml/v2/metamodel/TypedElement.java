/* Stand-in for the IDE's TypedElement: the UML 2 metaclass TypedElement, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass TypedElement: an element that has a type.
 */
public interface TypedElement extends NamedElement
{
  /** The metaclass TypedElement. */
  ClassConstant ELEMENT$ = new ClassConstant("TypedElement", "TypedElement", true, NamedElement.ELEMENT$);

  /** The property type. */
  PropertyConstant TYPE = new PropertyConstant(ELEMENT$, "type",
    () -> Type.ELEMENT$, 0, () -> new PropertyConstant(Type.ELEMENT$, "typedElement",
      () -> TypedElement.ELEMENT$, PropertyConstant.MANY | PropertyConstant.DERIVED,
      () -> TypedElement.TYPE));
}
