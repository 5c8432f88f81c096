/* Stand-in for the IDE's SourceDocDescription: the description part of a Javadoc comment. */
package oracle.javatools.parser.java.v2.model.doc;

/**
 * The description of a Javadoc comment (the text before the block tags).
 */
public interface SourceDocDescription
{
  /**
   * @return the description text
   */
  String getDocText();

  /**
   * Removes this description from its comment.
   */
  void removeSelf();

  /**
   * Makes this the description of the comment.
   * @param comment the comment
   */
  void addSelf(SourceDocComment comment);
}
