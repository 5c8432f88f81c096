/* Stand-in for the IDE's ProgressMonitor: prints each phase and holds a cancel flag. */
package oracle.bm.util.progress;

/**
 * Reports the progress of a long task.
 */
public class ProgressMonitor
{
  /**
   * Describes the item being worked on.
   */
  public interface Descriptor
  {
    /**
     * @return the text of the note
     */
    String getNote();
  }

  private volatile boolean m_cancelled;

  private Descriptor m_note;

  /**
   * Starts the task.
   */
  public void start()
  {
  }

  /**
   * @param phase the phase now begun, printed
   */
  public void setPhase(String phase)
  {
    System.out.println(phase);
  }

  /**
   * @param note describes the item being worked on
   */
  public void setNote(Descriptor note)
  {
    m_note = note;
  }

  /**
   * @return whether the task was cancelled
   */
  public boolean isCancelled()
  {
    return m_cancelled;
  }

  /**
   * Cancels the task.
   */
  public void cancel()
  {
    m_cancelled = true;
  }
}
