/* Stand-in for the IDE's ConfigManager: the root configuration, holding the others by path. */
package oracle.modeler.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The root modeler configuration.
 */
public class ConfigManager extends ModelerConfig
{
  private final Map<String, ModelerConfig> m_configs = new LinkedHashMap<String, ModelerConfig>();

  /**
   * Registers a configuration under a path.
   * @param path the path, such as /uml-v2-class/uml:Class
   * @param config the configuration
   */
  public void registerConfig(String path, ModelerConfig config)
  {
    config.register(this, path);
    m_configs.put(path, config);
  }

  /**
   * @param path a path
   * @return the configuration registered under it, or null
   */
  public ModelerConfig getConfig(String path)
  {
    return m_configs.get(path);
  }

  /**
   * @param value an extension
   * @return the configurations that hold that extension
   */
  public Collection<ModelerConfig> getConfigsByExtension(Object value)
  {
    Collection<ModelerConfig> configs = new ArrayList<ModelerConfig>();
    for (ModelerConfig config : m_configs.values())
    {
      if (config.holdsExtension(value))
        configs.add(config);
    }
    return configs;
  }
}
