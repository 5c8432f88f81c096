/*
 * Stand-in for the IDE itself: loads the extension, opens a project folder, offers the
 * transformations for a selection and runs the one offered, as the IDE would.
 * Usage: Launcher PROJECT_DIR SELECTION...
 */
package oracle.ide;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.transform.TransformType;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.TransformationResult;
import oracle.bm.transform.Transformer;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.modeler.config.ConfigManager;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.controller.transform.TransformationTypesProvider;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.QualifiedNameBuilder;
import oracle.uml.v2.umljava.addin.UMLJavaTransformAddin;
import oracle.uml.v2.umljava.config.UMLJavaConfig;

/**
 * Plays the IDE's part for the extension.
 */
public class Launcher
{
  private static final String[] CLASS_PATHS = {
    "/uml-v2-class/uml:Class", "/uml-v2-class/uml:Interface", "/uml-v2-class/uml:Association",
    "/uml-v2-class/uml:DataType", "/uml-v2-class/uml:Enumeration" };

  private static final String[] JAVA_PATHS = { "/java/JIDC", "/java/JIDE", "/java/JIDI" };

  private Launcher()
  {
  }

  /**
   * @param args the project folder, then the selected items
   * @throws Exception when the model cannot be read or written
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length < 2)
    {
      System.out.println("usage: Launcher PROJECT_DIR SELECTION...");
      System.exit(2);
    }
    ResourceBundle extension =
      ResourceBundle.getBundle("oracle.uml.v2.umljava.res.ExtensionResources");
    System.out.println(extension.getString("EXTENSION_NAME"));
    System.out.println(extension.getString("EXTENSION_OWNER"));
    System.out.println(extension.getString("EXTENSION_DESCRIPTION"));

    new UMLJavaTransformAddin().initialize();

    Project project = new Project(new File(args[0]));
    Context context = new Context(project);
    Facility facility = MOFHook.getHook().getFacilityManager().getFacility(project);
    Object[] sources = new Object[args.length - 1];
    for (int i = 1; i < args.length; i++)
    {
      sources[i - 1] = find(facility, project, args[i]);
      if (sources[i - 1] == null)
      {
        System.out.println(args[i] + " names nothing in the project");
        System.exit(1);
      }
    }

    List<Transformer> offered = new ArrayList<Transformer>();
    for (Transformer transformer : TransformationManager.getInstance().getTransformers())
    {
      boolean all = true;
      for (Object source : sources)
        all &= transformer.canTransform(context, source);
      if (all)
      {
        offered.add(transformer);
        StringBuilder techs = new StringBuilder();
        for (TechId techId : transformer.getTechIds())
          techs.append(' ').append(techId.getName());
        System.out.println("Offered: " + transformer.getTitle());
        System.out.println("  " + transformer.getDescription());
        System.out.println("  diagram type: " + transformer.getDiagramType());
        System.out.println("  technology:" + techs);
      }
    }
    if (offered.isEmpty())
    {
      System.out.println("no transformation is offered");
      System.exit(1);
    }

    System.out.println("Target types:");
    for (ModelerConfig config : transformationTypes())
      System.out.println("  " + config.getPath());

    try
    {
      TransformationResult result =
        offered.get(0).transform(new ProgressMonitor(), context, new TransformType(), sources);
      System.out.println("Targets:");
      for (Object target : result.getTargets())
      {
        System.out.println("  " + (target instanceof JavaClass ?
          ((JavaClass) target).getQualifiedName() :
          new QualifiedNameBuilder().getName((FacilityObject) target)));
      }
    }
    catch (TransformationException e)
    {
      System.out.println(e.getTitle() + ": " + e.getMessage());
      System.exit(1);
    }
    facility.save();
  }

  private static Object find(Facility facility, Project project, String item) throws Exception
  {
    // An item without "::" is a Java class; a root UML element (such as a package) else.
    Object javaClass = item.contains("::") ? null :
      JavaManager.getJavaManager(project).getClass(item);
    if (javaClass != null)
      return javaClass;
    StringBuilder uri = new StringBuilder("mof:");
    for (String name : item.split("::"))
      uri.append('/').append(name).append(":uml:NamedElement");
    return facility.findObject(new URI(uri.toString()), false);
  }

  private static ModelerConfig[] transformationTypes()
  {
    ConfigManager manager = new ConfigManager();
    List<ModelerConfig> configs = new ArrayList<ModelerConfig>();
    register(manager, configs, CLASS_PATHS, new SelectionType("uml-v2-class"));
    register(manager, configs, JAVA_PATHS, new SelectionType("java"));
    UMLJavaConfig umlJavaConfig = new UMLJavaConfig();
    manager.registerConfig("/uml-java", umlJavaConfig);
    configs.add(umlJavaConfig);
    for (ModelerConfig config : configs)
      config.initConfig();
    return ((TransformationTypesProvider)
      umlJavaConfig.getExtension(TransformationTypesProvider.class)).getTransformationTypes();
  }

  private static void register(ConfigManager manager, List<ModelerConfig> configs, String[] paths,
                               SelectionType type)
  {
    for (String path : paths)
    {
      ModelerConfig config = new ModelerConfig();
      config.putExtension(SelectionType.class, type);
      manager.registerConfig(path, config);
      configs.add(config);
    }
  }
}
