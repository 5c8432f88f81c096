/* Stand-in for the IDE's SourceFactory: makes new syntax for a source file. */
package oracle.javatools.parser.java.v2;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * Makes syntax that is not yet in a file; the caller adds it.
 */
public interface SourceFactory
{
  /**
   * @param kind 0 class, 1 interface, 2 enum
   * @param name the simple name
   * @return a new empty type without modifiers
   */
  SourceClass createClass(int kind, String name);

  /**
   * @param name the constant name
   * @param arguments the constructor arguments, or null for none
   * @param body must be null: constant bodies are not supported
   * @return a new enum constant
   */
  SourceEnumConstant createEnumConstant(String name, List<SourceExpression> arguments, Object body);

  /**
   * @param type the field type
   * @param name the field name
   * @return a field variable, to be put into {@link #createFieldDeclaration}
   */
  SourceFieldVariable createFieldVariable(SourceTypeReference type, String name);

  /**
   * @param field a field from {@link #createFieldVariable}
   * @return a declaration of that field without modifiers
   */
  SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable field);

  /**
   * @param text a type as written, e.g. {@code java.lang.String} or {@code int[]}
   * @return the type reference
   */
  SourceTypeReference createType(String text);

  /**
   * @param returnType the return type, null for void
   * @param name the method name
   * @param parameters the parameters, or null for none
   * @param exceptions the thrown types, or null for none
   * @param block the body, or null for an empty one
   * @return a new method without modifiers
   */
  SourceMethod createMethod(SourceTypeReference returnType, String name,
    List<SourceLocalVariable> parameters, List<SourceTypeReference> exceptions, SourceBlock block);

  /**
   * @param parameters the parameters, or null for none
   * @param exceptions the thrown types, or null for none
   * @param block the body, or null for an empty one
   * @return a new constructor, named after the class it is added to
   */
  SourceMethod createConstructor(List<SourceLocalVariable> parameters,
    List<SourceTypeReference> exceptions, SourceBlock block);

  /**
   * @param type the parameter type
   * @param name the parameter name
   * @return a new parameter
   */
  SourceLocalVariable createLocalVariable(SourceTypeReference type, String name);

  /**
   * @return a new empty block
   */
  SourceBlock createBlock();

  /**
   * @param text a Java expression
   * @return the parsed expression
   */
  SourceExpression createExpressionFromText(String text);

  /**
   * @return a new empty Javadoc comment
   */
  SourceDocComment createDocComment();

  /**
   * @param text the text of the description
   * @return a new description, to be added to a comment
   */
  SourceDocDescription createDocDescription(SourceDocTextFragment text);

  /**
   * @param text plain text
   * @return a piece of Javadoc text
   */
  SourceDocTextFragment createDocTextFragment(String text);
}
