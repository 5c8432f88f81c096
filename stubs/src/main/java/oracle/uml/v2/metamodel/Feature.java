/* Stand-in for the IDE's Feature: the UML 2 metaclass Feature, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Feature: a feature of a classifier.
 */
public interface Feature extends RedefinableElement
{
  /** The metaclass Feature. */
  ClassConstant ELEMENT$ = new ClassConstant("Feature", "Feature", true, RedefinableElement.ELEMENT$);

  /** The property isStatic. */
  PropertyConstant IS_STATIC = new PropertyConstant(ELEMENT$, "isStatic", "Boolean", 0);
}
