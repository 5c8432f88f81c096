/* Stand-in for the IDE's TransformationModel: a model that a transformation reads or writes. */
package oracle.bm.transform;

import javax.swing.undo.UndoableEdit;

/**
 * The source or target model of a transformation.
 */
public interface TransformationModel
{
  /**
   * Starts recording changes.
   */
  void openTransaction();

  /**
   * Commits the changes.
   * @return an edit that undoes them, or null
   * @throws TransformationException when the changes cannot be committed
   */
  UndoableEdit closeTransaction() throws TransformationException;

  /**
   * Undoes the changes.
   */
  void abortTransaction();

  /**
   * @return the root element
   */
  TransformationElement getRoot();
}
