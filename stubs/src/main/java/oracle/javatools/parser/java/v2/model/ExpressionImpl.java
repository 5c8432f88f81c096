/* Part of the stand-in for the IDE's Java source model: the wrapper of an expression. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.expr.Expression;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * An expression node.
 */
final class ExpressionImpl extends SourceNode<Expression> implements SourceExpression
{
  ExpressionImpl(Expression node)
  {
    super(node);
  }

  public String getText()
  {
    return m_node.toString();
  }

  public void removeSelf()
  {
    m_node.remove();
  }
}
