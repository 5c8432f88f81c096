/*
 * Checks the extension's start-up. It covers the extension texts in English and Japanese, which
 * selections each transformer accepts, the transformers' technology ids and titles, the target
 * types UMLJavaConfig collects, and the message helpers of UMLJavaResources. Tests that change the
 * default locale rely on restoreLocale to put back the locale captured in m_locale.
 */
package oracle.uml.v2.umljava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.Transformer;
import oracle.ide.Context;
import oracle.modeler.config.ConfigManager;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.controller.transform.TransformationTypesProvider;
import oracle.uml.v2.umljava.addin.UMLJavaTransformAddin;
import oracle.uml.v2.umljava.config.UMLJavaConfig;
import oracle.uml.v2.umljava.res.UMLJavaResources;

import org.junit.After;
import org.junit.Test;

/**
 * Start, offer, target types and messages.
 */
public class StartTest
{
  /**
   * JUnit makes a new instance for each test method, so this holds the default locale from before
   * that test.
   */
  private final Locale m_locale = Locale.getDefault();

  @After
  public void restoreLocale()
  {
    // Runs after each test; without it a Japanese default set by one test would change the titles
    // read by later tests.
    Locale.setDefault(m_locale);
  }

  @Test
  public void extensionTextsInEnglishAndJapanese()
  {
    String bundle = "oracle.uml.v2.umljava.res.ExtensionResources";
    ResourceBundle english = ResourceBundle.getBundle(bundle, Locale.ENGLISH);
    assertEquals("UML v2 to Java Transformation", english.getString("EXTENSION_NAME"));
    assertEquals("Oracle", english.getString("EXTENSION_OWNER"));
    ResourceBundle japanese = ResourceBundle.getBundle(bundle, Locale.JAPANESE);
    // The Japanese name is compared by its exact escaped text, while the owner text is the same in
    // both bundles.
    assertEquals("UML v2 Java\u3078\u306e\u30c8\u30e9\u30f3\u30b9\u30d5\u30a9\u30fc\u30e1\u30fc\u30b7\u30e7\u30f3",
                 japanese.getString("EXTENSION_NAME"));
    assertEquals("Oracle", japanese.getString("EXTENSION_OWNER"));
  }

  @Test
  public void offersEachTransformerForItsSelectionOnly() throws Exception
  {
    // Package lib holds one classifier of each kind: Class, Interface, DataType and Enumeration;
    // the project also has one Java class.
    TestProject project = new TestProject(
      "model.xml", "<model><packagedElement metaclass=\"Package\" name=\"lib\">"
        + "<packagedElement metaclass=\"Class\" name=\"Book\"/>"
        + "<packagedElement metaclass=\"Interface\" name=\"Lendable\"/>"
        + "<packagedElement metaclass=\"DataType\" name=\"Isbn\"/>"
        + "<packagedElement metaclass=\"Enumeration\" name=\"Genre\"/>"
        + "</packagedElement></model>",
      "src/shop/Order.java", "package shop; public class Order {}");
    Context context = new Context(project.m_project);
    // Transformers are looked up by diagram type: java_diagram goes from UML to Java and
    // class_diagram from Java to UML, as the titles checked below show.
    Transformer umlToJava = TestProject.transformer("java_diagram");
    Transformer javaToUml = TestProject.transformer("class_diagram");
    // Every UML classifier kind is offered to UML-to-Java only; the name is passed so that a
    // failure says which one.
    for (String name : new String[] { "lib::Book", "lib::Lendable", "lib::Isbn", "lib::Genre" })
    {
      assertTrue(name, umlToJava.canTransform(context, project.uml(name)));
      assertFalse(name, javaToUml.canTransform(context, project.uml(name)));
    }
    // A package is refused by both transformers.
    assertFalse(umlToJava.canTransform(context, project.uml("lib")));
    assertFalse(javaToUml.canTransform(context, project.uml("lib")));
    assertTrue(javaToUml.canTransform(context, project.java("shop.Order")));
    assertFalse(umlToJava.canTransform(context, project.java("shop.Order")));
    // A null selection is refused, not met with an exception.
    assertFalse(javaToUml.canTransform(context, null));

    // The first technology id names the side the transformer produces.
    assertEquals("Java", umlToJava.getTechIds()[0].getName());
    assertEquals("UML", javaToUml.getTechIds()[0].getName());
    // Titles are read only after the default locale is set to English.
    Locale.setDefault(Locale.ENGLISH);
    assertEquals("UML to Java", umlToJava.getTitle());
    assertEquals("Java to UML", javaToUml.getTitle());
  }

