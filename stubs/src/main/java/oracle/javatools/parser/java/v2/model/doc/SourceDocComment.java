/* Stand-in for the IDE's SourceDocComment: a Javadoc comment of a source member. */
package oracle.javatools.parser.java.v2.model.doc;

/**
 * A Javadoc comment: a description and block tags.
 */
public interface SourceDocComment
{
  /**
   * @return the description, or null when there is none
   */
  SourceDocDescription getDescription();

  /**
   * @param name a block tag name without '@'
   * @return the text of the first such tag ("" when it has none), or null when absent
   */
  String getBlockTag(String name);

  /**
   * Sets the tags of that name to one with the given text, or removes them. A comment left with
   * neither description nor tags is removed from its member.
   * @param name a block tag name without '@'
   * @param text the tag text ("" for none), or null to remove the tag
   */
  void setBlockTag(String name, String text);
}
