/* Stand-in for the IDE's TransactionObject: a model object as a transaction changes it. */
package oracle.mof.model;

import oracle.mof.cmof.CMOFProperty;

/**
 * A model object that a transaction changes. Here each object is its own TransactionObject;
 * its changes are recorded by the facility's open transaction.
 */
public interface TransactionObject extends FacilityObject
{
  /**
   * Sets a single-valued property; a composite value is moved here.
   * @param property the property
   * @param value the new value
   */
  void set(CMOFProperty property, Object value);

  /**
   * Takes the object out of the model.
   */
  void delete();

  /**
   * @return the model object this one changes
   */
  FacilityObject getBaseObject();
}
