/* Stand-in for the IDE's ReadOnlyException: a file that may not be written. */
package oracle.javatools.buffer;

/**
 * Thrown when an edit is begun on a read-only file.
 */
public class ReadOnlyException extends Exception
{
  /**
   * @param message what may not be written
   */
  public ReadOnlyException(String message)
  {
    super(message);
  }
}
