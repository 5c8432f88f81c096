/* Stand-in for the IDE's SourceDocTextFragment: a piece of Javadoc text made by SourceFactory. */
package oracle.javatools.parser.java.v2.model.doc;

/**
 * A piece of plain Javadoc text, from which a description is made.
 */
public interface SourceDocTextFragment
{
}
