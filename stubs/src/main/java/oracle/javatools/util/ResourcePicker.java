/* Stand-in for the IDE's ResourcePicker: texts of a bundle, formatted by MessageFormat. */
package oracle.javatools.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Picks texts from a resource bundle.
 */
public class ResourcePicker
{
  private final ResourceBundle m_bundle;

  /**
   * @param bundle the bundle to read
   */
  public ResourcePicker(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  /**
   * @param key the key
   * @return its text
   */
  public String getString(String key)
  {
    return m_bundle.getString(key);
  }

  /**
   * @param key the key of a MessageFormat pattern
   * @param arguments the values for {0}, {1} and so on
   * @return the filled text
   */
  public String getString(String key, Object... arguments)
  {
    return MessageFormat.format(getString(key), arguments);
  }
}
