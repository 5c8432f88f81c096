/* Part of the stand-in for the IDE's model repository: one object of a facility's model. */
package oracle.mof.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.metamodel.MOFObject;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.NamedElement;

/**
 * A model object: its metaclass, its stored values and its owner. It is its own
 * TransactionObject; each change is first recorded by the facility's open transaction.
 */
final class ModelObject implements TransactionObject
{
  private final Facility m_facility;
  private final ClassConstant m_metaClass;
  private Map<PropertyConstant, Object> m_values = new HashMap<PropertyConstant, Object>();
  private ModelObject m_owner;
  private PropertyConstant m_ownerProperty;
  String m_id;

  ModelObject(Facility facility, ClassConstant metaClass)
  {
    m_facility = facility;
    m_metaClass = metaClass;
  }

  /** {@inheritDoc} */
  public Object get(CMOFProperty property)
  {
    PropertyConstant p = (PropertyConstant) property;
    if (p == MOFObject.META_CLASS)
    {
      return m_metaClass;
    }
    if (p == Element.UUID)
    {
      return m_facility.uuid(this);
    }
    if (p == Element.OWNER)
    {
      return m_owner;
    }
    if (p.isDerived())
    {
      return derived(p);
    }
    if (p.getUpper() > 1)
    {
      return new ListSet<Object>(this, p, list(p));
    }
    // An unset Boolean property holds its UML default, false.
    return m_values.getOrDefault(p, "Boolean".equals(p.getDataKind()) ? Boolean.FALSE : null);
  }

  /** {@inheritDoc} */
  public void set(CMOFProperty property, Object value)
  {
    PropertyConstant p = (PropertyConstant) property;
    Object old = m_values.get(p);
    if (old == value)
    {
      return;
    }
    if (p.isComposite() && (old != null))
    {
      ((ModelObject) old).detach();
    }
    if (p.isComposite() && (value != null))
    {
      ((ModelObject) value).detach();
    }
    m_facility.touch(this);
    m_values.put(p, value);
    if (p.isComposite() && (value != null))
    {
      ((ModelObject) value).attach(this, p);
    }
  }

  /** {@inheritDoc} */
  public void delete()
  {
    detach();
  }

  /** {@inheritDoc} */
  public FacilityObject getBaseObject()
  {
    return this;
  }

  ClassConstant getMetaClass()
  {
    return m_metaClass;
  }

  PropertyConstant getOwnerProperty()
  {
    return m_ownerProperty;
  }

  /** The stored value of a property, without derivation. */
  Object value(PropertyConstant p)
  {
    return m_values.get(p);
  }

  /** The stored list of a many-valued property. */
  @SuppressWarnings("unchecked")
  List<Object> list(PropertyConstant p)
  {
    return (List<Object>) m_values.computeIfAbsent(p, k -> new ArrayList<Object>());
  }

  /** The objects this one holds through composite properties. */
  List<ModelObject> ownedElements()
  {
    List<ModelObject> owned = new ArrayList<ModelObject>();
    for (PropertyConstant p : m_metaClass.getProperties())
    {
      Object v = p.isComposite() ? m_values.get(p) : null;
      if (v instanceof List)
      {
        for (Object o : (List<?>) v)
        {
          owned.add((ModelObject) o);
        }
      }
      else if (v != null)
      {
        owned.add((ModelObject) v);
      }
    }
    return owned;
  }

  /** Whether the owner chain ends at a root of the facility. */
  boolean inModel()
  {
    ModelObject top = this;
    while (top.m_owner != null)
    {
      top = top.m_owner;
    }
    return m_facility.isRoot(top);
  }

  private Object derived(PropertyConstant p)
  {
    List<Object> found = new ArrayList<Object>();
    PropertyConstant opposite = p.getOpposite();
    if (p == Element.OWNED_ELEMENT)
    {
      found.addAll(ownedElements());
    }
    else if ((opposite != null) && opposite.isComposite())
    {
      if (m_ownerProperty == opposite)
      {
        found.add(m_owner);
      }
    }
    else if (opposite != null)
    {
      for (ModelObject o : m_facility.modelObjects())
      {
        Object v = o.m_values.get(opposite);
        if ((v == this) || ((v instanceof List) && ((List<?>) v).contains(this)))
        {
          found.add(o);
        }
      }
    }
    if (p.getUpper() > 1)
    {
      return new ListSet<Object>(null, p, found);
    }
    return found.isEmpty() ? null : found.get(0);
  }

  /** Puts an object into a many-valued property; a composite one moves it here. */
  void insert(PropertyConstant p, int index, ModelObject o)
  {
    if (p.isComposite())
    {
      o.detach();
    }
    m_facility.touch(this);
    list(p).add(index, o);
    if (p.isComposite())
    {
      o.attach(this, p);
    }
  }

  /** Takes an object out of a many-valued property; a composite one leaves the model. */
  void removeAt(PropertyConstant p, int index)
  {
    m_facility.touch(this);
    ModelObject o = (ModelObject) list(p).remove(index);
    if (p.isComposite())
    {
      o.attach(null, null);
    }
  }

  /** Takes this object from its owner, or from the roots. */
  void detach()
  {
    if (m_owner == null)
    {
      m_facility.removeRoot(this);
      return;
    }
    m_owner.removeValue(m_ownerProperty, this);
    attach(null, null);
  }

  private void removeValue(PropertyConstant p, ModelObject o)
  {
    m_facility.touch(this);
    if (p.getUpper() > 1)
    {
      list(p).remove(o);
    }
    else
    {
      m_values.remove(p);
    }
  }

  /** Sets the owner (loading, moving). */
  void attach(ModelObject owner, PropertyConstant property)
  {
    m_facility.touch(this);
    m_owner = owner;
    m_ownerProperty = property;
  }

  /** The state a rollback puts back. */
  Object[] state()
  {
    Map<PropertyConstant, Object> values = new HashMap<PropertyConstant, Object>();
    for (Map.Entry<PropertyConstant, Object> e : m_values.entrySet())
    {
      Object v = e.getValue();
      values.put(e.getKey(), (v instanceof List) ? new ArrayList<Object>((List<?>) v) : v);
    }
    return new Object[] { values, m_owner, m_ownerProperty };
  }

  @SuppressWarnings("unchecked")
  void restore(Object[] state)
  {
    m_values = (Map<PropertyConstant, Object>) state[0];
    m_owner = (ModelObject) state[1];
    m_ownerProperty = (PropertyConstant) state[2];
  }

  @Override
  public String toString()
  {
    Object name = m_values.get(NamedElement.NAME);
    return m_metaClass.getName() + ((name == null) ? "" : " " + name);
  }
}
