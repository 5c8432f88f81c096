/* Stand-in for the IDE's Project: a project is the folder that holds its src/ and model.xml. */
package oracle.ide.model;

import java.io.File;

/**
 * A project on disk.
 */
public class Project
{
  private final File m_directory;

  /**
   * Opens the project whose files lie in the given folder.
   * @param directory the project folder
   */
  public Project(File directory)
  {
    m_directory = directory;
  }

  /**
   * @return the project folder
   */
  public File getDirectory()
  {
    return m_directory;
  }
}
