/* Stand-in for the IDE's MOFHook: the entry to the UML model repository. */
package oracle.mof.ide.addin;

import oracle.mof.model.FacilityManager;

/**
 * The model repository's entry point.
 */
public class MOFHook
{
  private static final MOFHook HOOK = new MOFHook();

  private final FacilityManager m_facilityManager = new FacilityManager();

  /**
   * @return the hook
   */
  public static MOFHook getHook()
  {
    return HOOK;
  }

  /**
   * @return the manager that opens each project's facility
   */
  public FacilityManager getFacilityManager()
  {
    return m_facilityManager;
  }
}
