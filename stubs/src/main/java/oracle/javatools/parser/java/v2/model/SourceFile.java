/* Stand-in for the IDE's SourceFile: one parsed Java file of the source path. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.TypeDeclaration;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;

import oracle.javatools.buffer.ReadOnlyException;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;

/**
 * A Java file and its syntax tree (JavaParser's); its text is the tree printed.
 */
public class SourceFile
{
  private final JavaManager m_manager;
  private final URL m_url;
  private final File m_file;
  private CompilationUnit m_unit;
  private SourceTransaction m_transaction;

  /**
   * Parses a file; for use by {@link JavaManager}, which keeps one per file.
   * @param manager the manager of the project the file belongs to
   * @param url the URL of an existing file
   * @throws IOException when the file cannot be read
   */
  public SourceFile(JavaManager manager, URL url) throws IOException
  {
    m_manager = manager;
    m_url = url;
    try
    {
      m_file = new File(url.toURI());
    }
    catch (URISyntaxException e)
    {
      throw new IOException(e);
    }
    load(Files.readString(m_file.toPath()));
  }

  /**
   * Finds a class through the class loader; for use by {@link JavaManager}.
   * @param name a dotted class name, nested classes as {@code a.b.C.D}
   * @return the library class, or null
   */
  public static JavaClass findLibraryClass(String name)
  {
    return LibraryClass.find(name);
  }

  JavaManager getManager()
  {
    return m_manager;
  }

  /** Replaces the tree by the parsed text. */
  void load(String text)
  {
    m_unit = Syntax.parseUnit(text);
    m_unit.setData(Syntax.FILE, this);
  }

  /** Writes the text to the file and parses it again. */
  void store(String text)
  {
    try
    {
      Files.writeString(m_file.toPath(), text);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    load(text);
  }

  String readText()
  {
    try
    {
      return Files.readString(m_file.toPath());
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  void endTransaction()
  {
    m_transaction = null;
  }

  /**
   * @return the URL of the file
   */
  public URL getURL()
  {
    return m_url;
  }

  /**
   * @return the open transaction, or null
   */
  public SourceTransaction getTransaction()
  {
    return m_transaction;
  }

  /**
   * Begins a transaction on this file.
   * @return the new transaction
   * @throws ReadOnlyException when the owner may not write the file
   */
  public SourceTransaction beginTransaction() throws ReadOnlyException
  {
    try
    {
      if (!Files.getPosixFilePermissions(m_file.toPath()).contains(PosixFilePermission.OWNER_WRITE))
        throw new ReadOnlyException(m_url.toString());
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    m_transaction = new TransactionImpl(this, readText());
    return m_transaction;
  }

  /**
   * @return a factory of new syntax for this file
   */
  public SourceFactory getFactory()
  {
    return new FactoryImpl();
  }

  /**
   * @param name the new package name; "" removes the package statement
   */
  public void setPackageName(String name)
  {
    if (name.isEmpty())
      m_unit.removePackageDeclaration();
    else
      m_unit.setPackageDeclaration(name);
  }

  /**
   * @return the top-level class named like the file, or null
   */
  public SourceClass getSourcePrimaryClass()
  {
    String name = m_file.getName().replaceFirst("\\.java$", "");
    for (TypeDeclaration<?> t : m_unit.getTypes())
      if (t.getNameAsString().equals(name))
        return Syntax.wrap(t);
    return null;
  }

  /**
   * @return the top-level classes, a live list of {@link SourceClass}es
   */
  public List getSourceClasses()
  {
    return new LiveList(() -> m_unit.getTypes(), Node.class);
  }

  /**
   * @return the current text of the file: its syntax tree printed
   */
  @Override
  public String toString()
  {
    return m_unit.toString();
  }
}
