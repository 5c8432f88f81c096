/* Stand-in for the IDE's MOFObject: the properties every model object has. */
package oracle.mof.metamodel;

import oracle.mof.cmof.PropertyConstant;

/**
 * What every model object answers.
 */
public interface MOFObject
{
  /** The metaclass of the object, a DynamicClass. */
  PropertyConstant META_CLASS = new PropertyConstant(null, "metaClass", "DynamicClass",
    PropertyConstant.DERIVED);
}
