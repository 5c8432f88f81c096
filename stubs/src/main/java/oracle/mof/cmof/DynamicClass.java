/* Stand-in for the IDE's DynamicClass: the metaclass of a model object. */
package oracle.mof.cmof;

/**
 * The metaclass of a model object, as its META_CLASS value gives it.
 */
public interface DynamicClass extends CMOFClass
{
}
