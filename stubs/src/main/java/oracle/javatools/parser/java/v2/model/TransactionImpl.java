/* Part of the stand-in for the IDE's Java source model: a transaction on one source file. */
package oracle.javatools.parser.java.v2.model;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Keeps the text a file had when the transaction began.
 */
final class TransactionImpl implements SourceTransaction
{
  private final SourceFile m_file;
  private final String m_oldText;

  TransactionImpl(SourceFile file, String oldText)
  {
    m_file = file;
    m_oldText = oldText;
  }

  public UndoableEdit commit()
  {
    String newText = m_file.toString();
    m_file.store(newText);
    m_file.endTransaction();
    return new AbstractUndoableEdit();
  }

  public void abort()
  {
    m_file.load(m_oldText);
    m_file.endTransaction();
  }
}
