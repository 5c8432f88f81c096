/* Stand-in for the IDE's TransformationResult: the targets of a run and its undoable edit. */
package oracle.bm.transform;

import java.util.Collection;

import javax.swing.undo.UndoableEdit;

/**
 * The result of a transformation.
 */
public class TransformationResult
{
  private final Collection m_targets;

  /**
   * @param targets the elements transformed into
   * @param edit the edit that undoes the run, may be null; nothing here reads it
   */
  public TransformationResult(Collection targets, UndoableEdit edit)
  {
    m_targets = targets;
  }

  /**
   * @return the elements transformed into
   */
  public Collection getTargets()
  {
    return m_targets;
  }
}
