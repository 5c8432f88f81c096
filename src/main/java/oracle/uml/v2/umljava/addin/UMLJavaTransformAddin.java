/*
 * Registers two transformers with the shared TransformationManager when initialize runs: one turns
 * UML classes, interfaces, data types and enumerations into Java, and the other turns Java classes
 * into UML. Each direction builds a UMLJavaTransform from a source model that wraps the selected
 * objects and a target model built from the same context alone, then returns that transform's
 * result. Titles and descriptions are read from a resource bundle that is loaded on the first
 * lookup and cached in a field.
 */
package oracle.uml.v2.umljava.addin;

import oracle.bm.transform.TransformType;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.TransformationResult;
import oracle.bm.transform.Transformer;
import oracle.javatools.util.ResourcePicker;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.uml.v2.metamodel.DataType;
import oracle.uml.v2.metamodel.Enumeration;
import oracle.uml.v2.metamodel.Interface;
import oracle.uml.v2.metamodel.UMLClass;
import oracle.uml.v2.umljava.res.UMLJavaResources;
import oracle.uml.v2.umljava.transformation.JavaTransformationModel;
import oracle.uml.v2.umljava.transformation.UMLJavaTransform;
import oracle.uml.v2.umljava.transformation.UMLTransformationModel;

/**
 * The addin to register the UML Java transformations
 * 
 */
public class UMLJavaTransformAddin implements Addin {

  /**
   * Cached picker over the UMLJavaResources bundle; null until getResources is first called.
   */
  private ResourcePicker m_resources;

  /**
   * Creates a new instance.
   */
  public UMLJavaTransformAddin() {}

  /**
   * Creates the picker on the first call and returns the same instance afterwards, so the bundle
   * is loaded at most once per addin on this path.
   */
  private ResourcePicker getResources()
  {
    if (m_resources == null)
      m_resources = 
        new ResourcePicker(BundleLoader.getBundle("oracle.uml.v2.umljava.res.UMLJavaResources"));
    return m_resources;
  }

  /**
   * Keys passed here are the UMLJavaResources constants, resolved through the cached picker.
   */
  private String getResource(String key)
  { return getResources().getString(key); }

  /**
   * Register the transformers.
   */
  public void initialize() {
    // UML-to-Java direction: UML model elements are the sources and Java is the target technology.
    TransformationManager.getInstance().
      registerTransformer(new Transformer() {
        public String getTitle() {
          return getResource(UMLJavaResources.UMLTOJAVA_TITLE);
        }
        
        public String getDescription() {
          return getResource(UMLJavaResources.UMLTOJAVA_DESCRIPTION);
        }
        
        public boolean canTransform(Context context, Object source) {
          // Anything that is not a FacilityObject is rejected outright; for facility objects the
          // decision rests only on the metaclass read through META_CLASS.
          if (source instanceof FacilityObject) {
            DynamicClass metaClass =
              (DynamicClass) ((FacilityObject) source).get(MOFObject.META_CLASS);
            // Accepts exactly four UML element kinds; any other metaclass, such as an association,
            // returns false.
            return metaClass.isTypeOf(UMLClass.ELEMENT$) ||
                   metaClass.isTypeOf(Interface.ELEMENT$) ||
                   metaClass.isTypeOf(DataType.ELEMENT$) ||
                   metaClass.isTypeOf(Enumeration.ELEMENT$);
          }
          else {
            return false;
          }
        }
        
        public TransformationResult transform(ProgressMonitor monitor,
                                              Context context, TransformType type,
                                              Object[] sources) 
        throws TransformationException {
          // The UML model wraps the selected sources and the Java model starts from the context
          // alone; the type argument plays no part in building the transform.
          return new UMLJavaTransform(monitor,
                                      new UMLTransformationModel(context, sources),
                                      new JavaTransformationModel(context)).transform();
        }
        
        public String getDiagramType() {
          return "java_diagram";
        }

        // Looks up the "Java" technology id on each call rather than caching it.
        public TechId[] getTechIds() {
          return new TechId[]{
              TechnologyRegistry.getInstance().getTechId("Java")};
        }
      });
    
    TransformationManager.getInstance().
      registerTransformer(new Transformer() { 
        public String getTitle() {
          return getResource(UMLJavaResources.JAVATOUML_TITLE);
        }
        
        public String getDescription() {
          return getResource(UMLJavaResources.JAVATOUML_DESCRIPTION);
        }

        // Any JavaClass is accepted, with no further check on its kind.
        public boolean canTransform(Context context, Object object) {
          return object instanceof JavaClass;
        }

        public TransformationResult transform(ProgressMonitor monitor,
                                         Context context, TransformType type,
                                         Object[] sources) 
        throws TransformationException {
          // Same transform class as above, with the roles reversed: Java is now the source model
          // and UML the target.
          return new UMLJavaTransform(monitor,
                                      new JavaTransformationModel(context, sources),
                                      new UMLTransformationModel(context)).transform();
        }

        public String getDiagramType() {
          return "class_diagram";
        }

        public TechId[] getTechIds() {
          // Looks up the "UML" technology id on each call.
          return new TechId[]{
              TechnologyRegistry.getInstance().getTechId("UML")};
        }
      });
  }
}
