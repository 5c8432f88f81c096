/* Part of the stand-in for the IDE's Java source model: the SourceFactory, making JavaParser nodes. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.TraditionalJavadocComment;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.ReferenceType;
import com.github.javaparser.ast.type.VoidType;

import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * Makes new nodes and hands back their wrappers.
 */
final class FactoryImpl implements SourceFactory
{
  public SourceClass createClass(int kind, String name)
  {
    return Syntax.wrap(kind == 2 ? new EnumDeclaration(new NodeList<>(), name) :
      new ClassOrInterfaceDeclaration(new NodeList<>(), kind == 1, name));
  }

  public SourceEnumConstant createEnumConstant(String name, List<SourceExpression> arguments,
    Object body)
  {
    if (body != null)
      throw new UnsupportedOperationException("enum constant bodies");
    EnumConstantDeclaration c = new EnumConstantDeclaration(name);
    if (arguments != null)
      arguments.forEach(a -> c.addArgument(((ExpressionImpl) a).m_node));
    return Syntax.wrap(c);
  }

  public SourceFieldVariable createFieldVariable(SourceTypeReference type, String name)
  {
    return Syntax.wrap(new VariableDeclarator(type.m_node, name));
  }

  public SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable field)
  {
    return new SourceFieldDeclaration(new FieldDeclaration(new NodeList<>(), field.m_node));
  }

  public SourceTypeReference createType(String text)
  {
    return Syntax.wrap(Syntax.parseType(text));
  }

  /** Fills in parameters, thrown types and body; a method given no body has none. */
  private static SourceMethod fill(CallableDeclaration<?> c, List<SourceLocalVariable> parameters,
    List<SourceTypeReference> exceptions, SourceBlock block)
  {
    if (parameters != null)
      parameters.forEach(p -> c.addParameter(p.m_node));
    if (exceptions != null)
      exceptions.forEach(e -> c.addThrownException((ReferenceType) e.m_node));
    SourceMethod m = Syntax.wrap(c);
    if (c instanceof MethodDeclaration && block == null)
      ((MethodDeclaration) c).removeBody();
    else
      m.setBlock(block != null ? block : createBlockStatic());
    return m;
  }

  public SourceMethod createMethod(SourceTypeReference returnType, String name,
    List<SourceLocalVariable> parameters, List<SourceTypeReference> exceptions, SourceBlock block)
  {
    MethodDeclaration m = new MethodDeclaration(new NodeList<>(),
      returnType != null ? returnType.m_node : new VoidType(), name);
    return fill(m, parameters, exceptions, block);
  }

  public SourceMethod createConstructor(List<SourceLocalVariable> parameters,
    List<SourceTypeReference> exceptions, SourceBlock block)
  {
    return fill(new ConstructorDeclaration("New"), parameters, exceptions, block);
  }

  public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name)
  {
    return Syntax.wrap(new Parameter(type.m_node, name));
  }

  private static SourceBlock createBlockStatic()
  {
    return Syntax.wrap(new BlockStmt());
  }

  public SourceBlock createBlock()
  {
    return createBlockStatic();
  }

  public SourceExpression createExpressionFromText(String text)
  {
    return Syntax.wrap(Syntax.parseExpression(text));
  }

  public SourceDocComment createDocComment()
  {
    return Syntax.wrap(new TraditionalJavadocComment(""));
  }

  public SourceDocDescription createDocDescription(SourceDocTextFragment text)
  {
    return new DocCommentImpl.Description(null, ((DocCommentImpl.Text) text).m_text);
  }

  public SourceDocTextFragment createDocTextFragment(String text)
  {
    return new DocCommentImpl.Text(text);
  }
}