  @Test
  public void japaneseTitles()
  {
    Locale.setDefault(Locale.JAPANESE);
    // A new addin, since each one keeps the texts it read first.
    Transformer[] before = TransformationManager.getInstance().getTransformers();
    // A fresh addin registers two more transformers while the default locale is Japanese; they are
    // appended at the end, UML-to-Java first.
    new UMLJavaTransformAddin().initialize();
    Transformer[] after = TransformationManager.getInstance().getTransformers();
    assertEquals(before.length + 2, after.length);
    assertEquals("UML\u304b\u3089Java", after[after.length - 2].getTitle());
    assertEquals("Java\u304b\u3089UML", after[after.length - 1].getTitle());
  }

  @Test
  public void targetTypesOncePerConfigSkippingMissingPaths()
  {
    ConfigManager manager = new ConfigManager();
    SelectionType umlType = new SelectionType("uml");
    SelectionType javaType = new SelectionType("java");
    // The two UML configs share one SelectionType object, so the count below shows that they are
    // not merged into one.
    String[] paths = { "/uml-v2-class/uml:Class", "/uml-v2-class/uml:Interface", "/java/JIDC" };
    SelectionType[] types = { umlType, umlType, javaType };
    for (int i = 0; i < paths.length; i++)
    {
      ModelerConfig config = new ModelerConfig();
      config.putExtension(SelectionType.class, types[i]);
      manager.registerConfig(paths[i], config);
    }
    ModelerConfig other = new ModelerConfig();
    manager.registerConfig("/other", other);
    // The extension is added after registration, so the manager must hand back the same config
    // object and not a copy made at registering.
    other.putExtension(SelectionType.class, new SelectionType("other"));
    UMLJavaConfig config = new UMLJavaConfig();
    manager.registerConfig("/uml-java", config);
    // initConfig comes last, after every config it may look up has been registered.
    config.initConfig();

    ModelerConfig[] targets = ((TransformationTypesProvider)
      config.getExtension(TransformationTypesProvider.class)).getTransformationTypes();
    Set<String> targetPaths = new HashSet<String>();
    for (ModelerConfig target : targets)
      targetPaths.add(target.getPath());
    // Three targets and a set equal to the three paths mean each path appears once, and neither
    // "/other" nor "/uml-java" is among them.
    assertEquals(3, targets.length);
    assertEquals(new HashSet<String>(Arrays.asList(paths)), targetPaths);
  }

  @Test
  public void messagesFromTheBundle()
  {
    // The bundle is read once, in the default locale at the first call.
    ResourceBundle bundle = UMLJavaResources.getBundle();
    assertEquals(bundle.getString(UMLJavaResources.UMLTOJAVA_TITLE),
                 UMLJavaResources.get(UMLJavaResources.UMLTOJAVA_TITLE));
    assertEquals(UMLJavaResources.get(UMLJavaResources.JAVATOUML_TITLE),
                 UMLJavaResources.res(UMLJavaResources.JAVATOUML_TITLE));
    // For example, a pattern containing {0} must come back from format with "Foo" in that place.
    String pattern = bundle.getString(UMLJavaResources.UMLJAVATRANSFORM_INVALIDSOURCENAME_MESSAGE);
    assertEquals(pattern.replace("{0}", "Foo"),
                 UMLJavaResources.format(UMLJavaResources.UMLJAVATRANSFORM_INVALIDSOURCENAME_MESSAGE, "Foo"));
  }
}
