/* Stand-in for the IDE's SourceMethod: a method or constructor declared in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Modifier.Keyword;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A method or constructor in a source file.
 */
public class SourceMethod extends SourceMemberNode<CallableDeclaration<?>>
  implements JavaMethod, SourceMember, SourceHasModifiers
{
  SourceMethod(CallableDeclaration<?> node)
  {
    super(node);
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_node.getNameAsString();
  }

  /** {@inheritDoc} */
  public boolean isConstructor()
  {
    return m_node instanceof ConstructorDeclaration;
  }

  /** {@inheritDoc} */
  public JavaClass getOwningClass()
  {
    return Syntax.wrap(Syntax.enclosingType(m_node));
  }

  /**
   * @return the class declaring this method
   */
  public SourceClass getEnclosingClass()
  {
    return (SourceClass) getOwningClass();
  }

  /** {@inheritDoc} */
  public boolean hasTypeParameters()
  {
    return m_node.getTypeParameters().isNonEmpty();
  }

  /** {@inheritDoc} */
  public Collection getParameters()
  {
    return new ArrayList<Object>((List<?>) getSourceParameters());
  }

  /**
   * @return the parameters, a live list of {@link SourceLocalVariable}s
   */
  public List getSourceParameters()
  {
    return new LiveList(() -> m_node.getParameters(), Node.class);
  }

  /** {@inheritDoc} */
  public JavaType getReturnType()
  {
    return isConstructor() ? null : Syntax.resolve(((MethodDeclaration) m_node).getType());
  }

  /**
   * @param type the new return type of a method
   */
  public void setSourceReturnType(SourceTypeReference type)
  {
    ((MethodDeclaration) m_node).setType(type.m_node);
  }

  /**
   * @return the body, or null when there is none
   */
  public SourceBlock getBlock()
  {
    return m_node instanceof MethodDeclaration ?
      Syntax.wrap(((MethodDeclaration) m_node).getBody().orElse(null)) :
      Syntax.wrap(((ConstructorDeclaration) m_node).getBody());
  }

  /**
   * @param block the new body
   */
  public void setBlock(SourceBlock block)
  {
    if (m_node instanceof MethodDeclaration)
      ((MethodDeclaration) m_node).setBody(block.m_node);
    else
      ((ConstructorDeclaration) m_node).setBody(block.m_node);
  }

  /**
   * Adds this method at the end of a class; a constructor takes the name of the class.
   * @param body the body of the class
   */
  public void addSelf(SourceClassBody body)
  {
    TypeDeclaration<?> type = body.m_class.m_node;
    if (isConstructor())
      m_node.setName(type.getNameAsString());
    type.addMember(m_node);
  }

  private boolean inInterface()
  {
    return Syntax.isInterface(Syntax.enclosingType(m_node));
  }

  @Override
  int implicitModifiers()
  {
    if (!inInterface())
      return 0;
    boolean explicit = m_node.hasModifier(Keyword.PRIVATE);
    boolean bodiless = m_node instanceof MethodDeclaration &&
      !((MethodDeclaration) m_node).getBody().isPresent();
    return (explicit ? 0 : Modifier.PUBLIC) | (bodiless ? Modifier.ABSTRACT : 0);
  }
}
