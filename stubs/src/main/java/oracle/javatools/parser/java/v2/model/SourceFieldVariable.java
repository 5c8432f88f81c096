/* Stand-in for the IDE's SourceFieldVariable: a field declared in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * One variable of a field declaration; its modifiers and Javadoc are those of the declaration.
 */
public class SourceFieldVariable extends SourceMemberNode<VariableDeclarator>
  implements SourceVariable, JavaField, SourceMember, SourceHasModifiers
{
  SourceFieldVariable(VariableDeclarator node)
  {
    super(node);
  }

  @Override
  Node holder()
  {
    return m_node.getParentNode().orElseThrow();
  }

  @Override
  int implicitModifiers()
  {
    return Syntax.isInterface(Syntax.enclosingType(holder())) ?
      Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL : 0;
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_node.getNameAsString();
  }

  /** {@inheritDoc} */
  public void setName(String name)
  {
    m_node.setName(name);
  }

  /** {@inheritDoc} */
  public boolean isEnumConstant()
  {
    return false;
  }

  /** {@inheritDoc} */
  public JavaClass getOwningClass()
  {
    return getEnclosingClass();
  }

  /**
   * @return the class declaring this field
   */
  public SourceClass getEnclosingClass()
  {
    return Syntax.wrap(Syntax.enclosingType(holder()));
  }

  /** {@inheritDoc} */
  public SourceTypeReference getSourceType()
  {
    return Syntax.wrap(m_node.getType());
  }

  /**
   * @param type the new type of this field
   */
  public void setSourceType(SourceTypeReference type)
  {
    m_node.setType(type.m_node);
  }

  /** {@inheritDoc} */
  public JavaType getResolvedType()
  {
    return Syntax.resolve(m_node.getType());
  }

  /**
   * @return the initializer, or null
   */
  public SourceExpression getInitializer()
  {
    return Syntax.wrap(m_node.getInitializer().orElse(null));
  }

  /**
   * @param initializer the new initializer
   */
  public void setInitializer(SourceExpression initializer)
  {
    m_node.setInitializer(((ExpressionImpl) initializer).m_node);
  }
}
