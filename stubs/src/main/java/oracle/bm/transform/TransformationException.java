/* Stand-in for the IDE's TransformationException: a failed or cancelled transformation. */
package oracle.bm.transform;

/**
 * Thrown when a transformation fails or is cancelled.
 */
public class TransformationException extends Exception
{
  private final String m_title;

  /**
   * A transformation stopped with no message, such as a cancelled one.
   */
  public TransformationException()
  {
    m_title = null;
  }

  /**
   * @param cause the failure
   */
  public TransformationException(Throwable cause)
  {
    super(cause);
    m_title = null;
  }

  /**
   * @param title the title of the failure
   * @param message its message
   * @param cause the failure, may be null
   */
  public TransformationException(String title, String message, Throwable cause)
  {
    super(message, cause);
    m_title = title;
  }

  /**
   * @return the title of the failure, or null
   */
  public String getTitle()
  {
    return m_title;
  }
}
