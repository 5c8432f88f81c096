/* Stand-in for the IDE's SourceMember: a class, field or method of a source file. */
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A member in a source file.
 */
public interface SourceMember extends JavaMember
{
  /**
   * @return the Javadoc comment, or null
   */
  SourceDocComment getDocComment();

  /**
   * @param comment the new Javadoc comment, or null to remove it
   */
  void setDocComment(SourceDocComment comment);

  /**
   * @return the file holding this member, null while it is in none
   */
  SourceFile getOwningSourceFile();
}
