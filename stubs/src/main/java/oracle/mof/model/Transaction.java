/* Stand-in for the IDE's Transaction: a set of changes to a facility's model, committed or rolled back. */
package oracle.mof.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.naming.QualifiedNameBuilder;
import oracle.uml.v2.metamodel.UMLPackage;

/**
 * The open transaction of a facility. It records the state of each object before its first
 * change, so a rollback puts everything back; a commit validates the changes.
 */
public class Transaction
{
  private final Facility m_facility;
  private final Map<ModelObject, Object[]> m_saved = new LinkedHashMap<ModelObject, Object[]>();
  private final Set<ModelObject> m_created = new LinkedHashSet<ModelObject>();
  private List<ModelObject> m_savedRoots;

  Transaction(Facility facility)
  {
    m_facility = facility;
  }

  /**
   * Creates an object with no owner: a root until it is put into an owner.
   * @param metaClass its metaclass (a ClassConstant is one)
   * @return the new object
   */
  public TransactionObject createInstance(DynamicClass metaClass)
  {
    ModelObject o = new ModelObject(m_facility, (ClassConstant) metaClass);
    m_created.add(o);
    m_facility.addRoot(o);
    return o;
  }

  /**
   * @param fo a model object
   * @return the object to change it through (here the object itself)
   */
  public TransactionObject getTransactionObject(FacilityObject fo)
  {
    return (TransactionObject) fo;
  }

  /**
   * Finds an object as Facility.findObject does; with create true, makes what is missing:
   * packages for the leading segments, the last segment when its metaclass is concrete.
   * @param uri a mof:/ path or an Element.UUID
   * @param create whether to create what is missing
   * @return the object, or null
   */
  public FacilityObject findObject(URI uri, boolean create)
  {
    return m_facility.find(uri, create ? this : null);
  }

  /**
   * Ends the transaction, keeping its changes when each new or changed element other than a
   * package has an owner; else the changes are undone.
   * @throws ValidationException naming an element that has no owner
   */
  public void commit() throws ValidationException
  {
    List<ModelObject> changed = new ArrayList<ModelObject>(m_created);
    changed.addAll(m_saved.keySet());
    for (ModelObject o : changed)
    {
      if (m_facility.isRoot(o) && !o.getMetaClass().isTypeOf(UMLPackage.ELEMENT$))
      {
        String name = new QualifiedNameBuilder().getName(o);
        rollback();
        throw new ValidationException(o.getMetaClass().getName() + " " +
          (name.isEmpty() ? "(unnamed)" : name) + " has no owner");
      }
    }
    m_facility.endTransaction(this);
  }

  /**
   * Ends the transaction, undoing all its changes.
   */
  public void rollback()
  {
    for (Map.Entry<ModelObject, Object[]> e : m_saved.entrySet())
    {
      e.getKey().restore(e.getValue());
    }
    m_facility.undo(m_savedRoots);
    m_facility.endTransaction(this);
  }

  /** Records the state of an object before its first change. */
  void save(ModelObject o)
  {
    if (!m_saved.containsKey(o) && !m_created.contains(o))
    {
      m_saved.put(o, o.state());
    }
  }

  /** Records the roots before their first change. */
  void saveRoots(List<ModelObject> roots)
  {
    if (m_savedRoots == null)
    {
      m_savedRoots = new ArrayList<ModelObject>(roots);
    }
  }
}
