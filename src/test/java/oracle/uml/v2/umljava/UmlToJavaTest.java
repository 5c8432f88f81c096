/*
 * Checks the UML-to-Java transformer, the one registered for "java_diagram". Its model has a lib
 * package with Item, Lendable, Genre and Book plus an association, java::lang::String, and an
 * unselected package named other. The selected classifiers must become Java files under src/lib
 * that compile, and a rerun must leave those files unchanged. Runs that must fail — a library
 * class, a cancel after the first phase, a read-only file, a file standing where a folder must go
 * — must throw TransformationException with the bundle's formatted message. They must also leave
 * the four files as files() captured them.
 */
package oracle.uml.v2.umljava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationResult;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.uml.v2.umljava.res.UMLJavaResources;

import org.junit.Test;

/**
 * UML to Java, and cancelling it on the Java source model.
 */
public class UmlToJavaTest
{
  /**
   * Ids let attributes refer to other elements, as in type='int', general='Item' and
   * association='A1'. The attribute 'bad name' holds a space, so it cannot be a Java name, and it
   * is expected to be skipped with a logged line.
   */
  private static final String MODEL = "<model>"
    + "<packagedElement metaclass='DataType' id='int' name='int'/>"
    + "<packagedElement metaclass='DataType' id='boolean' name='boolean'/>"
    + "<packagedElement metaclass='Package' name='java'><packagedElement metaclass='Package' name='lang'>"
    + "<packagedElement metaclass='Class' id='String' name='String'/></packagedElement></packagedElement>"
    + "<packagedElement metaclass='Package' name='lib'>"
    + "<packagedElement metaclass='Class' id='Item' name='Item' visibility='public' isAbstract='true'/>"
    + "<packagedElement metaclass='Interface' id='Lendable' name='Lendable' visibility='public'>"
    + "<ownedOperation metaclass='Operation' name='lend' visibility='public'>"
    + "<ownedParameter metaclass='Parameter' name='days' type='int'/></ownedOperation></packagedElement>"
    + "<packagedElement metaclass='Enumeration' name='Genre' visibility='public'>"
    + "<ownedLiteral metaclass='EnumerationLiteral' name='NOVEL'/>"
    + "<ownedLiteral metaclass='EnumerationLiteral' name='POETRY'/></packagedElement>"
    + "<packagedElement metaclass='Class' id='Book' name='Book' visibility='public'>"
    + "<ownedComment metaclass='Comment' body='A book on loan.'/>"
    + "<generalization metaclass='Generalization' general='Item'/>"
    + "<interfaceRealization metaclass='InterfaceRealization' contract='Lendable'/>"
    + "<ownedAttribute metaclass='Property' name='title' visibility='private' type='String'>"
    + "<defaultValue metaclass='LiteralString' value='&quot;Untitled&quot;'/></ownedAttribute>"
    + "<ownedAttribute metaclass='Property' name='MAX' visibility='public' type='int' isStatic='true'"
    + " isReadOnly='true'><defaultValue metaclass='LiteralString' value='10'/></ownedAttribute>"
    + "<ownedAttribute metaclass='Property' name='pages' type='int'>"
    + "<upperValue metaclass='LiteralUnlimitedNatural' value='*'/></ownedAttribute>"
    + "<ownedAttribute metaclass='Property' name='shelf' type='Item' aggregation='composite' association='A1'/>"
    + "<ownedAttribute metaclass='Property' name='bad name' type='int'/>"
    + "<ownedOperation metaclass='Operation' name='Book' visibility='public'>"
    + "<ownedParameter metaclass='Parameter' name='title' type='String'/></ownedOperation>"
    + "<ownedOperation metaclass='Operation' name='lend' visibility='public' concurrency='concurrent'>"
    + "<ownedParameter metaclass='Parameter' name='days' type='int'/></ownedOperation>"
    + "<ownedOperation metaclass='Operation' name='rename' visibility='public' isStatic='true'>"
    + "<ownedParameter metaclass='Parameter' name='title' type='String'/>"
    + "<ownedParameter metaclass='Parameter' name='force' type='boolean'/></ownedOperation>"
    + "<nestedClassifier metaclass='Class' name='Page' visibility='public'/></packagedElement>"
    + "<packagedElement metaclass='Association' id='A1' name='A1'>"
    + "<ownedEnd metaclass='Property' name='book' type='Book' association='A1'/></packagedElement>"
    + "</packagedElement>"
    + "<packagedElement metaclass='Package' name='other'><packagedElement metaclass='Class' name='Other'/>"
    + "</packagedElement></model>";

  /**
   * The four files expected under src/lib, in a fixed order so that two snapshots from files() can
   * be compared.
   */
  private static final String[] FILES = { "Book", "Item", "Lendable", "Genre" };

  /**
   * String and Other are never selected; they appear in the model only to be referred to or to be
   * left out.
   */
  private static Object[] selection(TestProject project) throws Exception
  {
    return new Object[] { project.uml("lib::Book"), project.uml("lib::Item"),
                          project.uml("lib::Lendable"), project.uml("lib::Genre") };
  }

  /**
   * A missing file adds "(none)", so a run that creates a file which did not exist before changes
   * the snapshot; before the first run the snapshot is four times "(none)".
   */
  private static String files(TestProject project) throws Exception
  {
    StringBuilder text = new StringBuilder();
    for (String name : FILES)
    {
      File file = new File(project.m_dir, "src/lib/" + name + ".java");
      text.append(file.exists() ? project.read("src/lib/" + name + ".java") : "(none)");
    }
    return text.toString();
  }

