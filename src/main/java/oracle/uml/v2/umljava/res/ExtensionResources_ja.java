/*
 * Japanese resource bundle for the extension's name, owner and description, served from a static
 * key-to-text table.
 */
package oracle.uml.v2.umljava.res;

import java.util.ListResourceBundle;

public class ExtensionResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Three key and text pairs; the keys must match the constants below.
   */
  static final Object[][] contents =
  {
    { "EXTENSION_NAME",         "UML v2 Java\u3078\u306e\u30c8\u30e9\u30f3\u30b9\u30d5\u30a9\u30fc\u30e1\u30fc\u30b7\u30e7\u30f3" },
    { "EXTENSION_OWNER",        "Oracle" },
    { "EXTENSION_DESCRIPTION",  "Unified Modeling Language Java\u3078\u306e\u30c8\u30e9\u30f3\u30b9\u30d5\u30a9\u30fc\u30e1\u30fc\u30b7\u30e7\u30f3" }
  };

  /**
   * These constants spell the keys used in contents, so renaming one without the other breaks the
   * lookup.
   */
  public static final String EXTENSION_NAME         = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER        = "EXTENSION_OWNER";
  public static final String EXTENSION_DESCRIPTION  = "EXTENSION_DESCRIPTION";
}
