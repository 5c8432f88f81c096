/* Stand-in for the IDE's Context: the project a command acts on. */
package oracle.ide;

import oracle.ide.model.Project;

/**
 * The context of an action.
 */
public class Context
{
  private final Project m_project;

  /**
   * @param project the project of this context, may be null
   */
  public Context(Project project)
  {
    m_project = project;
  }

  /**
   * @return the project of this context
   */
  public Project getProject()
  {
    return m_project;
  }
}
