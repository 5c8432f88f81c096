/* Stand-in for the IDE's Facility: the UML model of one project, kept in PROJECT_DIR/model.xml. */
package oracle.mof.model;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.PropertyConstant;
import oracle.uml.v2.metamodel.*;

/**
 * A project's UML model: its root objects, found by mof:/ paths and changed in transactions.
 */
public class Facility
{
  /** Every metaclass, to find one by its UML or interface name. */
  private static final ClassConstant[] METACLASSES = {
    Element.ELEMENT$, Comment.ELEMENT$, NamedElement.ELEMENT$, Namespace.ELEMENT$,
    PackageableElement.ELEMENT$, Type.ELEMENT$, RedefinableElement.ELEMENT$,
    Classifier.ELEMENT$, UMLClass.ELEMENT$, Interface.ELEMENT$, DataType.ELEMENT$,
    Enumeration.ELEMENT$, EnumerationLiteral.ELEMENT$, Feature.ELEMENT$, TypedElement.ELEMENT$,
    MultiplicityElement.ELEMENT$, Property.ELEMENT$, Operation.ELEMENT$, Parameter.ELEMENT$,
    Association.ELEMENT$, Generalization.ELEMENT$, InterfaceRealization.ELEMENT$,
    UMLPackage.ELEMENT$, ValueSpecification.ELEMENT$, LiteralInteger.ELEMENT$,
    LiteralString.ELEMENT$, LiteralUnlimitedNatural.ELEMENT$ };

  private final File m_file;
  private List<ModelObject> m_roots = new ArrayList<ModelObject>();
  private final Map<String, ModelObject> m_ids = new HashMap<String, ModelObject>();
  private int m_lastId;
  private Transaction m_transaction;

  Facility(File file) throws IOException
  {
    m_file = file;
    ModelXml.load(this, file);
  }

  /**
   * @return the objects that have no owner
   */
  public Collection<? extends FacilityObject> getRoots()
  {
    return new ArrayList<ModelObject>(m_roots);
  }

  /**
   * @return what answers metamodel questions: the facility itself
   */
  public Facility getManager()
  {
    return this;
  }

  /**
   * @param classes metaclasses
   * @return the metaclass of objects of all of them (for one, the metaclass itself)
   */
  public DynamicClass getDynamicClass(ClassConstant[] classes)
  {
    if (classes.length == 1)
    {
      return classes[0];
    }
    StringBuilder name = new StringBuilder();
    for (ClassConstant c : classes)
    {
      name.append((name.length() == 0) ? "" : "&").append(c.getName());
    }
    return new ClassConstant(name.toString(), name.toString(), false, classes);
  }

  /**
   * @param property a property constant
   * @return its description (the constant itself)
   */
  public CMOFProperty getElement(PropertyConstant property)
  {
    return property;
  }

  /**
   * Finds an object: <code>mof:/a:uml:NamedElement/b:uml:Class</code> walks from the roots by
   * name, each segment matching a named element of that metaclass (by UML or interface name) or
   * a subtype; an Element.UUID finds its object; anything else finds nothing.
   * @param uri the path or UUID
   * @param create with an open transaction, create what is missing as Transaction.findObject does
   * @return the object, or null
   */
  public FacilityObject findObject(URI uri, boolean create)
  {
    return find(uri, create ? m_transaction : null);
  }

  /**
   * @return a new transaction, the open one of this facility until it ends
   */
  public Transaction startTransaction()
  {
    m_transaction = new Transaction(this);
    return m_transaction;
  }

  /**
   * Writes the model to the project's model.xml.
   * @throws IOException when it cannot be written
   */
  public void save() throws IOException
  {
    ModelXml.save(this, m_file);
  }

  static ClassConstant metaclass(String name)
  {
    for (ClassConstant c : METACLASSES)
    {
      if (c.getName().equals(name) || c.getInterfaceName().equals(name))
      {
        return c;
      }
    }
    return null;
  }

