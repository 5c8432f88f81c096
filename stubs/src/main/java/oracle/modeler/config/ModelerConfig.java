/* Stand-in for the IDE's ModelerConfig: a modeler configuration at a path, holding extensions. */
package oracle.modeler.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A configuration of the modeler, registered in a ConfigManager under a path.
 */
public class ModelerConfig
{
  private final Map<Class<?>, Object> m_extensions = new LinkedHashMap<Class<?>, Object>();

  private ModelerConfig m_rootConfig;

  private String m_path;

  /**
   * Sets the configuration up once it is registered.
   */
  public void initConfig()
  {
  }

  /**
   * @param key the extension's type
   * @param extension the extension
   */
  public void putExtension(Class<?> key, Object extension)
  {
    m_extensions.put(key, extension);
  }

  /**
   * @param key the extension's type
   * @return the extension of that type, or null
   */
  public Object getExtension(Class<?> key)
  {
    return m_extensions.get(key);
  }

  /**
   * @return whether one of this configuration's extensions is the value
   */
  boolean holdsExtension(Object value)
  {
    return m_extensions.containsValue(value);
  }

  /**
   * @return the root configuration this one is registered in
   */
  public ModelerConfig getRootConfig()
  {
    return m_rootConfig;
  }

  /**
   * @return the path this configuration is registered under
   */
  public String getPath()
  {
    return m_path;
  }

  void register(ModelerConfig rootConfig, String path)
  {
    m_rootConfig = rootConfig;
    m_path = path;
  }
}
