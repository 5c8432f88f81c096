/* Stand-in for the IDE's BundleLoader: loads a resource bundle for the default locale. */
package oracle.javatools.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles.
 */
public class BundleLoader
{
  private BundleLoader()
  {
  }

  /**
   * @param name the bundle's base name
   * @return the bundle for the default locale
   */
  public static ResourceBundle getBundle(String name)
  {
    return ResourceBundle.getBundle(name);
  }

  /**
   * @param name the bundle's base name
   * @param loader the class loader to load it through
   * @return the bundle for the default locale
   */
  public static ResourceBundle getBundle(String name, ClassLoader loader)
  {
    return ResourceBundle.getBundle(name, Locale.getDefault(), loader);
  }
}