  /**
   * Unlike the Java-to-UML check, this one compares e.getMessage(), which is null for a cancelled
   * run.
   */
  private static void assertRefused(TestProject project, ProgressMonitor monitor, String message,
                                    Object... sources) throws Exception
  {
    String before = files(project);
    try
    {
      project.run("java_diagram", monitor, sources);
      fail();
    }
    catch (TransformationException e)
    {
      assertEquals(message, e.getMessage());
    }
    assertEquals(before, files(project));
  }

  @Test
  public void umlClassifiersBecomeJavaFiles() throws Exception
  {
    TestProject project = new TestProject("model.xml", MODEL);
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Standard output is captured to count the skip message for 'bad name', and finally restores
    // it even if the run throws.
    System.setOut(new PrintStream(log, true));
    TransformationResult result;
    try
    {
      result = project.run("java_diagram", new ProgressMonitor(), selection(project));
    }
    finally
    {
      System.setOut(out);
    }
    List<String> targets = new ArrayList<String>();
    for (Object target : result.getTargets())
      targets.add(((JavaClass) target).getQualifiedName());
    assertEquals(4, targets.size());
    assertTrue(targets.contains("lib.Genre"));
    // split with limit -1 keeps trailing empty strings, so the piece count minus one is the number
    // of times the message appears; it must appear exactly once.
    assertEquals(1, log.toString().split("bad name has been ignored", -1).length - 1);
    // The unselected package other and the merely referred-to java::lang::String produce no source
    // folders.
    assertFalse(new File(project.m_dir, "src/other").exists());
    assertFalse(new File(project.m_dir, "src/java").exists());

    String book = project.read("src/lib/Book.java");
    // Types are written with qualified names such as lib.Item. The unlimited bound on pages
    // becomes int[], the composite aggregation stays as a Javadoc tag, concurrency "concurrent"
    // becomes synchronized, and the operation named Book becomes a constructor.
    for (String part : new String[] { "package lib;", "A book on loan.",
           "public class Book extends lib.Item implements lib.Lendable",
           "private java.lang.String title = \"Untitled\";", "public static final int MAX = 10;",
           "int[] pages;", "@aggregation composite", "public Book(java.lang.String title) {",
           "public synchronized void lend(int days) {",
           "public static void rename(java.lang.String title, boolean force) {",
           "public class Page" })
      assertTrue(part, book.contains(part));
    assertTrue(project.read("src/lib/Item.java").contains("public abstract class Item"));
    // An interface operation is written as a declaration without a body.
    assertTrue(project.read("src/lib/Lendable.java").contains("void lend(int days);"));
    assertTrue(project.read("src/lib/Genre.java").contains("NOVEL, POETRY"));
    List<String> javac = new ArrayList<String>(List.of("-d", new File(project.m_dir, "classes").getPath()));
    for (String name : FILES)
      javac.add(new File(project.m_dir, "src/lib/" + name + ".java").getPath());
    // Passing null streams makes the system compiler use the standard streams; 0 means all four
    // files compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));

    // A second run changes nothing.
    String first = files(project);
    project.run("java_diagram", new ProgressMonitor(), selection(project));
    assertEquals(first, files(project));
  }

  @Test
  public void refusedRunsLeaveTheFilesAsTheyWere() throws Exception
  {
    TestProject project = new TestProject("model.xml", MODEL);
    // String is a library class, so the run is refused with a message naming it by its UML
    // qualified name.
    assertRefused(project, new ProgressMonitor(),
      UMLJavaResources.format(UMLJavaResources.JAVATRANSFORMATIONMODEL_LIBRARYCLASS_MESSAGE,
                              "java::lang::String"), project.uml("java::lang::String"));
    assertFalse(new File(project.m_dir, "src/java").exists());

    ProgressMonitor cancelling = new ProgressMonitor()
    {
      @Override
      public void setPhase(String phase)
      {
        if (!phase.equals(UMLJavaResources.get(UMLJavaResources.UMLJAVATRANSFORM_PHASE1)))
          cancel();
      }
    };
    // The cancel comes after the first phase, and the snapshot must still read "(none)" four
    // times.
    assertRefused(project, cancelling, null, selection(project));

    // The files now exist. Then Book is made read-only and Item is deleted, so the refused run
    // must neither touch Book nor write Item again.
    project.run("java_diagram", new ProgressMonitor(), selection(project));
    File book = new File(project.m_dir, "src/lib/Book.java");
    // setWritable returns false when the change could not be made, and the assert stops the test
    // there.
    assertTrue(book.setWritable(false));
    assertTrue(new File(project.m_dir, "src/lib/Item.java").delete());
    assertRefused(project, new ProgressMonitor(),
      UMLJavaResources.format(UMLJavaResources.JAVATRANSFORMATIONMODEL_FILEREADONLY_MESSAGE,
                              book.toURI().toURL()), selection(project));

    // A plain file at src/lib blocks the folder, so writing Item.java fails with a message giving
    // that file's URL.
    TestProject blocked = new TestProject("model.xml", MODEL, "src/lib", "not a folder");
    assertRefused(blocked, new ProgressMonitor(),
      UMLJavaResources.format(UMLJavaResources.JAVATRANSFORMATIONMODEL_FILENOTCREATED_MESSAGE,
                              new File(blocked.m_dir, "src/lib/Item.java").toURI().toURL()),
      blocked.uml("lib::Item"));
  }
}
