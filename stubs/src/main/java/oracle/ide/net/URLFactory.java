/* Stand-in for the IDE's URLFactory: builds URLs relative to a folder URL. */
package oracle.ide.net;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes URLs.
 */
public class URLFactory
{
  private URLFactory()
  {
  }

  /**
   * @param directory the URL of a folder, ending in a slash
   * @param relative a path relative to that folder
   * @return the URL of the path, or null when it is malformed
   */
  public static URL newURL(URL directory, String relative)
  {
    try
    {
      return new URL(directory, relative);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
