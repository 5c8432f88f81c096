/* Stand-in for the IDE's ClassConstant: the constant naming a metaclass (the ELEMENT$ of a metaclass interface). */
package oracle.mof.cmof;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A metaclass: its UML name, its interface name, whether it is abstract, its supertypes and its
 * properties. It is its own DynamicClass.
 */
public final class ClassConstant implements DynamicClass
{
  private final String m_name;
  private final String m_interfaceName;
  private final boolean m_abstract;
  private final ClassConstant[] m_supertypes;
  private final List<PropertyConstant> m_ownProperties = new ArrayList<PropertyConstant>();

  /**
   * @param name the UML name
   * @param interfaceName the name of the metaclass interface
   * @param isAbstract whether no instance may be made of it
   * @param supertypes the direct supertypes
   */
  public ClassConstant(String name, String interfaceName, boolean isAbstract,
    ClassConstant... supertypes)
  {
    m_name = name;
    m_interfaceName = interfaceName;
    m_abstract = isAbstract;
    m_supertypes = supertypes;
  }

  /** {@inheritDoc} */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return the name of the metaclass interface (UMLClass for Class)
   */
  public String getInterfaceName()
  {
    return m_interfaceName;
  }

  /**
   * @return whether no instance may be made of this metaclass
   */
  public boolean isAbstract()
  {
    return m_abstract;
  }

  /** {@inheritDoc} */
  public boolean isTypeOf(ClassConstant type)
  {
    if (type == this)
    {
      return true;
    }
    for (ClassConstant s : m_supertypes)
    {
      if (s.isTypeOf(type))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the properties of this metaclass, inherited ones first
   */
  public List<PropertyConstant> getProperties()
  {
    Set<PropertyConstant> all = new LinkedHashSet<PropertyConstant>();
    for (ClassConstant s : m_supertypes)
    {
      all.addAll(s.getProperties());
    }
    all.addAll(m_ownProperties);
    return new ArrayList<PropertyConstant>(all);
  }

  /**
   * @param name a UML property name
   * @return the property of that name of this metaclass, or null
   */
  public PropertyConstant getProperty(String name)
  {
    for (PropertyConstant p : getProperties())
    {
      if (p.getName().equals(name))
      {
        return p;
      }
    }
    return null;
  }

  void addProperty(PropertyConstant property)
  {
    m_ownProperties.add(property);
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
