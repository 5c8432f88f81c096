/* Stand-in for the IDE's Transformer: a transformation offered for a selection. */
package oracle.bm.transform;

import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Context;
import oracle.ide.model.TechId;

/**
 * A transformation registered with the TransformationManager.
 */
public interface Transformer
{
  /**
   * @return the title shown to the user
   */
  String getTitle();

  /**
   * @return the description shown to the user
   */
  String getDescription();

  /**
   * @param context the context
   * @param source one selected object
   * @return whether this transformer takes that object
   */
  boolean canTransform(Context context, Object source);

  /**
   * Runs the transformation.
   * @param monitor reports progress and cancellation
   * @param context the context
   * @param type the kind of run
   * @param sources the selected objects
   * @return the result
   * @throws TransformationException when the run fails or is cancelled
   */
  TransformationResult transform(ProgressMonitor monitor, Context context, TransformType type,
                                 Object[] sources)
    throws TransformationException;

  /**
   * @return the diagram type of the targets
   */
  String getDiagramType();

  /**
   * @return the technologies of the targets
   */
  TechId[] getTechIds();
}
