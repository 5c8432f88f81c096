/* Stand-in for the IDE's URLFileSystem: file operations on file URLs. */
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * File operations by URL.
 */
public class URLFileSystem
{
  private URLFileSystem()
  {
  }

  /**
   * Deletes the file of the URL.
   * @param url a file URL
   * @return whether the file was deleted
   */
  public static boolean delete(URL url)
  {
    try
    {
      return new File(url.toURI()).delete();
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }
}
