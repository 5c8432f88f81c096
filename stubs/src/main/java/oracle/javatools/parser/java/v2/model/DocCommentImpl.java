/* Part of the stand-in for the IDE's Java source model: Javadoc comments and their parts. */
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.javadoc.Javadoc;
import com.github.javaparser.javadoc.JavadocBlockTag;
import com.github.javaparser.javadoc.description.JavadocDescription;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/**
 * A Javadoc comment node; changes rewrite its text.
 */
final class DocCommentImpl extends SourceNode<JavadocComment> implements SourceDocComment
{
  DocCommentImpl(JavadocComment node)
  {
    super(node);
  }

  /** Rewrites the comment with a description and the given tags. */
  private void write(String description, Iterable<JavadocBlockTag> tags)
  {
    Javadoc doc = new Javadoc(JavadocDescription.parseText(description));
    tags.forEach(doc::addBlockTag);
    m_node.setContent(doc.toComment("").getContent());
  }

  public SourceDocDescription getDescription()
  {
    JavadocDescription d = m_node.parse().getDescription();
    return d.isEmpty() ? null : new Description(this, d.toText().trim());
  }

  /** The block tags, with tags that share a line (such as "@association @aggregation x") apart. */
  private List<JavadocBlockTag> tags()
  {
    List<JavadocBlockTag> tags = new ArrayList<JavadocBlockTag>();
    for (JavadocBlockTag t : m_node.parse().getBlockTags())
    {
      for (String part : ("@" + t.getTagName() + " " + t.getContent().toText()).split("\\s+(?=@)"))
      {
        String[] nameAndText = part.substring(1).split("\\s+", 2);
        tags.add(new JavadocBlockTag(nameAndText[0], nameAndText.length > 1 ? nameAndText[1] : ""));
      }
    }
    return tags;
  }

  public String getBlockTag(String name)
  {
    for (JavadocBlockTag t : tags())
      if (t.getTagName().equals(name))
        return t.getContent().toText().trim();
    return null;
  }

  public void setBlockTag(String name, String text)
  {
    JavadocDescription description = m_node.parse().getDescription();
    List<JavadocBlockTag> tags = tags();
    tags.removeIf(t -> t.getTagName().equals(name));
    if (text != null)
      tags.add(new JavadocBlockTag(name, text));
    if (description.isEmpty() && tags.isEmpty())
      m_node.getCommentedNode().ifPresent(n -> n.removeComment());
    else
      write(description.toText(), tags);
  }

  /** The description of a comment, or one not yet added. */
  static final class Description implements SourceDocDescription
  {
    private DocCommentImpl m_comment;
    private final String m_text;

    Description(DocCommentImpl comment, String text)
    {
      m_comment = comment;
      m_text = text;
    }

    public String getDocText()
    {
      return m_text;
    }

    public void removeSelf()
    {
      if (m_comment != null)
        m_comment.write("", m_comment.m_node.parse().getBlockTags());
      m_comment = null;
    }

    public void addSelf(SourceDocComment comment)
    {
      m_comment = (DocCommentImpl) comment;
      m_comment.write(m_text, m_comment.m_node.parse().getBlockTags());
    }
  }

  /** A piece of Javadoc text. */
  static final class Text implements SourceDocTextFragment
  {
    final String m_text;

    Text(String text)
    {
      m_text = text;
    }
  }
}
