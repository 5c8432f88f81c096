/* Stand-in for the IDE's facility manager: hands out one Facility per project. */
package oracle.mof.model;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;

/**
 * Opens the UML model of each project once.
 */
public class FacilityManager
{
  private final Map<Project, Facility> m_facilities = new HashMap<Project, Facility>();

  /**
   * @param project a project
   * @return its facility, loaded from PROJECT_DIR/model.xml on first use (absent: empty)
   * @throws UncheckedIOException when model.xml cannot be read
   */
  public synchronized Facility getFacility(Project project)
  {
    Facility facility = m_facilities.get(project);
    if (facility == null)
    {
      try
      {
        facility = new Facility(new File(project.getDirectory(), "model.xml"));
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
      m_facilities.put(project, facility);
    }
    return facility;
  }
}
