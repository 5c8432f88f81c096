/* Part of the stand-in for the IDE's Java source model: library classes, read through reflection. */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class found through the class loader; one per class.
 */
final class LibraryClass implements JavaClass
{
  private static final Map<Object, JavaElement> s_wrappers = new ConcurrentHashMap<>();

  private final Class<?> m_class;

  private LibraryClass(Class<?> c)
  {
    m_class = c;
  }

  /** The library class of that dotted name (nested classes included), or null. */
  static JavaClass find(String name)
  {
    ClassLoader loader = LibraryClass.class.getClassLoader();
    for (String n = name; ; n = n.substring(0, n.lastIndexOf('.')) + "$" +
      n.substring(n.lastIndexOf('.') + 1))
    {
      try
      {
        return (JavaClass) of(Class.forName(n, false, loader));
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        if (n.indexOf('.') < 0)
          return null;
      }
    }
  }

  /** The type of a class object: null for void, else a primitive, an array or a class. */
  static JavaType of(Class<?> c)
  {
    if (c == void.class)
      return null;
    if (c.isPrimitive())
      return DerivedType.primitive(c.getName());
    if (c.isArray())
      return DerivedType.array(of(c.getComponentType()));
    return (JavaType) s_wrappers.computeIfAbsent(c, k -> new LibraryClass(c));
  }

  private static List<Object> wrapAll(Object[] items)
  {
    List<Object> list = new ArrayList<>();
    for (Object o : items)
      list.add(s_wrappers.computeIfAbsent(o, k -> o instanceof Class ? new LibraryClass((Class<?>) o) :
        o instanceof Field ? new LibraryField((Field) o) : o instanceof Executable ?
        new LibraryMethod((Executable) o) : new LibraryParameter((Parameter) o)));
    return list;
  }

  public String getName()
  {
    return m_class.getSimpleName();
  }

  public String getQualifiedName()
  {
    return m_class.getName().replace('$', '.');
  }

  public boolean isInterface()
  {
    return m_class.isInterface();
  }

  public boolean isEnum()
  {
    return m_class.isEnum();
  }

  public boolean hasTypeParameters()
  {
    return m_class.getTypeParameters().length > 0;
  }

  public boolean isSynthetic()
  {
    return m_class.isSynthetic();
  }

  public boolean isSourceElement()
  {
    return false;
  }

  public int getModifiers()
  {
    return m_class.getModifiers() & ~java.lang.reflect.Modifier.INTERFACE;
  }

  public JavaClass getOwningClass()
  {
    return m_class.getDeclaringClass() == null ? null : (JavaClass) of(m_class.getDeclaringClass());
  }

  public JavaPackage getPackage()
  {
    return JavaPackage.get(m_class.getPackageName());
  }

  public Collection getDeclaredClasses()
  {
    return wrapAll(m_class.getDeclaredClasses());
  }

  public Collection getDeclaredFields()
  {
    return wrapAll(m_class.getDeclaredFields());
  }

  public Collection getDeclaredMethods()
  {
    return wrapAll(m_class.getDeclaredMethods());
  }

  public Collection getDeclaredConstructors()
  {
    return wrapAll(m_class.getDeclaredConstructors());
  }

  public JavaType getSuperclass()
  {
    return m_class.getSuperclass() == null ? null : of(m_class.getSuperclass());
  }

  public Collection getInterfaces()
  {
    return wrapAll(m_class.getInterfaces());
  }

  public SourceClass getSourceElement()
  {
    return null;
  }

  /** A member of a library class. */
  private abstract static class LibraryMember implements JavaMember
  {
    private final Member m_member;

    LibraryMember(Member member)
    {
      m_member = member;
    }

    public String getName()
    {
      return m_member.getName();
    }

    public int getModifiers()
    {
      return m_member.getModifiers();
    }

    public JavaClass getOwningClass()
    {
      return (JavaClass) of(m_member.getDeclaringClass());
    }

    public boolean isSynthetic()
    {
      return m_member.isSynthetic();
    }

    public boolean isSourceElement()
    {
      return false;
    }
  }

  /** A field of a library class. */
  private static final class LibraryField extends LibraryMember implements JavaField
  {
    private final Field m_field;

    LibraryField(Field field)
    {
      super(field);
      m_field = field;
    }

    public boolean isEnumConstant()
    {
      return m_field.isEnumConstant();
    }

    public JavaType getResolvedType()
    {
      return of(m_field.getType());
    }
  }

  /** A method or constructor of a library class. */
  private static final class LibraryMethod extends LibraryMember implements JavaMethod
  {
    private final Executable m_method;

    LibraryMethod(Executable method)
    {
      super(method);
      m_method = method;
    }

    public boolean isConstructor()
    {
      return m_method instanceof Constructor;
    }

    public Collection getParameters()
    {
      return wrapAll(m_method.getParameters());
    }

    public JavaType getReturnType()
    {
      return isConstructor() ? null : of(((Method) m_method).getReturnType());
    }

    public boolean hasTypeParameters()
    {
      return m_method.getTypeParameters().length > 0;
    }
  }

  /** A parameter of a library method. */
  private static final class LibraryParameter implements JavaVariable
  {
    private final Parameter m_parameter;

    LibraryParameter(Parameter parameter)
    {
      m_parameter = parameter;
    }

    public String getName()
    {
      return m_parameter.getName();
    }

    public JavaType getResolvedType()
    {
      return of(m_parameter.getType());
    }

    public boolean isSynthetic()
    {
      return false;
    }

    public boolean isSourceElement()
    {
      return false;
    }
  }
}
