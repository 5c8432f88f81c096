/* Part of the stand-in for the IDE's Java source model: JavaParser glue shared by the wrappers. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParseProblemException;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.DataKey;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;

import java.util.List;
import java.util.function.Function;

import oracle.jdeveloper.java.JavaManager;

/**
 * Parsing, one wrapper per syntax node, modifier bits and name resolution.
 */
final class Syntax
{
  private static final DataKey<Object> WRAPPER = new DataKey<Object>()
  {
  };

  static final DataKey<SourceFile> FILE = new DataKey<SourceFile>()
  {
  };

  private static final JavaParser PARSER = new JavaParser(
    new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));

  private static final Modifier.Keyword[] KEYWORDS = { Modifier.Keyword.PUBLIC,
    Modifier.Keyword.PROTECTED, Modifier.Keyword.PRIVATE, Modifier.Keyword.ABSTRACT,
    Modifier.Keyword.STATIC, Modifier.Keyword.FINAL, Modifier.Keyword.TRANSIENT,
    Modifier.Keyword.VOLATILE, Modifier.Keyword.SYNCHRONIZED, Modifier.Keyword.NATIVE,
    Modifier.Keyword.STRICTFP };

  private static final int[] BITS = { java.lang.reflect.Modifier.PUBLIC,
    java.lang.reflect.Modifier.PROTECTED, java.lang.reflect.Modifier.PRIVATE,
    java.lang.reflect.Modifier.ABSTRACT, java.lang.reflect.Modifier.STATIC,
    java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT,
    java.lang.reflect.Modifier.VOLATILE, java.lang.reflect.Modifier.SYNCHRONIZED,
    java.lang.reflect.Modifier.NATIVE, java.lang.reflect.Modifier.STRICT };

  private Syntax()
  {
  }

  static <T extends Node> T parse(Function<JavaParser, ParseResult<T>> how)
  {
    ParseResult<T> result = how.apply(PARSER);
    if (!result.isSuccessful())
      throw new ParseProblemException(result.getProblems());
    return result.getResult().get();
  }

  static CompilationUnit parseUnit(String text)
  {
    return parse(p -> p.parse(text));
  }

  static Type parseType(String text)
  {
    return parse(p -> p.parseType(text));
  }

  static Expression parseExpression(String text)
  {
    return parse(p -> p.parseExpression(text));
  }

  /** The one wrapper of a node (made on first use), or null for null. */
  @SuppressWarnings("unchecked")
  static <T> T wrap(Node node)
  {
    if (node == null)
      return null;
    if (node.containsData(WRAPPER))
      return (T) node.getData(WRAPPER);
    Object w;
    if (node instanceof TypeDeclaration)
      w = new SourceClass((TypeDeclaration<?>) node);
    else if (node instanceof CallableDeclaration)
      w = new SourceMethod((CallableDeclaration<?>) node);
    else if (node instanceof VariableDeclarator)
      w = new SourceFieldVariable((VariableDeclarator) node);
    else if (node instanceof EnumConstantDeclaration)
      w = new SourceEnumConstant((EnumConstantDeclaration) node);
    else if (node instanceof Parameter)
      w = new SourceLocalVariable((Parameter) node);
    else if (node instanceof Type)
      w = new SourceTypeReference((Type) node);
    else if (node instanceof Expression)
      w = new ExpressionImpl((Expression) node);
    else if (node instanceof JavadocComment)
      w = new DocCommentImpl((JavadocComment) node);
    else if (node instanceof BlockStmt)
      w = new SourceBlock((BlockStmt) node);
    else
      throw new IllegalArgumentException(node.getClass().getName());
    rebind(node, w);
    return (T) w;
  }

  /** Makes w the wrapper of node. */
  static void rebind(Node node, Object w)
  {
    node.setData(WRAPPER, w);
  }

  /** The position of node in list, by identity, or -1. */
  static int indexOf(List<? extends Node> list, Node node)
  {
    for (int i = 0; i < list.size(); i++)
      if (list.get(i) == node)
        return i;
    return -1;
  }

  /** The enclosing type declaration of a member node, or null. */
  static TypeDeclaration<?> enclosingType(Node node)
  {
    Node p = node.getParentNode().orElse(null);
    return p instanceof TypeDeclaration ? (TypeDeclaration<?>) p : null;
  }

  static boolean isInterface(Node type)
  {
    return type instanceof com.github.javaparser.ast.body.ClassOrInterfaceDeclaration &&
      ((com.github.javaparser.ast.body.ClassOrInterfaceDeclaration) type).isInterface();
  }

  /** The modifier bits written on a node. */
  static int bits(NodeWithModifiers<?> node)
  {
    int bits = 0;
    for (Modifier m : node.getModifiers())
      for (int i = 0; i < KEYWORDS.length; i++)
        if (KEYWORDS[i] == m.getKeyword())
          bits |= BITS[i];
    return bits;
  }

  /** Writes the modifier bits on a node, keeping keywords that have no bit (default, sealed). */
  static void setBits(NodeWithModifiers<?> node, int bits)
  {
    NodeList<Modifier> list = new NodeList<>();
    for (Modifier m : node.getModifiers())
      if (!List.of(KEYWORDS).contains(m.getKeyword()))
        list.add(m.clone());
    for (int i = 0; i < KEYWORDS.length; i++)
      if ((bits & BITS[i]) != 0)
        list.add(new Modifier(KEYWORDS[i]));
    node.setModifiers(list);
  }

  /** The source file of a node's compilation unit, or null when it is in none. */
  static SourceFile fileOf(Node node)
  {
    return node.findCompilationUnit().map(cu -> cu.containsData(FILE) ? cu.getData(FILE) : null)
      .orElse(null);
  }

  /** Resolves a written type where it stands; null for void or what cannot be resolved. */
  static JavaType resolve(Type type)
  {
    if (type instanceof PrimitiveType)
      return DerivedType.primitive(type.asString());
    if (type instanceof ArrayType)
    {
      JavaType c = resolve(((ArrayType) type).getComponentType());
      return c == null ? null : DerivedType.array(c);
    }
    if (!(type instanceof ClassOrInterfaceType))
      return null;
    ClassOrInterfaceType ct = (ClassOrInterfaceType) type;
    JavaClass base = resolveName(ct.getNameWithScope(), type);
    if (base == null || ct.getTypeArguments().map(NodeList::isEmpty).orElse(true))
      return base;
    return DerivedType.parameterized(base);
  }

  /**
   * Resolves a dotted class name written at a node: enclosing and member classes, the classes of
   * the file, single imports, the package, on-demand imports, java.lang, a qualified name.
   */
  static JavaClass resolveName(String name, Node at)
  {
    SourceFile file = fileOf(at);
    if (file == null)
      return null;
    JavaManager manager = file.getManager();
    int dot = name.indexOf('.');
    String first = dot < 0 ? name : name.substring(0, dot);
    JavaClass c = null;
    for (Node n = at; n != null && c == null; n = n.getParentNode().orElse(null))
    {
      if (n instanceof TypeDeclaration)
      {
        TypeDeclaration<?> td = (TypeDeclaration<?>) n;
        if (td.getNameAsString().equals(first))
          c = wrap(td);
        for (BodyDeclaration<?> m : td.getMembers())
          if (m instanceof TypeDeclaration && ((TypeDeclaration<?>) m).getNameAsString().equals(first))
            c = wrap(m);
      }
      else if (n instanceof CompilationUnit)
        c = resolveInUnit((CompilationUnit) n, first, manager);
    }
    if (c != null)
      return dot < 0 ? c : manager.getClass(c.getQualifiedName() + name.substring(dot));
    return manager.getClass(name);
  }

  private static JavaClass resolveInUnit(CompilationUnit cu, String simple, JavaManager manager)
  {
    for (TypeDeclaration<?> td : cu.getTypes())
      if (td.getNameAsString().equals(simple))
        return wrap(td);
    for (ImportDeclaration i : cu.getImports())
      if (!i.isStatic() && !i.isAsterisk() && i.getName().getIdentifier().equals(simple))
        return manager.getClass(i.getNameAsString());
    String pkg = cu.getPackageDeclaration().map(p -> p.getNameAsString() + ".").orElse("");
    JavaClass c = manager.getClass(pkg + simple);
    for (ImportDeclaration i : cu.getImports())
      if (c == null && !i.isStatic() && i.isAsterisk())
        c = manager.getClass(i.getNameAsString() + "." + simple);
    return c != null ? c : manager.getClass("java.lang." + simple);
  }
}
