/* Stand-in for the IDE's QualifiedNameBuilder: the qualified name of a model element. */
package oracle.mof.naming;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.NamedElement;

/**
 * Builds qualified names such as <code>lib::Book::title</code>.
 */
public class QualifiedNameBuilder
{
  /**
   * @param fo a model element
   * @return the names of its named owners and its own, joined by "::"
   */
  public String getName(FacilityObject fo)
  {
    StringBuilder sb = new StringBuilder();
    for (FacilityObject o = fo; o != null; o = (FacilityObject) o.get(Element.OWNER))
    {
      if (((ClassConstant) o.get(MOFObject.META_CLASS)).isTypeOf(NamedElement.ELEMENT$))
      {
        Object name = o.get(NamedElement.NAME);
        sb.insert(0, ((o == fo) ? "" : "::")).insert(0, (name == null) ? "" : name);
      }
    }
    return sb.toString();
  }
}
