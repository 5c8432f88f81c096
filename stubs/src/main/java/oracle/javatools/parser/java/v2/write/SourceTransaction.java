/* Stand-in for the IDE's SourceTransaction: the changes to one source file. */
package oracle.javatools.parser.java.v2.write;

import javax.swing.undo.UndoableEdit;

/**
 * A transaction on a source file; commit or abort ends it.
 */
public interface SourceTransaction
{
  /**
   * Writes the changed file.
   * @return an edit whose undo puts back the text the file had before
   */
  UndoableEdit commit();

  /**
   * Puts the file back as it was when the transaction began.
   */
  void abort();
}
