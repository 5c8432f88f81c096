/* Stand-in for the IDE's ValidationException: a commit found the model invalid. */
package oracle.mof.model;

/**
 * Thrown by a commit whose changes leave the model invalid.
 */
public class ValidationException extends Exception
{
  /**
   * @param message what is invalid
   */
  public ValidationException(String message)
  {
    super(message);
  }
}
