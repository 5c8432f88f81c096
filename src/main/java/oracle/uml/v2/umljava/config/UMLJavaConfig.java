/*
 * Adds to the base modeler configuration a TransformationTypesProvider extension that reports
 * which configurations a transformation can target. The provider resolves eight fixed config
 * paths, five UML class-diagram element kinds and three Java ones, in the root ConfigManager. It
 * then takes each resolved config's SelectionType extension and collects every config registered
 * under those types. Results go into a set, so a config reached through several paths appears
 * once.
 */
package oracle.uml.v2.umljava.config;

import java.util.HashSet;
import java.util.Set;

import oracle.modeler.config.ConfigManager;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.controller.transform.TransformationTypesProvider;

/**
 * A mapping from transformation sources to target types.
 * Serves up the TransformationTypes interface
 */
public class UMLJavaConfig extends ModelerConfig {

  /**
   * Create a new instance.
   */
  public UMLJavaConfig() {
  }

  @Override
  public void initConfig() {
    // The parent's setup runs before the provider extension is added.
    super.initConfig();
    putExtension(TransformationTypesProvider.class,
                 new TransformationTypesProvider() {
      /**
       * Returns a list of target selection types for the possible sources.
       * @return list
       */
      public ModelerConfig[] getTransformationTypes() {
        // Casts the root config to ConfigManager, so the root must be one for this provider to
        // work.
        ConfigManager cm = (ConfigManager)getRootConfig();
        Set<ModelerConfig> configs = new HashSet<ModelerConfig>();
        
        ModelerConfig[] typedConfigs = new ModelerConfig[] {
          cm.getConfig("/uml-v2-class/uml:Class"),
          cm.getConfig("/uml-v2-class/uml:Interface"),
          cm.getConfig("/uml-v2-class/uml:Association"),
          cm.getConfig("/uml-v2-class/uml:DataType"),
          cm.getConfig("/uml-v2-class/uml:Enumeration"),
          cm.getConfig("/java/JIDC"),
          cm.getConfig("/java/JIDE"),
          cm.getConfig("/java/JIDI")};
          
        // A path that resolves to null, or a config without a SelectionType extension, is skipped,
        // so a missing path only shrinks the result.
        for (ModelerConfig typedConfig : typedConfigs) {
          if (typedConfig != null) {
            SelectionType type = 
              (SelectionType)typedConfig.getExtension(SelectionType.class);
            if (type != null)
              configs.addAll(cm.getConfigsByExtension(type));
          }
        }

        // Element order follows HashSet iteration, not the order of the paths above.
        return configs.toArray(new ModelerConfig[configs.size()]);
      }    
    });
  }
}
