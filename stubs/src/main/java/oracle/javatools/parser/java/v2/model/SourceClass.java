/* Stand-in for the IDE's SourceClass: a class, interface or enum declared in a source file. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A type declared in a source file; the wrapper stays the same when its kind changes.
 */
public class SourceClass extends SourceMemberNode<TypeDeclaration<?>>
  implements JavaClass, SourceMember, SourceHasModifiers
{
  private final SourceClassBody m_body = new SourceClassBody(this);

  SourceClass(TypeDeclaration<?> node)
  {
    super(node);
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_node.getNameAsString();
  }

  /** {@inheritDoc} */
  public String getQualifiedName()
  {
    JavaClass owner = getOwningClass();
    if (owner != null)
      return owner.getQualifiedName() + "." + getName();
    String pkg = getPackage().getName();
    return pkg.isEmpty() ? getName() : pkg + "." + getName();
  }

  /** {@inheritDoc} */
  public JavaPackage getPackage()
  {
    return JavaPackage.get(m_node.findCompilationUnit().flatMap(cu -> cu.getPackageDeclaration())
      .map(p -> p.getNameAsString()).orElse(""));
  }

  /** {@inheritDoc} */
  public JavaClass getOwningClass()
  {
    return Syntax.wrap(Syntax.enclosingType(m_node));
  }

  /** {@inheritDoc} */
  public boolean isInterface()
  {
    return Syntax.isInterface(m_node);
  }

  /** {@inheritDoc} */
  public boolean isEnum()
  {
    return m_node instanceof EnumDeclaration;
  }

  /** {@inheritDoc} */
  public boolean hasTypeParameters()
  {
    return m_node instanceof ClassOrInterfaceDeclaration &&
      ((ClassOrInterfaceDeclaration) m_node).getTypeParameters().isNonEmpty();
  }

  @Override
  int implicitModifiers()
  {
    int bits = isInterface() ? Modifier.ABSTRACT : 0;
    Node owner = Syntax.enclosingType(m_node);
    if (owner != null && (isInterface() || isEnum() || Syntax.isInterface(owner)))
      bits |= Modifier.STATIC;
    return Syntax.isInterface(owner) ? bits | Modifier.PUBLIC : bits;
  }

  /** The member nodes of a kind, wrapped. */
  private List<Object> members(Class<?> kind)
  {
    List<Object> list = new ArrayList<>();
    for (BodyDeclaration<?> m : m_node.getMembers())
      if (kind.isInstance(m))
        list.add(Syntax.wrap(m));
    return list;
  }

  /** {@inheritDoc} */
  public Collection getDeclaredClasses()
  {
    return members(TypeDeclaration.class);
  }

  /** {@inheritDoc} */
  public Collection getDeclaredFields()
  {
    List<Object> fields = new ArrayList<Object>((List<?>) getSourceEnumConstants());
    for (BodyDeclaration<?> m : m_node.getMembers())
      if (m instanceof FieldDeclaration)
        for (VariableDeclarator v : ((FieldDeclaration) m).getVariables())
          fields.add(Syntax.wrap(v));
    return fields;
  }

  /** {@inheritDoc} */
  public Collection getDeclaredMethods()
  {
    return members(MethodDeclaration.class);
  }

  /** {@inheritDoc} */
  public Collection getDeclaredConstructors()
  {
    return members(ConstructorDeclaration.class);
  }

  /**
   * @return the constructors, as {@link SourceMethod}s
   */
  public Collection getSourceConstructors()
  {
    return getDeclaredConstructors();
  }

  /**
   * @param name a method name
   * @return the methods of that name, as {@link SourceMethod}s
   */
  public Collection getSourceMethods(String name)
  {
    List<Object> list = members(MethodDeclaration.class);
    list.removeIf(m -> !((SourceMethod) m).getName().equals(name));
    return list;
  }

  /**
   * @param name a field name
   * @return the field of that name, or null
   */
  public SourceFieldVariable getSourceFieldVariable(String name)
  {
    for (BodyDeclaration<?> m : m_node.getMembers())
      if (m instanceof FieldDeclaration)
        for (VariableDeclarator v : ((FieldDeclaration) m).getVariables())
          if (v.getNameAsString().equals(name))
            return Syntax.wrap(v);
    return null;
  }

  /**
   * @return the member classes, a live list of {@link SourceClass}es
   */
  public List getSourceClasses()
  {
    return new LiveList(() -> m_node.getMembers(), TypeDeclaration.class);
  }

  /**
   * @return the enum constants, a live list of {@link SourceEnumConstant}s (empty unless an enum)
   */
  public List getSourceEnumConstants()
  {
    return isEnum() ? new LiveList(() -> ((EnumDeclaration) m_node).getEntries(), Node.class) :
      Collections.emptyList();
  }

  /**
   * @return the body, to which members are added
   */
  public SourceClassBody getSourceBody()
  {
    return m_body;
  }

  /**
   * @return the written superclass of a class, or null
   */
  public SourceTypeReference getSourceSuperclass()
  {
    if (!(m_node instanceof ClassOrInterfaceDeclaration) || isInterface())
      return null;
    NodeList<ClassOrInterfaceType> ext = ((ClassOrInterfaceDeclaration) m_node).getExtendedTypes();
    return ext.isEmpty() ? null : Syntax.wrap(ext.get(0));
  }

  /**
   * Sets the superclass of a class; on an enum the type is added to its interfaces.
   * @param type the new superclass
   */
  @SuppressWarnings("unchecked")
  public void setSourceSuperclass(SourceTypeReference type)
  {
    ClassOrInterfaceType t = (ClassOrInterfaceType) type.m_node;
    if (isEnum())
      getSourceInterfaces().add(type);
    else
      ((ClassOrInterfaceDeclaration) m_node).setExtendedTypes(new NodeList<>(t));
  }

  private NodeList<ClassOrInterfaceType> interfaceNodes()
  {
    if (m_node instanceof EnumDeclaration)
      return ((EnumDeclaration) m_node).getImplementedTypes();
    if (!(m_node instanceof ClassOrInterfaceDeclaration))
      return new NodeList<>();
    ClassOrInterfaceDeclaration c = (ClassOrInterfaceDeclaration) m_node;
    return c.isInterface() ? c.getExtendedTypes() : c.getImplementedTypes();
  }

  /**
   * @return the written implemented (for an interface: extended) types, a live list of
   *         {@link SourceTypeReference}s
   */
  public List getSourceInterfaces()
  {
    return new LiveList(this::interfaceNodes, Node.class);
  }

  /** {@inheritDoc} */
  public JavaType getSuperclass()
  {
    if (!(m_node instanceof ClassOrInterfaceDeclaration) || isInterface())
      return null;
    SourceTypeReference ref = getSourceSuperclass();
    return ref == null ? LibraryClass.find("java.lang.Object") : ref.getResolvedType();
  }

  /** {@inheritDoc} */
  public Collection getInterfaces()
  {
    List<Object> list = new ArrayList<>();
    for (ClassOrInterfaceType t : interfaceNodes())
    {
      JavaType r = Syntax.resolve(t);
      list.add(r != null ? r : DerivedType.named(t.getNameWithScope(), t.getTypeArguments().isPresent()));
    }
    return list;
  }

  /** {@inheritDoc} */
  public SourceClass getSourceElement()
  {
    return this;
  }

  /**
   * Turns this type into a class, interface or enum, keeping its name, modifiers, annotations,
   * Javadoc and members (enum constants are dropped) and this wrapper.
   * @param kind 0 class, 1 interface, 2 enum
   */
  public void setTypeKind(int kind)
  {
    if (kind == (isInterface() ? 1 : isEnum() ? 2 : 0))
      return;
    TypeDeclaration<?> old = m_node;
    TypeDeclaration<?> neu = kind == 2 ? new EnumDeclaration() :
      new ClassOrInterfaceDeclaration().setInterface(kind == 1);
    neu.setName(old.getNameAsString());
    neu.setModifiers(new NodeList<>(old.getModifiers()));
    neu.setAnnotations(new NodeList<>(old.getAnnotations()));
    old.getComment().ifPresent(neu::setComment);
    for (BodyDeclaration<?> m : new ArrayList<>(old.getMembers()))
      neu.addMember(m);
    if (old.getParentNode().isPresent())
      old.replace(neu);
    m_node = neu;
    Syntax.rebind(neu, this);
    setModifiers(Syntax.bits(neu));
  }
}
