/* Stand-in for the IDE's TechnologyRegistry: one TechId per technology name. */
package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of technologies.
 */
public class TechnologyRegistry
{
  private static final TechnologyRegistry INSTANCE = new TechnologyRegistry();

  private final Map<String, TechId> m_techIds = new HashMap<String, TechId>();

  /**
   * @return the registry
   */
  public static TechnologyRegistry getInstance()
  {
    return INSTANCE;
  }

  /**
   * @param name the technology name
   * @return the one TechId of that name
   */
  public synchronized TechId getTechId(String name)
  {
    return m_techIds.computeIfAbsent(name, TechId::new);
  }
}
