/* Stand-in for the IDE's UniqueNameCreator: a name not yet taken among an owner's elements. */
package oracle.uml.v2.naming;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.mof.cmof.PropertyConstant;
import oracle.mof.model.FacilityObject;
import oracle.uml.v2.metamodel.NamedElement;

/**
 * Makes names such as <code>Association1</code>.
 */
public class UniqueNameCreator
{
  private final PropertyConstant m_property;
  private final String m_base;

  /**
   * @param property the many-valued property whose elements' names are taken
   * @param base the start of the name
   */
  public UniqueNameCreator(PropertyConstant property, String base)
  {
    m_property = property;
    m_base = base;
  }

  /**
   * @param owner the element holding the property
   * @return the base plus the lowest number (from 1) not yet a name in the property
   */
  public String create(FacilityObject owner)
  {
    Set<Object> names = new HashSet<Object>();
    for (Object o : (List<?>) owner.get(m_property))
    {
      names.add(((FacilityObject) o).get(NamedElement.NAME));
    }
    int n = 1;
    while (names.contains(m_base + n))
    {
      n++;
    }
    return m_base + n;
  }
}
