/* Stand-in for the IDE's PathsConfiguration: a project's source path is its src/ folder. */
package oracle.jdeveloper.model;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

/**
 * The paths of a project.
 */
public class PathsConfiguration
{
  private final Project m_project;

  private PathsConfiguration(Project project)
  {
    m_project = project;
  }

  /**
   * @param project the project
   * @return the paths of that project
   */
  public static PathsConfiguration getInstance(Project project)
  {
    return new PathsConfiguration(project);
  }

  /**
   * @return the source path, whose one entry is the project's src/ folder
   */
  public URLPath getProjectSourcePath()
  {
    try
    {
      String src = new File(m_project.getDirectory(), "src").getAbsoluteFile().toURI().toString();
      return new URLPath(new URL(src.endsWith("/") ? src : src + "/"));
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
