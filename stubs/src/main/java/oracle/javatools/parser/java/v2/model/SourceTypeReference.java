/* Stand-in for the IDE's SourceTypeReference: a type as written in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * A written type: of a field, parameter, return value or supertype clause.
 */
public class SourceTypeReference extends SourceNode<Type> implements JavaHasName
{
  SourceTypeReference(Type node)
  {
    super(node);
  }

  /**
   * @return the type where it is written, or null for void or what cannot be resolved
   */
  public JavaType getResolvedType()
  {
    return Syntax.resolve(m_node);
  }

  /**
   * @return the name as written without type arguments, e.g. {@code a.b.C} or {@code int[]}
   */
  public String getName()
  {
    Type t = m_node.getElementType();
    String name = t instanceof ClassOrInterfaceType ? ((ClassOrInterfaceType) t).getNameWithScope() :
      t.asString();
    return name + "[]".repeat(m_node.getArrayLevel());
  }

  /**
   * @return whether an array type is written
   */
  public boolean isArray()
  {
    return m_node instanceof ArrayType;
  }

  /**
   * @return the written type arguments, as {@link SourceTypeReference}s
   */
  public List getTypeArguments()
  {
    List<Object> list = new ArrayList<>();
    Type t = m_node.getElementType();
    if (t instanceof ClassOrInterfaceType)
      ((ClassOrInterfaceType) t).getTypeArguments().ifPresent(a -> a.forEach(x -> list.add(Syntax.wrap(x))));
    return list;
  }

  /**
   * Removes this type from where it is written (e.g. a supertype clause).
   */
  public void removeSelf()
  {
    m_node.remove();
  }

  /**
   * @return the type as written
   */
  @Override
  public String toString()
  {
    return m_node.toString();
  }
}
