/* Stand-in for the IDE's TransformationElement: one element of a model being transformed. */
package oracle.bm.transform;

/**
 * An element of a TransformationModel.
 */
public interface TransformationElement
{
  /**
   * @return whether the element was selected, rather than reached from a selected one
   */
  boolean isOriginalSourceElement();

  /**
   * @return the metaclass of the element
   */
  Object getType();

  /**
   * Finds the target of a source element below this one, or creates it.
   * @param owningProperty the property that holds the target
   * @param type the metaclass of the target
   * @param source the source element
   * @return the target element
   * @throws TransformationException when the target cannot be had
   */
  TransformationElement findOrCreate(Object owningProperty, Object type,
                                     TransformationElement source)
    throws TransformationException;

  /**
   * @param property the property
   * @return its value
   * @throws TransformationException when the value cannot be read
   */
  Object getValue(Object property) throws TransformationException;

  /**
   * @param property the property
   * @param value its new value
   * @throws TransformationException when the value cannot be set
   */
  void setValue(Object property, Object value) throws TransformationException;

  /**
   * @return the simple name
   */
  String getName();

  /**
   * @return the qualified name
   */
  String getQualifiedName();

  /**
   * @return the object of the model that this element wraps
   */
  Object getDomainObject();
}