  FacilityObject find(URI uri, Transaction creator)
  {
    if ("uuid".equals(uri.getScheme()))
    {
      return m_ids.get(uri.getSchemeSpecificPart());
    }
    String path = uri.getPath();
    if (!"mof".equals(uri.getScheme()) || (path == null) || (path.length() < 2))
    {
      return null;
    }
    String[] segments = path.substring(1).split("/");
    String[] names = new String[segments.length];
    ClassConstant[] types = new ClassConstant[segments.length];
    for (int i = 0; i < segments.length; i++)
    {
      int at = segments[i].lastIndexOf(":uml:");
      types[i] = (at < 0) ? null : metaclass(segments[i].substring(at + 5));
      if (types[i] == null)
      {
        return null;
      }
      names[i] = segments[i].substring(0, at);
    }
    ModelObject current = null;
    for (int i = 0; i < segments.length; i++)
    {
      ModelObject next = child(current, names[i], types[i]);
      if (next == null)
      {
        ClassConstant last = types[segments.length - 1];
        if ((creator == null) || last.isAbstract())
        {
          return null;
        }
        next = (ModelObject) creator.createInstance(
          (i == segments.length - 1) ? last : UMLPackage.ELEMENT$);
        next.set(NamedElement.NAME, names[i]);
        adopt(current, next);
      }
      current = next;
    }
    return current;
  }

  private ModelObject child(ModelObject owner, String name, ClassConstant type)
  {
    for (ModelObject o : (owner == null) ? m_roots : owner.ownedElements())
    {
      if (o.getMetaClass().isTypeOf(type) && o.getMetaClass().isTypeOf(NamedElement.ELEMENT$) &&
        name.equals(o.value(NamedElement.NAME)))
      {
        return o;
      }
    }
    return null;
  }

  /** Puts a new object into the first composite many-valued property of the owner that fits. */
  private void adopt(ModelObject owner, ModelObject o)
  {
    if (owner == null)
    {
      return;
    }
    for (PropertyConstant p : owner.getMetaClass().getProperties())
    {
      if (p.isComposite() && (p.getUpper() > 1) && o.getMetaClass().isTypeOf(p.getType()))
      {
        owner.insert(p, owner.list(p).size(), o);
        return;
      }
    }
  }

  List<ModelObject> roots()
  {
    return m_roots;
  }

  /** The objects in the model, in document order. */
  List<ModelObject> modelObjects()
  {
    List<ModelObject> all = new ArrayList<ModelObject>(m_roots);
    for (int i = 0; i < all.size(); i++)
    {
      all.addAll(i + 1, all.get(i).ownedElements());
    }
    return all;
  }

  boolean isRoot(ModelObject o)
  {
    return m_roots.contains(o);
  }

  void addRoot(ModelObject o)
  {
    if (m_transaction != null)
    {
      m_transaction.saveRoots(m_roots);
    }
    m_roots.add(o);
  }

  void removeRoot(ModelObject o)
  {
    if (m_transaction != null)
    {
      m_transaction.saveRoots(m_roots);
    }
    m_roots.remove(o);
  }

  /** Records an object's state in the open transaction before it changes. */
  void touch(ModelObject o)
  {
    if (m_transaction != null)
    {
      m_transaction.save(o);
    }
  }

  /** Puts back the roots as a rolled back transaction found them. */
  void undo(List<ModelObject> roots)
  {
    if (roots != null)
    {
      m_roots = new ArrayList<ModelObject>(roots);
    }
  }

  void endTransaction(Transaction transaction)
  {
    if (m_transaction == transaction)
    {
      m_transaction = null;
    }
  }

  /** Gives an object the id read from model.xml. */
  void register(ModelObject o, String id)
  {
    o.m_id = id;
    m_ids.put(id, o);
  }

  ModelObject byId(String id)
  {
    return m_ids.get(id);
  }

  /** The object's id, made up ("id" and a number) when it has none. */
  String id(ModelObject o)
  {
    if (o.m_id == null)
    {
      String id;
      do
      {
        id = "id" + (++m_lastId);
      }
      while (m_ids.containsKey(id));
      register(o, id);
    }
    return o.m_id;
  }

  URI uuid(ModelObject o)
  {
    try
    {
      return new URI("uuid", id(o), null);
    }
    catch (URISyntaxException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
