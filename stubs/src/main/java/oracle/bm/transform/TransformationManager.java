/* Stand-in for the IDE's TransformationManager: the registry of transformers. */
package oracle.bm.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered transformers.
 */
public class TransformationManager
{
  private static final TransformationManager INSTANCE = new TransformationManager();

  private final List<Transformer> m_transformers = new ArrayList<Transformer>();

  /**
   * @return the manager
   */
  public static TransformationManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * @param transformer the transformer to offer
   */
  public synchronized void registerTransformer(Transformer transformer)
  {
    m_transformers.add(transformer);
  }

  /**
   * @return the registered transformers, in the order of registration
   */
  public synchronized Transformer[] getTransformers()
  {
    return m_transformers.toArray(new Transformer[0]);
  }
}
