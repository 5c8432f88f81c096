/*
 * Default resource bundle for the transformations' titles, descriptions, progress phase labels and
 * error messages, plus static helpers for reading it. getBundle loads the bundle by base name
 * through ResourceBundle.getBundle on its first call and caches it statically, so the locale in
 * effect on that first call is used for every later lookup. The helpers get, res and format all
 * read through that cached bundle, and format fills {0}-style placeholders with MessageFormat. The
 * key constants at the end must spell the same keys as the first column of contents.
 */
package oracle.uml.v2.umljava.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class UMLJavaResources extends ListResourceBundle {
  /**
   * Shared bundle cache; null until getBundle is first called.
   */
  private static ResourceBundle instance;
  
  /**
   * ResourceBundle.getBundle uses the default locale, so the cached instance may be a locale
   * subclass such as UMLJavaResources_ja, with this base class as its parent for fallback.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null) {
      instance = ResourceBundle.getBundle("oracle.uml.v2.umljava.res.UMLJavaResources");
    }
    return instance;
  }
  
  /**
   * ResourceBundle.getString throws MissingResourceException when no bundle in the chain has the
   * key.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }
  
  /**
   * Same lookup as get under a shorter name.
   */
  public static String res(String key) {
    return get(key);
  }
  
  /**
   * For example, under an English locale, format(JAVATRANSFORMATIONMODEL_FILEREADONLY_MESSAGE,
   * "Foo.java") substitutes "Foo.java" for {0} and yields "Foo.java is read only and could not be
   * updated."; a literal single quote in a pattern would have to be doubled for MessageFormat.
   */
  public static String format(String key, Object... arguments) {
    return MessageFormat.format(get(key), arguments);
  }
  
  /**
   * Returns the static table itself; ListResourceBundle builds its lookup from these pairs.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Fifteen key and text pairs; the entries containing {0} are meant to be read through format so
   * that the placeholder is filled.
   */
  static final Object[][] contents = 
  { {"JavatoUML.title", "Java to UML"},
    {"JavatoUML.description", "For each Java class, creates or updates a UML class with the same name. Updates are generally additive, for example attributes will be added but never removed. However modifiers, types and extensions will be updated to match the Java. Similarly for Java interfaces."},
    {"UMLtoJava.title", "UML to Java"},
    {"UMLtoJava.description", "For each UML class, creates or updates a Java class with the same name. Updates are generally additive, for example attributes will be added but never removed. However modifiers, types and extensions will be updated to match the UML. Similarly for UML interfaces."},
    {"UMLJavaTransform.phase1","Creating structures"},
    {"UMLJavaTransform.phase2","Populating properties"},
    {"UMLJavaTransform.phase3","Validating"},
    {"UMLJavaTransform.TransformationFailed.title","Transformation Failed"},
    {"UMLJavaTransform.InvalidSourceName.message","{0} has been ignored as its name is invalid for transformation "},
    {"UMLTransformationModel.ValidationFailed.title","Validation Failed"},
    {"JavaTransformationModel.GenericsNotSupported.title","Generics Not Supported"},
    {"JavaTransformationModel.GenericsNotSupported.message","Transformation does not currently support generics. Remove classes that use generics or map to classes that use generics from the selection."},
    {"JavaTransformationModel.FileNotCreated.message","Transformation could not create {0}."},
    {"JavaTransformationModel.LibraryClass.message","{0} is a library class and cannot be targeted for transformation."},
    {"JavaTransformationModel.FileReadOnly.message","{0} is read only and could not be updated."}
  };
    
    /**
     * Key constants for callers, one per entry in contents and spelled identically, so each must
     * change together with its entry.
     */
    public static final String JAVATOUML_TITLE = "JavatoUML.title";
    public static final String JAVATOUML_DESCRIPTION = "JavatoUML.description";
    public static final String UMLTOJAVA_TITLE = "UMLtoJava.title";
    public static final String UMLTOJAVA_DESCRIPTION = "UMLtoJava.description";
    public static final String UMLJAVATRANSFORM_PHASE1 = "UMLJavaTransform.phase1";
    public static final String UMLJAVATRANSFORM_PHASE2 = "UMLJavaTransform.phase2";
    public static final String UMLJAVATRANSFORM_PHASE3 = "UMLJavaTransform.phase3";
    public static final String UMLJAVATRANSFORM_TRANSFORMATIONFAILED_TITLE = "UMLJavaTransform.TransformationFailed.title";
    public static final String UMLJAVATRANSFORM_INVALIDSOURCENAME_MESSAGE = "UMLJavaTransform.InvalidSourceName.message";
    public static final String UMLTRANSFORMATIONMODEL_VALIDATIONFAILED_TITLE = "UMLTransformationModel.ValidationFailed.title";
    public static final String JAVATRANSFORMATIONMODEL_GENERICSNOTSUPPORTED_TITLE = "JavaTransformationModel.GenericsNotSupported.title";
    public static final String JAVATRANSFORMATIONMODEL_GENERICSNOTSUPPORTED_MESSAGE = "JavaTransformationModel.GenericsNotSupported.message";
    public static final String JAVATRANSFORMATIONMODEL_FILENOTCREATED_MESSAGE = "JavaTransformationModel.FileNotCreated.message";
    public static final String JAVATRANSFORMATIONMODEL_LIBRARYCLASS_MESSAGE = "JavaTransformationModel.LibraryClass.message";
    public static final String JAVATRANSFORMATIONMODEL_FILEREADONLY_MESSAGE = "JavaTransformationModel.FileReadOnly.message";
}
