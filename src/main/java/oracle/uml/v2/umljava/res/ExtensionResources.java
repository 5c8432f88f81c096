/*
 * Gives the extension's name, owner and description through ResourceBundle lookups, each text
 * found by one of the key constants declared at the end.
 */
package oracle.uml.v2.umljava.res;

import java.util.ListResourceBundle;

/**
 * Base bundle with the English text of the extension name, owner and description.
 */
public class ExtensionResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Key and text pairs; a key not listed here makes getString throw MissingResourceException.
   */
  static final Object[][] contents =
  {
    { "EXTENSION_NAME",         "UML v2 to Java Transformation" },
    { "EXTENSION_OWNER",        "Oracle" },
    { "EXTENSION_DESCRIPTION",  "Unified Modeling Language to Java Transformation" }
  };

  public static final String EXTENSION_NAME         = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER        = "EXTENSION_OWNER";
  public static final String EXTENSION_DESCRIPTION  = "EXTENSION_DESCRIPTION";
}
