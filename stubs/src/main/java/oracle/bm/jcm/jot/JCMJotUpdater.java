/* Stand-in for the IDE's JCMJotUpdater: brackets the changes that an adapter makes to a class. */
package oracle.bm.jcm.jot;

import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * Prepares a source class for a change and commits it afterwards; the user supplies both.
 */
public abstract class JCMJotUpdater
{
  /**
   * @param sourceClass the class whose changes this updater brackets
   */
  protected JCMJotUpdater(SourceClass sourceClass)
  {
  }

  /**
   * Called before each change.
   */
  public abstract void prepare();

  /**
   * Called after each change.
   * @return whether the change was committed
   */
  public abstract boolean commit();
}
