/* Stand-in for the IDE's LogPage: the message log, written to standard output. */
package oracle.ide.log;

/**
 * A page of the IDE's log window.
 */
public class LogPage
{
  /**
   * Writes text to the log.
   * @param text the text, printed as it is
   */
  public void log(String text)
  {
    System.out.print(text);
    System.out.flush();
  }
}
