/* Stand-in for the IDE's SourceFieldDeclaration: a field declaration made by SourceFactory. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;

/**
 * A field declaration, to be added to a class.
 */
public final class SourceFieldDeclaration
{
  private final FieldDeclaration m_node;

  SourceFieldDeclaration(FieldDeclaration node)
  {
    m_node = node;
  }

  /**
   * Adds this declaration to a class, after its last field (else first).
   * @param body the body of the class
   */
  public void addSelf(SourceClassBody body)
  {
    TypeDeclaration<?> type = body.m_class.m_node;
    int at = 0;
    for (int i = 0; i < type.getMembers().size(); i++)
      if (type.getMembers().get(i) instanceof FieldDeclaration)
        at = i + 1;
    type.getMembers().add(at, m_node);
  }
}
