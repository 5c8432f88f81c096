/* Stand-in for the IDE's JavaVariable: a field or parameter. */
package oracle.javatools.parser.java.v2.model;

/**
 * A named, typed variable.
 */
public interface JavaVariable extends JavaHasName, JavaHasType
{
}
