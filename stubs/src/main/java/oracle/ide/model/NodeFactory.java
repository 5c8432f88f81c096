/* Stand-in for the IDE's NodeFactory: finds the open document of a URL. */
package oracle.ide.model;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open documents, by file.
 */
public class NodeFactory
{
  private static final Map<File, Node> s_nodes = new ConcurrentHashMap<>();

  private NodeFactory()
  {
  }

  private static File key(URL url)
  {
    try
    {
      return new File(url.toURI()).getAbsoluteFile();
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * @param url a file URL
   * @return the node of that file, or null when it is not open
   */
  public static Node find(URL url)
  {
    return s_nodes.get(key(url));
  }

  /**
   * Makes a node the open document of its file.
   * @param url a file URL
   * @param node the node of that file
   */
  public static void register(URL url, Node node)
  {
    s_nodes.put(key(url), node);
  }
}
