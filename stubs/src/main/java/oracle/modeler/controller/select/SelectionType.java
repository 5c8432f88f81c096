/* Stand-in for the IDE's SelectionType: a named kind of selection on a diagram. */
package oracle.modeler.controller.select;

/**
 * A kind of selection.
 */
public class SelectionType
{
  private final String m_name;

  /**
   * @param name the name of the kind
   */
  public SelectionType(String name)
  {
    m_name = name;
  }

  /**
   * @return the name of the kind
   */
  public String getName()
  {
    return m_name;
  }
}
