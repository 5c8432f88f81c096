/* Stand-in for the IDE's TransformType: the kind of a transformation run, handed through. */
package oracle.bm.transform;

/**
 * The kind of a transformation run.
 */
public class TransformType
{
}
