/* Part of the stand-in for the IDE's Java source model: the base of the member wrappers. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * The wrapper of a class, field, enum constant or method: Javadoc and modifiers.
 */
abstract class SourceMemberNode<N extends Node> extends SourceNode<N>
{
  SourceMemberNode(N node)
  {
    super(node);
  }

  /**
   * @return the file holding this element, null while it is in none
   */
  public SourceFile getOwningSourceFile()
  {
    return Syntax.fileOf(m_node);
  }

  /** The node that holds the doc comment and the modifiers. */
  Node holder()
  {
    return m_node;
  }

  /** The modifier bits that hold without being written. */
  int implicitModifiers()
  {
    return 0;
  }

  /**
   * @return the modifier bits, implicit ones included
   */
  public int getModifiers()
  {
    return Syntax.bits((NodeWithModifiers<?>) holder()) | implicitModifiers();
  }

  /**
   * @param modifiers the new modifier bits; implicit ones are not written
   */
  public void setModifiers(int modifiers)
  {
    Syntax.setBits((NodeWithModifiers<?>) holder(),
      modifiers & ~implicitModifiers());
  }

  /**
   * @return the Javadoc comment, or null
   */
  public SourceDocComment getDocComment()
  {
    return holder().getComment().filter(c -> c instanceof JavadocComment)
      .map(c -> (SourceDocComment) Syntax.wrap(c)).orElse(null);
  }

  /**
   * @param comment the new Javadoc comment, or null to remove it
   */
  public void setDocComment(SourceDocComment comment)
  {
    if (comment == null)
      holder().removeComment();
    else
      holder().setComment(((DocCommentImpl) comment).m_node);
  }
}
