/* Stand-in for the IDE's Addin: an extension that the IDE initializes when it loads it. */
package oracle.ide;

/**
 * An extension loaded by the IDE.
 */
public interface Addin
{
  /**
   * Called once when the IDE loads the extension.
   */
  void initialize();
}
