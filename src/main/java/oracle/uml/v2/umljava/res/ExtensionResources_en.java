/*
 * English variant that inherits every entry of ExtensionResources unchanged.
 */
package oracle.uml.v2.umljava.res;

public class ExtensionResources_en extends ExtensionResources
{
}
