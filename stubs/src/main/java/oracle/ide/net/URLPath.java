/* Stand-in for the IDE's URLPath: an ordered list of folder URLs. */
package oracle.ide.net;

import java.net.URL;

/**
 * A path of URLs.
 */
public class URLPath
{
  private final URL[] m_entries;

  /**
   * @param entries the entries of the path
   */
  public URLPath(URL... entries)
  {
    m_entries = entries;
  }

  /**
   * @return the entries of the path
   */
  public URL[] getEntries()
  {
    return m_entries.clone();
  }
}
