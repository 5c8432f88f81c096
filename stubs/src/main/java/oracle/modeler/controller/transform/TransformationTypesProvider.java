/* Stand-in for the IDE's TransformationTypesProvider: the configurations a transformation targets. */
package oracle.modeler.controller.transform;

import oracle.modeler.config.ModelerConfig;

/**
 * Gives the target types of transformations.
 */
public interface TransformationTypesProvider
{
  /**
   * @return the configurations of the types a transformation can target
   */
  ModelerConfig[] getTransformationTypes();
}
