/* Stand-in for the IDE's ListSet: the live list of a many-valued property. */
package oracle.mof.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.mof.cmof.PropertyConstant;

/**
 * The values of a many-valued property. Adding, removing and clearing change the model (adding
 * to a composite property moves the object here); an object stands in it once. The list of a
 * derived property is a snapshot that cannot be changed. Iterating goes over the elements as
 * they were when it began, so they may be deleted meanwhile.
 * @param <E> the element type
 */
public class ListSet<E> extends AbstractList<E>
{
  private final ModelObject m_holder;
  private final PropertyConstant m_property;
  private final List<E> m_list;

  ListSet(ModelObject holder, PropertyConstant property, List<E> list)
  {
    m_holder = holder;
    m_property = property;
    m_list = list;
  }

  /** {@inheritDoc} */
  @Override
  public E get(int index)
  {
    return m_list.get(index);
  }

  /** {@inheritDoc} */
  @Override
  public int size()
  {
    return m_list.size();
  }

  /** Adds the object unless it stands here already. {@inheritDoc} */
  @Override
  public boolean add(E e)
  {
    if (m_list.contains(e))
    {
      return false;
    }
    add(m_list.size(), e);
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public void add(int index, E e)
  {
    if (m_holder == null)
    {
      throw new UnsupportedOperationException(m_property + " is derived");
    }
    if (!m_list.contains(e))
    {
      m_holder.insert(m_property, index, (ModelObject) e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public E remove(int index)
  {
    if (m_holder == null)
    {
      throw new UnsupportedOperationException(m_property + " is derived");
    }
    E e = m_list.get(index);
    m_holder.removeAt(m_property, index);
    return e;
  }

  /** {@inheritDoc} */
  @Override
  public Iterator<E> iterator()
  {
    Iterator<E> elements = new ArrayList<E>(m_list).iterator();
    return new Iterator<E>()
    {
      public boolean hasNext()
      {
        return elements.hasNext();
      }

      public E next()
      {
        return elements.next();
      }
    };
  }
}
