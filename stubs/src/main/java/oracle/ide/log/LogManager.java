/* Stand-in for the IDE's LogManager: gives the message log page. */
package oracle.ide.log;

/**
 * The IDE's log window.
 */
public class LogManager
{
  private static final LogManager INSTANCE = new LogManager();

  private final LogPage m_msgPage = new LogPage();

  /**
   * @return the log manager
   */
  public static LogManager getLogManager()
  {
    return INSTANCE;
  }

  /**
   * @return the page for messages
   */
  public LogPage getMsgPage()
  {
    return m_msgPage;
  }
}
