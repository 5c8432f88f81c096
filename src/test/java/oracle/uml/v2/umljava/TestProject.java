package oracle.uml.v2.umljava;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

import oracle.bm.transform.TransformType;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.TransformationResult;
import oracle.bm.transform.Transformer;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.java.JavaManager;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.uml.v2.umljava.addin.UMLJavaTransformAddin;

/**
 * A project folder for a test, joined to the extension as the launcher joins it.
 */
public class TestProject
{
  private static boolean s_initialized;

  /** The project folder. */
  public final File m_dir;

  /** The project. */
  public final Project m_project;

  /**
   * Makes a project folder holding the given files, as path and text pairs.
   */
  public TestProject(String... files) throws IOException
  {
    m_dir = Files.createTempDirectory("umljava").toFile();
    for (int i = 0; i < files.length; i += 2)
      write(files[i], files[i + 1]);
    m_project = new Project(m_dir);
  }

  /** Writes a file of the project. */
  public void write(String path, String text) throws IOException
  {
    File file = new File(m_dir, path);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }

  /** Reads a file of the project. */
  public String read(String path) throws IOException
  {
    return Files.readString(new File(m_dir, path).toPath());
  }

  /** The transformer registered by the addin for the diagram type. */
  public static synchronized Transformer transformer(String diagramType)
  {
    if (!s_initialized)
      new UMLJavaTransformAddin().initialize();
    s_initialized = true;
    for (Transformer transformer : TransformationManager.getInstance().getTransformers())
    {
      if (diagramType.equals(transformer.getDiagramType()))
        return transformer;
    }
    throw new AssertionError(diagramType);
  }

  /** The project's UML model. */
  public Facility facility()
  {
    return MOFHook.getHook().getFacilityManager().getFacility(m_project);
  }

  /** The UML model as model.xml holds it once saved. */
  public String model() throws IOException
  {
    facility().save();
    return read("model.xml");
  }

  /** The UML element of a qualified name such as lib::Book, or null. */
  public FacilityObject uml(String qualifiedName) throws Exception
  {
    return facility().findObject(
      new URI("mof:/" + qualifiedName.replace("::", ":uml:NamedElement/") + ":uml:NamedElement"),
      false);
  }

  /** The Java class of a name, or null. */
  public Object java(String name)
  {
    return JavaManager.getJavaManager(m_project).getClass(name);
  }

  /** Runs the transformer of the diagram type on the sources. */
  public TransformationResult run(String diagramType, ProgressMonitor monitor, Object... sources)
    throws TransformationException
  {
    return transformer(diagramType).transform(monitor, new Context(m_project),
                                              new TransformType(), sources);
  }
}
