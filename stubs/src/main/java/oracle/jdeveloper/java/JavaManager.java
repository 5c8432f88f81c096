/* Stand-in for the IDE's JavaManager: the Java classes and source files of a project. */
package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Finds classes on the project's source path (PROJECT_DIR/src) and in libraries, and opens and
 * creates source files, one {@link SourceFile} per file.
 */
public class JavaManager
{
  private static final Map<Project, JavaManager> s_managers = new ConcurrentHashMap<>();

  private final File m_sourceDir;
  private final Map<File, SourceFile> m_files = new ConcurrentHashMap<>();

  private JavaManager(Project project)
  {
    m_sourceDir = new File(project.getDirectory(), "src").getAbsoluteFile();
  }

  /**
   * @param project a project
   * @return the one manager of that project
   */
  public static JavaManager getJavaManager(Project project)
  {
    return s_managers.computeIfAbsent(project, JavaManager::new);
  }

  /**
   * @param name a dotted class name (nested classes as {@code a.b.C.D})
   * @return the source class of that name, else the library class, else null
   */
  public JavaClass getClass(String name)
  {
    List<Path> paths;
    try (Stream<Path> walk = m_sourceDir.isDirectory() ? Files.walk(m_sourceDir.toPath()) : Stream.empty())
    {
      paths = walk.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p)).sorted()
        .collect(Collectors.toList());
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    for (Path p : paths)
      for (Object c : open(p.toFile()).getSourceClasses())
      {
        JavaClass found = find((SourceClass) c, name);
        if (found != null)
          return found;
      }
    return SourceFile.findLibraryClass(name);
  }

  private static JavaClass find(SourceClass c, String name)
  {
    String qualified = c.getQualifiedName();
    if (qualified.equals(name))
      return c;
    if (name.startsWith(qualified + "."))
      for (Object nested : c.getDeclaredClasses())
      {
        JavaClass found = find((SourceClass) nested, name);
        if (found != null)
          return found;
      }
    return null;
  }

  private SourceFile open(File file)
  {
    return m_files.computeIfAbsent(file.getAbsoluteFile(), f ->
    {
      try
      {
        URL url = f.toURI().toURL();
        SourceFile sf = new SourceFile(this, url);
        NodeFactory.register(url, new Node(f, sf::toString));
        return sf;
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
    });
  }

  private static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * @param url the URL of a Java file
   * @return the parsed file, or null when no file is there
   */
  public SourceFile getSourceFile(URL url)
  {
    File file = toFile(url);
    return file.isFile() ? open(file) : null;
  }

  /**
   * Creates the folders and an empty file.
   * @param url the URL of the new Java file
   * @return the new file
   * @throws IOException when it cannot be created, e.g. when a file stands where a folder must
   */
  public SourceFile createSourceFile(URL url) throws IOException
  {
    File file = toFile(url);
    Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
    Files.writeString(file.toPath(), "");
    m_files.remove(file.getAbsoluteFile());
    return open(file);
  }
}
