/*
 * English variant that inherits every entry of UMLJavaResources unchanged.
 */
package oracle.uml.v2.umljava.res;

public class UMLJavaResources_en extends UMLJavaResources
{
}
