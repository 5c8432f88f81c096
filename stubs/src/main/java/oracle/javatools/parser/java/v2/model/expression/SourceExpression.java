/* Stand-in for the IDE's SourceExpression: an expression in a source file. */
package oracle.javatools.parser.java.v2.model.expression;

/**
 * An expression, such as a field initializer.
 */
public interface SourceExpression
{
  /**
   * @return the expression as Java text
   */
  String getText();

  /**
   * Removes the expression from where it stands.
   */
  void removeSelf();
}
