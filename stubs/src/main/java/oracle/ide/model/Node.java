/* Stand-in for the IDE's Node: an open document, here a Java file that JavaManager opened or created. */
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Supplier;

/**
 * An open file whose current text can be saved.
 */
public class Node
{
  private final File m_file;
  private final Supplier<String> m_text;

  /**
   * @param file the file
   * @param text gives the current text of the file
   */
  public Node(File file, Supplier<String> text)
  {
    m_file = file;
    m_text = text;
  }

  /**
   * Writes the current text to the file.
   * @throws IOException when the file cannot be written
   */
  public void save() throws IOException
  {
    Files.writeString(m_file.toPath(), m_text.get());
  }
}
