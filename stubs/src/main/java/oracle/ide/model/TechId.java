/* Stand-in for the IDE's TechId: a technology known by its name. */
package oracle.ide.model;

/**
 * A technology of a project.
 */
public class TechId
{
  private final String m_name;

  TechId(String name)
  {
    m_name = name;
  }

  /**
   * @return the name of the technology
   */
  public String getName()
  {
    return m_name;
  }
}
