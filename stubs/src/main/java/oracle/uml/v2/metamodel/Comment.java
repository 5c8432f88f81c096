/* Stand-in for the IDE's Comment: the UML 2 metaclass Comment, as constants. */
package oracle.uml.v2.metamodel;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * The metaclass Comment: a comment.
 */
public interface Comment extends Element
{
  /** The metaclass Comment. */
  ClassConstant ELEMENT$ = new ClassConstant("Comment", "Comment", false, Element.ELEMENT$);

  /** The property body. */
  PropertyConstant BODY = new PropertyConstant(ELEMENT$, "body", "String", 0);
}
