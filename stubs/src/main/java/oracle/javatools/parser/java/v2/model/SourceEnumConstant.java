/* Stand-in for the IDE's SourceEnumConstant: an enum constant declared in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.EnumConstantDeclaration;

import java.lang.reflect.Modifier;

/**
 * An enum constant: a field of its enum's type, implicitly public static final.
 */
public class SourceEnumConstant extends SourceMemberNode<EnumConstantDeclaration>
  implements JavaField, SourceMember
{
  SourceEnumConstant(EnumConstantDeclaration node)
  {
    super(node);
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_node.getNameAsString();
  }

  /** {@inheritDoc} */
  public boolean isEnumConstant()
  {
    return true;
  }

  /** {@inheritDoc} */
  public JavaClass getOwningClass()
  {
    return Syntax.wrap(Syntax.enclosingType(m_node));
  }

  /** {@inheritDoc} */
  public JavaType getResolvedType()
  {
    return getOwningClass();
  }

  /** {@inheritDoc} */
  @Override
  public int getModifiers()
  {
    return Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
  }
}
