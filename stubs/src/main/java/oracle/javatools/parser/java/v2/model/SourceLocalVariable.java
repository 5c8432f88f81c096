/* Stand-in for the IDE's SourceLocalVariable: a parameter declared in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.Parameter;

/**
 * A method or constructor parameter.
 */
public class SourceLocalVariable extends SourceNode<Parameter> implements SourceVariable
{
  SourceLocalVariable(Parameter node)
  {
    super(node);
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
  public SourceTypeReference getSourceType()
  {
    return Syntax.wrap(m_node.getType());
  }

  /** {@inheritDoc} */
  public JavaType getResolvedType()
  {
    JavaType t = Syntax.resolve(m_node.getType());
    return t != null && m_node.isVarArgs() ? DerivedType.array(t) : t;
  }
}
